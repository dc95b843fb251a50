package json;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Merges tracking parameters (the TrackPosition json of an ndaction).
 */
public final class ReadParamsWriter {

    private ReadParamsWriter() {
    }

    /**
     * Copies every entry of {@code from} into {@code into}; an entry of {@code from} replaces one of
     * the same name in {@code into}.
     */
    public static void merge(JSONObject from, JSONObject into) throws JSONException {
        if (from == null || into == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }

    /**
     * The two tracking JSON texts as one: the entries of {@code second} over those of
     * {@code first}. An empty or unreadable text adds nothing; with neither readable the result is
     * null.
     */
    public static String merge(String first, String second) {
        JSONObject result = null;
        for (String text : new String[]{first, second}) {
            if (text == null || text.length() == 0) {
                continue;
            }
            try {
                JSONObject json = new JSONObject(text);
                if (result == null) {
                    result = json;
                } else {
                    merge(json, result);
                }
            } catch (JSONException e) {
                // an unreadable text adds nothing
            }
        }
        return result == null ? null : result.toString();
    }

    /**
     * Writes the device a reading report comes from into {@code params}: model and Android level,
     * and with {@code withScreen} the screen's size in pixels and its density.
     */
    public static void write(com.alibaba.fastjson.JSONObject params, boolean withScreen) {
        if (params == null) {
            return;
        }
        params.put("Model", Build.MODEL);
        params.put("SdkInt", Build.VERSION.SDK_INT);
        if (withScreen) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            params.put("ScreenWidth", metrics.widthPixels);
            params.put("ScreenHeight", metrics.heightPixels);
            params.put("Density", metrics.density);
        }
    }
}
