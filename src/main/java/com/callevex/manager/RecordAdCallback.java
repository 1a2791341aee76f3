package com.callevex.manager;

/**
 * Ad events of one load, reported with RecordAd.
 */
public interface RecordAdCallback {
    /**
     * loadNative calls onReq before loadAds; either onReady or onFail follows.
     */
    void onReq();

    void onReady();

    void onShow();

    void onClick();

    void onFail();
}
