/*
 * Stand-in for reword (dev.b3nedikt.reword, served by no registry): a ViewTransformer that finds its
 * attributes in the layout by name.
 */
package dev.b3nedikt.reword.transformer;

import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractViewTransformer<V extends View> implements ViewTransformer<V> {
    @Override
    public Map<String, Integer> extractAttributes(View view, AttributeSet attrs) {
        Map<String, Integer> found = new HashMap<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (getSupportedAttributes().contains(name)) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                if (resId != 0) {
                    found.put(name, resId);
                }
            }
        }
        return found;
    }
}
