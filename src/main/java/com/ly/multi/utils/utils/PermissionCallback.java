/*
 * Called by PermissionUtils when a permission is already held.
 */
package com.ly.multi.utils.utils;

/**
 * 权限已授予时的回调
 */
public interface PermissionCallback {
    void onGranted();
}
