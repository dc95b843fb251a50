package com.tormelin.localprice.data;

/**
 * One Google Play item for local prices: the server's side (ids, title formats, price in cents)
 * and, once the store has answered for it, the store's price in the user's currency.
 */
public class GoogleItemData {
    public final String itemId;
    /** The item id before any ":plan" suffix, the key the price texts look up. */
    public final String cdItemId;
    public final String planId;
    public final String titleFormat;
    public final String briefTitleFormat;
    public final int price;

    /** The store's formatted price, its amount in micros and its currency; unset until known. */
    public String googlePrice;
    public long googlePriceMicros;
    public String currencyCode;

    public GoogleItemData(GoogleItemDataProvider provider) {
        this.itemId = provider.getItemId();
        int colon = itemId == null ? -1 : itemId.indexOf(':');
        this.cdItemId = colon < 0 ? itemId : itemId.substring(0, colon);
        this.planId = provider.getPlanId();
        this.titleFormat = provider.getTitleFormat();
        this.briefTitleFormat = provider.getBriefTitleFormat();
        this.price = provider.getPrice();
    }

    public boolean hasStorePrice() {
        return googlePriceMicros > 0 && currencyCode != null && !currencyCode.isEmpty();
    }
}
