/*
 * Groups static tracking hooks for pay-page cards (SVIP offers, free-limit cards and subscription
 * banners), each taking the page listener, the card's view, its data and its list position. As
 * shown, their bodies are empty, so calling them changes no state and returns nothing.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;

import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModuleBanner;
import com.tormelin.netprotocol.data.ThirdPayInfo;

public final class PayTrackUtils {
    public static void trackSvipDto(PayPageHolder.PayPageListener listener, View view, StoreSvipDto svipDto, ThirdPayInfo payInfo, String extra, int position) {

    }

    public static void trackFreeBearLimit(PayPageHolder.PayPageListener listener, View view, CardFreeBearLimit bear, int position) {

    }

    public static void trackBanner(PayPageHolder.PayPageListener listener, View banner, SubscribeModuleBanner data, int position) {

    }
}
