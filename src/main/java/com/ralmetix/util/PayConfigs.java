package com.ralmetix.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay configuration as the pay server hands it out: the categories of a product (each with
 * its pay type and channels), the channel a recharge goes through, and the pay ids of a pay type.
 */
public final class PayConfigs {

    private PayConfigs() {
    }

    /** The pay categories offered for one product. */
    public static class PayCategories {
        public List<PayCategory> categories = new ArrayList<>();
    }

    /** One pay category: its pay type and the channels that carry it. */
    public static class PayCategory {
        public int type;
        public List<ChannelConfig> channels = new ArrayList<>();
    }

    /** A recharge channel and the pay type it uses. */
    public static class ChannelConfig {
        public int payType;
    }

    /** The pay ids configured for one pay type. */
    public static class PayTypeConfig {
        public List<PayTypeItem> items = new ArrayList<>();
    }

    /** One pay id with its pay type, as sent in the pay request. */
    public static class PayTypeItem {
        public int PayId;
        public int PayType;
    }
}
