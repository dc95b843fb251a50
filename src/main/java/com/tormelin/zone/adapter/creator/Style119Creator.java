/*
 * Builds a ranking block for a portal form whose content view is a RecyclerView, with one
 * CurrentTrendAdapter row per child of the FormChild. createHolder wires the adapter and a click
 * listener that routes to the tapped item's bookHref; bindHolder only replaces the adapter's data.
 * Each row shows the cover, name and read count. It also shows a 1-based rank number coloured by
 * position, a rank icon looked up by name, and a label built from the item's first tag. TagAdapter
 * renders rows of tag icon and name from style_109_book_tag.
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
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.view.ImageBinder;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.style.view.IconView;
import ui.ViewUtils;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class Style119Creator extends BaseHolderCreator<Style119Creator.Holder, FormChild> {

    /**
     * Per-view state returned by createHolder and passed back to bindHolder, so the adapter is
     * created once and only its data changes on rebind.
     */
    public class Holder implements ChannelUtils {
        public RecyclerView recyclerView;
        public CurrentTrendAdapter adapter;
    }

    @Override
    public Holder createHolder(Context context, View contentView) {
        Holder holder = new Holder();
        // The layout root must be a RecyclerView for this cast to succeed.
        holder.recyclerView = (RecyclerView) contentView;
        RecyclerSetup.setup(holder.recyclerView);
        holder.adapter = new CurrentTrendAdapter(context);
        holder.recyclerView.setAdapter(holder.adapter);
        holder.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the PortalItem_Style119 stored on the tapped view under
                // style_click_wrap_data; unlike the book-store lists, there is no repeated-click
                // check before routing.
                ProtocolData.PortalItem_Style119 wrapData = (ProtocolData.PortalItem_Style119) v.getTag(R.id.style_click_wrap_data);
                com.tormelin.frameutil.ActionRouter.route(v, wrapData.bookHref);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return holder;
    }

    public Style119Creator() {
        super(R.layout.style_119_layout);
    }

    @Override
    public void bindHolder(Holder holder, FormChild data, IDrawablePullover callBack, Context context) {
        // Each bind replaces the adapter's list with data.children.
        holder.adapter.setDataArray(data.children);
    }
    public static class CurrentTrendAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style119, CurrentTrendAdapter.ViewHolder> {
        public CurrentTrendAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.style_119_item_layout, parent, false);
            return new ViewHolder(inflate);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style119> {
            public RoundedImageView cover;
            public TextView bookName;
            public TextView reviewNum;
            public IconView hotLabel;
            public TagAdapter tagAdapter;

            public TextView numText;
            public ImageView numIcon;

            public View coverBg;
            /**
             * HTML template for the label: the tag's icon URL goes into the img src, and its name
             * follows after a space.
             */
            public String htmlFormat = "<img src='%s'/> %s";

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.book_cover);
                bookName = itemView.findViewById(R.id.book_name);
                reviewNum = itemView.findViewById(R.id.review_num);
                hotLabel = itemView.findViewById(R.id.hot_tv);
                numText = itemView.findViewById(R.id.num_tv);
                numIcon = itemView.findViewById(R.id.num_iv);
                coverBg=itemView.findViewById(R.id.cover_bg);

                Context context = cover.getContext();
                // Builds a pink rounded background with a 7 dp radius for the hot label.
                GradientDrawable bg = DrawableFactory.create(context, Color.parseColor("#FFF0F6"), 0, 0, CommonUtil.dp(7));
                ViewUtils.setBackground(hotLabel, bg);
                int textColor = Color.parseColor("#FB5A9C");
                // The label colour and size 8 are set once here; only the icon text and visibility
                // change on each bind.
                hotLabel.setLabelColor(textColor, textColor);//设置标签颜色
                hotLabel.setLabelTextSize(8);//标签字体尺寸
                hotLabel.setIconShape(CommonUtil.dp(7), CommonUtil.dp(7));

                // A light grey rounded backdrop behind the cover, using the same 7 dp radius as
                // the label.
                coverBg.setBackground(DrawableFactory.create(context,Color.parseColor("#eeeeee"),0,0,CommonUtil.dp(7)));
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style119 item, int position) {
                ImageBinder.bind(cover, item.bookImg, null);
                bookName.setText(item.bookName);
                reviewNum.setText(item.readNum);

                int numColor = 0;
                // Rank colours by zero-based position: positions 0, 1 and 2 each get their own
                // colour, and every later position shares the grey of the default case.
                switch (position) {
                    case 0:
                        numColor = Color.parseColor("#FFAB03");
                        break;
                    case 1:
                        numColor = Color.parseColor("#A0C0D8");
                        break;
                    case 2:
                        numColor = Color.parseColor("#DBB375");
                        break;
                    default:
                        numColor = Color.parseColor("#B0B0B0");
                        break;
                }

                if (numColor != 0) {
                    numText.setTextColor(numColor);
                }
                // The displayed rank is 1-based, so position 0 shows "1".
                numText.setText(String.valueOf(position + 1));

                // Position 0 looks up current_trend_no_1. getIdentifier returns 0 for a missing
                // name, which fails the > 0 test and hides the icon, so only ranks with a packaged
                // drawable show one.
                String recIconName = "current_trend_no_" + (position + 1);
                int resID = numIcon.getContext().getResources().getIdentifier(recIconName, "drawable", numIcon.getContext().getPackageName());
                if (resID > 0) {
                    numIcon.setImageResource(resID);
                    numIcon.setVisibility(View.VISIBLE);
                } else {
                    numIcon.setVisibility(View.GONE);
                }

                // Only the first tag is used; with a null or empty tag list the label is hidden,
                // which also clears it on recycled rows.
                if (item.tagItems != null && !item.tagItems.isEmpty()) {
                    ProtocolData.Tag tag = item.tagItems.get(0);
                    // For a tag with icon URL u and name n, this yields "<img src='u'/> n", which
                    // is handed to IconView.setIcon.
                    String text = ResUtil.format(htmlFormat, tag.icon, tag.name);
                    hotLabel.setIcon(text);
                    hotLabel.setVisibility(View.VISIBLE);
                } else {
                    hotLabel.setVisibility(View.GONE);
                }

                // Links the row to the same bookHref that the click listener routes to.
                NdAction.bind(itemView,item.bookHref);
            }
        }
    }
    /**
     * Adapter for tag rows: each row loads the tag icon through ImageLoader and shows the tag's
     * name.
     */
    public static class TagAdapter extends AbsRecycleViewAdapter<ProtocolData.Tag, TagAdapter.ViewHolder> {
        public TagAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the adapter's context field, whereas CurrentTrendAdapter inflates from
            // the parent view's context.
            View inflate = LayoutInflater.from(context).inflate(R.layout.style_109_book_tag, parent, false);
            return new ViewHolder(inflate);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.Tag> {
            public ImageView icon;
            public TextView name;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                name = itemView.findViewById(R.id.name);
            }

            @Override
            public void bindData(ProtocolData.Tag item, int position) {
                // The icon is loaded through the shared ImageLoader instance, while the name text
                // is set directly.
                ImageLoader.getInstance().pullForImageView(item.icon, icon);
                name.setText(item.name);
            }
        }
    }
}
