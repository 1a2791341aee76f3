package com.callevex.video.common;

import android.app.Activity;

/**
 * A rewarded video: loadVideoAD, then show() on VideoADListener.onReady.
 */
public abstract class VideoContainerImpl {

    public abstract void show();

    /**
     * The base class holds no state, so subclasses own all cleanup here.
     */
    public abstract void destroy();

    /**
     * Subclasses do the loading and call super first; nothing is shared yet.
     */
    public void loadVideoAD(Activity activity, VideoADListener videoADListener) {
    }
}
