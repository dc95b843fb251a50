/*
 * View holder that relays close() to a single optional OnCloseListener.
 */
package app.viewholder;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;

public abstract class CloseableItemHolder<D> extends AsyncViewStubHolder<D> {
    public OnCloseListener closeListener = null;

    public CloseableItemHolder() {

    }

    public CloseableItemHolder(@NonNull Context context, @LayoutRes int resId) {
        this(new AsyncViewStub(context, resId));
    }

    /**
     * Both stub-based constructors reach enableKeepAlive here; the no-argument constructor does
     * not.
     */
    public CloseableItemHolder(AsyncViewStub stub) {
        super(stub);
        enableKeepAlive();
    }

    /**
     * Reads the field into a local once, then calls onClose only when a listener is set; with
     * none, close does nothing.
     */
    public final void close() {
        OnCloseListener listener = this.closeListener;

        if (null != listener) {
            listener.onClose();
        }
    }

    /**
     * Replaces any previous listener; passing null makes close do nothing.
     */
    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
