/*
 * Rows are built as AsyncRecycleViewHolder2 wrappers around a content holder VH, which getParams
 * supplies for each view type. createAbsViewHolder makes the wrapper from the layout id and size
 * in ItemParams and links the content holder back to this adapter. It then runs onHolderCreated,
 * which calls initHolder. If an ItemBinder callback is set at that moment, the adapter registers
 * itself as the holder's click handler. Its bindHolder and recycleHolder then forward to that
 * callback, casting the stub holder to AdapterItemHolder.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.EmptySuper;
import androidx.annotation.NonNull;

import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.zone.adapter.creator.ItemBinder;

import app.viewholder.AdapterItemHolder;

/**
 * 实现点击回调
 */
public abstract class AbsRecycleViewAdapter2<D, VH extends AdapterItemHolder<D>> extends AbsRecycleViewAdapter<D, AsyncRecycleViewHolder2<D, VH>> implements ItemBinder<D, AsyncViewStubHolder<D>> {

    /**
     * Read when each row holder is created, so setting it later does not make existing holders
     * register this adapter as their click handler.
     */
    public ItemBinder<D, VH> callback;

    public void setCallback(ItemBinder<D, VH> callback) {
        this.callback = callback;
    }

    public AbsRecycleViewAdapter2(Context context) {
        this(context, null);
    }

    public AbsRecycleViewAdapter2(Context context, ItemBinder<D, VH> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void recycleHolder(AsyncViewStubHolder<D> holder) {
        if (callback != null) {
            // The raw cast lets a holder typed as AsyncViewStubHolder reach a callback typed for
            // VH; a holder that is not an AdapterItemHolder throws ClassCastException here.
            AdapterItemHolder temp = (AdapterItemHolder) holder;
            ((ItemBinder) callback).recycleHolder(temp);
        }
    }

    @Override
    public void bindHolder(AsyncViewStubHolder<D> holder) {
        if (callback != null) {
            AdapterItemHolder temp = (AdapterItemHolder) holder;
            ((ItemBinder) callback).bindHolder(temp);
        }
    }

    /**
     * No-op hook, run once for each newly created row holder through onHolderCreated.
     */
    public void initHolder(@NonNull AsyncRecycleViewHolder2<D, VH> holder) {
    }

    /**
     * Runs after the wrapper is built but before the click handler is set; an override that skips
     * super also skips initHolder.
     */
    @EmptySuper
    public void onHolderCreated(@NonNull AsyncRecycleViewHolder2<D, VH> holder, int viewType) {
        initHolder(holder);
    }

    /**
     * Describes how to build one view type's row: the content layout, the stub size, whether the
     * wrapper fills its parent's height, and the content holder to use.
     */
    public static class ItemParams<VH> {
        public int layoutId;
        public int width;
        public int height;
        public boolean matchParent;
        public VH holder;

        public ItemParams(int layoutId, int width, int height, boolean matchParent, VH holder) {
            this.layoutId = layoutId;
            this.width = width;
            this.height = height;
            this.matchParent = matchParent;
            this.holder = holder;
        }

        public ItemParams(int layoutId, int width, int height, VH holder) {
            this(layoutId, width, height, false, holder);
        }

        public ItemParams(int layoutId, VH holder) {
            // Defaults to a full-width, content-height stub, for example width MATCH_PARENT (-1),
            // height WRAP_CONTENT (-2), matchParent false.
            this(layoutId, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, holder);
        }

    }

    /**
     * Called once per created row; the returned holder becomes that row's binder and receives its
     * view stub.
     */
    @NonNull
    public abstract ItemParams<VH> getParams(int viewType);

    @NonNull
    @Override
    public final AsyncRecycleViewHolder2<D, VH> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemParams<VH> params = getParams(viewType);
        VH binder = params.holder;
        // Links the content holder to this adapter before the wrapper constructor hands it the
        // view stub.
        binder.setAdapter2(this);
        AsyncRecycleViewHolder2<D, VH> h = new AsyncRecycleViewHolder2<>(context, params.layoutId, params.width, params.height, params.matchParent, binder);
        onHolderCreated(h, viewType);
        if (callback != null) {
            binder.setClickHandler(this);
        }
        return h;
    }
}
