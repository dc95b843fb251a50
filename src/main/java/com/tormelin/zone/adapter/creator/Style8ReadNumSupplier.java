/*
 * Wraps a style-8 item as a Kotlin Function0 whose invoke parses its readNum HTML with
 * Html.fromHtml, so the parsing runs only when invoked.
 */
package com.tormelin.zone.adapter.creator;

import android.text.Html;

import com.tormelin.netprotocol.ProtocolData;

import kotlin.jvm.functions.Function0;

public final class Style8ReadNumSupplier implements Function0 {
    public final ProtocolData.PortalItem_Style8 item;

    public Style8ReadNumSupplier(ProtocolData.PortalItem_Style8 item) {
        this.item = item;
    }

    @Override
    public final Object invoke() {
        return Html.fromHtml(item.readNum);
    }
}
