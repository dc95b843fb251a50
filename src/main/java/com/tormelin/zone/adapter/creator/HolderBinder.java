/*
 * Callback interface that fills one ViewHolderAdapter.ViewHolder subtype.
 */
package com.tormelin.zone.adapter.creator;

import com.tormelin.zone.adapter.ViewHolderAdapter;

public interface HolderBinder<VH extends ViewHolderAdapter.ViewHolder> {

    void bind(VH holder);
}
