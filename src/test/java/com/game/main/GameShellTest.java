/*
 * Robolectric tests for the game activity shell: its start-up wiring to the engine bridge, ads and
 * Huawei pay, the pay result flows, recovery of a pending order after a restart, and the JniUtil
 * bridge calls. Engine callbacks are observed through log lines tagged "engine", and analytics and
 * Unity calls through static event lists. setUp empties those lists and the pay callback list so
 * each test sees only its own output. The later pay tests replace HMSAgent.Pay with the SPay
 * shadow, whose static fields choose the codes that the fake payment and order lookup answer with.
 */
package com.game.main;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.callevex.protocol.ProtocolActivity;
import com.callevex.sdk.MySDK;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.util.JniCall;
import com.util.JniUtil;
import com.zl.properties.ICall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    @Before
    public void setUp() {
        Host.prepare();
        UMGameAgent.events.clear();
        MobclickAgent.events.clear();
        UnityPlayer.events.clear();
        PayHuaweiHandler.getInstance().getListCallback().clear();
    }

    @After
    public void tearDown() {
        // The pay test result is static, and the paid tests set it to true, so it is put back to
        // false after every test.
        HMSAgent.Pay.setTestResult(false);
    }

    /**
     * Returns the message text of every log entry under the "engine" tag, oldest first; tests
     * match these against the callCJson and callActState strings.
     */
    static List<String> engine() {
        return ShadowLog.getLogsForTag("engine").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Launches the game and waits 3 units of Host.wait, which is enough for the Huawei login to
     * finish, as the start-up test shows with isLogin turning true.
     */
    static GameMain started() {
        GameMain g = Host.launch();
        Host.wait(3);
        return g;
    }

    @Test
    public void startJoinsEngineAdsPayAndShowsProtocol() {
        // The previous bridge object is kept so the test can prove that launching installs a new
        // JniUtil instance.
        Object before = JniUtil.getOpen();
        GameMain g = Host.launch();
        assertNotNull(JniUtil.getOpen());
        assertNotSame(before, JniUtil.getOpen());
        // Launch sends only state 20 to the engine, the same code onResume sends in engineBridge.
        assertEquals(List.of("callActState state=20"), engine());
        assertEquals(ProtocolActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        PayHuawei p = (PayHuawei) g.pay;
        assertFalse(p.isLogin);
        Host.wait(3);
        assertTrue(p.isLogin);
        assertTrue(PayHuaweiHandler.getInstance().getListCallback().isEmpty());
        // The "pause" spot shows an interstitial built from the Huawei inter id hw_inter_1.
        JniUtil.gameSpot("pause");
        assertTrue(Host.until(() -> Host.screen(g.getWindow().getDecorView()).contains("Ad hw_inter_1")));
    }

    @Test
    public void backKeyFinishes() {
        GameMain g = Host.launch();
        // The back key returns false from onKeyDown yet still finishes the activity.
        assertFalse(g.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(g.isFinishing());
    }

    @Test
    public void enginePayUnpaidFails() {
        started();
        ((JniUtil) JniUtil.getOpen()).callPay(1);
        // For action 1, money=0 in the engine callback marks the failed payment.
        assertEquals("callCJson actionCode=1 money=0", engine().get(engine().size() - 1));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // the pending-order check after connect finds the answered order: no dialog
        Host.wait(5);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void enginePayPaidSucceeds() {
        HMSAgent.Pay.setTestResult(true);
        started();
        ((JniUtil) JniUtil.getOpen()).callPay(1);
        assertEquals("callCJson actionCode=1 money=1", engine().get(engine().size() - 1));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A paid order is reported once to game analytics and once as an action event named with
        // action 600.
        assertEquals(List.of("pay:6.0,100.0,0"), UMGameAgent.events);
        assertTrue(MobclickAgent.events.contains("onEvent:action_success_action_600"));
    }

    @Test
    public void pendingOrderRecoveredAfterRestart() {
        GameMain first = started();
        Host.wait(5);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // These three entries leave order "154321" marked 1 (pending), stored under the empty key,
        // with action code 2; the next start must show the recovery dialog for it.
        MySDK.getSDK().put(first, "154321", 1);
        MySDK.getSDK().put(first, "", "154321");
        MySDK.getSDK().put(first, "pay_actioncode", 2);
        GameMain g = started();
        Host.wait(5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        HMSAgent.Pay.setTestResult(true);
        // With the test result now paid, the negative button resolves the order: the engine gets
        // action 2 with money 1 and the order flag drops to 0.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.until(() -> engine().contains("callCJson actionCode=2 money=1")));
        assertEquals(0, MySDK.getSDK().get(g, "154321"));
    }

    @Test
    public void engineBridge() {
        GameMain g = Host.launch();
        JniUtil u = (JniUtil) JniUtil.getOpen();
        // The action name's hyphens become underscores in the analytics event.
        JniUtil.gameAction("level-1-win");
        // Modes 0, 1 and 2 map to start, finish and fail of a level named from the difficulty and
        // number, here "easy_3".
        for (int mode = 0; mode < 3; mode++) u.jniLevel("easy", 3, mode);
        assertEquals(List.of("onEvent:level_1_win", "startLevel:easy_3", "finishLevel:easy_3", "failLevel:easy_3"), UMGameAgent.events);
        JniUtil.Vibrate(120);
        assertEquals(120, shadowOf((Vibrator) g.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Unset keys read as "", false and 3.
        assertEquals("", u.getStringValue("s"));
        assertFalse(u.getBoolValue("b"));
        assertEquals(3, u.getIntValue("i"));
        // Values written and committed through JniCall.getShare are read back at once by the
        // JniUtil getters, so both use the same preferences.
        JniCall.getShare(g).edit().putString("s", "v").putBoolean("b", true).putInt("i", 7).commit();
        assertEquals("v", u.getStringValue("s"));
        assertTrue(u.getBoolValue("b"));
        assertEquals(7, u.getIntValue("i"));
        // Nothing is requested at launch here; onStart asks for both denied permissions with
        // request code 18.
        assertNull(shadowOf(g).getLastRequestedPermission());
        shadowOf(g.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        JniUtil.onStart();
        ShadowActivity.PermissionsRequest r = shadowOf(g).getLastRequestedPermission();
        assertEquals(18, r.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE}, r.requestedPermissions);
        // engine type 0: results and lifecycle to the native engine; other types: results to Unity only
        ShadowLog.clear();
        // With engine type 0 the money passes through unchanged, and pause, resume and finish map
        // to states 10, 20 and 30.
        JniUtil._callCJson(5, 100);
        JniUtil.onPause();
        JniUtil.onResume();
        JniUtil.onFinish();
        assertEquals(List.of("callCJson actionCode=5 money=100", "callActState state=10", "callActState state=20", "callActState state=30"), engine());
        ShadowLog.clear();
        try {
            // Type 1 is restored to 0 in the finally block so the engine type is reset even if one
            // of these calls throws.
            JniUtil.init(g, null, 1);
            JniUtil._callCJson(5, 100);
            JniUtil.onPause();
            JniUtil.onResume();
            JniUtil.onFinish();
        } finally {
            JniUtil.init(g, null, 0);
        }
        assertEquals(List.of(), engine());
        // Under type 1 only Unity is told, with a JSON body whose code and flag hold the action
        // code and money.
        assertEquals(List.of("androidReceiverObj.ReceiverResult:{\"code\":5,\"flag\":100}"), UnityPlayer.events);
    }

    /**
     * Shadow for HMSAgent.Pay: pay records its request in req and answers at once with the code in
     * pay, and getOrderDetail answers with the code in order as both the return code and the order
     * result.
     */
    @Implements(HMSAgent.Pay.class)
    public static class SPay {
        static int pay, order;
        static PayReq req;

        @Implementation
        protected static void pay(PayReq r, PayHandler h) {
            req = r;
            h.onResult(pay, new PayResultInfo(r.requestId));
        }

        @Implementation
        protected static void getOrderDetail(OrderRequest r, GetOrderHandler h) {
            h.onResult(order, new OrderResult(order, r.requestId));
        }
    }

    /** A PayHuawei on a plain activity: another sandbox (the shadow) can't load libgame again. */
    static PayHuawei pay() {
        // Parses a null config and marks the helper logged in, the state a started game reaches
        // after its login.
        PayHuawei p = new PayHuawei(Robolectric.setupActivity(Activity.class));
        p.parse(null);
        p.isLogin = true;
        return p;
    }

    @Test
    @Config(shadows = SPay.class)
    public void priceIsTwoDecimalYuanInAnyLocale() throws Exception {
        PayHuawei p = pay();
        // Prices are in cents: 600 becomes "6.00", 650 "6.50", 1999 "19.99" and 1 "0.01". SPay.pay
        // is -1 so each call just fails after recording its request.
        p.points = new JSONObject("{'1':{'price':600},'2':{'price':650},'3':{'price':1999},'4':{'price':1}}");
        SPay.pay = -1;
        Locale saved = Locale.getDefault();
        try {
            // German uses a decimal comma and Arabic locales can format with Arabic-Indic digits,
            // so the amount has to come out the same in every locale.
            for (String tag : new String[]{"en-US", "de-DE", "ar-EG"}) {
                Locale.setDefault(Locale.forLanguageTag(tag));
                List<String> amounts = new ArrayList<>();
                for (int code = 1; code <= 4; code++) {
                    p.action(code, (a, ok, m, pr, o, ac, ex, err) -> {});
                    amounts.add(SPay.req.amount);
                }
                assertEquals(tag, List.of("6.00", "6.50", "19.99", "0.01"), amounts);
            }
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(saved);
        }
    }

    @Test
    @Config(shadows = SPay.class)
    public void payResultCodes() {
        PayHuawei p = pay();
        Activity g = p.act;
        List<String> got = new ArrayList<>();
        ICall c = (a, ok, m, pr, o, ac, ex, err) -> got.add(ok + " " + m + " " + err);
        // success answered but the sign check fails: sign-fail toast, the order is looked up (not paid)
        SPay.pay = 0;
        SPay.order = -1;
        p.action(1, c);
        assertEquals("支付签名校验失败", ShadowToast.getTextOfLatestToast());
        // After the sign check fails, the order's stored flag reads 0.
        assertEquals(0, MySDK.getSDK().get(g, SPay.req.requestId));
        // 30002: looked up and found paid
        HMSAgent.Pay.setTestResult(true);
        SPay.pay = 30002;
        SPay.order = 0;
        p.action(1, c);
        // -1005 while the lookup is still in progress (30012): no answer, the order stays pending
        SPay.pay = -1005;
        SPay.order = 30012;
        p.action(1, c);
        // A lookup answer of 30012 leaves the order flag at 1 and sends no result to the callback.
        assertEquals(1, MySDK.getSDK().get(g, SPay.req.requestId));
        // any other code (e.g. cancelled) fails at once, without a lookup (that would find it paid)
        SPay.pay = 30000;
        SPay.order = 0;
        p.action(1, c);
        assertEquals(0, MySDK.getSDK().get(g, SPay.req.requestId));
        // Only three results arrive, in order; "true 100 " is a success with money 100 and an
        // empty error code.
        assertEquals(List.of("false hw_str_sign_fail -1", "true 100 ", "false hw_str_pay_fail 30000"), got);
    }
}
