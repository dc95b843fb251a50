/*
 * Converts org.json trees into plain Java collections. toMap and toList call each other for nested
 * objects and arrays, so the result holds LinkedHashMaps, ArrayLists and leaf values. A failure
 * inside one call's loop makes that call return null.
 */
package com.tormelin.component.webviewcache.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {


    /**
     * 将json转换为map
     */
    public static Map<String, Object> toMap(JSONObject json) {
        // JSONObject.NULL equals both a Java null and itself, so either input returns null before
        // any iteration.
        if (JSONObject.NULL.equals(json))
            return null;
        try {
            // LinkedHashMap keeps keys in the order json.keys() yields them.
            Map<String, Object> retMap = new LinkedHashMap<>();
            Iterator<?> it = json.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                Object value = json.get(key);
                if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                }
                // A nested conversion that fails catches its own exception and returns null, so
                // that key maps to null while the rest of this map still converts.
                retMap.put(key, value);
            }
            return retMap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将json转换为list
     */
    public static List<Object> toList(JSONArray array) {
        if (JSONObject.NULL.equals(array))
            return null;
        try {
            List<Object> retList = new ArrayList<>();
            // Elements keep their index order; JSONObject.NULL elements stay as that sentinel,
            // since only arrays and objects are converted.
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                }
                retList.add(value);
            }
            return retList;
        } catch (Exception e) {
            return null;
        }
    }
}
