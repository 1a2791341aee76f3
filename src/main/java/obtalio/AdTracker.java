/*
 * Holds the page's visibility state, which onResume and onStop set, and reports every change to
 * one optional listener with the old and new values. A repeated call still notifies: two onResume
 * calls report 1 to 1.
 */
package obtalio;

import android.app.Activity;

/**
 * 播放页的前后台状态：0 刚创建还未显示，1 在前台，2 离开（如跳到网页、安装页）。
 * 状态变化告诉 AdTrackerListener。
 */
public class AdTracker {
    private int state = 0;
    private AdTrackerListener listener;

    public AdTracker(Activity activity) {
    }

    public void setListener(AdTrackerListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void onResume() {
        setState(1);
    }

    public void onStop() {
        setState(2);
    }

    private void setState(int newState) {
        int old = state;
        state = newState;
        if (listener != null) listener.onStateChanged(old, newState);
    }
}
