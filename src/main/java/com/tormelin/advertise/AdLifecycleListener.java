/*
 * Receives resume, pause and destroy so an ad can follow its screen's lifecycle.
 */
package com.tormelin.advertise;

/**
 * 广告生命周期
 *
 */
public interface AdLifecycleListener {
    void onResume();

    void onPause();

    void onDestroy();
}
