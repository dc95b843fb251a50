/*
 * TextView that remembers the last arguments passed to setLineSpacing so getSpacingExtra and
 * getSpacingMultiplier can return them; until it is called after construction the getters return
 * 0.0 and 1.0.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizingTextView extends TextView {

    public float lineSpacingMultiplier = 1.0f;

    public float lineSpacingExtra = 0.0f;

    public float getSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public float getSpacingExtra() {
        return lineSpacingExtra;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Stored before delegating so the getters mirror the newest call, whatever the superclass
        // does with the values.
        lineSpacingExtra = add;
        lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
