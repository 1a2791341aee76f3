/*
 * Robolectric tests of the video ad flow: an ad is loaded through MultiVideoContainer,
 * VideoActivity is started from the Intent that show launches, and each test checks the requests
 * kept by Host.server and the callback names collected in got. setUp gives every test a fresh
 * plain Activity and hands DownloadService's binder to bindService, so a bind to that service
 * connects. load and show chain loading, launching and media setup, while play skips loading and
 * starts VideoActivity from params built by hand. The answer set on Host.server is shared between
 * tests, so a test that changes it puts it back in finally.
 */
package obtalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.callevex.video.common.VideoADListener;
import com.callevex.video.multi.MultiVideoContainer;
import com.game.main.Host;
import com.ly.multi.router.DownloadService;
import com.ly.multi.router.VideoActivity;
import com.ly.multi.router.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    Application app = RuntimeEnvironment.getApplication();
    Activity act;
    /**
     * Callback names in arrival order, across all loads of one test; tests compare its toString,
     * such as "[ready, reward]".
     */
    List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        Host.prepare().requests().clear();
        // setup() takes the Activity through create, start and resume, so it can start other
        // activities when an ad is shown.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadService svc = Robolectric.buildService(DownloadService.class).create().get();
        // Robolectric does not bind real services, so this hands the binder of a created
        // DownloadService to any bindService for that component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), svc.onBind(null));
    }

    /**
     * Matches by prefix, so "GET /track/video_25" also counts a request with a query string after
     * it; the answer is what Host.until returns for the condition.
     */
    static boolean sent(String req) {
        return Host.until(() -> Host.server.requests().stream().anyMatch(r -> r.startsWith(req)));
    }

    /**
     * got keeps growing across calls, so n counts every callback so far in the test, not just this
     * load's: after [ready, noReward], load(3) waits for one more.
     */
    MultiVideoContainer load(int n) {
        MultiVideoContainer v = new MultiVideoContainer();
        v.loadVideoAD(act, new VideoADListener() {
            public void onReward() { got.add("reward"); }
            public void onNoReward() { got.add("noReward"); }
            public void onReady() { got.add("ready"); }
        });
        assertTrue(Host.until(() -> got.size() == n));
        return v;
    }

    /**
     * Expects exactly one callback (ready) from loading, then takes the Intent that show started
     * and builds VideoActivity from it through resume.
     */
    ActivityController<VideoActivity> show() {
        load(1).show();
        Intent i = shadowOf(act).getNextStartedActivity();
        VideoParams p = (VideoParams) i.getBundleExtra("INTENT_VIDEO_BUNDLE").getSerializable("INTENT_VIDEO_SERIALIZ");
        // The 15000 ms clip info, keyed by the params' extra tag, must be registered before
        // setup() below builds the activity.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(p.getExtraTag()), new ShadowMediaPlayer.MediaInfo(15000, 0));
        return Robolectric.buildActivity(VideoActivity.class, i).setup();
    }

    @Test
    public void rewardedVideoPlaysThroughToInstall() {
        ActivityController<VideoActivity> c = show();
        VideoActivity va = c.get();
        assertTrue(sent("GET /media/video.mp4") && sent("GET /track/video_start"));
        // Progress 25 and then 26 both pass the 25 mark; the count check after the end expects
        // only one video_25 report.
        VideoPlayerCallback.listener(va).onPlayProgress(25);
        VideoPlayerCallback.listener(va).onPlayProgress(26);
        Host.wait(4);
        assertTrue(sent("GET /track/video_25"));
        // Stopping midway and waiting must not end or reward the ad, so got stays [ready] until
        // the activity resumes.
        c.pause().stop();
        Host.wait(30);
        assertEquals("[ready]", got.toString());
        // Resuming lets playback run to the end: the end is tracked, video_25 was still sent once,
        // and the reward arrives once.
        c.restart().start().resume();
        Host.wait(12);
        assertTrue(sent("GET /track/video_end"));
        assertEquals(1, Host.server.requests().stream().filter(r -> r.startsWith("GET /track/video_25")).count());
        assertEquals("[ready, reward]", got.toString());
        InstallView iv = VideoActivity.getInstallView(va);
        // The install view's content is placed inside the video container.
        assertSame(VideoActivity.getVideoContainer(va), iv.getContentView().getParent());
        // Clicking download fetches the apk, and the button then reads 立即安装 (install now).
        iv.getActionButton().performClick();
        assertTrue(sent("GET /media/app.apk"));
        assertTrue(Host.until(() -> "立即安装".contentEquals(iv.getActionButton().getText())));
        // A package-added broadcast reports install success, and no click report is sent along the
        // way.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x")));
        assertTrue(sent("GET /event/video?report_event=install_app_succeeded"));
        assertFalse(Host.server.requests().toString().contains("/click/video?report_event"));
        // The player view's button now reads 安装 (install).
        assertEquals("安装", VideoActivity.getPlayerView(va).getActionButton().getText().toString());
        // Closing after the reward finishes the activity with no further callback.
        VideoActivity.getPlayerView(va).getCloseView().performClick();
        assertTrue(va.isFinishing());
        assertEquals("[ready, reward]", got.toString());
    }

    @Test
    public void noRewardWhenLeftEarlyOrNotLoaded() {
        VideoActivity va = show().get();
        VideoPlayerView pv = VideoActivity.getPlayerView(va);
        // Closing before the end opens the exit dialog and pauses the player.
        pv.getCloseView().performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertFalse(pv.getPlayer().isPlaying());
        // The exit button is found by its tag; its parent's first child is taken as the button
        // that dismisses the dialog and resumes playback.
        View exit = d.getWindow().getDecorView().findViewWithTag(ExitDialogView.EXIT);
        ((ViewGroup) exit.getParent()).getChildAt(0).performClick();
        assertTrue(!d.isShowing() && pv.getPlayer().isPlaying() && !va.isFinishing());
        // The second close reuses the same exit view; pressing it finishes the activity and
        // reports noReward.
        pv.getCloseView().performClick();
        exit.performClick();
        assertTrue(va.isFinishing());
        assertEquals("[ready, noReward]", got.toString());
        // Later loads get a no-ad answer: load(3) waits for one more callback, which must be
        // noReward, and show then starts nothing.
        Host.server.setAnswer(1, "no ad", false);
        try {
            load(3).show();
            assertNull(shadowOf(act).getNextStartedActivity());
            assertEquals("[ready, noReward, noReward]", got.toString());
        } finally {
            // Restores the answer so later tests load an ad again.
            Host.server.setAnswer(0, "ok", false);
        }
    }

    /** A VideoActivity started with its own params, playing url for the given length */
    VideoActivity play(String url, int millis, VideoParams.Builder params) {
        // Registers the clip length before the activity is built, as show does.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
        Bundle b = new Bundle();
        // setVideoUrl is called on the caller's builder, so url replaces any video url set there.
        b.putSerializable("INTENT_VIDEO_SERIALIZ", params.setVideoUrl(url).build());
        return Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class).putExtra("INTENT_VIDEO_BUNDLE", b)).setup().get();
    }

    @Test
    public void downloadFinishedDuringPlaybackIsReported() {
        VideoActivity va = play(Host.server.base() + "/media/video.mp4", 15000, new VideoParams.Builder().setLinkType(2)
                .setAdId(9003).setDownloadUrl(Host.server.base() + "/media/app.apk"));
        // Nine direct reports of the same event, then the click makes the tenth, so a request must
        // carry operationCount=10.
        for (int i = 0; i < 9; i++) AdReporter.reportAdEvent(va, 3, 4, 9003, 2);
        VideoActivity.getPlayerView(va).getActionButton().performClick();
        assertTrue(Host.until(() -> Host.server.requests().toString().contains("ad_type=3&ad_source=4&link_type=9003&operationType=2&operationCount=10")));
        // Clicking during playback does not create the install view.
        assertNull(VideoActivity.getInstallView(va));
    }

    @Test
    public void landingPage() {
        String url = Host.server.base() + "/page/video.html";
        // With link type 1 and a landing url, the click starts WebViewActivity, which loads that
        // url.
        VideoActivity va = play(url, 1000, new VideoParams.Builder().setLinkType(1).setLandingUrl(url));
        VideoActivity.getPlayerView(va).getActionButton().performClick();
        WebViewActivity wa = Robolectric.buildActivity(WebViewActivity.class, shadowOf(va).getNextStartedActivity()).setup().get();
        WebView web = WebViewActivity.getWebHelper(wa).getWebView();
        ShadowWebView sw = shadowOf(web);
        assertEquals(url, sw.getLastLoadedUrl());
        assertTrue(Host.screen(wa.getWindow().getDecorView()).contains("WebView"));
        // Two history entries let the back key be handled by going back, exactly once.
        sw.pushEntryToHistory(url);
        sw.pushEntryToHistory(url + "#2");
        assertTrue(wa.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, sw.getGoBackInvocations());
        // The page's own url stays in the WebView; a market: link is handed on as an ACTION_VIEW
        // intent.
        assertFalse(sw.getWebViewClient().shouldOverrideUrlLoading(web, url));
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=x"));
        Intent i = shadowOf(wa).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=x", i.getAction() + " " + i.getData());
        // A download started in the page leads to a new activity intent whose data is the apk url.
        sw.getDownloadListener().onDownloadStart(Host.server.base() + "/media/app.apk", "", "", "", 8);
        assertEquals(Host.server.base() + "/media/app.apk", shadowOf(wa).getNextStartedActivity().getDataString());
    }
}
