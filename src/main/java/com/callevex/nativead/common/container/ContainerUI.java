package com.callevex.nativead.common.container;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Builds the view of one native ad into rootView.
 */
public abstract class ContainerUI<T> {
    protected Activity activity;
    protected FrameLayout rootView;

    /**
     * Subclasses create rootView; it stays null until they do.
     */
    public ContainerUI(Activity activity, Object tag) {
        this.activity = activity;
    }

    public abstract void initView(T data, UIListener uiListener);
}
