/*
 * Small activity helpers: string resource id lookup by name, the API level, permission checks and
 * requests, and starting an app or URL.
 */
package com.callevex.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public class Utils {

    public static int getStringId(Activity act, String name) {
        // getIdentifier returns 0 when no string resource has that name.
        return act.getResources().getIdentifier(name, "string", act.getPackageName());
    }

    /**
     * The system's API level.
     */
    public static int getPhoneVcode(Activity act) {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isCanWriteSDStorage(Activity act) {
        return act.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCanPhoneState(Activity act) {
        return act.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity act, String[] permissions, int requestCode) {
        act.requestPermissions(permissions, requestCode);
    }

    /**
     * Starts the installed app whose package name is given, else opens the string as a URL.
     */
    public static void RunApp(Context context, String url) {
        // The string is first tried as a package name; if no launch intent exists, it is parsed as
        // a URI for ACTION_VIEW, e.g. a web address.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(url);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // NEW_TASK is needed because the context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If nothing can handle the intent, the error is only printed and the call returns
            // normally.
            e.printStackTrace();
        }
    }
}
