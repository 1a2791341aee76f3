/*
 * Builds one configuration bean for the "jiguang" entry of the SDK's ID models and hands it out
 * wrapped in an Object array. The private constructor fills each bean field through getStringV and
 * getBoolean. Those helpers log and fall back to "" or false when the model or a key is absent, so
 * missing entries leave defaults rather than stopping construction. The bean is built on the first
 * getInstance call, so the ID models must be loaded before then, and later changes to them are not
 * picked up.
 */
package com.callevex;

import android.util.Log;

import com.ly.multi.router.bean.JgConfigBean;
import com.callevex.entry.AdIdModel;
import com.callevex.sdk.MySDK;

public class MultiConfigUtils {

    private JgConfigBean jgConfigBean = new JgConfigBean();

    private MultiConfigUtils() {
        String tag = "jiguang";
        jgConfigBean.setPackageName(getStringV(tag, "pkName"));
        jgConfigBean.setChannelId(getStringV(tag, "channelId"));
        jgConfigBean.setDevKey(getStringV(tag, "devKey"));
        jgConfigBean.setDevSecret(getStringV(tag, "devSecret"));
        jgConfigBean.setSplashId(getStringV(tag, "spsid"));
        jgConfigBean.setBannerId(getStringV(tag, "bid"));
        jgConfigBean.setInterId(getStringV(tag, "spoid"));
        jgConfigBean.setNativeId(getStringV(tag, "nativeId"));
        jgConfigBean.setVideoId(getStringV(tag, "awardid"));
        jgConfigBean.setDebug(getBoolean(tag, "debug"));
    }

    private String getStringV(String tag, String key) {
        AdIdModel idModel = MySDK.getIdModel(tag);
        if (idModel == null) {
            Log.e("MultiConfigUtils", "未配置" + tag + "的数据");
            return "";
        }
        String stringV = idModel.getStringV(key);
        if (stringV == null) {
            Log.e("MultiConfigUtils", "未配置" + tag + "-" + key + "的数据");
            return "";
        }
        return stringV;
    }

    private boolean getBoolean(String tag, String key) {
        AdIdModel idModel = MySDK.getIdModel(tag);
        if (idModel == null) {
            Log.e("MultiConfigUtils", "未配置" + tag + "的数据");
            return false;
        }
        String stringV = idModel.getStringV(key);
        // Unlike getStringV, an empty value counts as unset here, so "" yields false with a log
        // line.
        if (stringV == null || stringV.equals("")) {
            Log.e("MultiConfigUtils", "未配置" + tag + "-" + key + "的数据");
            return false;
        }
        try {
            // parseBoolean returns true only for "true" in any letter case. For example, "TRUE"
            // gives true, while "1" or "yes" give false without any log line.
            return Boolean.parseBoolean(stringV);
        } catch (Exception e) {
            Log.e("MultiConfigUtils", "未配置正确类型的" + tag + "-" + key + "的数据");
        }
        return false;
    }

    /**
     * The JVM initializes this holder on first access to instance, so the constructor runs once,
     * lazily, under class-initialization locking.
     */
    private static class MultiConfigUtilsFactory {
        private static MultiConfigUtils instance = new MultiConfigUtils();
    }

    public static MultiConfigUtils getInstance() {
        return MultiConfigUtilsFactory.instance;
    }

    /**
     * Each call returns a new array, but the bean inside is the same shared object every time.
     */
    public Object[] getConfig() {
        return new Object[]{
                jgConfigBean//极光配置
        };
    }

}
