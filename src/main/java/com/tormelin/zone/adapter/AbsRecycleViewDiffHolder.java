/*
 * Holder base for RecyclerView items whose subclasses must also bind data from a list of change
 * payloads.
 */
package com.tormelin.zone.adapter;

import android.view.View;

import java.util.List;

public abstract class AbsRecycleViewDiffHolder<D> extends AbsRecycleViewHolder<D> {

    public AbsRecycleViewDiffHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindDataWithPayloads(D data, int position, List<Object> payloads);
}
