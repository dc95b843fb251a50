/*
 * Contract for a source of drawables looked up by resource id, with a locale setter and a cache
 * reset.
 */
package app.localize;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import java.util.Locale;

public interface DrawableRepository {

    void setLocale(Locale locale);

    void clear();

    Drawable getDrawable(@DrawableRes int id, Resources.Theme theme);

}
