/*
 * Turns a Style8 item's HTML title into styled text when invoked; each call parses item.title
 * again with Html.fromHtml.
 */
package com.tormelin.zone.adapter.creator;

import android.text.Html;

import com.tormelin.netprotocol.ProtocolData;

import kotlin.jvm.functions.Function0;

public final class TitleHtmlSupplier implements Function0 {
    
    public final ProtocolData.PortalItem_Style8 item;
    
    public TitleHtmlSupplier(ProtocolData.PortalItem_Style8 item) {
        this.item = item;
    }
    @Override
    public final Object invoke() {
        return Html.fromHtml(item.title);
    }
}
