package com.tormelin.advertise;

import com.tormelin.mainutil.mutil.ColorParser;

import java.util.Map;

public class AdValueComparator {

    public static final String VALUE_MICROS_KEY = "valueMicrosSa";

    /**
     * A null ad sorts below any non-null ad, and the same reference compares equal. For example,
     * compareEntries(null, ad) returns -1 and compareEntries(ad, ad) returns 0 without reading the
     * extras.
     */
    public static int compareEntries(AdvertiseInfo lhs, AdvertiseInfo rhs) {
        if (lhs == rhs)
            return 0;
        if ((lhs != null) && (rhs == null)) {
            return 1;
        }
        if (lhs == null) {
            return -1;
        }
        return compareValueMicros(lhs.localExtras, rhs.localExtras);
    }

    /**
     * Applies the same null ordering to the extras maps themselves.
     */
    public static int compareValueMicros(Map<String, Object> lhs, Map<String, Object> rhs) {
        if (lhs == rhs)
            return 0;
        if ((lhs != null) && (rhs == null)) {
            return 1;
        }
        if (lhs == null) {
            return -1;
        }
        double lvm = ColorParser.toDouble(lhs.get(VALUE_MICROS_KEY));
        double rvm = ColorParser.toDouble(rhs.get(VALUE_MICROS_KEY));
        return Double.compare(lvm, rvm);
    }
}
