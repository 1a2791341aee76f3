/*
 * Robolectric tests for the privacy-agreement screen and for reading the app configuration. The
 * first test drives the protocol activity through showing, accepting, a permission denial and a
 * second launch. The other two read channel ad ids, stored key/value pairs, switches, manifest
 * meta and the Jiguang config bean. Host.prepare is called before each launch scenario.
 */
package com.callevex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.callevex.entry.AdIdModel;
import com.callevex.protocol.PermissionUtil;
import com.callevex.protocol.ProtocolActivity;
import com.callevex.protocol.SharedInfoService;
import com.callevex.sdk.Configure;
import com.callevex.sdk.MySDK;
import com.game.main.Host;
import com.ly.multi.router.bean.JgConfigBean;
import com.zl.properties.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProtocolAndConfigTest {

    /**
     * Builds and sets up a protocol activity from the given intent, then clicks the second child
     * of the first view under the content frame, which the tests treat as the agree button; this
     * depends on that exact layout order.
     */
    static ProtocolActivity accept(Intent intent) {
        ProtocolActivity p = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        ((ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        return p;
    }

    @Test
    public void protocolAcceptIsRecordedAndAsksPermissions() {
        Host.prepare();
        Intent next = shadowOf(Host.launch()).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
        // Permissions are denied first so that accepting has to request them instead of finding
        // them granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PermissionUtil.PERMISSIONS);
        ProtocolActivity p = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        String s = Host.screen(p.getWindow().getDecorView());
        assertTrue(s, s.contains("\"用户协议与隐私政策") && s.contains("Button \"同意\""));
        assertFalse(SharedInfoService.getInstance(p).getIsAgreeProtocol());
        p = accept(next);
        assertTrue(SharedInfoService.getInstance(p).getIsAgreeProtocol());
        assertArrayEquals(PermissionUtil.PERMISSIONS, shadowOf(p).getLastRequestedPermission().requestedPermissions);
        assertFalse(p.isFinishing());
        // Both result codes are -1, the Android value for a denied permission, and the activity is
        // expected to finish after this answer.
        p.onRequestPermissionsResult(1, PermissionUtil.PERMISSIONS, new int[]{-1, -1});
        assertTrue(p.isFinishing());
        // After another Host.prepare, accepting again requests no permissions but still finishes
        // the activity.
        Host.prepare();
        p = accept(next);
        assertNull(shadowOf(p).getLastRequestedPermission());
        assertTrue(p.isFinishing());
        // Started activities are cleared first so the null check sees only what the next launch
        // starts: once agreed, launching opens no protocol screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertNull(shadowOf(Host.launch()).getNextStartedActivity());
    }

    @Test
    public void configIdsStoreSwitchesAndMeta() throws Exception {
        Activity a = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        AdIdModel hw = MySDK.getIdModel("huawei");
        assertEquals(Arrays.asList("hw_banner_1", "hw_splash_1", "hw_inter_1", "hw_native_1", "hw_reward_1"),
                Arrays.asList(hw.getBid(), hw.getSpsid(), hw.getSpoid(), hw.getNatid_pic_1280x720(), hw.getAwardid()));
        // An unknown channel name gives null rather than an empty model.
        assertNull(MySDK.getIdModel("nope"));
        MySDK sdk = MySDK.getSDK();
        sdk.put(a, "n", 5);
        sdk.put(a, "s", "v");
        // Keys never written read back as 0 from get and "" from getStr.
        assertEquals(Arrays.asList(5, "v", 0, ""), Arrays.asList(sdk.get(a, "n"), sdk.getStr(a, "s"), sdk.get(a, "x"), sdk.getStr(a, "x")));
        assertEquals("huawei", Configure.getChannel(a));
        assertFalse(Configure.isOpen(a, "isTest") || Configure.isOpen(a, "nope"));
        // The switch object inside the shared MyApplication.config is changed in place, and isOpen
        // sees the change on its next call.
        MyApplication.config.getJSONObject("switch").put("isTest", true);
        assertTrue(Configure.isOpen(a, "isTest"));
        assertEquals("5f0c00000000000000000001", Configure.getMetaByKey(a, "UMENG_APPKEY"));
        assertEquals("", Configure.getMetaByKey(a, "nope"));
    }

    @Test
    public void multiConfigTakesJiguangIds() {
        // The first entry of the multi-config array is cast to JgConfigBean; its ids and debug
        // flag come from the app config.
        JgConfigBean b = (JgConfigBean) MultiConfigUtils.getInstance().getConfig()[0];
        assertEquals(Arrays.asList("com.game.main", "jg_channel_1", "jg_devkey_1", "jg_secret_1", "jg_splash_1", "jg_banner_1", "jg_inter_1", "jg_reward_1", false),
                Arrays.asList(b.getPackageName(), b.getChannelId(), b.getDevKey(), b.getDevSecret(), b.getSplashId(), b.getBannerId(), b.getInterId(), b.getVideoId(), b.isDebug()));
    }
}
