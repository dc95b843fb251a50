/*
 * Fills one row of a mixed book list from a FormChild whose first child is a PortalItem_Style4,
 * showing cover, corner mark, title, author and anchor icons, a tag label, a count or info line, a
 * subtitle, a star score and the click and tracking hooks. createHolder looks up every view once
 * and applies fixed styling, and bindHolder then sets each view's content, visibility and
 * RelativeLayout rules for the current item. The inherited item field and boundHolder together let
 * bindHolder skip a repeat bind of the same item to the same holder. touchListener, when pressable
 * is true, clears the pressed state of the row's rightInfo and rightIcon views.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.ColorTextUtils;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.common.view.OnDispatchSetPressedListener;
import com.tormelin.common.view.StriketTextView;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_style4;
import com.tormelin.zone.StyleTextHelper;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

import ui.ViewUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.stat.TrackParams;
import click.ClickBinder;

import java.text.DecimalFormat;

public class StyleMixCommonCreator extends BaseItemCreator<StyleMixCommonCreator.MixCommonHolder> {

    /**
     * Defaults to false, which makes touchListener do nothing until it is set to true.
     */
    public boolean pressable;

    /**
     * Holder from the last completed bind, compared with the inherited item to detect repeat
     * binds.
     */
    private MixCommonHolder boundHolder;

    // Keeps the right-side views from taking the pressed state of the row
    public OnDispatchSetPressedListener touchListener = new OnDispatchSetPressedListener() {
        @Override
        public void onDispatchSetPressed(View v, boolean pressed) {
            // The pressed argument is ignored: while pressable is true, both views are always set
            // to not pressed.
            if(pressable && v!=null) {
                // findViewById may return null when the row lacks the view, and setViewPressed
                // ignores null and hidden views.
                View view = v.findViewById(R.id.rightInfo);
                setViewPressed(view, false);
                view = v.findViewById(R.id.rightIcon);
                setViewPressed(view, false);
            }
        }
    };

    /**
     * Plain view cache filled once by createHolder; root is the inflated row that receives
     * padding, clicks and tracking in bindHolder.
     */
    public class MixCommonHolder implements Holder {
        public View root;
        public StyleBookCoverView cover; // Cover
        public ConnerMarkView cornerMark;
        public TextView introduce; // introduce
        public TextView title; // Title
        public TextView star; // Star
        public StriketTextView starInfo; // Star Info
        public IconView author; // Author
        public IconView anchor;// Anchor
        public View container;
        public View rightMore;
        public TextView capacity;
        public IconView infoIcon;// 闪文总字数、阅读数等
        public TextView subTitle; // Sub title
    }

    public StyleMixCommonCreator() {
        super(R.layout.style_win_mix_common, 0);
    }

    private void setViewPressed(View view, boolean pressed) {
        if (view != null && view.getVisibility() == View.VISIBLE ) {
            view.setPressed(pressed);
        }
    }

    @Override
    public MixCommonHolder createHolder(Context context, View view) {
        MixCommonHolder holder = new MixCommonHolder();
        holder.cover = view.findViewById(R.id.cover);
        holder.cornerMark = view.findViewById(R.id.corner);

        // The same color is passed for both arguments of setLabelColor, so author and anchor
        // labels share one color.
        int appearanceColor = context.getResources().getColor(R.color.win_mix_author_color);
        holder.title = view.findViewById(R.id.title); // Title
        holder.star = view.findViewById(R.id.star);// Star
        {
            (holder.author = view.findViewById(R.id.author)).setLabelTextSize(12,12);// Author
            holder.author.setLabelColor(appearanceColor,appearanceColor);
            (holder.anchor = view.findViewById(R.id.anchor)).setLabelTextSize(12,12);// Anchor
            holder.anchor.setLabelColor(appearanceColor,appearanceColor);
        }
        holder.starInfo = view.findViewById(R.id.starInfo);// StarInfo
        holder.infoIcon = view.findViewById(R.id.iconView);// 闪文总字数、阅读数等
        holder.infoIcon.setIconHorizontalAlign(false);
        holder.subTitle = view.findViewById(R.id.subTitle);// Sub title
        holder.rightMore = view.findViewById(R.id.rightMore);
        holder.introduce = view.findViewById(R.id.introduce);// Introduce
        holder.root = view;

        // Cover style and default image are set here and the default is set again in bindHolder
        // whenever the cover is shown.
        holder.cover.setCoverStyle(BookCoverLayout.CoverStyle.DEFAULT);
        holder.cover.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));

        holder.capacity = view.findViewById(R.id.capacity);
        holder.container = view.findViewById(R.id.container);

        // Clearing the inherited item makes the next bindHolder call run in full, whatever was
        // bound before.
        item = null;
        return holder;
    }

    @Override
    public void bindHolder(MixCommonHolder holder,
                           FormChild item, IDrawablePullover drawablePullover, Context context) {
        // Skips rebinding when the same FormChild is bound again to the same holder; createHolder
        // resets item to null so a freshly created holder always binds once.
        if (this.item == item && this.boundHolder == holder) {
            return;
        }
        this.item = item;
        this.boundHolder = holder;
        // Both casts apply to the same first child, so that object must be both types. An empty
        // children list or another type makes the bind throw.
        ProtocolData.PortalItem_Style4 item_style_4 = (ProtocolData.PortalItem_Style4) this.item.children.get(0);
        PortalClientItem_style4 clientItem_style_4 = (PortalClientItem_style4) item_style_4;
        // Only the bottom padding changes. For example, formType 2 with formIndex 5 gives 2 < 4
        // and so 16dp, while formType 4 with formIndex 5 gives 19dp.
        holder.root.setPadding(holder.root.getPaddingLeft() ,
                holder.root.getPaddingTop(),
                holder.root.getPaddingRight(),
                this.item.formType < (this.item.formIndex -1)?ViewUtils.dpToPxPlain(16): ViewUtils.dpToPxPlain(19));

        // The cover is hidden only when both img and maskImg are empty, so a mask alone still
        // shows the cover.
        final boolean ifHideCoverImage = TextUtils.isEmpty(clientItem_style_4.img) && TextUtils.isEmpty(clientItem_style_4.maskImg);
        holder.cover.setVisibility(ifHideCoverImage ? View.GONE : View.VISIBLE);
        if (!ifHideCoverImage) {
            holder.cover.setDrawablePullover(drawablePullover);
            holder.cover.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
            holder.cover.setImageUrl(clientItem_style_4.img);
            holder.cover.setMaskImageUrl(clientItem_style_4.maskImg);
        }

        holder.cornerMark.bindCornerMark(clientItem_style_4.cornerMarkDto);
        //设置标题
        holder.title.setText(clientItem_style_4.title_);

        holder.author.setDrawablePullover(drawablePullover);
        // One dimension sizes both the author and the anchor icon in each direction.
        int size = (int) ResourceExtractor.getDimension2(R.dimen.book_list_icon_author);
        holder.author.setIconShape(size,size);
        holder.author.setIcon(clientItem_style_4.author); //设置作者

        holder.anchor.setDrawablePullover(drawablePullover);
        holder.anchor.setIconShape(size,size);
        holder.anchor.setIcon(clientItem_style_4.anchor); // 设置主播

        final String genre_ = item_style_4.cName;// get genre
        // With a genre name, capacity shows it unless bookType is 1; with bookType 1 and a genre,
        // capacity is hidden.
        if (!TextUtils.isEmpty(genre_)) {
            if (item_style_4.bookType != 1) {
                holder.capacity.setText(genre_);
                holder.capacity.setVisibility(View.VISIBLE);
            } else {
                holder.capacity.setVisibility(View.GONE);
            }
        }
        else {
            // With no genre, bookType 1, 2 or 3 picks a blue, pink or green bordered tag with its
            // own string and text color, and any other value hides the tag. The genre branch sets
            // only text and visibility, so a reused view keeps the background and color from the
            // last bind that reached here.
            if (item_style_4.bookType == 1) {
                holder.capacity.setBackgroundResource(R.drawable.item_form_tag_bord_blue);
                holder.capacity.setText(R.string.lable_humanistics);
                ColorTextUtils.setTextColor(context, R.color.font_color_cartoon_blue, holder.capacity);
                holder.capacity.setVisibility(View.VISIBLE);
            }
            else if (item_style_4.bookType == 2) {
                holder.capacity.setBackgroundResource(R.drawable.item_form_tag_bord_pink);
                holder.capacity.setText(R.string.label_cartoon);
                ColorTextUtils.setTextColor(context, R.color.font_color_cartoon_pink, holder.capacity);
                holder.capacity.setVisibility(View.VISIBLE);
            }
            else if (item_style_4.bookType == 3) {
                holder.capacity.setBackgroundResource(R.drawable.item_form_tag_bord_green);
                holder.capacity.setText(R.string.label_sound_comic);
                ColorTextUtils.setTextColor(context, R.color.font_color_cartoon_green, holder.capacity);
                holder.capacity.setVisibility(View.VISIBLE);
            }
            else {
                holder.capacity.setVisibility(View.GONE);
            }
        }

        // The info line is restyled on every bind: label size 11, color uniform_text_2 and a 10dp
        // icon shape, computed by two different helpers.
        int color = context.getResources().getColor(R.color.uniform_text_2);
        holder.infoIcon.setLabelTextSize(11);
        holder.infoIcon.setLabelColor(color,color);
        holder.infoIcon.setIconShape(ViewUtils.dpToPxPlain(10),DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,10));
        holder.infoIcon.setDrawablePullover(drawablePullover);

        // Priority is word count, then rightInfo, then subTitleIcon, else hidden. For example,
        // 25000 becomes 2 by integer division plus R.string.wan_word, while 10000 and 8000 stay
        // whole with R.string.word_string because the test is strictly greater than 10000.
        int totalLength = 0;
        if((totalLength = clientItem_style_4.wordCount) > 0) {
            StringBuilder sb = new StringBuilder();
            if(totalLength > 10000) {
                totalLength /= 10000;
                sb.append(String.valueOf(totalLength)).append(context.getString(R.string.wan_word));
            }
            else {
                sb.append(totalLength).append(context.getString(R.string.word_string));
            }
            holder.infoIcon.setIcon(sb.toString());
            holder.infoIcon.setVisibility(View.VISIBLE);
        }
        else if (!StringUtils.isEmpty(clientItem_style_4.rightInfo)) {
            holder.infoIcon.setIcon(clientItem_style_4.rightInfo);
            holder.infoIcon.setVisibility(View.VISIBLE);
        }
        else if (!TextUtils.isEmpty(clientItem_style_4.subTitleIcon)) {
            holder.infoIcon.setIcon(clientItem_style_4.subTitleIcon);
            holder.infoIcon.setVisibility(View.VISIBLE);
        }
        else
            holder.infoIcon.setVisibility(View.GONE);

        final int scaledValue = (int) ResourceExtractor.getScaledDimension(R.dimen.book_list_coin);
        // statInfo_ takes precedence over subTitle_, and the text is set plainly before
        // setTextWithIcon receives the same string and the scaled coin size.
        if ( !TextUtils.isEmpty(clientItem_style_4.statInfo_)) {
            holder.subTitle.setText(clientItem_style_4.statInfo_);
            StyleTextHelper.setTextWithIcon(holder.subTitle, clientItem_style_4.statInfo_, scaledValue);
            holder.subTitle.setVisibility(View.VISIBLE);
        }
        else if (TextUtils.isEmpty(clientItem_style_4.subTitle_)) {
            holder.subTitle.setVisibility(View.GONE);
        } else {
            holder.subTitle.setText(clientItem_style_4.subTitle_);
            StyleTextHelper.setTextWithIcon(holder.subTitle, clientItem_style_4.subTitle_, scaledValue);
            holder.subTitle.setVisibility(View.VISIBLE);
        }
        holder.introduce.setText(clientItem_style_4.introduce_);
        // The loop body runs once and both paths break, so it works as a block with an early exit.
        while (true) {

            final String star = item_style_4.star;

            if (!TextUtils.isEmpty(star)) {
                try {
                    // Parsing and formatting use one decimal digit: "8.66" shows as "8.7" and "9"
                    // as "9.0", with the default locale's separator. Text that does not parse
                    // throws, and the catch hides the star.
                    String str = new DecimalFormat("0.0").format(Double.parseDouble(star));
                    holder.star.setText(str + context.getString(R.string.point_string));
                    holder.star.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.star.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            }

            holder.star.setVisibility(View.GONE); // Star
            break;
        }

        // Both rules are rewritten on each bind because reused layout params keep old rules, and
        // passing 0 as the anchor clears a rule. With no star and no genre, starInfo sits right of
        // the cover; otherwise it aligns to the parent's right edge, and each case uses its own
        // text size.
        if (TextUtils.isEmpty(item_style_4.star) && TextUtils.isEmpty(item_style_4.cName)) {
            ((RelativeLayout.LayoutParams) holder.starInfo.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            ((RelativeLayout.LayoutParams) holder.starInfo.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.cover);
            holder.starInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getUnscaledDimension(R.dimen.book_list_star_info));
        } else {
            ((RelativeLayout.LayoutParams) holder.starInfo.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            ((RelativeLayout.LayoutParams) holder.starInfo.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 0);
            holder.starInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getUnscaledDimension(R.dimen.book_list_star_info_2));
        }

        // This checks only img, whereas cover visibility also considers maskImg, so a row with a
        // mask but no img still puts the container below introduce.
        if (TextUtils.isEmpty(item_style_4.img)) {
            ((RelativeLayout.LayoutParams) holder.container.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.introduce);
        }else {
            ((RelativeLayout.LayoutParams) holder.container.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
        }

        // The row root gets the form click binding first, then ClickBinder binds href with
        // tracking params that carry the item's sensorsData.
        FormBinder.bindFormItemClick(holder.root, this.item, item_style_4);
        TrackParams.ReportParamsBuilder trackBuilder = new TrackParams.ReportParamsBuilder();
        TrackParams trackParams = trackBuilder.params;
        trackParams.sensorsData = item_style_4.sensorsData;
        ClickBinder.bind(holder.root, item_style_4.href, null, trackParams);
    }
}
