package font;

import android.graphics.Typeface;

import app.fonts.TypefaceCache;

/**
 * The typefaces the store's style rows set on their captions and tags: the app's own font (the
 * asset font/FZLTH.TTF, the default font the storage set-up extracts) and the system default.
 */
public final class TypefaceUtil {

    private TypefaceUtil() {
    }

    public static Typeface getTypeface() {
        return TypefaceCache.getTypeface("font/FZLTH.TTF");
    }

    public static Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }
}
