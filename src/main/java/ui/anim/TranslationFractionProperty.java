/*
 * Exposes a view's translation as a fraction of its own height or width, so an animator can move
 * it by a share of its size.
 */
package ui.anim;

import android.util.Property;
import android.view.View;

public class TranslationFractionProperty extends Property<View, Float> {
    public boolean vertical;//是否垂直(否则为水平方向)
    public TranslationFractionProperty(boolean vertical) {
        super(float.class, "translation_fraction");
        this.vertical = vertical;
    }

    @Override
    public Float get(View object) {
        // With a height of 200 and a translationY of 100 this returns 0.5; a view with zero size
        // returns 0 instead of dividing by zero.
        if(vertical)
            return object.getHeight() > 0 ? object.getTranslationY() / object.getHeight() : 0f;
        return object.getWidth() > 0 ? object.getTranslationX() / object.getWidth() : 0f;
    }

    @Override
    public void set(View object, Float value) {
        if(vertical)
            object.setTranslationY(object.getHeight() * value);
        else
            object.setTranslationX(object.getWidth() * value);
    }
}
