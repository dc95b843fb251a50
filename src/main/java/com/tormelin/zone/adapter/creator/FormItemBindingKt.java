/*
 * Static helpers that forward a marker object to an ItemBinder. attachItem and detachItem cast it
 * to AsyncViewStubHolder, which throws ClassCastException for any other type. handleNone does
 * nothing.
 */
package com.tormelin.zone.adapter.creator;

import com.tormelin.frame.inflate.AsyncViewStubHolder;

public final class FormItemBindingKt {

    public static void handleNone(ItemBinder binder, AsyncViewStubHolder markerBinding) {
    }

    public static void attachItem(ItemBinder binder, Object markerBinding) {
        binder.bindHolder((AsyncViewStubHolder) markerBinding);
    }

    public static void detachItem(ItemBinder binder, Object markerBinding) {
        binder.recycleHolder((AsyncViewStubHolder) markerBinding);
    }


}
