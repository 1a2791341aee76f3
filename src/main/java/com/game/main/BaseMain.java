/*
 * Base activity of the game screen, tying together the native engine (JniUtil and the game
 * library), ads through SdkManager, and payment through the subclass's IPay. onCreate loads the
 * library before JniUtil.init, sets up ads, shows the splash and preloads the interstitial, then
 * builds and inits pay before adding the banner. Lifecycle calls are passed on to pay and JniUtil.
 * Engine payment requests go through pay.action, and the result goes back to the engine as 1 or 0.
 * Every native-ad request from the engine funnels into showNative.
 */
package com.game.main;

import android.app.Activity;
import android.os.Bundle;

import com.callevex.manager.SdkManager;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.huawei.HuaweiVideo1280x720Container;
import com.util.JniCall;
import com.util.JniUtil;
import com.zl.properties.ICall;

/**
 * 游戏主界面基类: 连接引擎(JniUtil, libgame)、广告(SdkManager)和支付(IPay)。
 */
public abstract class BaseMain extends Activity implements JniCall {
    protected IPay pay;
    HuaweiVideo1280x720Container nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before JniUtil.init and before any engine call.
        System.loadLibrary("game");
        JniUtil.init(this, savedInstanceState);
        // SdkManager.init picks the platform; the splash, spot and banner calls after it do
        // nothing if no platform matched.
        SdkManager.getInstance().init(this);
        SdkManager.getInstance().showSplash();
        SdkManager.getInstance().loadSpot();
        // pay is set here and used by every later lifecycle method, so getPay2 must return a
        // non-null IPay.
        pay = getPay2();
        pay.init();
        addBanner();
    }

    public abstract IPay getPay2();

    public abstract boolean isOpen();

    public void addBanner() {
        SdkManager.getInstance().showBanner();
    }

    @Override
    protected void onStart() {
        super.onStart();
        JniUtil.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pay.onResume();
        JniUtil.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pay.onPause();
        JniUtil.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pay.onDestroy();
        JniUtil.onFinish();
    }

    public void exitGame() {
        pay.exit(this::finish);
    }

    /** 没有引擎的GL线程, 在主线程执行 */
    public void runOnGLThread(Runnable r) {
        runOnUiThread(r);
    }

    /** 掉单恢复成功, 结果交给引擎 */
    public void payResultByLost(int payType) {
        JniUtil._callCJson(payType, 1);
    }

    @Override
    public Activity getAct() {
        return this;
    }

    @Override
    public void jniPay(final int code) {
        pay.action(code, new ICall() {
            @Override
            public void call(Activity act, final boolean success, String msg, int price, String orderId,
                             String actionCode, String extra, String errCode) {
                // The result reaches the engine through runOnGLThread, which here is the UI
                // thread; success maps to 1 and failure to 0.
                runOnGLThread(() -> JniUtil._callCJson(code, success ? 1 : 0));
            }
        });
    }

    @Override
    public void showNativeView(float ypos) {
        showNative(true, ypos);
    }

    @Override
    public void closeNativeView() {
        showNative(false, 0);
    }

    @Override
    public void showPauseAd(boolean show, float ypos) {
        showNative(show, ypos);
    }

    @Override
    public void showResultAd(boolean show, float ypos) {
        showNative(show, ypos);
    }

    void showNative(final boolean show, final float ypos) {
        runOnUiThread(() -> {
            // Any existing container is destroyed first, so each call replaces the previous ad
            // rather than stacking a second one.
            if (nativeAd != null) nativeAd.destroy();
            nativeAd = null;
            if (!show) return;
            nativeAd = new HuaweiVideo1280x720Container();
            // ypos goes into the parameter declared as scale; load results are ignored, since both
            // listener methods are empty.
            nativeAd.loadNativeADTemplet1280x720(this, ypos, new ADLoadListener() {
                @Override
                public void onADLoadSuccess() {}

                @Override
                public void onADLoadFail(String msg) {}
            });
        });
    }
}
