/*
 * A popup that lists purchase records. Its content layout holds a recycler view, and a
 * BundleRecordAdapter for it is created when the holder binds to the inflated layout. setRecords
 * then hands the buyCards of a 3708 response to that adapter, so bind must have run first. The
 * nested BundleHolder and BundleAdapter are a separate adapter pair over plain objects that use
 * the same item layout.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.MaxHeightRecyclerView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class BundleDetailListPopWindow extends BasePopupWindow<BundleDetailListPopWindow.BundleDetailHolder> {

    public BundleDetailListPopWindow(Context context) {
        // Without an anchor, the base class receives null.
        this(context, null);
    }

    public BundleDetailListPopWindow(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bundle_record_list_layout, null);
    }

    /**
     * Replaces the list with the response's buyCards through the holder's adapter, which stays
     * null until bind has run.
     */
    public void setRecords(ProtocolData.NewResponse3708 newResponse3708) {
        getViewHolder().adapter.setDataArray(newResponse3708.buyCards);
    }

    @Override
    public BundleDetailHolder createViewHolder() {
        return new BundleDetailHolder();
    }

    @Override
    public int getAnimationStyle() {
        return 0;
    }

    @Override
    public int getAlpha() {
        return 0;
    }

    /**
     * Holds the list view and its adapter; both fields stay null until bind is called with the
     * content view.
     */
    public static class BundleDetailHolder implements BasePopupWindow.ViewHolder {
        public MaxHeightRecyclerView recyclerView;

        public BundleRecordAdapter adapter;

        @Override
        public void bind(@NonNull View view) {
            recyclerView = view.findViewById(R.id.bundle_list);

            adapter = new BundleRecordAdapter(view.getContext());
            recyclerView.setAdapter(adapter);
        }

        /**
         * Static accessor that returns the holder's adapter field as it is.
         */
        public static BundleRecordAdapter getAdapter(BundleDetailHolder holder) {
            return holder.adapter;
        }
    }



    public static class BundleHolder extends AbsRecycleViewHolder<Object> {

        public BundleHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Object item, int position) {


        }
    }

    public static class BundleAdapter extends AbsRecycleViewAdapter<Object, BundleHolder> {

        public BundleAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BundleHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the record item layout against the parent without attaching it, since
            // RecyclerView attaches item views itself.
            return new BundleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_record_item_layout, parent, false));
        }
    }
}
