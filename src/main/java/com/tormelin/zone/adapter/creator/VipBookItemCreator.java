/*
 * Inflates the VIP search item layout and hands its AsyncViewStub to a VipBookItemStubHolder,
 * which receives the FormChild on each bind. The creator remembers the last bound child in item
 * and pushes data only when a different object arrives.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.zone.adapter.FormChild;

public class VipBookItemCreator extends BaseHolderCreator<VipBookItemCreator.VipBookItemHolder, FormChild> {

    public final static String CLASS_NAME = "com.tormelin.zone.adapter.creator.i1";

    public FormChild item;
    public int width = 78;

    public VipBookItemCreator() {
        super(R.layout.item_form_search_vip_layout);
    }

    @Override
    public VipBookItemHolder createHolder(Context context, View convertView) {
        return new VipBookItemHolder(convertView);
    }

    @Override
    public void bindHolder(VipBookItemHolder holder, FormChild bookItem, IDrawablePullover downloader, Context context) {
        // The comparison is by identity, and the field belongs to the creator rather than the
        // holder. It skips only when the same child is bound twice in a row.
        if (item != bookItem) {
            item = bookItem;
            if (holder.stubHolder != null) {
                holder.stubHolder.updateData(bookItem);
            }
        }
    }

    public static class VipBookItemHolder implements Holder {

        public VipBookItemStubHolder stubHolder;

        public VipBookItemHolder(View convertView) {
            stubHolder = new VipBookItemStubHolder((AsyncViewStub) convertView
                    .findViewById(R.id.stub_holder));
        }

        /**
         * Unlike bindHolder, this updates the stub holder without comparing against a previously
         * bound child.
         */
        public void bind(FormChild bookItem) {
            if (stubHolder != null) {
                stubHolder.updateData(bookItem);
            }
        }
    }

}
