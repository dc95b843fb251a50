/*
 * Sorts NdData items by ascending priority, so lower priority values come first.
 */
package com.tormelin.changdulib.common.data;

import java.util.Comparator;

public class ComparatorNdData implements Comparator<Object> {
    @Override
    public int compare(Object first, Object second) {
        // Any argument that is not NdData makes this cast throw ClassCastException.
        int firstPriority = ((NdData) first).getPriority();
        int secondPriority = ((NdData) second).getPriority();
        // For example, priorities 5 and 2 return 1, which puts the item with priority 2 ahead.
        if (firstPriority > secondPriority) {
            return 1;
        }
        if (firstPriority == secondPriority) {
            return 0;
        }
        return -1;
    }
}
