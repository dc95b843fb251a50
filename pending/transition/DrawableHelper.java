/*
 * Offers three static methods that each take an ImageLoader2 as first argument plus a Drawable,
 * and return without acting on either.
 */
package transition;

import android.graphics.drawable.Drawable;

public final class DrawableHelper {

    public static void setSuccess(ImageLoader2 this_, Drawable placeholder) {

    }

    public static void setPlaceholder(ImageLoader2 this_, Drawable placeholder) {

    }

    public static void setError(ImageLoader2 this_, Drawable placeholder) {

    }
}
