// Stand-in for the Huawei HMS 2.x HMSAgent kit (sign-in, billing, update, float window): no Huawei service behind it.
// Login and connect answer success with a plain player; billing answers unpaid unless a test calls Pay.setTestResult(true).
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent {
    static final String TAG = "HMSAgent";

    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        /** the stand-in's failure answer (unpaid / no paid order) */
        public static final int FAIL = -1;
    }

    public static boolean init(Application app) {
        Log.i(TAG, "init");
        return true;
    }

    public static void destroy() {
        Log.i(TAG, "destroy");
    }

    public static void connect(Activity act, ConnectHandler handler) {
        Log.i(TAG, "connect -> success");
        handler.onConnect(AgentResultCode.HMSAGENT_SUCCESS);
    }

    public static void checkUpdate(Activity act) {
        Log.i(TAG, "checkUpdate: up to date");
    }

    public static final class Game {
        public static void login(LoginHandler handler, int forceLogin) {
            Log.i(TAG, "login(" + forceLogin + ") -> Player");
            handler.onResult(AgentResultCode.HMSAGENT_SUCCESS, new GameUserData("Player", "player-0001", 1, 1));
        }

        public static void showFloatWindow(Activity act) {
            Log.i(TAG, "showFloatWindow");
        }

        public static void hideFloatWindow(Activity act) {
            Log.i(TAG, "hideFloatWindow");
        }
    }

    public static final class Pay {
        private static volatile boolean paid;

        /** Test hook: the only way to make pay succeed, checkSign pass and order lookups find a paid order. */
        public static void setTestResult(boolean paid) {
            Pay.paid = paid;
        }

        public static boolean isTestPaid() {
            return paid;
        }

        public static void pay(PayReq req, PayHandler handler) {
            int code = paid ? AgentResultCode.HMSAGENT_SUCCESS : AgentResultCode.FAIL;
            Log.i(TAG, "pay " + req.productName + " " + req.amount + " id=" + req.requestId + " -> " + code);
            handler.onResult(code, new PayResultInfo(req.requestId));
        }

        public static void getOrderDetail(OrderRequest req, GetOrderHandler handler) {
            int code = paid ? AgentResultCode.HMSAGENT_SUCCESS : AgentResultCode.FAIL;
            Log.i(TAG, "getOrderDetail id=" + req.requestId + " -> " + code);
            handler.onResult(code, new OrderResult(code, req.requestId));
        }
    }
}
