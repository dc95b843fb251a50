package com.tormelin.localprice.data;

import android.text.TextUtils;
import android.util.Log;

import com.tormelin.netprotocol.data.Response3726AllItemVo;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The local prices LocalPriceHelper hands out: the Google Play items by item id with the store's
 * price where the store has given one. Every answer is null (or empty) for an item without a store
 * price, so callers keep the server's price text.
 */
public class LocalPriceData {
    private static final String TAG = "LocalPriceData";

    private final Map<String, GoogleItemData> items = new HashMap<>();
    private boolean valid;
    private String symbol;
    private boolean debug;

    /**
     * A currency symbol other than the one the prices were taken in makes them stale.
     */
    public synchronized void checkSymbol(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        if (this.symbol != null && !this.symbol.equals(symbol)) {
            setDataInvalid();
        }
        this.symbol = symbol;
    }

    public synchronized void setDataInvalid() {
        items.clear();
        valid = false;
    }

    public synchronized boolean isDataInValid() {
        return !valid;
    }

    public synchronized void updateLocalPrice(Map<String, GoogleItemData> prices) {
        items.clear();
        if (prices != null) {
            items.putAll(prices);
        }
        valid = true;
        if (debug) {
            Log.d(TAG, "local prices for " + items.keySet());
        }
    }

    private synchronized GoogleItemData find(String itemId) {
        GoogleItemData data = itemId == null ? null : items.get(itemId);
        return data != null && data.hasStorePrice() ? data : null;
    }

    /**
     * The store's own price text for the item, or null.
     */
    public String getLocalPrice(String googlePriceString, String cdItemId) {
        GoogleItemData data = find(cdItemId);
        if (data == null) {
            return null;
        }
        return TextUtils.isEmpty(data.googlePrice) ? format(data, 1f) : data.googlePrice;
    }

    /**
     * The item's store price times factor, in the store's currency, or null.
     */
    public String getLocalFormatPriceByFactor(String googlePriceString, String cdItemId, float factor) {
        GoogleItemData data = find(cdItemId);
        return data == null ? null : format(data, factor);
    }

    /**
     * Puts the local price into the item's title format: flag TITLE_FORMAT_DEFAULT takes the full
     * format, TITLE_FORMAT_ABBR the brief one; any other flag, or a format without a %s slot,
     * leaves the price as it is.
     */
    public String getLocalTitle(String cdItemId, String localPrice, int flag) {
        GoogleItemData data;
        synchronized (this) {
            data = cdItemId == null ? null : items.get(cdItemId);
        }
        String format = null;
        if (data != null && flag == Response3726AllItemVo.TITLE_FORMAT_DEFAULT) {
            format = data.titleFormat;
        } else if (data != null && flag == Response3726AllItemVo.TITLE_FORMAT_ABBR) {
            format = data.briefTitleFormat;
        }
        if (TextUtils.isEmpty(format) || !format.contains("%s")) {
            return localPrice;
        }
        return String.format(Locale.getDefault(), format, localPrice);
    }

    public Map<String, Object> getOrderParam(String itemId) {
        return getOrderParamWithFactor(itemId, 1f);
    }

    /**
     * The local price an order is placed at (currency and amount in micros), empty without one.
     */
    public Map<String, Object> getOrderParamWithFactor(String itemId, float factor) {
        Map<String, Object> params = new HashMap<>();
        GoogleItemData data = find(itemId);
        if (data != null) {
            params.put("currencyCode", data.currencyCode);
            params.put("localPriceMicros", (long) (data.googlePriceMicros * (double) factor));
        }
        return params;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private static String format(GoogleItemData data, float factor) {
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
            format.setCurrency(Currency.getInstance(data.currencyCode));
            return format.format(data.googlePriceMicros / 1_000_000d * factor);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
