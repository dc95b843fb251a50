/*
 * Single-method listener whose onRefresh signals an ad refresh.
 */
package com.tormelin.advertise;

public interface AdRefreshListener {
    void onRefresh();
}
