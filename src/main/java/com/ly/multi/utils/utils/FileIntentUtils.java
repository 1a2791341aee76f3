/*
 * Builds an intent that opens a downloaded APK with the system installer through ApkFileProvider.
 */
package com.ly.multi.utils.utils;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * 打开文件的 Intent
 */
public class FileIntentUtils {

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(ApkFileProvider.uriFor(context, file), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may not be an Activity, such as DownloadService.
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // 没有安装器
            LogUtils.log("installApk", e);
        }
    }
}
