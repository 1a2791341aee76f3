/*
 * Returns a device identifier: the IMEI when it can be read, otherwise ANDROID_ID.
 */
package com.ly.multi.utils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备标识
 */
public class DeviceInfoUtils {

    /** 有权限时取 IMEI，取不到（无权限、系统不允许）用 ANDROID_ID */
    public static String getImei(Activity activity) {
        try {
            // Below Android M, permissions are granted at install time, so no runtime check is
            // needed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                // The system service may be null, and on newer releases getDeviceId can throw a
                // SecurityException. That is a RuntimeException, so it is caught and logged below.
                String imei = tm == null ? null : tm.getDeviceId();
                if (imei != null && imei.length() > 0) return imei;
            }
        } catch (RuntimeException e) {
            LogUtils.log("getImei", e);
        }
        // Used for any null, empty or failed IMEI read; the value itself may be null.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
