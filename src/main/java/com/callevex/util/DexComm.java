package com.callevex.util;

import android.content.Context;

/**
 * dex 处理模块：准备应用私有的 dex 目录。在 attachBaseContext 里先于 super 调用，只用传入的 base。
 */
public class DexComm {

    public static void initDefault(Context base) {
        // getDir creates the directory if it is missing; the returned File is not kept.
        base.getDir("dex", Context.MODE_PRIVATE);
    }
}
