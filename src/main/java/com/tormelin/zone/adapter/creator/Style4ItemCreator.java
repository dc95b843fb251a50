/*
 * Builds and fills the list row for a portal item of style 4: a book cover, title, author,
 * category label, score, a right-hand info icon, a subtitle and an introduction. createHolder
 * looks up the row layout's views once per inflated view and clears the remembered item.
 * bindHolder reads the first child of the FormChild as both a PortalItem_Style4 and a
 * PortalClientItem_style4, then sets the views' text, visibility and layout rules. It does no work
 * when the same FormChild is bound twice in a row. The two public listeners are separate hooks:
 * one runs a row's right-side action from the clicked view's tag, and the other undoes the pressed
 * state on the right-side views when clearRightPressed is set.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.ActivityUtils;
import click.ClickBinder;
import app.device.DeviceUtils2;
import app.util.core.ErrorLogger;
import app.util.ResourceExtractor;
import app.text2.AppUtil2;
import app.text2.StringUtils;
import app.stat.TrackParams;
import app.data.AppUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.common.view.OnDispatchSetPressedListener;
import com.tormelin.common.view.StriketTextView;
import com.tormelin.mainutil.DateFormatUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_style4;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class Style4ItemCreator extends BaseItemCreator<Style4ItemCreator.Style4Holder> {
    // 为true时，item按下状态不传递给右侧的rightInfo和rightIcon
    public boolean clearRightPressed;

    /**
     * Click handler for a right-side action. It expects the clicked view's tag to be a
     * PortalItem_Style4 and runs that item's rightAction through NdActionHelper on the hosting
     * Activity. If no Activity can be found from the view, nothing is executed.
     */
    public View.OnClickListener rightActionClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // When AppUtils.canClick rejects a click on the same view, keyed by its hashCode,
            // within the 1000 ms window, the handler returns early; the Sensors Data tracking call
            // is still made on this path.
            if (!AppUtils.canClick(view.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            String rightAction = ((ProtocolData.PortalItem_Style4) view.getTag()).rightAction;
            Activity activity = ActivityUtils.getActivity(view);
            if (activity != null) {
                NdActionHelper.from(activity).executeAction(null, rightAction, null, null, 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Called when pressed state is dispatched to the row. With clearRightPressed set, it forces
     * the visible rightInfo and rightIcon views back to unpressed, so only the rest of the row
     * shows the press. Hidden views, and views missing from the layout, are left alone.
     */
    public OnDispatchSetPressedListener dispatchSetPressedListener = new OnDispatchSetPressedListener() {
        @Override
        public void onDispatchSetPressed(View view, boolean pressed) {
            if (clearRightPressed && view != null) {
                setPressedIfVisible(view.findViewById(R.id.rightInfo), false);
                setPressedIfVisible(view.findViewById(R.id.rightIcon), false);
            }
        }
    };

    public class Style4Holder implements Holder {
        public StyleBookCoverView cover;
        public TextView title;
        public IconView author;
        public TextView capacity;
        public TextView subTitle;
        public IconView rightIcon;
        public View rightMore;
        public TextView introduce;
        public View container;
        public ConnerMarkView cornerMark;
        public TextView star;
        public StriketTextView starInfo;
        public View itemView;
    }

    public Style4ItemCreator() {
        super(R.layout.style_win_mix_common, 0);
    }

    /**
     * Null-safe, and skips views that are not VISIBLE, so rows lacking either right-side view do
     * not fail.
     */
    private void setPressedIfVisible(View view, boolean pressed) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setPressed(pressed);
        }
    }

    @Override
    public Style4Holder createHolder(Context context, View view) {
        Style4Holder holder = new Style4Holder();
        holder.cover = (StyleBookCoverView) view.findViewById(R.id.cover);
        holder.cornerMark = (ConnerMarkView) view.findViewById(R.id.corner);
        // The same colour is passed for both colour arguments of the author label, along with an
        // 11-size label text for both.
        int tcolor = context.getResources().getColor(R.color.uniform_text_21);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.star = (TextView) view.findViewById(R.id.star);
        holder.author = (IconView) view.findViewById(R.id.author);
        holder.author.setLabelTextSize(11f, 11f);
        holder.author.setLabelColor(tcolor, tcolor);
        holder.starInfo = (StriketTextView) view.findViewById(R.id.starInfo);
        holder.rightIcon = (IconView) view.findViewById(R.id.iconView);
        holder.rightIcon.setIconHorizontalAlign(false);
        holder.subTitle = (TextView) view.findViewById(R.id.subTitle);
        holder.rightMore = view.findViewById(R.id.rightMore);
        holder.introduce = (TextView) view.findViewById(R.id.introduce);
        holder.itemView = view;
        // The cover starts with the default style and its matching placeholder; bindHolder sets
        // the placeholder again each time it shows a cover.
        holder.cover.setCoverStyle(BookCoverLayout.CoverStyle.DEFAULT);
        holder.cover.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
        holder.capacity = (TextView) view.findViewById(R.id.capacity);
        holder.container = view.findViewById(R.id.container);
        // Clearing the remembered item makes the next bindHolder treat its FormChild as new,
        // because a fresh holder has no content yet even if the same FormChild was last bound
        // through another holder.
        item = null;
        return holder;
    }

    @Override
    public void bindHolder(Style4Holder holder, FormChild child, IDrawablePullover drawablePullover, Context context) {
        // Identity comparison: binding the same FormChild again returns without touching the
        // views. The field is reset in createHolder, so the first bind after createHolder is never
        // skipped.
        if (item == child)
            return;

        item = child;

        // Only the first child is used. The same object is cast to the client subclass, and fields
        // such as img, wordCount and searchKey are read through it. From here on the local name
        // item shadows the field, which is why the click binding below uses this.item.
        ProtocolData.PortalItem_Style4 style = (ProtocolData.PortalItem_Style4) child.children.get(0);
        PortalClientItem_style4 item = (PortalClientItem_style4) style;
        // The cover is hidden only when both the image URL and the mask image URL are empty;
        // either one alone keeps it visible.
        boolean isEmpty = TextUtils.isEmpty(item.img) && TextUtils.isEmpty(item.maskImg);
        holder.cover.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            holder.cover.setDrawablePullover(drawablePullover);
            holder.cover.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
            holder.cover.setImageUrl(item.img);
            holder.cover.setMaskImageUrl(item.maskImg);
        }

        holder.title.setText(item.title_);

        holder.cornerMark.bindCornerMark(item.cornerMarkDto);//设置角标

        int iconDimension = (int) ResourceExtractor.getDimension2(R.dimen.book_list_icon_author);
        // Without a search key, the author field is loaded as an icon through the drawable
        // pullover at a square iconDimension size. With a search key, author_ is shown as text
        // with that dimension instead.
        if (StringUtils.isEmpty(item.searchKey)) {
            holder.author.setDrawablePullover(drawablePullover);
            holder.author.setIconShape(iconDimension, iconDimension);
            holder.author.setIcon(item.author);
        } else {
            holder.author.setText(item.author_, iconDimension);
        }

        // Category label priority: a non-empty cName wins, then bookType 1 shows the novel label
        // and bookType 2 the cartoon label. Any other type with no cName hides the label.
        if (!TextUtils.isEmpty(style.cName)) {
            holder.capacity.setText(style.cName);
            holder.capacity.setVisibility(View.VISIBLE);
        } else if (style.bookType == 1) {
            holder.capacity.setText(R.string.label_novel);
            holder.capacity.setVisibility(View.VISIBLE);
        } else if (style.bookType == 2) {
            holder.capacity.setText(R.string.label_cartoon);
            holder.capacity.setVisibility(View.VISIBLE);
        } else {
            holder.capacity.setVisibility(View.GONE);
        }

        int tcolor = context.getResources().getColor(R.color.uniform_text_2);
        holder.rightIcon.setLabelTextSize(11f);
        holder.rightIcon.setLabelColor(tcolor, tcolor);
        // Both sides are 13 dp converted to pixels, one through AppUtils and one through
        // DeviceUtils2 with the application context.
        holder.rightIcon.setIconShape(AppUtils.dpToPxPlain(13f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13f));
        holder.rightIcon.setDrawablePullover(drawablePullover);
        int visiable = View.VISIBLE;
        // The right icon shows, in order of priority, a word count, rightInfo or subTitleIcon, and
        // is hidden when none applies. The count uses integer division: 2,500,000 gives "2 " plus
        // the million_word string, 45,600 gives "45 " plus the wan_word string, and 800 gives "800
        // " plus word_string. The bounds are strict, so exactly 1,000,000 falls into the thousands
        // branch as 1000, and exactly 1000 stays as "1000 ".
        if (item.wordCount > 0) {
            String wordText = "";
            if (item.wordCount > 1000000) {
                wordText = item.wordCount / 1000000 + " " + context.getResources().getString(R.string.million_word);
            } else if (item.wordCount > 1000) {
                wordText = String.valueOf((item.wordCount / 1000)) + " " + context.getString(R.string.wan_word);
            } else {
                wordText = item.wordCount + " " + context.getString(R.string.word_string);
            }
            holder.rightIcon.setIcon(wordText);
        } else if (!StringUtils.isEmpty(item.rightInfo)) {
            holder.rightIcon.setIcon(item.rightInfo);
        } else if (!TextUtils.isEmpty(item.subTitleIcon)) {
            holder.rightIcon.setIcon(item.subTitleIcon);
        } else {
            visiable = View.GONE;
        }
        holder.rightIcon.setVisibility(visiable);

        // visiable is reused from the right icon, but each branch below sets it again, so the
        // subtitle's visibility does not depend on the icon's. statInfo_ takes priority over
        // subTitle_.
        if (!TextUtils.isEmpty(item.statInfo_)) {
            holder.subTitle.setText(item.statInfo_);
            visiable = View.VISIBLE;
        } else if (!TextUtils.isEmpty(item.subTitle_)) {
            holder.subTitle.setText(item.subTitle_);
            visiable = View.VISIBLE;

            // subTitle_ is shown as is first, then tried as a date in the shared DateFormatUtils
            // format. A parsed date in the current year is rewritten as day and short month. Any
            // other year uses the pattern that adds the year, including the trailing space that
            // pattern contains.
            String date = "";
            try {
                Date date1 = AppUtil2.parseDate(DateFormatUtils.sharedInstance.dateFormat, item.subTitle_.toString());
                if (date1 != null) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date1);
                    Date now = Calendar.getInstance().getTime();
                    Calendar instance1 = Calendar.getInstance();
                    instance1.setTime(now);
                    if (instance.get(Calendar.YEAR) == instance1.get(Calendar.YEAR)) {
                        date = AppUtils.formatDate("d MMM", date1);
                    } else {
                        date = AppUtils.formatDate("d MMM yyyy ", date1);
                    }
                }
            } catch (Throwable e) {
                ErrorLogger.logError(e);
            }
            if (!TextUtils.isEmpty(date)) {
                holder.subTitle.setText(date);
            }
        } else {
            visiable = View.GONE;
        }
        holder.subTitle.setVisibility(visiable);

        holder.introduce.setText(item.introduce_);
        // The score string is parsed as a double and shown with one decimal followed by the
        // point_string text; for example, "8.46" becomes "8.5". Text that is not a number hides
        // the score instead of failing the bind.
        if (!TextUtils.isEmpty(style.star)) {
            try {
                DecimalFormat format = new DecimalFormat("0.0");
                String score = format.format(Double.parseDouble(style.star));
                holder.star.setText(score + context.getString(R.string.point_string));
                holder.star.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                holder.star.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            holder.star.setVisibility(View.GONE);
        }
        // Rules are set in both branches because the layout params belong to a recycled view;
        // passing 0 removes a rule, so each branch clears the rule the other one adds. With
        // neither a score nor a cName, starInfo sits right of the cover and uses the
        // book_list_star_info size. Otherwise it is aligned to the parent's right edge with the
        // book_list_star_info_2 size.
        if (TextUtils.isEmpty(style.star) && TextUtils.isEmpty(style.cName)) {
            //评分角标不显示时，约束starInfo的布局
            RelativeLayout.LayoutParams starInfoLp = (RelativeLayout.LayoutParams) holder.starInfo.getLayoutParams();
            starInfoLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            starInfoLp.addRule(RelativeLayout.RIGHT_OF, R.id.cover);
            holder.starInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getUnscaledDimension(R.dimen.book_list_star_info));
        } else {
            RelativeLayout.LayoutParams starInfoLp = (RelativeLayout.LayoutParams) holder.starInfo.getLayoutParams();
            starInfoLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            starInfoLp.addRule(RelativeLayout.RIGHT_OF, 0);
            holder.starInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getUnscaledDimension(R.dimen.book_list_star_info_2));
        }

        // 无封面时，container置于introduce下方
        if (TextUtils.isEmpty(style.img)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.introduce);
        } else {
            // Only img is checked here, while the cover's visibility also considers maskImg. This
            // branch clears the BELOW rule that an earlier binding may have left on the recycled
            // view.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, 0);
        }

        // this.item is the FormChild remembered above, not the local client item.
        FormBinder.bindFormItemClick(holder.itemView, this.item, style);

        // The click binding carries the style's sensorsData in its tracking params, so the row's
        // href click is reported with it.
        TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
        TrackParams trackParams = builder.params;
        trackParams.sensorsData = style.sensorsData;
        ClickBinder.bind(holder.itemView, style.href, null, trackParams);
    }


}
