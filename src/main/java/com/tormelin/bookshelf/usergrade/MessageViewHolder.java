/*
 * Fills one message row from a MessageMetaData.Entry: its text, an optional link, an optional
 * helpful/not-helpful vote panel, and an optional picture sized from its URL. The constructor
 * looks up the views and attaches the listeners once. bindData then shows or hides each part for
 * the entry being bound. It also stores that entry as a tag under style_click_wrap_data on the
 * clickable views, because one listener instance serves the link and both vote views.
 */
package com.tormelin.bookshelf.usergrade;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.personal.MsgTransform;

import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.util.core.TextFormatter;

public class MessageViewHolder extends SmsDetailAdapter.MsgViewHolder {

    public final View smsPanel;
    public final View dividerVote;
    public final View votePanel;
    public TextView contentText, linkText, helpView, noHelpView;

    public ImageView imageView;


    /**
     * The image gets its own click listener, while the link and both vote views share
     * onItemClickListener. The remaining listeners go to the base holder.
     */
    public MessageViewHolder(View root, MessageMetaData.Entry entry, View.OnClickListener onAgainClickListener, View.OnClickListener onItemClickListener, View.OnLongClickListener onMenuClickListener, View.OnClickListener onHeaderClickListener, View.OnClickListener onImageClickListener) {
        super(root, entry, onAgainClickListener, onItemClickListener, onMenuClickListener, onHeaderClickListener);

        smsPanel = root.findViewById(R.id.sms_);
        contentText = (TextView) root.findViewById(R.id.content);
        imageView = (ImageView) root.findViewById(R.id.image);
        linkText = (TextView) root.findViewById(R.id.link);
        helpView = (TextView) root.findViewById(R.id.help);
        noHelpView = (TextView) root.findViewById(R.id.no_help);
        dividerVote = root.findViewById(R.id.divider_vote);
        votePanel = root.findViewById(R.id.panel_vote);

        imageView.setOnClickListener(onImageClickListener);
        // 区分好评差评状态
        Drawable helpDrawable = DrawableUtils.createSelectedStateDrawable(ResourceExtractor.getDrawable(R.drawable.icon_help), ResourceExtractor.getDrawable(R.drawable.icon_help_select));
        Drawable noHelpDrawable = DrawableUtils.createSelectedStateDrawable(ResourceExtractor.getDrawable(R.drawable.icon_no_help), ResourceExtractor.getDrawable(R.drawable.icon_no_help_select));
        // Each icon is a selected-state drawable, so calling setSelected in bindData switches
        // between the plain and the highlighted icon.
        helpView.setCompoundDrawablesWithIntrinsicBounds(helpDrawable, null, null, null);
        noHelpView.setCompoundDrawablesWithIntrinsicBounds(noHelpDrawable, null, null, null);
        helpView.setOnClickListener(onItemClickListener);
        noHelpView.setOnClickListener(onItemClickListener);
        linkText.setOnClickListener(onItemClickListener);
    }

    @Override
    public void bindData(MessageMetaData.Entry entry) {
        // The base class binds the shared parts of the row. When msgTrans is null, none of the
        // message-specific views below are touched.
        super.bindData(entry);
        MsgTransform meta = entry.msgTrans;
        if (meta == null)
            return;

        // 正文
        boolean isEmpty = StringUtils.isEmpty(meta.content);
        contentText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            // Text is white on reply bubbles and uses classify_item_font otherwise. The link below
            // uses the same rule.
            TextViewHelper.setSmileyLinkTextWithColor(getContext(), contentText, TextFormatter.format(entry.msgTrans.content), null, 1,
                    entry.isReply ? Color.WHITE : ResourceExtractor.getColor(R.color.classify_item_font));
        }

        // Clickability follows bigPicture, while visibility follows picture further down. The
        // entry tag is set only when bigPicture is present.
        boolean isEmptyImage = StringUtils.isEmpty(entry.msgTrans.bigPicture);
        imageView.setClickable(!isEmptyImage);
        if (!isEmptyImage) {
            imageView.setTag(R.id.style_click_wrap_data, entry);
        }

        // 跳转链接
        isEmpty = StringUtils.isEmpty(entry.msgTrans.replyLinkUrl);
        linkText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // The tag is set even when the link is hidden.
        linkText.setTag(R.id.style_click_wrap_data, entry);
        if (!isEmpty) {
            String linkUrl = TextFormatter.format(entry.msgTrans.replyLinkUrl);
            // A single trailing <br> is removed, matched case-insensitively. For example,
            // "a.com/x<BR>" becomes "a.com/x". lastIndexOf finds the final occurrence, which is
            // the one at the end.
            if (linkUrl.toLowerCase().endsWith("<br>")) {
                linkUrl = linkUrl.substring(0, linkUrl.toLowerCase().lastIndexOf("<br>"));
            }
            TextViewHelper.setSmileyLinkTextWithColor(getContext(), linkText, linkUrl, null, 1, !entry.isReply ? ResourceExtractor.getColor(R.color.classify_item_font) : Color.WHITE);
        }

        boolean hasVote = false;
        try {
            // A null or non-numeric replyId throws, and the catch leaves hasVote false, so the
            // vote panel stays hidden.
            long replyId = Long.valueOf(entry.msgTrans.replyId);
            hasVote = replyId > 0;
        } catch (Throwable ex) {

        }
        dividerVote.setVisibility(hasVote ? View.VISIBLE : View.GONE);
        votePanel.setVisibility(hasVote ? View.VISIBLE : View.GONE);
        // Resetting the width to 0 when there is no vote clears a 223dp minimum left over from an
        // earlier entry bound to this holder.
        smsPanel.setMinimumWidth(hasVote ? AppUtils.dpToPxPlain(223.0F) : 0);
        if (hasVote) {
            helpView.setTag(R.id.style_click_wrap_data, entry);
            noHelpView.setTag(R.id.style_click_wrap_data, entry);
            // A positive vote highlights helpful, a negative vote highlights not-helpful, and zero
            // highlights neither.
            helpView.setSelected(entry.msgTrans.vote > 0);
            noHelpView.setSelected(entry.msgTrans.vote < 0);
        }

        // 图片
        isEmpty = StringUtils.isEmpty(entry.msgTrans.picture);
        imageView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Both dimensions are reset to WRAP_CONTENT on every bind, so a size computed for an
            // earlier entry does not carry over.
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(entry.msgTrans.picture, R.drawable.default_mask, imageView);
            // 图片宽度比例值
            float widthRatioOfHeight = 0;
            int width = 0;
            try {
                // The size query parameter is read as "width|height"; for example, "300|200" gives
                // width 300 and ratio 1.5. If either part is missing or not a number, the
                // exception is swallowed and the ratio stays 0, so the image keeps WRAP_CONTENT.
                Uri uri = Uri.parse(entry.msgTrans.picture);
                String aspectRatio = uri.getQueryParameter("size");
                if (!StringUtils.isEmpty(aspectRatio)) {
                    String[] ratio = aspectRatio.split("\\|");
                    width = Integer.valueOf(ratio[0]);
                    float height = Float.valueOf(ratio[1]);
                    widthRatioOfHeight = width / height;
                }
            } catch (Throwable ex) {

            }

            if (widthRatioOfHeight > 0) {
                // The whole row is measured at exactly the screen width with unlimited height, so
                // that msgContentPanel has a measured width before layout has happened.
                getRoot().measure(View.MeasureSpec.makeMeasureSpec(getRoot().getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // The room available to the image is the panel width minus both panels' horizontal
                // padding and, below, the image's own side margins.
                int limitWidth = this.msgContentPanel.getMeasuredWidth()
                        - this.msgContentPanel.getPaddingLeft() - this.msgContentPanel.getPaddingRight()
                        - smsPanel.getPaddingLeft() - smsPanel.getPaddingRight();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    limitWidth -= marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                }

                // The width is the larger of the measured image width and the declared width,
                // capped at the limit. For example, declared 300|200, measured 120 and limit 250
                // give width 250 and height 166.
                width = Math.min(Math.max(imageView.getMeasuredWidth(), width), limitWidth);
                layoutParams.width = width;
                layoutParams.height = (int) (width / widthRatioOfHeight);
                imageView.setLayoutParams(layoutParams);
            }

        }
    }
}
