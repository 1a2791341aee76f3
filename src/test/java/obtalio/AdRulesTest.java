/*
 * Tests of the Jiguang ad loading rules against the local Host server: how its answers become load
 * results, rejection of a wrong config or ad type, the container manager's tag registry, and
 * query-string building. Rec records the outcome of a load, and inter sets the server answer,
 * loads an interstitial and waits for either outcome. tearDown restores the normal answer for
 * later tests.
 */
package obtalio;

import static org.junit.Assert.*;

import android.app.Activity;

import com.callevex.MultiConfigUtils;
import com.game.main.Host;
import com.ly.multi.manager.AdManager;
import com.ly.multi.router.Container;
import com.ly.multi.router.ContainerManager;
import com.ly.multi.router.LoadListener;
import com.ly.multi.router.bean.JgConfigBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * Keeps the last success container or failure message; a test reads whichever field was set.
     */
    static class Rec implements LoadListener {
        Container ok;
        String fail;

        public void onLoadSuccess(Container c) { ok = c; }

        public void onLoadFailed(String m) { fail = m; }
    }

    Activity act;
    /**
     * The first entry of this array is the JgConfigBean used for direct loader calls.
     */
    Object[] cfg = MultiConfigUtils.getInstance().getConfig();

    @Before
    public void setUp() {
        Host.prepare();
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Host.server.setAnswer(0, "ok", false);
    }

    /**
     * A non-zero code fails with the server's message, an empty answer fails with the no-ad
     * message, and a normal answer gives an InterstitialContainer.
     */
    Rec inter(int code, String msg, boolean empty) {
        Host.server.setAnswer(code, msg, empty);
        Rec r = new Rec();
        AdManager.loadInter(act, cfg, r);
        assertTrue(Host.until(() -> r.ok != null || r.fail != null));
        return r;
    }

    @Test
    public void answers() {
        assertEquals("bad slot", inter(5, "bad slot", false).fail);
        assertEquals("没有广告", inter(0, "ok", true).fail);
        AdInfo ad = ((InterstitialContainer) inter(0, "ok", false).ok).adData;
        // The server base is removed so the expected string does not depend on its host or port.
        assertEquals("Interstitial test ad|103|SURFING|/impression/inter|/click/inter|/event/inter",
                (ad.getTitle() + "|" + ad.getAdId() + "|" + ad.getActionType() + "|" + ad.getImpressionUrls().get(0) + "|"
                        + ad.getClickUrls().get(0) + "|" + ad.getEventUrls().get(0)).replace(Host.server.base(), ""));
    }

    @Test
    public void wrongConfigAndType() {
        Rec r = new Rec();
        // A config array holding a plain String is refused with the wrong-config message instead
        // of a load.
        AdManager.loadBanner(act, new Object[]{"jg"}, r);
        assertEquals("传入的config不是jiguang对应的config对象", r.fail);
        // Ad type 3 is rejected by the loader's type check, and no container is delivered.
        new JgAdLoader().load(act, 3, (JgConfigBean) cfg[0], r);
        assertEquals("JgRequestImpl广告类型参数有误", r.fail);
        assertNull(r.ok);
    }

    @Test
    public void containerTags() {
        int[] n = {0};
        // Two containers share "rules-a"; getContainer returns the one added first.
        BannerContainer a1 = box(n, "rules-a"), a2 = box(n, "rules-a"), b = box(n, "rules-b");
        ContainerManager m = ContainerManager.getInstance();
        assertSame(a1, m.getContainer("rules-a"));
        assertSame(b, m.getContainer("rules-b"));
        assertNull(m.getContainer("rules-c"));
        // Destroying by tag destroys and removes both "rules-a" containers, so the counter reaches
        // 2 and "rules-b" stays registered.
        m.destroyByTag("rules-a");
        assertEquals(2, n[0]);
        assertFalse(m.getList_container().contains(a1) || m.getList_container().contains(a2));
        assertSame(b, m.getContainer("rules-b"));
        // Closing a card view that was never shown must not throw.
        new AdCardView(act).close();
    }

    /**
     * Registers a banner whose destroy also increments n[0], the counter shared through the
     * one-element array.
     */
    BannerContainer box(int[] n, String tag) {
        BannerContainer c = new BannerContainer(act) {
            @Override
            public void destroy() {
                n[0]++;
                super.destroy();
            }
        };
        c.setTag(tag);
        return (BannerContainer) ContainerManager.getInstance().addContainer(c);
    }

    @Test
    public void urls() {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("a", "x y&z=");
        p.put("b", 5);
        p.put("c", "中");
        // Space becomes "+", "&" and "=" are percent-escaped, and the Chinese character is encoded
        // as its three UTF-8 bytes.
        String q = "a=x+y%26z%3D&b=5&c=%E4%B8%AD";
        assertEquals("http://h/p?" + q, UrlBuilder.buildUrl("http://h/p", p));
        // A base that already has a query gets the new pairs appended after "&".
        assertEquals("http://h/p?k=1&" + q, UrlBuilder.buildUrl("http://h/p?k=1", p));
        // An empty map leaves the URL without a "?".
        assertEquals("http://h/p", UrlBuilder.buildUrl("http://h/p", new LinkedHashMap<>()));
        // A null base gives an empty string.
        assertEquals("", UrlBuilder.buildUrl(null, p));
    }
}
