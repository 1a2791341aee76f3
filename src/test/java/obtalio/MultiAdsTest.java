/*
 * End-to-end tests of the Jiguang ad path inside a launched game: the splash at start, a banner,
 * interstitials shown by gameSpot, and click handling for each action type. setUp switches the
 * config platform to jiguang, clears the server log and the container list, launches the game and
 * initialises MultiSdk. Requests are checked through count and got, and loaded waits until a
 * container of the wanted class has a root view showing an image.
 */
package obtalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callevex.manager.MultiSdk;
import com.game.main.GameMain;
import com.game.main.Host;
import com.ly.multi.router.ContainerManager;
import com.ly.multi.router.DownloadService;
import com.ly.multi.router.WebViewActivity;
import com.util.JniUtil;
import com.zl.properties.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiAdsTest {
    GameMain game;
    MultiSdk sdk = new MultiSdk();
    /**
     * Ad request endpoint; its parameters are matched as substrings of the logged request.
     */
    String ad = "POST /advertis_api/ad/request";

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        Host.server.setAnswer(0, "ok", false);
        MyApplication.config.put("platform", "jiguang");
        Host.server.requests().clear();
        ContainerManager.getInstance().getList_container().clear();
        game = Host.launch();
        sdk.init(game);
    }

    /**
     * The first pattern must start the logged request and every pattern must appear in it.
     */
    static long count(String... p) {
        return Host.server.requests().stream().filter(r -> r.startsWith(p[0]) && Arrays.stream(p).allMatch(r::contains)).count();
    }

    static boolean got(String... p) {
        return Host.until(() -> count(p) > 0);
    }

    /**
     * Searches the view tree depth-first for an ImageView that has a drawable, meaning the ad
     * image has loaded.
     */
    static boolean image(View v) {
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (image(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /**
     * Each poll scans the whole list and keeps the last matching container; once one is found it
     * stays in c[0].
     */
    static BaseAdContainer loaded(Class<?> k) {
        BaseAdContainer[] c = {null};
        assertTrue(Host.until(() -> {
            for (Object o : ContainerManager.getInstance().getList_container())
                if (k.isInstance(o) && ((BaseAdContainer) o).rootView != null && image(((BaseAdContainer) o).rootView)) c[0] = (BaseAdContainer) o;
            return c[0] != null;
        }));
        return c[0];
    }

    @Test
    public void startShowsSplash() {
        // The splash request carries the slot, dev key and channel from the JgConfigBean.
        assertTrue(got(ad, "adType=splash", "slotId=jg_splash_1", "devKey=jg_devkey_1", "channelId=jg_channel_1"));
        ViewGroup root = loaded(AdCardView.class).rootView;
        // The splash root is attached directly to the window's decor view, not to the content
        // frame.
        assertTrue(Host.until(() -> root.getParent() == game.getWindow().getDecorView()));
        assertTrue(Host.screen(root).contains("\"Splash test ad\""));
        // The skip label starts counting down from 5.
        assertTrue(Host.screen(root).contains("\"跳过 5\""));
        assertTrue(got("GET /impression/splash"));
        // After 6 units the countdown has run out, the splash is removed and a close_ad event is
        // reported.
        Host.wait(6);
        assertNull(root.getParent());
        assertTrue(got("GET /event/splash", "report_event=close_ad"));
    }

    @Test
    public void banner() {
        ViewGroup group = game.findViewById(android.R.id.content);
        sdk.showBanner(group);
        // The banner is requested with height 500.
        assertTrue(got(ad, "adType=banner", "slotId=jg_banner_1", "height=500"));
        ViewGroup root = loaded(BannerContainer.class).rootView;
        assertSame(group, root.getParent());
        // The banner is added to the given group, pinned to the bottom.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity);
        assertTrue(Host.screen(root).contains("\"立即安装\""));
        assertTrue(got("GET /impression/banner"));
        root.findViewWithTag("close").performClick();
        assertNull(root.getParent());
        assertTrue(got("GET /event/banner", "report_event=close_ad"));
    }

    @Test
    public void gameSpotShowsInterstitialPreloadedAtStart() {
        assertTrue(got(ad, "adType=inter", "slotId=jg_inter_1"));
        loaded(InterstitialContainer.class);
        Dialog d = null;
        // One preload serves two shows: each show adds an impression while the request count stays
        // at 1.
        for (int i = 1; i <= 2; i++) {
            JniUtil.gameSpot("x");
            d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing() && Host.screen(d.getWindow().getDecorView()).contains("\"Interstitial test ad\""));
            int n = i;
            assertTrue(Host.until(() -> count("GET /impression/inter") == n));
            d.getWindow().getDecorView().findViewWithTag("close").performClick();
            assertFalse(d.isShowing());
        }
        assertTrue(got("GET /event/inter", "report_event=close_ad"));
        assertEquals(1, count(ad, "adType=inter"));
        Dialog shown = d;
        // After the game finishes and the container list is cleared, the relaunch preloads again,
        // giving a second request.
        game.finish();
        ContainerManager.getInstance().getList_container().clear();
        game = Host.launch();
        loaded(InterstitialContainer.class);
        JniUtil.gameSpot("x");
        assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing()));
        // The new dialog is built on the relaunched activity, not the finished one.
        assertSame(game, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertEquals(2, count(ad, "adType=inter"));
        assertTrue(Host.until(() -> count("GET /impression/inter") == 3));
    }

    @Test
    public void clicks() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        // SURFING opens the ad's web page and reports its click URL.
        assertEquals("/page/SURFING", web(click("SURFING")));
        assertTrue(got("GET /click/SURFING"));
        // DOWNLOAD starts DownloadService, which fetches the APK and reports download_app.
        assertEquals(DownloadService.class.getName(), click("DOWNLOAD").serviceIntent.getComponent().getClassName());
        assertTrue(got("GET /media/DOWNLOAD.apk"));
        assertTrue(got("GET /event/DOWNLOAD", "report_event=download_app"));
        // DEEPLINK1 falls back to the web page, while DEEPLINK2 falls back to the download
        // service.
        assertEquals("/page/DEEPLINK1", web(click("DEEPLINK1")));
        assertTrue(got("GET /event/DEEPLINK1", "report_event=deeplink_faild"));
        assertNotNull(click("DEEPLINK2").serviceIntent);
        assertTrue(got("GET /event/DEEPLINK2", "report_event=deeplink_faild"));
        assertTrue(got("GET /media/DEEPLINK2.apk"));
    }

    /**
     * Builds an interstitial bound to one ad whose URLs all sit under the server base and are
     * keyed by the action type, then clicks it with a null view.
     */
    BaseAdContainer click(String type) {
        String b = Host.server.base();
        InterstitialContainer c = new InterstitialContainer(game);
        c.bindAd(List.of(new AdInfo.AdItemBuilder().setActionType(type).setDeeplink("nosuch://app").setWebUrl(b + "/page/" + type)
                .setDownloadUrl(b + "/media/" + type + ".apk").setClickUrl(List.of(b + "/click/" + type))
                .setEventUrl(List.of(b + "/event/" + type)).setImageUrl(b + "/media/x.png").build()), new AdRulesTest.Rec());
        c.onClicked(null);
        return c;
    }

    /**
     * Drains started activities and returns the server-relative URL of the first WebViewActivity,
     * or null if none was started.
     */
    String web(BaseAdContainer c) {
        for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(WebViewActivity.class.getName()))
                return i.getStringExtra("INTENT_WEBVIEW_URL").replace(Host.server.base(), "");
        return null;
    }
}
