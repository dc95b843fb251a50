/*
 * Stand-in for the AdMob mediation adapter of the Google Mobile Ads SDK (not served at a usable version):
 * the class that network extras for AdMob requests are keyed by.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
