/*
 * Reports a rewarded video's outcome, rewarded or not, and when it is ready to show.
 */
package com.callevex.video.common;

public interface VideoADListener {
    void onReward();

    void onNoReward();

    void onReady();
}
