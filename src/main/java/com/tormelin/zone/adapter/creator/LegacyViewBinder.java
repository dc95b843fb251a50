/*
 * Deprecated contract with one method that binds a holder of type VH.
 */
package com.tormelin.zone.adapter.creator;

import com.tormelin.zone.adapter.AbsRecycleViewHolder;

@Deprecated
public interface LegacyViewBinder<VH extends AbsRecycleViewHolder> {


    void bindHolder(VH holder);
}
