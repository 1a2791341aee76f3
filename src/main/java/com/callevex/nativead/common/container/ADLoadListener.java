/*
 * Tells the caller whether a native ad loaded, with a message on failure.
 */
package com.callevex.nativead.common.container;

public interface ADLoadListener {
    void onADLoadSuccess();

    void onADLoadFail(String msg);
}
