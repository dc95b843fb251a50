/*
 * Loads asset typefaces by name and caches each result in a static map.
 */
package app.fonts;

import android.graphics.Typeface;

import com.tormelin.ApplicationInit;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {
    public static final String FONT_DIR = "font/";
    public static Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String typefaceName) {
        return loadTypeface(typefaceName, Typeface.DEFAULT);
    }

    /**
     * The first call for a name decides what is cached. If loading throws anything, including when
     * appContext is not yet set, the fallback is stored. Later calls for that name then return it
     * without retrying, even when they pass a different fallback.
     */
    public static Typeface loadTypeface(String typefaceName, Typeface fallback) {
        if (typefaces.containsKey(typefaceName))
            return typefaces.get(typefaceName);
        else {
            Typeface typeface = fallback;
            try {
                typeface = Typeface.createFromAsset(
                        ApplicationInit.appContext.getAssets(), typefaceName);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            typefaces.put(typefaceName, typeface);
            return typeface;
        }
    }
}
