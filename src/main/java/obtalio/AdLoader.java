package obtalio;

import android.app.Activity;

import com.ly.multi.router.LoadListener;

/**
 * T is the config type that each implementation accepts.
 */
public interface AdLoader<T> {
    /** @param type 0 开屏, 1 banner, 2 插屏, 4 视频 */
    void load(Activity activity, int type, T config, LoadListener listener);
}
