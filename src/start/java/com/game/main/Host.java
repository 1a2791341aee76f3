package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.HiAd;
import com.zl.properties.MyApplication;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import stubs.AdServer;

/**
 * The host's part of a start in Robolectric, and no more: the stand-in server on 127.0.0.1 with the
 * AD_SERVER setting pointed at it, the Huawei ads stand-in filled for the shipped slot ids, the
 * permissions granted as a user would, and GameMain launched as a launcher does.
 */
public final class Host {
    public static AdServer server;

    public static AdServer prepare() {
        // Started once and reused by later calls until the field is set back to null, which Start
        // does after stopping it.
        if (server == null) server = AdServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package info is edited in place, and the app reads AD_SERVER from its
        // meta-data.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // The manifest may declare no meta-data, and putString needs a Bundle.
        if (info.metaData == null) info.metaData = new Bundle();
        info.metaData.putString("AD_SERVER", server.base());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Each value under ads.huawei is a slot id. Its fill is named after it, so screens show
        // "Ad <slot>", and its image is served from /media/<slot>.png.
        JSONObject slots = MyApplication.config.optJSONObject("ads").optJSONObject("huawei");
        for (Iterator<String> it = slots.keys(); it.hasNext(); ) {
            String slot = slots.optString(it.next());
            HiAd.setFill(slot, new HiAd.Fill("Ad " + slot, "About " + slot, "广告", server.base() + "/media/" + slot + ".png", false));
        }
        return server;
    }

    public static GameMain launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), GameMain.class);
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(GameMain.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (background HTTP finishes on its own), 5 s at most. */
    public static boolean until(BooleanSupplier done) {
        // Wall-clock time, because background HTTP is not driven by the looper. Sleeping between
        // idles gives it time to finish.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with false, as a timeout does.
                return false;
            }
        }
        return false;
    }

    /** Lets the delayed posts of the main looper run. */
    public static void wait(int seconds) {
        // Moves the looper clock forward and runs posts due within that span, with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** What a view tree shows: its views, with their texts. */
    public static String screen(View view) {
        StringBuilder out = new StringBuilder(view.getClass().getSimpleName());
        // Newlines are flattened so a whole tree prints on one line, for example TextView "a b".
        if (view instanceof TextView) out.append(" \"").append(String.valueOf(((TextView) view).getText()).replace('\n', ' ')).append('"');
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            out.append(" [");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(i > 0 ? ", " : "").append(screen(((ViewGroup) view).getChildAt(i)));
            }
            out.append(']');
        }
        return out.toString();
    }
}
