/*
 * Kotlin no-argument function wrapping a shop item; each invoke call parses the item's description
 * as HTML and returns the styled text.
 */
package app.ui.shop;

import android.text.Html;

import com.tormelin.netprotocol.ProtocolData;

import kotlin.jvm.functions.Function0;

public final class ShopDescriptionHtmlThunk implements Function0 {
    public final ProtocolData.JiFenShopItem item;

    public ShopDescriptionHtmlThunk(ProtocolData.JiFenShopItem item) {
        this.item = item;
    }

    @Override
    public final Object invoke() {
        return Html.fromHtml(this.item.description);
    }
}
