/*
 * A row holder with the same wrapped-stub layout as AsyncRecycleViewHolder, except that it is
 * given a ready-made content holder H instead of creating one. After building the wrapper it hands
 * the stub to that binder. It is also an ItemBinder: bindHolder and recycleHolder pass this row to
 * an optional HolderCallback as onBind and onRecycle. Binding, refresh, resume and expose go to
 * the binder, and setSize and applySize resize the item view.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import analytics.Exposable;

import app.cyrovio.ReaderLayer;
import app.viewholder.AdapterItemHolder;

import com.tormelin.frame.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.zone.adapter.creator.HolderCallback;
import com.tormelin.zone.adapter.creator.ItemBinder;

public class AsyncRecycleViewHolder2<D, H extends AdapterItemHolder<D>> extends AbsRecycleViewHolder<D> implements ReaderLayer, Exposable,
        ItemBinder<D, AsyncViewStubHolder<D>> {
    @NonNull
    public H binder;
    /**
     * This callback is separate from the base class's callback, and setCallback2 installs no click
     * listener.
     */
    public HolderCallback<D, AsyncRecycleViewHolder2<D, H>> callback;

    public AsyncRecycleViewHolder2(Context context, @LayoutRes int layoutId,
                                   int width, int height, @NonNull H binder) {
        this(context, layoutId, width, height, false, binder);
    }

    public AsyncRecycleViewHolder2(Context context, @LayoutRes int layoutId,
                                   int width, int height, boolean matchParent, @NonNull H binder) {
        super(AsyncRecycleViewHolder.createWrappedView(context, layoutId, width, height, matchParent), 0);
        // The binder is assigned before onStubCreated runs, so the hook can use it, unlike
        // onViewCreated in AsyncRecycleViewHolder.
        this.binder = binder;

        AsyncViewStub viewStub = findViewById(R.id.content);

        onStubCreated(viewStub);

        // The stub reaches the binder only after onStubCreated has run.
        binder.setViewStub(viewStub);
    }

    /**
     * The view type comes from the content holder, not from the adapter.
     */
    public int getViewType() {
        return binder.getViewType();
    }

    public H getBinder() {
        return binder;
    }

    @Override
    public void recycleHolder(AsyncViewStubHolder<D> holder) {
        if (callback != null) {
            callback.onRecycle(this);
        }
    }

    @Override
    public void bindHolder(AsyncViewStubHolder<D> holder) {
        if (callback != null) {
            callback.onBind(this);
        }
    }

    public void onStubCreated(AsyncViewStub viewStub) {
    }

    public void setSize(int width, int height) {
        applySize(width, height, 0, 0);
    }

    /**
     * Width and height replace the current ones, and the minimum sizes are applied only when
     * positive. For example, applySize(-1, -2, 0, 100) gives full width, content height and a
     * minimum height of 100 px, and leaves the minimum width alone. With no layout params yet, new
     * FrameLayout params are created.
     */
    public void applySize(int width, int height, int minWidth, int minHeight) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(width, height);
            itemView.setLayoutParams(params);
        } else {
            params.width = width;
            params.height = height;
        }

        if (minWidth > 0) {
            itemView.setMinimumWidth(minWidth);
        }

        if (minHeight > 0) {
            itemView.setMinimumHeight(minHeight);
        }
    }

    @Override
    public void bindData(D d, int position) {
        // When this is reached through doBind, setData has already stored the item before the
        // binder's bind2 runs.
        binder.bind2(d, position);
    }

    /** A refresh of the visible rows reaches the content holder. */
    @Override
    @CallSuper
    public void execute2() {
        binder.execute2();
    }

    @Override
    @CallSuper
    public void onResume() {
        binder.refreshResumed();
    }

    @Override
    @CallSuper
    public void expose() {
        // The binder is exposed before the callback gets onRecycle; super.expose is not called, so
        // the base class's callback is not notified.
        binder.expose();
        if (callback != null) {
            callback.onRecycle(this);
        }
    }

    public void setClipFlags(boolean clipToPadding, boolean clipChildren) {
        AsyncRecycleViewHolder.setClipFlags(itemView, clipToPadding, clipChildren);
    }

    public void setCallback2(HolderCallback<D, AsyncRecycleViewHolder2<D, H>> callback) {
        this.callback = callback;
    }
}
