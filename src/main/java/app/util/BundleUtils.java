/*
 * Converts between Bundle, org.json JSONObject and Map. parseJsonToBundle copies only top-level
 * int, long, float, double, string and boolean values. bundleToJson copies each Bundle entry as it
 * is, and mapToBundle turns each value into a string, so a round trip can change types or drop
 * entries.
 */
package app.util;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BundleUtils {
	/**
	 * 解析json提取出bundle
	 * 
	 * @param json
	 * @return
	 */
	public static final Bundle parseJsonToBundle(String json) {
		if (json == null)
			return null;
		// The literal text null is treated like a null argument. Malformed JSON is caught below
		// and yields the Bundle built so far, which is empty when parsing fails at once.
		if ("null".equals(json)) {
			return null;
		}
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObject = new JSONObject(json);
			Iterator<?> it = jsonObject.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				Object value = jsonObject.get(key);
				// Nested objects, arrays and JSON null match no branch and are left out;
				// {"n":"5","ok":true,"sub":{}} gives a string n, a boolean ok and no sub.
				if (value instanceof Integer) {
					bundle.putInt(key, ((Integer) value).intValue());
				} else if (value instanceof Float) {
					bundle.putFloat(key, ((Float) value).floatValue());
				} else if (value instanceof Double) {
					bundle.putDouble(key, ((Double) value).doubleValue());
				} else if (value instanceof Long) {
					bundle.putLong(key, ((Long) value).longValue());
				} else if (value instanceof String) {
					bundle.putString(key, (String) value);
				} else if (value instanceof Boolean) {
					bundle.putBoolean(key, ((Boolean) value).booleanValue());
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bundle;
	}

	/**
	 * map转bundle
	 * 
	 * @param map
	 * @return
	 */
	public static final Bundle mapToBundle(Map<String, ?> map) {
		Bundle bundle = new Bundle();
		if (map == null) {
			return bundle;
		}

		for (String key : map.keySet()) {
			// String.valueOf turns a null map value into the text null and a number 5 into "5".
			bundle.putString(key, String.valueOf(map.get(key)));
		}

		return bundle;
	}

	/**
	 * bundle转json字符串
	 * 
	 * @param bundle
	 * @return
	 */
	public static final String bundleToJsonString(Bundle bundle) {
		if (bundle == null)
			return "";
		JSONObject bundleJo = bundleToJson(bundle);
		if (bundleJo == null) {
			return "";
		}
		return bundleJo.toString();
	}

	/**
	 * bundle转成jsonobject
	 * 
	 * @param bundle
	 * @return
	 */
	public static final JSONObject bundleToJson(Bundle bundle) {
		if (bundle == null)
			return null;
		JSONObject bundleJo = new JSONObject();
		try {
			Object obj = null;
			Set<String> keys = bundle.keySet();
			for (String key : keys) {
				obj = bundle.get(key);
				// A failing put ends the loop, and the object is returned holding only the keys
				// added before it.
				bundleJo.put(key, obj);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return bundleJo;
	}
}
