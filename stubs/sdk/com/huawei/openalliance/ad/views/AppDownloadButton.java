// Stand-in for the HiAd app download button: a Button saying 下载 (download) or, once pressed, 安装 (install).
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

public class AppDownloadButton extends Button {
    private boolean downloaded;

    public AppDownloadButton(Context context) {
        this(context, null);
    }

    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshStatus();
        setOnClickListener(v -> {
            Log.i("HiAd", "app download");
            downloaded = true;
            refreshStatus();
        });
    }

    public void refreshStatus() {
        setText(downloaded ? "安装" : "下载");
    }
}
