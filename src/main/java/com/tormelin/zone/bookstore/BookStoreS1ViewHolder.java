/*
 * Shows a list header and a row of tags beneath it. A header click loads the book-list page for
 * the list stored on the clicked view, and a tag click runs the tag's href. A flow layout manager
 * places the tags, with horizontal and top gaps from a gap decorator. Only the header takes part
 * in exposure tracking.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.ViewStyleUtils;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaofeng.flowlayoutmanager.Alignment;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;
import app.recycle.DrawableUtils;
import app.util.ActionDispatcher;

public class BookStoreS1ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookListItem> {
    public RecyclerView tagList;
    public TagAdapter tagAdapter;
    public BookListHeaderHolder header;

    public BookStoreS1ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_s1);

        header = new BookListHeaderHolder((AsyncViewStub) findViewById(R.id.header), new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                final ProtocolData.BookListViewDto tag = (ProtocolData.BookListViewDto) v.getTag(R.id.style_click_wrap_data);
                // If no list is stored on the view, only the auto-track call runs.
                if (null != tag) {
                    // dataListener comes from the parent class and loads the page for that list.
                    dataListener.loadBookListPage(tag);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tagList = (RecyclerView) findViewById(R.id.tags);
        tagList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        final com.xiaofeng.flowlayoutmanager.FlowLayoutManager flowLayoutManager = new com.xiaofeng.flowlayoutmanager.FlowLayoutManager(2);
        flowLayoutManager.setAlignment(Alignment.LEFT);
        flowLayoutManager.setAutoMeasureEnabled(true);

        // This flow layout manager replaces the linear one set just above; it aligns left and
        // measures itself.
        tagList.setLayoutManager(flowLayoutManager);

        // No edge offsets, 10dp between tags, and a 9dp top gap set separately.
        SimpleHGapItemDecorator gapItemDecorator = new SimpleHGapItemDecorator(0, AppUtils.dpToPxInt(10.0f), 0);
        gapItemDecorator.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, (9.0f));
        tagList.addItemDecoration(gapItemDecorator);

        tagAdapter = new TagAdapter(context);
        tagAdapter.setItemClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Only views that pass this id check run the href; the auto-track call at the end
                // runs for every click.
                if (DeviceUtils2.isSameDimension(v.getId(), 1000)) {
                    final ProtocolData.BookListTagDto dto = (ProtocolData.BookListTagDto) v.getTag(R.id.style_click_wrap_data);
                    if (null != dto) {
                        ActionDispatcher.executeForViewWithCallback(v, dto.href, null);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tagList.setAdapter(tagAdapter);
    }

    @Override
    public void bindData(BookListItem value, int position) {
        header.updateData(value.listData);
        // Each bind replaces the adapter's data with the list's tags.
        tagAdapter.setDataArray(value.listData.tags);
    }

    @Override
    public void expose() {
        // Only the header is exposed; tags report nothing.
        if (null != header) {
            header.expose();
        }
    }

    public static class TagAdapter extends AbsRecycleViewAdapter<ProtocolData.BookListTagDto, TagAdapter.TagViewHolder> {
        public TagAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public TagViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s1_tag, parent, false);
            return new TagViewHolder(itemView);
        }

        public static class TagViewHolder extends AbsRecycleViewHolder<ProtocolData.BookListTagDto> {
            public TextView name;
            public ImageView icon;

            public TagViewHolder(@NonNull View itemView) {
                super(itemView, 0);

                icon = (ImageView) itemView.findViewById(R.id.icon);
                name = (TextView) itemView.findViewById(R.id.name);

                final Context context = itemView.getContext();

                // Night mode is read once, at holder creation; bindData does not apply the style
                // again.
                boolean nightMode = ReadSettings.getInstance().isNightMode();

                itemView.setBackground(
                        DrawableUtils.createDrawable(context, Color.WHITE, 0, 0, AppUtils.dpToPxInt(14.0f))
                );

                // The style flag is the inverse of night mode, so it is true in day mode.
                ViewStyleUtils.applyStyleRecursive(itemView, !nightMode);
            }

            @Override
            public void bindData(ProtocolData.BookListTagDto value, int position) {
                // The icon is hidden on every bind, and only the tag name is shown.
                icon.setVisibility(View.GONE);
                name.setText(value.tagName);
            }
        }
    }
}
