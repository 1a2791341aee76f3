/*
 * Tests of the ad download-and-install flow and of batched ad-event reports, both checked through
 * the request log of the local Host server. Each logged request starts with its method and path;
 * count filters the log and sent polls until enough matching requests have arrived. The first test
 * binds a real DownloadService so a banner's button can download, offer install and report the
 * install. The others drive AdReporter and EventDatabase: events are stored per kind and posted as
 * one request once ten of a kind have built up.
 */
package obtalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.callevex.MultiConfigUtils;
import com.game.main.Host;
import com.ly.multi.manager.AdManager;
import com.ly.multi.router.Container;
import com.ly.multi.router.DownloadService;
import com.ly.multi.router.LoadListener;
import com.ly.multi.utils.view.RecShapeTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadAndReportTest {
    /**
     * Endpoint that receives the batched operation events.
     */
    static final String POST = "POST /advertis_api/adevent/operation";
    Application app = RuntimeEnvironment.getApplication();
    Activity act;

    @Before
    public void setUp() {
        // Host.prepare returns the server, whose request log is cleared so counts start at zero.
        Host.prepare().requests().clear();
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static long count(String req, String body) {
        return Host.server.requests().stream().filter(r -> r.startsWith(req) && r.contains(body)).count();
    }

    static boolean sent(String req, String body, int n) {
        return Host.until(() -> count(req, body) >= n);
    }

    @Test
    public void adDownloadInstallsAndReportsInstall() {
        DownloadService svc = Robolectric.buildService(DownloadService.class).create().get();
        // Robolectric hands this service's binder to any bindService call naming DownloadService,
        // so the ad code reaches the real service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), svc.onBind(null));
        Container[] c = {null};
        AdManager.loadBanner(act, MultiConfigUtils.getInstance().getConfig(), new LoadListener() {
            public void onLoadSuccess(Container x) { c[0] = x; }
            public void onLoadFailed(String msg) { fail(msg); }
        });
        assertTrue(Host.until(() -> c[0] != null));
        c[0].show();
        ViewGroup root = c[0].getRootView();
        // The banner's second child is its action button, whose text shows download progress.
        RecShapeTextView b = (RecShapeTextView) root.getChildAt(1);
        List<String> texts = new ArrayList<>();
        b.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int n, int m) {}
            public void onTextChanged(CharSequence s, int a, int n, int m) { texts.add(s.toString()); }
            public void afterTextChanged(Editable e) {}
        });
        b.performClick();
        // More than one text change is required so the button must have gone through the download
        // before it reads "立即安装".
        assertTrue(Host.until(() -> texts.size() > 1 && "立即安装".contentEquals(b.getText())));
        assertTrue(texts.toString(), texts.contains("下载中100%"));
        assertEquals(1, count("GET /media/app.apk", ""));
        // A package-added broadcast makes the ad report its install_app_succeeded event.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x")));
        assertTrue(sent("GET /event/banner?report_event=install_app_succeeded", "", 1));
        Intent in = shadowOf(app).getNextStartedActivity();
        // The installer is started with ACTION_VIEW and the APK MIME type.
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", in.getAction() + " " + in.getType());
        // targetSdk 34: a file:// Uri throws FileUriExposedException on Android 7+, the installer reads content://
        assertEquals("content", in.getData().getScheme());
    }

    @Test
    public void tenthEventOfAKindIsPosted() {
        // Ten identical events of link 9001 and operation 2 are sent as one POST with
        // operationCount=10.
        for (int i = 0; i < 10; i++) AdReporter.reportAdEvent(act, 1, 4, 9001, 2);
        assertTrue(sent(POST, "link_type=9001&operationType=2&operationCount=10", 1));
        assertEquals(1, count(POST, "link_type=9001"));
    }

    /**
     * Builds an event that differs from others only by operation type; getFlag identifies its kind
     * in the database.
     */
    static OperationEvent event(int op) {
        return new OperationEvent.Builder().setImei("i").setUmid("u").setBrand("b").setAppVersion("1")
                .setAdType(2).setAdSource(3).setLinkType(9002).setOperationType(op).setOperationCount(1).build();
    }

    @Test
    public void eventsCountedPerKindAndEachPostedOnce() {
        EventDatabase db = EventDatabase.getInstance(act);
        OperationEvent a = event(1), b = event(2);
        for (int i = 0; i < 3; i++) AdReporter.sendOperationEvent(act, a);
        AdReporter.sendOperationEvent(act, b);
        db.getDatabase();
        assertEquals(3, db.queryCount(a.getFlag()));
        assertEquals(1, db.queryCount(b.getFlag()));
        // Twenty more events bring kind a to 23: two batches of ten are posted and the remaining 3
        // stay stored.
        for (int i = 3; i < 23; i++) AdReporter.sendOperationEvent(act, a);
        assertTrue(sent(POST, "link_type=9002&operationType=1&operationCount=10", 2));
        db.getDatabase();
        // Twenty posted events plus the 3 still stored must total the 23 sent.
        assertEquals("posted + stored = 23 events", 23, 20 + db.queryCount(a.getFlag()));
        assertEquals(1, db.queryCount(b.getFlag()));
        // Kind b has only one event, far below ten, so it is never posted.
        assertEquals(0, count(POST, "link_type=9002&operationType=2"));
    }
}
