package com.tormelin.shennong.config;

/** Told when the monitor's server configuration is loaded from storage or changed by the server. */
public interface IMatrixConfigListener {
    void onChanged();

    void onLoaded();
}
