/*
 * Renders the title bar above a list section: a caption with an optional left icon, a right tab
 * label or a "new" label, an optional subtitle and an optional countdown. bindHolder reads the
 * form at the section's current index and decides which views are shown from which of its fields
 * are empty. It wires a header click on the right-hand label that is visible. It then measures the
 * bar and either widens a spacer or narrows the caption, so that the bar spans the screen width.
 * Fixed styling of the caption and the right label is set once in createHolder, and bindHolder
 * only works when the bound section object changes.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.CountdownView;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.PortalItemBuilder;
import com.tormelin.zone.adapter.PortalItemTypes;
import com.tormelin.zone.adapter.StyleSectionItem;
import com.tormelin.zone.style.view.IconView;

import app.device.DeviceUtils2;
import app.text3.FontTagHandler;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.data.AppUtils;

/**
 * 介绍：列表板块标题样式
 */
public class TopBarCreator extends BaseHolderCreator<TopBarCreator.TopBarViewHolder, StyleSectionItem> {
    /**
     * Last section bound, compared by identity. createHolder resets it to null, so the first bind
     * after a new holder is made always runs in full.
     */
    public StyleSectionItem currentItem;

    public TopBarCreator() {
        super(R.layout.style_panel_top_bar_simple);
    }

    @Override
    public TopBarViewHolder createHolder(Context context, View has) {
        TopBarViewHolder holder = new TopBarViewHolder();

        holder.rightLabel = (IconView) has.findViewById(R.id.top_label_right);
        holder.newLabel = (TextView) has.findViewById(R.id.top_new_label_right);
        holder.caption = (IconView) has.findViewById(R.id.caption);
        holder.caption.setLabelTextSize(15);
        holder.caption.setLabelColor(ResourceExtractor.getColor(R.color.uniform_text_1), ResourceExtractor.getColor(R.color.uniform_text_1));
        // The caption icon is a 16dp square.
        int iconSide = AppUtils.dpToPxPlain(16);
        holder.caption.setIconShape(iconSide, iconSide);
        holder.caption.setHorizontalGap(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6));
        holder.caption.removeLeftEmsLimit();
        holder.caption.setIconHorizontalAlign(true);
        holder.countdown = (CountdownView) has.findViewById(R.id.top_lefttime);
        holder.spacer = has.findViewById(R.id.space);
        // One selector list serves both label colors of the right label and the text color of the
        // new label.
        ColorStateList selector = ApplicationInit.appContext.getResources().getColorStateList(R.color.uniform_red_gray_selector);
        holder.rightLabel.setLabelColor(selector, selector);
        holder.newLabel.setTextColor(selector);
        holder.rightLabel.setLabelTextSize(12f);
        holder.rightLabel.setIconShape(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10));
        holder.rightLabel.setHorizontalGap(0);
        holder.rightLabel.setIconHorizontalAlign(false);
        holder.nightWelfare = (TextView) has.findViewById(R.id.night_welfare);
        holder.root = has;

        currentItem = null;

        return holder;
    }

    @Override
    public void bindHolder(TopBarViewHolder holder, StyleSectionItem styleSectionItem, IDrawablePullover drawablePullover, Context context) {
        if (currentItem != styleSectionItem) {
            currentItem = styleSectionItem;
            // formType stays 0 when styleInfo is null or its form list is null or empty.
            int formType = 0;
            if (currentItem.styleInfo != null) {
                if (currentItem.styleInfo.getForms() != null && currentItem.styleInfo.getForms().size() > 0) {
                    formType = PortalItemBuilder.getFormItemType((ProtocolData.PortalForm) currentItem.styleInfo.getForms().get(0));
                }
            }
            // Only the first form's type decides this: types 1, 2 and 3 give a 10dp bottom
            // padding, and any other type gives 0. The other three paddings are kept as they are.
            boolean marginTop = formType == PortalItemTypes.FORM_TYPE_1 || formType == PortalItemTypes.FORM_TYPE_2 || formType == PortalItemTypes.FORM_TYPE_3;
            holder.root.setPadding(holder.root.getPaddingLeft(),
                    holder.root.getPaddingTop(),
                    holder.root.getPaddingRight(),
                    marginTop ? AppUtils.dpToPxPlain(10) : 0);
            // The texts come from the form at currentIndex, which can differ from the first form
            // used for the padding above.
            ProtocolData.PortalForm form = currentItem.styleInfo.getFormAt(currentItem.styleInfo.currentIndex);
            // The first two characters of the caption are compared with the comment label; a
            // caption shorter than two characters is compared whole.
            String firstWord = form.caption.length() >= 2 ? form.caption.substring(0, 2) : form.caption;
            // Example: a five-character caption gives firstWord as its first two characters and
            // followWord as the last three; a one-character caption gives itself and "".
            String followWord = form.caption.length() >= 2 ? form.caption.substring(2) : "";
            String commentTitle = ResourceExtractor.getString(R.string.comment_count_title);
            // On a match, the remainder is formatted into comment_count_title and parsed as HTML
            // with FontTagHandler. No icon or image loader is set in this branch.
            if (context.getString(R.string.label_comment).equals(firstWord)) {
                holder.caption.setTextRight(Html.fromHtml(FormatUtils.format(commentTitle, followWord), null, new FontTagHandler()));
            } else {
                holder.caption.setTextRight(Html.fromHtml(form.caption));
                holder.caption.setDrawablePullover(drawablePullover);
                String left = form.caption;
                if (!TextUtils.isEmpty(form.leftTitleIcon)) {
                    // With a left icon, the icon text becomes an img tag followed by a space and
                    // the caption; without one, it is the caption alone.
                    left = FormatUtils.format("<img src='%s'/> %s", form.leftTitleIcon, form.caption);
                }
                holder.caption.setIcon(left);
            }

            boolean noTabLabel = TextUtils.isEmpty(form.tabButtonCaption);

            holder.rightLabel.setVisibility(noTabLabel ? View.GONE : View.VISIBLE);
            if (!noTabLabel) {
                holder.rightLabel.setDrawablePullover(drawablePullover);
                holder.rightLabel.setIcon(form.tabButtonCaption);
            }
            //夜猫福利标题拼接
            if (holder.nightWelfare != null) {
                if (!TextUtils.isEmpty(form.subCaption)) {
                    holder.nightWelfare.setText(form.subCaption);
                    holder.nightWelfare.setVisibility(View.VISIBLE);
                }else {
                    holder.nightWelfare.setVisibility(View.GONE);
                }
            }
            if (holder.countdown != null) {
                if (form.leftTime > 0) {
                    // endTimeStamp is multiplied by 1000 and the current time in milliseconds is
                    // subtracted, so a stamp 100 seconds ahead starts the countdown at 100000 ms.
                    // leftTime only decides whether the countdown shows.
                    long endTime = form.endTimeStamp * 1000L - System.currentTimeMillis();
                    holder.countdown.start(endTime);
                    holder.countdown.setVisibility(View.VISIBLE);
                } else {
                    holder.countdown.setVisibility(View.GONE);
                }
            }
            boolean noNewLabel = TextUtils.isEmpty(form.newTabButtonCaption);
            holder.newLabel.setVisibility(noNewLabel ? View.GONE : View.VISIBLE);
            if (!noNewLabel) {
                holder.newLabel.setText(form.newTabButtonCaption);
            }

            // When both labels have captions, the tab button's action is used and the click goes
            // to rightLabel; newLabel gets the click only when there is no tab label.
            String action = "";
            if (!noTabLabel) {
                action = form.tabButtonAction;
            } else if (!noNewLabel) {
                action = form.newTabButtonAction;
            }

            if (!noTabLabel || !noNewLabel) {
                FormBinder.bindHeaderItemClick(noTabLabel ? holder.newLabel : holder.rightLabel, currentItem, action);
            }

            // Resetting both widths first makes the measure reflect natural sizes rather than the
            // widths left by an earlier bind.
            holder.caption.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.spacer.getLayoutParams().width = 0;
            holder.root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int rootWidth = holder.root.getMeasuredWidth();
            int captionWidth = holder.caption.getMeasuredWidth();
            int screenWidth = AppUtils.getScreenSize()[0];
            // Example: screen 1080, bar 900: the spacer gets 180. Screen 1080, bar 1200, caption
            // 500: the caption shrinks to 380, but never below 100dp.
            if (screenWidth > rootWidth) {
                holder.spacer.getLayoutParams().width = screenWidth - rootWidth;
            } else {
                holder.caption.getLayoutParams().width = Math.max(
                        DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 100),
                        screenWidth - rootWidth + captionWidth); // 宽度不足时压缩标题，最少保留100dp
            }
        }
    }

    /**
     * countdown and nightWelfare are checked for null before use; the other views are used without
     * a check.
     */
    public static class TopBarViewHolder implements Holder {

        public CountdownView countdown;

        public IconView rightLabel;

        public TextView newLabel;

        public IconView caption;
        public View spacer;
        public View root;
        /**
         * 夜行福利的描述
         */
        public TextView nightWelfare;
    }
}
