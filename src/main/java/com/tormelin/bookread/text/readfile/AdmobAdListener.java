/*
 * Callbacks that report a click on an ad view, or an exposure of it, together with the ad's DTO.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;

import com.tormelin.netprotocol.data.AdmobAdDto20018;

public interface AdmobAdListener {

    void onAdClick(View adView, AdmobAdDto20018 info);

    void onAdExpose(View adView, AdmobAdDto20018 info);
}
