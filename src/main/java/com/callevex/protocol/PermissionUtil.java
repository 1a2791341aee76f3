/*
 * Lists the permissions the protocol page asks for and checks whether all of them are granted.
 */
package com.callevex.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean verifyPermissions(Activity act, String[] permissions) {
        for (String permission : permissions) {
            // Returns false at the first permission that is not granted; an empty array gives
            // true.
            if (act.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
