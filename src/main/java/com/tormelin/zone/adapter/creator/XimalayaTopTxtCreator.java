/*
 * Builds a single audio-item row with a cover, title, intro, chapter-count icon and play-total
 * icon, filled from the first child of a FormChild. createHolder looks up the views and sets
 * sizes, gaps and cover style. bindHolder copies PortalItem_Style53 fields in and hides the
 * chapter and play views when their text is empty. The shared formItem field skips a repeat bind
 * of the same item, and createHolder clears it so a new view always binds.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import display.DisplayUtils;
import com.tormelin.frameutil.ResourceUtil;
import ui.ViewUtils;

public class XimalayaTopTxtCreator extends
        BaseHolderCreator<XimalayaTopTxtCreator.XimalayaTopTxtHolder, FormChild> {

    /**
     * Last FormChild bound by this creator, compared by reference and shared across all rows it
     * serves.
     */
    public FormChild formItem;

    public XimalayaTopTxtCreator() {
        super(R.layout.style_top_txt_xmly);
    }

    /**
     * Expects the clicked view's tag to be a PortalItem_Style53 and runs its actionUrl through
     * NdActionHelper. The view's context must be an Activity for the cast to succeed.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The action runs only when ViewUtils.isRepeatClick returns true for this view within
            // 1000 ms. The click is tracked in both branches.
            if (ViewUtils.isRepeatClick(v.hashCode(), 1000)) {
                ProtocolData.PortalItem_Style53 styleItem = (ProtocolData.PortalItem_Style53) v.getTag();
                String action = styleItem.actionUrl;
                NdActionHelper.obtain((Activity) v.getContext()).executeAction(null, action, null, null, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        }
    };

    @Override
    public XimalayaTopTxtHolder createHolder(Context context, View conView) {
        XimalayaTopTxtHolder holder = new XimalayaTopTxtHolder();
        holder.cover = (StyleBookCoverView) conView.findViewById(R.id.cover);
        holder.cover.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
        holder.name = (TextView) conView.findViewById(R.id.name);
        holder.chapter= (IconView) conView.findViewById(R.id.chapter);
        holder.chapter.setLabelTextSize(ViewUtils.dpToPxWithContext(ApplicationInit.appContext,13.0F));
        holder.chapter.setHorizontalGap(DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 4.0F));
        holder.player= (IconView) conView.findViewById(R.id.player);
        holder.player.setLabelTextSize(DisplayUtils.spToPx(ApplicationInit.appContext,13.0F));
        holder.player.setHorizontalGap(DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 4.0F));
        holder.introduce = (TextView) conView.findViewById(R.id.introduce);

        // The cover style applied last is DEFAULT, together with its default cover resource.
        holder.cover.setCoverStyle(BookCoverLayout.CoverStyle.DEFAULT);
        holder.cover.setDefaultBookCoverResId(BookCoverLayout.CoverStyle
                .getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));

        holder.root = conView;

        conView.setBackgroundResource(R.drawable.bg_style_item_selector);

        holder.chapter.setLabelTextSize(13.0F,13.0F);
        holder.player.setLabelTextSize(13.0F,13.0F);
        // Clearing the cached item ensures the next bindHolder fills this new holder even when
        // given the last bound FormChild.
        formItem = null;
        
        return holder;
    }

    @Override
    public void bindHolder(XimalayaTopTxtHolder holder, FormChild item, IDrawablePullover drawablePullover, Context context) {
        if (formItem == item) {
            return;
        }
        formItem = item;
        // Only the first child is shown, and it must be a PortalItem_Style53; an empty children
        // list throws here.
        ProtocolData.PortalItem_Style53 data = (ProtocolData.PortalItem_Style53) item.children.get(0);
        // The cover is resized before its image URL is set.
        holder.cover.updateCoverSize();
        holder.cover.setDrawablePullover(drawablePullover);
        holder.cover.setImageUrl(data.imgUrl);
        holder.cover.setVisibility(View.VISIBLE);

        // Trims the intro and removes CRLF pairs; other line breaks stay.
        String introduceStr = data.intro.trim().replace("\r\n", "");
        holder.introduce.setText(introduceStr);
        holder.introduce.setVisibility(View.VISIBLE);

        String bookName = data.title.trim();
        holder.name.setText(bookName);
        holder.name.setVisibility(View.VISIBLE);

        // The dimension is truncated to whole pixels and used as a square icon size for both the
        // chapter and play-total views.
        int icoSize = (int) ResourceUtil.getDimension(R.dimen.ximalaya_play_icon);
        holder.chapter.setDrawablePullover(drawablePullover);
        holder.chapter.setIconShape(icoSize, icoSize);
        holder.chapter.setLabelTextSize(13.0F);
        holder.chapter.setLabelColor(context.getResources().getColorStateList(
                R.color.uniform_text_2));
        holder.chapter.setIcon(data.chapterNum);
        // TextUtils.isEmpty treats both null and "" as empty, so the chapter view is hidden in
        // either case; otherwise it is made visible again, since a recycled row may have hidden
        // it.
        if(TextUtils.isEmpty(data.chapterNum)){
            holder.chapter.setVisibility(View.GONE);
        }else {
            holder.chapter.setVisibility(View.VISIBLE);
        }

        holder.player.setDrawablePullover(drawablePullover);
        holder.player.setIconShape(icoSize, icoSize);
        holder.player.setLabelTextSize(13.0F);
        holder.player.setLabelColor(context.getResources().getColorStateList(
                R.color.uniform_text_2));
        holder.player.setIcon(data.playTotal);
        // Same rule as the chapter view: a null or empty playTotal hides the view, and any other
        // value shows it again.
        if(TextUtils.isEmpty(data.playTotal)){
            holder.player.setVisibility(View.GONE);
        }else {
            holder.player.setVisibility(View.VISIBLE);
        }

        // The whole row is the click target, bound to the form item and this child.
        FormBinder.bindFormItemClick(holder.root, formItem, data);
    }

    public class XimalayaTopTxtHolder implements Holder {
        public View root;
        public StyleBookCoverView cover;
        public TextView name;
        public IconView chapter;
        public IconView player;
        public TextView introduce;
    }
}
