package json;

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
}
