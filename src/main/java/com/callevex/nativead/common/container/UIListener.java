package com.callevex.nativead.common.container;

import android.view.View;

/**
 * Events of a built ad view (ContainerUI, InterUI, FullScreenUI).
 */
public interface UIListener {
    void onClosed();

    void onClicked(View view);

    /**
     * Loaders record ready here, and record fail from onViewInitFailed.
     */
    void onViewInitSuccess();

    void onViewInitFailed(String msg);
}
