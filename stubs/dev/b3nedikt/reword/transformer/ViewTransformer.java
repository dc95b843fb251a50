/*
 * Stand-in for reword (dev.b3nedikt.reword, served by no registry): rewrites the texts of one kind of
 * view from the string resources its layout attributes named, after the strings have changed.
 */
package dev.b3nedikt.reword.transformer;

import android.util.AttributeSet;
import android.view.View;

import java.util.Map;
import java.util.Set;

public interface ViewTransformer<V extends View> {
    /** The kind of view this transformer handles. */
    Class<? super V> getViewType();

    /** The attribute names (as in the layout, without namespace) whose resources it re-applies. */
    Set<String> getSupportedAttributes();

    /** The supported attributes of the view's layout that name a resource: name to resource id. */
    Map<String, Integer> extractAttributes(View view, AttributeSet attrs);

    /** Applies the resources again: attribute name to resource id. */
    void transform(V view, Map<String, Integer> attrs);
}
