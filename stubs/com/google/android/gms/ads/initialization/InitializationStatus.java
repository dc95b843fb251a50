/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served at a usable version):
 * the state of each mediation adapter after initialisation, by adapter class name.
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
