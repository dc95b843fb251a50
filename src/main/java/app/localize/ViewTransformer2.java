/*
 * Contract for a view type's transformable attributes, each mapped to a resource id.
 */
package app.localize;

import android.view.View;

import java.util.Map;
import java.util.Set;

public interface ViewTransformer2<T extends View> {

    Class<T> getViewClass();

    Set<String> getAttributeNames();

    void transform(T view, Map<String, Integer> transformAttributes);

}
