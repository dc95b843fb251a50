package com.tormelin.share;

/**
 * Result of a share to another app; platform is the target app's id.
 */
public interface ShareListener {
    void onShareSuccess(int platform);

    void onShareError(int platform, Throwable reason);

    void onShareCancel(int platform);
}
