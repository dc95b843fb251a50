/*
 * Shows a horizontally scrolling strip of image-and-title cards built from PortalItem_Style108
 * entries. The item view itself is the RecyclerView: createHolder casts it, attaches a BookAdapter
 * with a horizontal LinearLayoutManager and a spacing decoration, and sets one click listener.
 * bindHolder then passes all children of the FormChild to the adapter. Clicks read the
 * PortalItem_Style108 stored under the style_click_wrap_data tag and route its href, the same
 * field bindData hands to NdAction.bindHref.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/***
 * 横向滚动的图文列表
 */
public class Style111Creator extends BaseHolderCreator<Style111Creator.StripHolder, FormChild> {
    public Style111Creator() {
        super(R.layout.style_111);
    }

    @Override
    public StripHolder createHolder(Context context, View itemView) {
        StripHolder holder = new StripHolder();
        // The cast requires the root of style_111 to be a RecyclerView; any other root throws
        // ClassCastException here.
        RecyclerSetup.setup(holder.list = (RecyclerView) itemView);
        holder.adapter = new BookAdapter(context);
        holder.list.setAdapter(holder.adapter);
        holder.list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The same 14dp pixel value goes to all three decorator arguments.
        final int dp14 = CommonUtil.dipToPx(14);
        holder.list.addItemDecoration(new SimpleHGapItemDecorator(dp14, dp14, dp14));
        holder.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Casts to PortalItem_Style108, the type the adapter is declared for, so the
                // children handed in bindHolder must be of that type.
                ProtocolData.PortalItem_Style108 data = (ProtocolData.PortalItem_Style108) v.getTag(R.id.style_click_wrap_data);
                ActionRouter.handleHref(v, data.href);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return holder;
    }

    @Override
    public void bindHolder(StripHolder holder, FormChild item, IDrawablePullover puller, final Context context) {
        holder.adapter.setDataArray(item.children);
    }

    /**
     * Inner class, so it is created only through a Style111Creator instance, as in createHolder.
     */
    public class StripHolder implements Holder {
        public RecyclerView list;
        public BookAdapter adapter;
    }

    public class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style108, BookAdapter.ViewHolder> {

        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BookAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.style_111_item, parent, false);
            return new BookAdapter.ViewHolder(view);
        }

        public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style108> {
            ImageView img;
            TextView text;

            public ViewHolder(View itemView) {
                super(itemView);
                final Context context = itemView.getContext();
                img = itemView.findViewById(R.id.img);
                text = itemView.findViewById(R.id.text);
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style108 bean, int position) {
                // The image comes from backgroundImg and the text from title. The href bound below
                // is the same field the click listener reads.
                ImageLoader.getInstance().pullForImageView(bean.backgroundImg, 0, img);
                text.setText(bean.title);

                NdAction.bindHref(itemView, bean.href);
            }
        }
    }
}
