package com.tormelin.localprice.data;

import java.util.List;
import java.util.Map;

/**
 * The one-time and subscription items saved for the store's price query (local_price.txt).
 */
public class TransmissionData {
    private final Map<String, List<GoogleItemData>> itemIds;
    private final Map<String, List<GoogleItemData>> subItemIds;

    public TransmissionData(Map<String, List<GoogleItemData>> itemIds, Map<String, List<GoogleItemData>> subItemIds) {
        this.itemIds = itemIds;
        this.subItemIds = subItemIds;
    }

    public Map<String, List<GoogleItemData>> getItemIds() {
        return itemIds;
    }

    public Map<String, List<GoogleItemData>> getSubItemIds() {
        return subItemIds;
    }
}
