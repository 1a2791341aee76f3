package com.ly.multi.utils.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 打开文件的 Intent
 */
public class FileIntentUtils {

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // 没有安装器，或 Android 7+ 不允许 file:// Uri
            LogUtils.log("installApk", e);
        }
    }
}
