/*
 * Base for payment implementations. Subclasses do the actual purchase in action, while names and
 * prices of pay points come from the "pay" object in MyApplication.config, keyed by pay code as a
 * string. Lifecycle hooks and exit default to doing nothing.
 */
package com.game.main;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.zl.properties.ICall;
import com.zl.properties.MyApplication;

import org.json.JSONObject;

/**
 * 支付基类: 付费点的名称和价格(分)来自 config.json 的 "pay" 段。
 */
public abstract class IPay {
    protected JSONObject points = new JSONObject();

    public interface ExitListener {
        void exit();
    }

    public abstract void init();

    public abstract void action(int code, ICall call);

    public abstract String getPayCode(int code);

    public abstract int getPayType();

    public void parse(Activity act) {
        points = MyApplication.config.optJSONObject("pay");
    }

    JSONObject point(int payCode) {
        // The code becomes a string key, e.g. 3 looks up "3"; a missing point gives an empty
        // object, so its price is 0 and its name is empty.
        JSONObject p = points.optJSONObject("" + payCode);
        return p != null ? p : new JSONObject();
    }

    public int getPrice(int payCode) {
        return point(payCode).optInt("price");
    }

    public String getPayName(int payCode) {
        return point(payCode).optString("name");
    }

    public void onResume() {}

    public void onPause() {}

    /**
     * The default never calls the listener, so BaseMain.exitGame only finishes if a subclass calls
     * it.
     */
    public void exit(ExitListener listener) {}

    public void onDestroy() {}

    /** 运营商: 1 移动, 2 联通, 3 电信, 0 未知 */
    public static int getSimCode(Activity act) {
        String op = ((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if (op == null) return 0;
        if (op.matches("4600[0278]")) return 1;
        if (op.matches("4600[169]")) return 2;
        return op.matches("460(03|05|11)") ? 3 : 0;
    }
}
