/*
 * Wraps a video ad from AdManager behind the VideoContainerImpl interface. loadVideoAD starts the
 * load with the shared config and turns each loader callback into a VideoADListener call. The
 * loaded Container is kept only once loading succeeds, so show and destroy do nothing before then.
 */
package com.callevex.video.multi;

import android.app.Activity;

import com.ly.multi.manager.AdManager;
import com.ly.multi.router.Container;
import com.ly.multi.router.VideoListener;
import com.ly.multi.utils.utils.LogUtils;
import com.callevex.MultiConfigUtils;
import com.callevex.video.common.VideoADListener;
import com.callevex.video.common.VideoContainerImpl;

public class MultiVideoContainer extends VideoContainerImpl {

    /**
     * Set by onLoadSuccess and null until then; show and destroy check it for that reason.
     */
    private Container container;

    @Override
    public void show() {
        if (container != null)
            container.show();
    }

    @Override
    public void destroy() {
        if (container != null)
            container.destroy();
    }

    @Override
    public void loadVideoAD(Activity activity, final VideoADListener videoADListener) {
        // The parent's setup runs before the asynchronous load is started.
        super.loadVideoAD(activity, videoADListener);
        AdManager.loadVideo(activity, MultiConfigUtils.getInstance().getConfig(), new VideoListener() {
            @Override
            public void onCompleted() {
                videoADListener.onReward();
            }

            @Override
            public void onSkip() {
                // Skipping is reported the same way as a failed load, so the listener never gets a
                // reward for it.
                videoADListener.onNoReward();
            }

            @Override
            public void onLoadSuccess(Container container) {
                MultiVideoContainer.this.container = container;
                videoADListener.onReady();
            }

            @Override
            public void onLoadFailed(String msg) {
                LogUtils.log("MultiVideoContainer", msg);
                // A load failure has no separate callback; after logging, the listener just gets
                // onNoReward.
                videoADListener.onNoReward();
            }
        });
    }
}
