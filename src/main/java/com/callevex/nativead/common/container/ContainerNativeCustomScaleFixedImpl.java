package com.callevex.nativead.common.container;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A native ad of fixed 1280x720 aspect shown over the activity; scale is the share of the
 * screen width it takes (e.g. 0.8f; other values: full width), centred.
 */
public abstract class ContainerNativeCustomScaleFixedImpl {
    protected Object tag;
    protected ContainerUI containerUI;

    public ContainerNativeCustomScaleFixedImpl() {
    }

    public ContainerNativeCustomScaleFixedImpl(Object tag) {
        this.tag = tag;
    }

    public abstract void loadNativeADTemplet1280x720(Activity activity, float scale, ADLoadListener adLoadListener);

    public abstract void loadNativeAD(Activity activity, float width, float height, ADLoadListener adLoadListener);

    /**
     * containerUI must be set first. Its rootView goes on the decor view, over the whole window.
     */
    protected void addContainer(Activity activity, float scale) {
        if (scale <= 0 || scale > 1) {
            scale = 1; // not a share of the width: full width
        }
        // Truncated to whole pixels, e.g. a 1080 px wide screen at 0.8f gives 864.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * scale);
        // Height keeps 1280:720 in integer pixels, e.g. 864 * 720 / 1280 = 486.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width * 720 / 1280, Gravity.CENTER);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(containerUI.rootView, lp);
    }

    /**
     * Hook for subclasses; the base class ignores activity.
     */
    protected void callADLoadSuccess(Activity activity, ADLoadListener adLoadListener) {
        adLoadListener.onADLoadSuccess();
    }

    public void destroy() {
        // Does nothing when no container was built or it is already detached, so it can be called
        // more than once.
        if (containerUI != null && containerUI.rootView.getParent() != null) {
            ((ViewGroup) containerUI.rootView.getParent()).removeView(containerUI.rootView);
        }
    }
}
