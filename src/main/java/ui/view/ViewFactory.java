/*
 * Creates a view of type V for a context and sets a visibility.
 */
package ui.view;

import android.content.Context;
import android.view.View;

public interface ViewFactory<V extends View> {
    V createView(Context context);

    void setVisibility(int visibility);
}
