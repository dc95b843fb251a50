/*
 * Renders a portal section as a single, horizontally scrolling row of recommendation cards. Each
 * card has a cover under a top shade, a title, an introduction and a comment bubble holding a
 * recommender's avatar, icon and text. The inflated section layout is itself the RecyclerView, so
 * createHolder casts it directly and attaches a BookAdapter, a horizontal LinearLayoutManager, gap
 * decoration and a click listener. bindHolder passes the section's children to the adapter, and
 * each ViewHolder fills its views from the item and its recommend block.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.tormelin.common.view.ImageBinder;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.ColorUtil;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class Style103Creator extends BaseHolderCreator<Style103Creator.Views, FormChild> {
    public Style103Creator() {
        super(R.layout.style_103);
    }

    @Override
    public Views createHolder(Context context, View parent) {
        Views views = new Views();
        // The cast requires style_103 to have a RecyclerView as its root.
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
        // The first and last gaps are 15dp and the middle one is 21dp, instead of the uniform 15dp
        // used by the grid styles.
        views.recycler.addItemDecoration(new SimpleHGapItemDecorator(space, CommonUtil.dp(21f), space));

        views.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The clicked view's style_click_wrap_data tag must hold a PortalItem_Style103.
                // The book link is opened through ActionRouter, and then the click is reported to
                // the analytics helper.
                Object tag = v.getTag(R.id.style_click_wrap_data);
                ActionRouter.open(v, ((ProtocolData.PortalItem_Style103) tag).bookHref);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return views;
    }

    @Override
    public void bindHolder(Views views, FormChild creatorData, IDrawablePullover drawablePuller, Context context) {
        views.adapter.setDataArray(creatorData.children);
    }

    public class Views implements Holder {
        public RecyclerView recycler;
        public BookAdapter adapter;
        public LinearLayoutManager layoutManager;
    }

    public class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style103, BookAdapter.ViewHolder> {

        public BookAdapter(Context ctx) {
            super(ctx);
        }

        public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style103> {
            ImageView cover;
            TextView name;
            View mask;
            ImageView rightIcon;
            TextView msg;
            ImageView head;
            TextView commentText;
            View commentBg;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                Context ctx = itemView.getContext();

                cover = itemView.findViewById(R.id.cover);
                mask = itemView.findViewById(R.id.mask);
                name = itemView.findViewById(R.id.name);
                // Here the shade runs from black at the top to transparent at the bottom. The
                // first four radii entries round only the top-left and top-right corners.
                GradientDrawable drawable = DrawableFactory.gradient(ctx, new int[]{Color.BLACK, Color.TRANSPARENT}, GradientDrawable.Orientation.TOP_BOTTOM);
                float rad = ResourceUtil.dimen(R.dimen.book_cover_corner_large);
                drawable.setCornerRadii(new float[]{rad, rad, rad, rad, 0, 0, 0, 0});
                mask.setBackground(drawable);
                rightIcon = itemView.findViewById(R.id.right_icon);
                msg = itemView.findViewById(R.id.msg);
                head = itemView.findViewById(R.id.head);
                commentText = itemView.findViewById(R.id.comment_text);
                commentBg = itemView.findViewById(R.id.bg_comment);
                // The comment bubble uses uniform_button_bg_normal at 0.7 alpha, a transparent
                // zero-width stroke and a 27dp corner radius.
                drawable = DrawableFactory.rounded(ctx, ColorUtil.alpha(ResourceUtil.color(R.color.uniform_button_bg_normal), 0.7f), Color.TRANSPARENT, 0, CommonUtil.dp(27));
                commentBg.setBackground(drawable);
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style103 data, int pos) {
                // No load listener is passed and the mask is never hidden, so the top shade shows
                // whether or not the cover has loaded.
                ImageBinder.bind(cover, data.bookImg, null);
                name.setText(data.bookName);
                msg.setText(data.introduce);
                // Every item needs a non-null recommend block, because its text, head image and
                // right icon are read without checks.
                commentText.setText(data.recommend.recommend);
                ImageLoader.getInstance().pullForImageView(data.recommend.headImg, 0, head);
                ImageLoader.getInstance().pullForImageView(data.recommend.rightIcon, 0, rightIcon);
                NdAction.setAction(itemView, data.bookHref);
            }
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated without attaching; RecyclerView attaches the card itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.style_103_book, viewGroup, false);
            return new ViewHolder(itemView);
        }
    }
}
