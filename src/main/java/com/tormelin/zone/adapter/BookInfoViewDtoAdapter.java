/*
 * Abstract adapter base that only narrows the item type to BookInfoViewDto subtypes; both
 * constructors pass only the context up, and the int argument is ignored.
 */
package com.tormelin.zone.adapter;

import android.content.Context;

import com.tormelin.netprotocol.ProtocolData;

public abstract class BookInfoViewDtoAdapter<D extends ProtocolData.BookInfoViewDto, WH extends AbsRecycleViewHolder<D>> extends
        AbsRecycleViewAdapter<D, WH> {

    public BookInfoViewDtoAdapter(Context context) {
        super(context);
    }

    public BookInfoViewDtoAdapter(Context context, int i) {
        super(context);
    }
}
