/*
 * Stand-in for reword (dev.b3nedikt.reword, served by no registry): keeps the view transformers and,
 * for each inflated view, the resources its layout attributes named; reword(view) applies them again
 * to the view and its children, after the app's strings have changed.
 */
package dev.b3nedikt.reword;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import dev.b3nedikt.reword.transformer.ViewTransformer;

public final class Reword {
    private static final List<ViewTransformer<?>> transformers = new ArrayList<>();
    private static final Map<View, Map<ViewTransformer<?>, Map<String, Integer>>> attributes = new WeakHashMap<>();

    private Reword() {
    }

    public static synchronized void addViewTransformer(ViewTransformer<?> transformer) {
        transformers.add(transformer);
    }

    /** Remembers what the inflated view's attributes named, for each transformer of its kind. */
    static synchronized void remember(View view, AttributeSet attrs) {
        Map<ViewTransformer<?>, Map<String, Integer>> found = new HashMap<>();
        for (ViewTransformer<?> transformer : transformers) {
            if (transformer.getViewType().isInstance(view)) {
                Map<String, Integer> named = transformer.extractAttributes(view, attrs);
                if (!named.isEmpty()) {
                    found.put(transformer, named);
                }
            }
        }
        if (!found.isEmpty()) {
            attributes.put(view, found);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void reword(View view) {
        if (view == null) {
            return;
        }
        Map<ViewTransformer<?>, Map<String, Integer>> found;
        synchronized (Reword.class) {
            found = attributes.get(view);
        }
        if (found != null) {
            for (Map.Entry<ViewTransformer<?>, Map<String, Integer>> entry : found.entrySet()) {
                ((ViewTransformer) entry.getKey()).transform(view, entry.getValue());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                reword(group.getChildAt(i));
            }
        }
    }
}
