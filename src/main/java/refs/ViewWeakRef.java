package refs;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * WeakReference to a View; get returns null once the view has been garbage collected.
 */
public class ViewWeakRef<T extends View> extends WeakReference<T> {

    public ViewWeakRef(T aView) {
        super(aView);
    }

    public ViewWeakRef(Object obj) {
        super((T) obj);
    }
}
