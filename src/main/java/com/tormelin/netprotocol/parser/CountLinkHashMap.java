/*
 * A LinkedHashMap that drops its oldest-inserted entry whenever a put pushes its size past 30.
 */
package com.tormelin.netprotocol.parser;

import java.util.LinkedHashMap;
import java.util.Map;

public class CountLinkHashMap extends LinkedHashMap {
    private int MAX_NUM = 30;

    @Override
    public boolean removeEldestEntry(Map.Entry eldest) {
        return size() > MAX_NUM;
    }
}
