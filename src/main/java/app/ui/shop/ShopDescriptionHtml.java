/*
 * Kotlin no-argument function that parses the shop item's description as HTML each time it is
 * invoked and returns the resulting styled text.
 */
package app.ui.shop;

import android.text.Html;

import com.tormelin.netprotocol.ProtocolData;

import kotlin.jvm.functions.Function0;

public final class ShopDescriptionHtml implements Function0 {
    public final ProtocolData.JiFenShopItem item;

    public ShopDescriptionHtml(ProtocolData.JiFenShopItem item) {
        this.item = item;
    }

    @Override
    public final Object invoke() {
        return Html.fromHtml(this.item.description);
    }
}
