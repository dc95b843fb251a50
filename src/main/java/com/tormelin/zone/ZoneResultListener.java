/*
 * Callback that reports whether a zone operation succeeded, or failed with an error code and
 * message.
 */
package com.tormelin.zone;

public interface ZoneResultListener {
    void onSuccess();

    void onError(int errCode, String errMessage);
}
