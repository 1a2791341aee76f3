package com.ly.multi.utils.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 把下载好的安装包以 content:// 地址交给安装器 (Android 7+ 不允许 file:// 地址)
 */
public class ApkFileProvider extends ContentProvider {

    public static Uri uriFor(Context context, File file) {
        return Uri.parse("content://" + context.getPackageName() + ".apk/" + Uri.encode(file.getName()));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File dir = getContext().getExternalFilesDir(null);
        // Only the decoded last path segment is used as the file name. A missing file makes
        // ParcelFileDescriptor.open throw FileNotFoundException, and the requested mode is
        // ignored.
        File file = new File(dir != null ? dir : getContext().getFilesDir(), uri.getLastPathSegment());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the APK MIME type, which matches the type FileIntentUtils puts in the
        // install intent.
        return "application/vnd.android.package-archive";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
