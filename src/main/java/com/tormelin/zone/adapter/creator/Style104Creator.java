/*
 * Renders a portal section as a single, horizontally scrolling row of outlined topic cards with a
 * cover, title, introduction and hot badge. The section layout is itself the RecyclerView, which
 * createHolder fills with a BookAdapter, a horizontal LinearLayoutManager, gap decoration and a
 * click listener that opens the item's href. bindHolder copies the form's style into the adapter
 * before handing over the children. Each bindData then uses that style to choose which of two
 * badge views shows the hot image.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class Style104Creator extends BaseHolderCreator<Style104Creator.Views, FormChild> {
    public Style104Creator() {
        super(R.layout.style_104);
    }

    @Override
    public Views createHolder(Context context, View parent) {
        Views views = new Views();
        // The cast requires style_104 to have a RecyclerView as its root.
        RecyclerView recyclerView = (RecyclerView) parent;
        RecyclerSetup.setup(recyclerView);
        views.recycler = recyclerView;
        BookAdapter bookAdapter = new BookAdapter(context);
        views.adapter = bookAdapter;
        views.recycler.setAdapter(bookAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        views.layoutManager = linearLayoutManager;
        views.recycler.setLayoutManager(linearLayoutManager);
        int space = CommonUtil.dp(15f);
        // The first and last gaps are 15dp and the middle one is 14dp.
        views.recycler.addItemDecoration(new SimpleHGapItemDecorator(space, CommonUtil.dp(14f), space));

        views.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Object tag = v.getTag(R.id.style_click_wrap_data);
                // This item type carries its link in href, not bookHref. The clicked view's
                // style_click_wrap_data tag must hold a PortalItem_Style104.
                ActionRouter.open(v, ((ProtocolData.PortalItem_Style104) tag).href);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return views;
    }

    @Override
    public void bindHolder(Views views, FormChild creatorData, IDrawablePullover drawablePuller, Context context) {
        List items = creatorData.children;
        // The style is set before the data so rows bound from this list read the current form's
        // style; every row of one adapter shares it.
        views.adapter.setFormStyle(creatorData.form.style);
        views.adapter.setDataArray(items);
    }

    public class Views implements Holder {
        public RecyclerView recycler;
        public BookAdapter adapter;
        public LinearLayoutManager layoutManager;
    }

    public class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style104, BookAdapter.ViewHolder> {
        /**
         * Read by every ViewHolder on bind; holds the int default 0 until setFormStyle is called.
         */
        private int formStyle;

        public BookAdapter(Context ctx) {
            super(ctx);
        }

        public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style104> {
            ImageView cover;
            TextView title;
            TextView msg;
            ImageView hot;
            ImageView hot120;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                Context ctx = itemView.getContext();

                cover = itemView.findViewById(R.id.cover);
                title = itemView.findViewById(R.id.name);
                msg = itemView.findViewById(R.id.msg);
                hot = itemView.findViewById(R.id.hot);
                hot120 = itemView.findViewById(R.id.hot_120);

                // The card outline has a transparent fill, a 1dp stroke in classify_divider_line
                // and 13dp corners.
                Drawable bg = DrawableFactory.rounded(ctx, Color.TRANSPARENT, ResourceUtil.color(R.color.classify_divider_line), CommonUtil.dp(1), CommonUtil.dp(13));
                itemView.setBackground(bg);
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style104 data, int pos) {
                // The cover falls back to default_special_cover, while the badges get no
                // placeholder.
                ImageLoader.getInstance().pullForImageView(data.img, R.drawable.default_special_cover, cover);
                ImageLoader.getInstance().pullForImageView(data.hotImg, 0, hot);
                // Both badge views load the same hotImg, and the two lines below keep exactly one
                // of them visible. Example: a formStyle equal to STYLE_120.value hides hot and
                // shows hot120; any other value does the reverse.
                ImageLoader.getInstance().pullForImageView(data.hotImg, 0, hot120);
                // the STYLE_120 form uses its own hot badge
                hot.setVisibility(formStyle != NdDataConst.FormStyle.STYLE_120.value ? View.VISIBLE : View.GONE);
                hot120.setVisibility(formStyle != NdDataConst.FormStyle.STYLE_120.value ? View.GONE : View.VISIBLE);

                title.setText(data.title);
                msg.setText(data.introduce);
                NdAction.setAction(itemView, data.href);
            }
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated without attaching; RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.style_104_book, viewGroup, false);
            return new ViewHolder(itemView);
        }

        /**
         * Only stores the value and does not rebind rows already on screen, so it must be called
         * before setDataArray.
         */
        public void setFormStyle(int formStyle) {
            this.formStyle = formStyle;
        }
    }
}
