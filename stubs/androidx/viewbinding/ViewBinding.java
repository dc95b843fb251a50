/*
 * Stand-in for androidx.viewbinding.ViewBinding (the viewbinding library is served by no registry):
 * the interface every generated binding class implements.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
