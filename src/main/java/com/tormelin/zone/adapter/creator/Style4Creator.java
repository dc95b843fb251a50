/*
 * Builds a book-list row for style-4 portal items and handles clicks on its right-hand area.
 * createHolder looks up the cover, title, rating and right-side views once per inflated view,
 * stores them in a Style4Holder and sets the default cover style. bindRight fills the right side,
 * preferring rightInfo HTML text, then rightIcon, and otherwise showing the "more" view. The shown
 * text or icon carries its action string as its view tag, and tagClickListener reads that tag
 * back. The click listeners first call AppUtils.checkDeviceFlag keyed on the view's hash code, and
 * every path ends with a Sensors analytics click record.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.common.view.OnDispatchSetPressedListener;
import com.tormelin.common.view.SmartTextView;
import com.tormelin.common.view.StriketTextView;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.text2.StringUtils;
import com.tormelin.ActivityUtils;
import com.tormelin.frameutil.ResourceUtil;

public class Style4Creator extends BaseItemCreator<Style4Creator.Style4Holder> {

    /**
     * Read only by pressListener: while false, dispatched press changes are ignored.
     */
    public boolean clickable;
    /**
     * Pixel size from R.dimen.book_list_coin, recomputed on every createHolder call; the int cast
     * drops any fractional part of the float dimension.
     */
    public int coinSize;
    /**
     * Only records the click for analytics and runs no action.
     */
    public View.OnClickListener noopClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
	
	/**
	 * When a press state is dispatched to the row, sets pressed to false on the rightInfo and
	 * rightIcon children, regardless of the dispatched value. It does nothing while clickable is
	 * false or when the view is null.
	 */
	public OnDispatchSetPressedListener pressListener = new OnDispatchSetPressedListener() {
		@Override
		public void onDispatchSetPressed(View v, boolean pressed) {
			if (!clickable || v == null) return;
			setRightPressed(v.findViewById(R.id.rightInfo), false);
			setRightPressed(v.findViewById(R.id.rightIcon), false);
		}
	};

	/**
	 * Null-safe, and touches only VISIBLE views, so a right view hidden by bindRight keeps its
	 * pressed state.
	 */
	private void setRightPressed(View v, boolean pressed) {
		if (v == null) return;
		if (v.getVisibility() == View.VISIBLE) v.setPressed(pressed);
	}

    public Style4Creator() {
        super(R.layout.style_win_mix_special, 0);
    }

    /**
     * Called once per inflated row view, so the findViewById lookups are cached in the holder and
     * not repeated on each bind.
     */
    @Override
    public Style4Holder createHolder(Context context, View view) {
        Style4Holder holder = new Style4Holder();

        holder.cover = (StyleBookCoverView) (view.findViewById(R.id.cover));
        holder.subTitleIcon = (IconView) (view.findViewById(R.id.subTitleIcon));
        holder.title = (TextView) (view.findViewById(R.id.title));
        holder.star = (RatingBar) (view.findViewById(R.id.star));
        holder.starInfo = (StriketTextView) (view.findViewById(R.id.starInfo));
        holder.rightInfo = (TextView) (view.findViewById(R.id.rightInfo));
        holder.rightIcon = (IconView) (view.findViewById(R.id.rightIcon));
        holder.rightMore = view.findViewById(R.id.rightMore);
        holder.introduce = (SmartTextView) (view.findViewById(R.id.introduce));
        holder.bottom = view.findViewById(R.id.bottom);

        holder.root = view;
        holder.cover.setCoverStyle(BookCoverLayout.CoverStyle.DEFAULT);
        holder.cover.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
        coinSize = (int) ResourceUtil.getDimension(R.dimen.book_list_coin);
        return holder;
    }

    /**
     * Has an empty body; it is called from the readuserdo failure callback, so a failure there has
     * no visible effect.
     */
    public final void ignore() {

    }

    /**
     * Both right views are hidden first because holders are reused, and a recycled row could
     * otherwise keep the view shown for an earlier item. Android's TextUtils.isEmpty treats null
     * and "" alike. Example: rightInfo "" and rightIcon "a.png" shows the icon and hides "more".
     * Both empty leaves rightTextOrIcon null, so "more" is shown and no click listener is set.
     */
    public final void bindRight(Style4Holder holder, ProtocolData.PortalItem_Style4 style4, IDrawablePullover drawablePullover) {

        holder.rightInfo.setVisibility(View.GONE);
        holder.rightIcon.setVisibility(View.GONE);

        View rightTextOrIcon = null; //右侧的text或者icon

        //1. 渲染text
        if (!TextUtils.isEmpty(style4.rightInfo)) {
            // This TextUtils is the project's class, not the imported android.text.TextUtils; the
            // lambda hands it the Html parsing, so the parsing runs only when that class invokes
            // it.
            com.tormelin.utilfile.view.TextUtils.instance.setTextAsync(holder.rightInfo, () -> Html.fromHtml(style4.rightInfo));
            holder.rightInfo.setVisibility(View.VISIBLE);
            rightTextOrIcon = holder.rightInfo;
        }
        //2.如果没有text，渲染icon
        else if (!TextUtils.isEmpty(style4.rightIcon)) {

            holder.rightIcon.setDrawablePullover(drawablePullover);
            holder.rightIcon.setIconShape(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.rightIcon.setIcon(style4.rightIcon);
            holder.rightIcon.setVisibility(View.VISIBLE);
            rightTextOrIcon = holder.rightIcon;
        }

        //3.如果右侧渲染了text或者icon，设置点击事件
        if (rightTextOrIcon != null) {
            // The tag holds the plain action string, which tagClickListener casts back to String.
            rightTextOrIcon.setTag(style4.rightAction);
            rightTextOrIcon.setOnClickListener(tagClickListener);
        }

        //4. 如果右侧没有渲染icon或text，则显示"more"字样
        holder.rightMore.setVisibility(rightTextOrIcon == null ? View.VISIBLE : View.GONE);

    }

    /**
     * Compares by identity with the last bound item (the inherited item field), so binding the
     * same FormChild instance again returns before any work.
     */
    @Override
    public void bindHolder(Style4Holder holder, FormChild portalItem, IDrawablePullover drawablePullover, Context context) {
        if (this.item == portalItem) return;

        this.item = portalItem;
        // The cast assumes children is non-empty and that its first element is a
        // PortalItem_Style4; an empty list throws IndexOutOfBoundsException.
        ProtocolData.PortalItem_Style4 style4 = (ProtocolData.PortalItem_Style4) portalItem.children.get(0);
    }


    /**
     * View references filled in by createHolder and read by bindRight.
     */
    public class Style4Holder implements Holder {

        public View bottom; //底部分割线

        public View root; //整个条目的根布局

        public StyleBookCoverView cover; //封面

        public SmartTextView introduce; //书的介绍

        public TextView title; //书名

        public StriketTextView strikeText;

        public IconView subTitleIcon; //书名旁边的角标

        public RatingBar star; //评分的星星

        public StriketTextView starInfo; //星星旁边的文字

        public TextView rightInfo; //右侧的文字

        public IconView rightIcon; // 右侧的icon

        public View rightMore; // 右侧的more

    }

    /**
     * Expects the view tag to be a PortalItem_Style3 and dispatches its rightAction through
     * NdActionHelper for the activity that hosts the view. No action is dispatched when the view
     * has no hosting activity.
     */
    public View.OnClickListener rightActionListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {

            // When the device-flag check fails, the click is only recorded for analytics and no
            // action runs.
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            ProtocolData.PortalItem_Style3 style3 = (ProtocolData.PortalItem_Style3) v.getTag();
            String rightAction = style3.rightAction;
            Activity activity = ActivityUtils.getActivity(v);
            if (activity != null) {
                NdActionHelper.forActivity(activity)
                        .dispatch(null, rightAction, null, null, 0);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Runs the action string stored in the clicked view's tag, which is set by bindRight.
     */
    public View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {

            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }


            // A null tag passes the cast and is caught by the empty check below.
            final String action = (String) v.getTag();

            // A missing or empty action still records the click but runs nothing.
            if (StringUtils.isEmpty(action)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            Activity activity = ActivityUtils.getActivity(v);
            if (activity != null) {
                // Actions that parse with type "readuserdo" go through executeWithCallback, whose
                // success callback is empty and whose failure calls ignore(). Any other action,
                // including one that fails to parse, is run with a plain execute.
                ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(action, null);

                if (request != null && "readuserdo".equals(request.getType())) {
                    NdActionHelper.executeWithCallback(activity,
                            action,
                            "",
                            null,
                            new ReaduserdoNdAction.ReadUserDoCallback() {
                                @Override
                                public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {

                                }

                                @Override
                                public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                                    ignore();
                                }
                            });
                } else {
                    NdActionHelper
                            .forActivity(activity).
                            execute(action);
                }

            }

            // Reached both when the action ran and when no hosting activity was found, so
            // analytics sees every click that passed the earlier checks.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
