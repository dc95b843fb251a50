package com.tormelin.skin;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

/**
 * Skin resources looked up by resource name; SkinManager answers them from the loaded skin and
 * falls back to the app's own resources.
 */
public interface SkinResources {

    Animation getAnimation(String name);

    boolean getBoolean(String name);

    int getColor(String name);

    ColorStateList getColorStateList(String name);

    Drawable getDrawable(String name);

    String getString(String name);
}
