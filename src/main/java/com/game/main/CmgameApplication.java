/*
 * Prepares the app process: the dex handling module gets the raw base context before the
 * superclass attaches it, then onCreate starts the HMS agent and HiAd logging, and onTerminate
 * destroys the agent.
 */
package com.game.main;

import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.openalliance.ad.inter.HiAd;
import com.callevex.util.DexComm;
import com.zl.properties.MyApplication;

/**
 * 游戏自定义MyApplication
 */
public class CmgameApplication extends MyApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        HMSAgent.init(this);

        HiAd.getInstance(this).initLog(true, 4);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        HMSAgent.destroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before super.attachBaseContext, so the dex module is set up before any
        // superclass attach logic runs.
        DexComm.initDefault(base);//初始化dex处理模块
        super.attachBaseContext(base);
    }
}
