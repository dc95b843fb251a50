/*
 * Shows the "more" button at the foot of a store section. The constructor gives the button a
 * #FFF0F6 background drawable once, and bindData sets its text and tags it with the section
 * header. A tap reads that tag back and dispatches the header's button link.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ActionDispatcher;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.reader.widget.BookListItem;
import stat.StatHelper;

public class BookStoreFootViewHolder extends BookStoreChannelAdapter.ViewHolder<BookListItem> {
    public TextView moreTextView;

    public BookStoreFootViewHolder(Context context) {
        super(context, R.layout.layout_book_store_common_foot);    // 共用
        moreTextView = itemView.findViewById(R.id.more_tv);

        GradientDrawable background = DrawableUtils.createDrawable(context,
                Color.parseColor("#FFF0F6"),
                0,
                0,
                AppUtils.dpToPxPlain(20f));
        StatHelper.applyBackground(moreTextView, background);

        moreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When this check on the view id fails, the click is only reported to Sensors.
                if (!AppUtils.checkDeviceFlag(v.getId(), 1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Object object = v.getTag(R.id.style_click_wrap_data);
                // Only a tag that is a BookListHeaderInfoDto opens its buttonHref; any other tag
                // still counts the click but opens nothing.
                if (object instanceof ProtocolData.BookListHeaderInfoDto) {
                    ProtocolData.BookListHeaderInfoDto headInfo = (ProtocolData.BookListHeaderInfoDto) object;
                    ActionDispatcher.executeForViewWithCallback(v, headInfo.buttonHref, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindData(BookListItem data, int position) {
        // bindData requires listData and its header to be non-null, and the header stored in the
        // tag is what onClick reads back.
        ProtocolData.HeaderInfoDto header = data.listData.header;
        moreTextView.setText(header.buttonText);
        moreTextView.setTag(R.id.style_click_wrap_data, header);
    }
}
