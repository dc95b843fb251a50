/*
 * Binds one search-result book row: cover, corner mark, title, introduction, up to three icon rows
 * and a wrapping list of tags. createHolder sets up every view once: icon sizes and grey labels, a
 * dashed divider image for each divider, and a flow layout manager with the tag adapter.
 * bindHolder runs only when it receives a FormChild other than the one held in the creator's item
 * field. It fills the views from the item's first child, cast to both the protocol type and the
 * client subclass. It then binds row clicks through FormBinder and through ClickBinder with
 * tracking data.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_style82;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.SearchBookTagAdapter;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import click.ClickBinder;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.stat.TrackParams;

public class SearchStyle82Creator extends BaseItemCreator<SearchStyle82Creator.Style82Holder> {

    public SearchStyle82Creator() {
        super(R.layout.style_win_mix_style82_search, 0);
    }

    @Override
    public Style82Holder createHolder(Context context, View convertView) {
        Style82Holder baseViewHolder = new Style82Holder();
        baseViewHolder.cover = convertView.findViewById(R.id.cover);
        baseViewHolder.cornerMark = convertView.findViewById(R.id.corner);
        baseViewHolder.title = convertView.findViewById(R.id.title);
        baseViewHolder.introduce = convertView.findViewById(R.id.introduce);
        baseViewHolder.root = convertView;
        // The cover style and its default cover resource are both taken from DEFAULT, so the
        // fallback image matches the style.
        baseViewHolder.cover.setCoverStyle(BookCoverLayout.CoverStyle.DEFAULT);
        BookCoverLayout.CoverStyle coverStyle = BookCoverLayout.CoverStyle.DEFAULT;
        baseViewHolder.cover.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(coverStyle));
        
        baseViewHolder.icon1 = convertView.findViewById(R.id.icon_view_1);
        // Icons are 11dp squares, converted to pixels once and used for all three rows.
        int iconSize = DeviceUtils2.dipToPx(11f);
        baseViewHolder.icon1.setIconShape(iconSize, iconSize);
        // Each icon row gets grey (#808080) for both label colours, label size 10 and a 5dp gap.
        baseViewHolder.icon1.setLabelColor(Color.parseColor("#808080"), Color.parseColor("#808080"));
        baseViewHolder.icon1.setLabelTextSize(10f);
        baseViewHolder.icon1.setHorizontalGap(DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 5f));

        baseViewHolder.divider2 = convertView.findViewById(R.id.divider_2);
        baseViewHolder.icon2 = convertView.findViewById(R.id.icon_view_2);
        baseViewHolder.icon2.setIconShape(iconSize, iconSize);
        baseViewHolder.icon2.setLabelColor(Color.parseColor("#808080"), Color.parseColor("#808080"));
        baseViewHolder.icon2.setLabelTextSize(10f);
        baseViewHolder.icon2.setHorizontalGap(DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 5f));
        // A ConstraintLayout Group sets the visibility of every view it references at once.
        baseViewHolder.group2 = convertView.findViewById(R.id.icon_view_group_2);
        
        baseViewHolder.divider3 = convertView.findViewById(R.id.divider_3);
        baseViewHolder.icon3 = convertView.findViewById(R.id.icon_view_3);
        baseViewHolder.icon3.setIconShape(iconSize, iconSize);
        baseViewHolder.icon3.setLabelColor(Color.parseColor("#808080"), Color.parseColor("#808080"));
        baseViewHolder.icon3.setLabelTextSize(10f);
        baseViewHolder.icon3.setHorizontalGap(DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 5f));
        baseViewHolder.group3 = convertView.findViewById(R.id.icon_view_group_3);

        // Each divider gets its own 1dp-high dashed drawable rather than sharing one instance.
        int height = DeviceUtils2.dipToPxWithContext(context, 1f);
        GradientDrawable dashline = DrawableUtils.createDashLineOnSolid(context, Color.parseColor("#808080"), 0, 0, height);
        baseViewHolder.divider2.setImageDrawable(dashline);
        dashline = DrawableUtils.createDashLineOnSolid(context, Color.parseColor("#808080"), 0, 0, height);
        baseViewHolder.divider3.setImageDrawable(dashline);
        
        baseViewHolder.tags = convertView.findViewById(R.id.tags);
        SearchBookTagAdapter adapter = new SearchBookTagAdapter(context, 0);
        // The flow manager wraps tags onto new lines aligned left; auto-measure lets the
        // RecyclerView take the height of its content.
        FlowLayoutManager layoutManager = new FlowLayoutManager(1);
        layoutManager.setAlignment(Alignment.LEFT);
        layoutManager.setAutoMeasureEnabled(true);
        baseViewHolder.tags.setLayoutManager(layoutManager);
        baseViewHolder.tags.setAdapter(adapter);

        // Clearing item makes the first bindHolder on this new holder always bind.
        item = null;
        return baseViewHolder;
    }

    @Override
    public void bindHolder(final Style82Holder holder, FormChild item, IDrawablePullover drawablePuller, Context context) {
        // Binding the same FormChild again does nothing.
        if (this.item == item)
            return;

        this.item = item;

        final ProtocolData.PortalItem_Style82 scanViewItem = (ProtocolData.PortalItem_Style82) item.children.get(0);

        // The same child is cast to PortalClientItem_style82 for img, title_, introduce_,
        // cornerMarkDto and bookOtherInfo, so it must be that subclass.
        PortalClientItem_style82 itemStyle3 = (PortalClientItem_style82) scanViewItem;
        holder.cover.setDrawablePullover(drawablePuller);
        holder.cover.setImageUrl(itemStyle3.img);

        holder.cornerMark.bindCornerMark(itemStyle3.cornerMarkDto);
        holder.title.setText(itemStyle3.title_);
        holder.introduce.setText(itemStyle3.introduce_);

        IconView[] iconViews = new IconView[]{holder.icon1, holder.icon2, holder.icon3};
        // Row 1 has no group, so only its icon view is toggled; rows 2 and 3 toggle their groups
        // too.
        Group[] groups = new Group[]{null, holder.group2, holder.group3};

        // subInfo must be non-null; entries after the third are not shown.
        int count = scanViewItem.subInfo.size();

        // For example, two subInfo entries show rows 1 and 2 and hide row 3 together with its
        // group.
        for (int i = 0; i < 3; i++) {
            ProtocolData.SearchClassTagInfo tagInfo = i < count ? scanViewItem.subInfo.get(i) : null;

            iconViews[i].setVisibility(tagInfo == null ? View.GONE : View.VISIBLE);
            Group g = groups[i];
            if (g != null) {
                g.setVisibility(tagInfo == null ? View.GONE : View.VISIBLE);
            }

            if (tagInfo != null) {
                // The first argument is passed as null; only the tag's icon and name are shown.
                iconViews[i].setIconText(null, tagInfo.icon, tagInfo.name_);
            }
        }

        ((SearchBookTagAdapter) holder.tags.getAdapter()).setDataArray(itemStyle3.bookOtherInfo);

        // Both FormBinder and ClickBinder bind clicks on root with the same href; ClickBinder is
        // called second and carries the tracking data.
        FormBinder.bindFormItemClickWithText(
                holder.root
                , this.item
                , scanViewItem
                , scanViewItem.href
        );

        // sensorsData is the only tracking value set on these params.
        TrackParams.ReportParamsBuilder paramsBuilder = new TrackParams.ReportParamsBuilder();
        TrackParams trackParams = paramsBuilder.params;
        trackParams.sensorsData = scanViewItem.sensorsData;
        ClickBinder.bind(
                holder.root
                , scanViewItem.href
                , null
                , trackParams
        );
    }

    public class Style82Holder implements Holder {
        public View root;
        public StyleBookCoverView cover;
        public ConnerMarkView cornerMark;
        public TextView title;
        public IconView icon1;
        public ImageView divider2;
        public IconView icon2;

        public ImageView divider3;
        public IconView icon3;

        public RecyclerView tags;
        public TextView introduce;

        public Group group2, group3;
    }
}
