/*
 * Robolectric checks of the HiAd paths. Each case launches GameMain through Host, waits until the
 * splash shows, then drives a banner, interstitial, native video or rewarded video. Results are
 * read from MobclickAgent.events, from text that the listeners append to got, and from a text dump
 * of the window's decor view. HiAd.setFill sets each slot's fill, and a null fill makes loads for
 * that slot fail.
 */
package com.callevex;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callevex.manager.HuaweiSdk;
import com.callevex.manager.SdkManager;
import com.callevex.nativead.common.container.ADLoadListener;
import com.callevex.nativead.huawei.HuaweiVideo1280x720Container;
import com.callevex.video.common.VideoADListener;
import com.callevex.video.huawei.HuaweiVideoContainer;
import com.game.main.GameMain;
import com.game.main.Host;
import com.game.main.R;
import com.huawei.openalliance.ad.inter.HiAd;
import com.umeng.analytics.MobclickAgent;
import com.util.JniUtil;
import com.zl.properties.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HuaweiAdsTest {
    GameMain game;
    ViewGroup decor;
    /**
     * Collects listener output; await matches text here as well as recorded events.
     */
    StringBuilder got = new StringBuilder();

    /**
     * Runs before every case and again inside the relaunch case, so it must cope with an existing
     * server; Host.prepare reuses that server.
     */
    @Before
    public void setUp() {
        Host.prepare();
        MobclickAgent.events.clear();
        game = Host.launch();
        decor = (ViewGroup) game.getWindow().getDecorView();
        await("Splash_show");
    }

    /** Closes the splash that the start shows, and forgets its events. */
    void closeSplash() {
        ((ViewGroup) top()).getChildAt(0).performClick();
        MobclickAgent.events.clear();
    }

    void await(String ev) {
        // Polls for up to 5 s; the assertion message names the event that never arrived.
        assertTrue(ev, Host.until(() -> MobclickAgent.events.contains("onEvent:" + ev) || got.indexOf(ev) >= 0));
    }

    void events(String... evs) {
        StringBuilder s = new StringBuilder();
        for (String e : evs) s.append(s.length() > 0 ? ", " : "").append("onEvent:").append(e);
        // Compares the whole recorded list in order, so any extra or duplicated event fails.
        // Calling events() with no arguments expects "[]".
        assertEquals("[" + s + "]", MobclickAgent.events.toString());
    }

    String screen() { return Host.screen(decor); }

    /**
     * The most recently added decor child, where the ad views checked here appear.
     */
    View top() { return decor.getChildAt(decor.getChildCount() - 1); }

    @Test
    public void bannerShowsRefreshesAndCloses() {
        closeSplash();
        SdkManager.getInstance().showBanner();
        await("Banner_ready");
        Host.wait(60);
        // Within 60 s the banner loads twice, so the refresh shows up as a second Banner_ready.
        events("Banner_ready", "Banner_ready");
        // Two pieces after split means exactly one banner view with that text, so the refresh
        // replaced the banner rather than stacking a second one.
        assertEquals(screen(), 2, screen().split("PPSBannerView \\[TextView \"Ad hw_banner_1\"]").length);
        HuaweiSdk.getInstance().closeBanner((ViewGroup) top());
        Host.wait(60);
        assertFalse(screen(), screen().contains("PPSBannerView"));
        // No new events after closing, so the closed banner does not refresh.
        events("Banner_ready", "Banner_ready");
    }

    @Test
    public void startShowsSplashFullScreenAndCloses() {
        events("Splash_req", "Splash_ready", "Splash_show");
        assertEquals(-1, top().getLayoutParams().height);
        assertTrue(screen(), Host.screen(top()).contains("PPSNativeView [FrameLayout [ImageView, TextView \"广告   广告\"]]"));
        ((ViewGroup) top()).getChildAt(0).performClick();
        // Once the splash is clicked away, only the decor's own content child remains.
        assertEquals(1, decor.getChildCount());
    }

    @Test
    public void interstitialShows() {
        closeSplash();
        JniUtil.gameSpot("x");
        await("Spot_show");
        events("Spot_req", "Spot_ready", "Spot_show");
        assertTrue(screen(), Host.screen(top()).contains("PPSNativeView [LinearLayout [LinearLayout [TextView \"Ad hw_inter_1\""));
    }

    @Test
    public void interstitialFailsWithoutFillImageOrPlatform() throws Exception {
        closeSplash();
        // A null fill produces the first Spot_fail; the second comes from a fill whose image URL
        // points at /none.png.
        HiAd.setFill("hw_inter_1", null);
        JniUtil.gameSpot("x");
        await("Spot_fail");
        HiAd.setFill("hw_inter_1", new HiAd.Fill("t", "d", "l", Host.server.base() + "/none.png", false));
        JniUtil.gameSpot("x");
        Host.until(() -> MobclickAgent.events.size() > 3);
        events("Spot_req", "Spot_fail", "Spot_req", "Spot_fail");
        // With platform set to "none", re-init, banner and spot must add no events and no views.
        MyApplication.config.put("platform", "none");
        SdkManager.getInstance().init(game);
        SdkManager.getInstance().showBanner();
        JniUtil.gameSpot("x");
        Host.wait(1);
        assertEquals(4, MobclickAgent.events.size());
        assertEquals(1, decor.getChildCount());
    }

    @Test
    public void interstitialLoadingAtRelaunchLeavesNewGameItsOwnThatBlocksSplash() {
        closeSplash();
        JniUtil.gameSpot("x");
        ViewGroup old = decor;
        game.finish();
        setUp();
        // The interstitial requested before finish still lands in the old window.
        assertTrue(Host.until(() -> old.getChildCount() > 1));
        closeSplash();
        JniUtil.gameSpot("x");
        Host.until(() -> decor.getChildCount() > 1);
        assertTrue(screen(), screen().contains("\"Ad hw_inter_1\""));
        MobclickAgent.events.clear();
        // A splash request made while an interstitial is showing must record no events at all.
        HuaweiSdk.getInstance().showSplash(decor);
        Host.wait(1);
        events();
    }

    @Test
    public void nativeVideoShowsCoverAndCloses() {
        closeSplash();
        HiAd.setFill("hw_native_1", new HiAd.Fill("t", "d", "l", Host.server.base() + "/media/n.png", true));
        HuaweiVideo1280x720Container video = new HuaweiVideo1280x720Container();
        ADLoadListener l = new ADLoadListener() {
            public void onADLoadSuccess() { got.append("ok"); }
            public void onADLoadFail(String msg) { got.append(msg); }
        };
        video.loadNativeADTemplet1280x720(game, 0.8f, l);
        await("ok");
        events("Nat_req", "Nat_ready");
        View root = top();
        int w = (int) (game.getResources().getDisplayMetrics().widthPixels * 0.8f);
        // The size is 80% of screen width at 1280:720. For example, a width of 480 gives 384 by
        // 384*720/1280 = 216.
        assertEquals(Arrays.asList(w, w * 720 / 1280), Arrays.asList(root.getLayoutParams().width, root.getLayoutParams().height));
        assertNotNull(((ImageView) ((ViewGroup) root.findViewById(R.id.ad_video)).getChildAt(0)).getDrawable());
        Host.wait(1);
        View close = root.findViewById(R.id.unlike_iv), download = root.findViewById(R.id.ad_download_btn);
        // The close view sits at the top-right corner and the download button at the bottom-right,
        // both inside the w by h box.
        assertEquals(Arrays.asList(w, 0, w, w * 720 / 1280), Arrays.asList(close.getRight(), close.getTop(), download.getRight(), download.getBottom()));
        assertTrue(close.getBottom() < download.getTop());
        download.performClick();
        // Clicking download changes its label to 安装.
        assertEquals("安装", ((android.widget.TextView) download).getText().toString());
        close.performClick();
        assertNull(root.getParent());
        HiAd.setFill("hw_native_1", null);
        got.setLength(0);
        video.loadNativeADTemplet1280x720(game, 0.8f, l);
        await("204");
        // A null fill reports code 204 in the failure message.
        assertEquals("华为1280*720视频加载失败204", got.toString());
        assertEquals("onEvent:Nat_fail", MobclickAgent.events.get(MobclickAgent.events.size() - 1));
        HiAd.setFill("hw_native_1", new HiAd.Fill("t", "d", "l", null, true));
        video.loadNativeADTemplet1280x720(game, 0.8f, l);
        // A fill with a null image URL fails with its own message, 无图片.
        await("无图片");
    }

    @Test
    public void rewardedVideoRewardsOrNot() {
        closeSplash();
        HuaweiVideoContainer video = new HuaweiVideoContainer();
        VideoADListener l = new VideoADListener() {
            public void onReward() { got.append("reward "); }
            public void onNoReward() { got.append("noReward "); }
            public void onReady() { got.append("ready "); }
        };
        video.loadVideoAD(game, l);
        await("ready");
        video.show();
        // Showing a loaded rewarded video grants the reward with no further interaction.
        await("reward");
        assertEquals("ready reward ", got.toString());
        events("Award_req", "Award_ready", "Award_show");
        HiAd.setFill("hw_reward_1", null);
        got.setLength(0);
        MobclickAgent.events.clear();
        video = new HuaweiVideoContainer();
        video.loadVideoAD(game, l);
        // Without a fill, loading ends in onNoReward, and a later show adds no reward and no
        // further events.
        await("noReward");
        video.show();
        Host.wait(1);
        assertEquals("noReward ", got.toString());
        events("Award_req", "Award_fail");
    }
}
