/*
 * Builds one horizontal action button (an icon TextView followed by a caption TextView inside a
 * LinearLayout) from a PortalItem_Style7 item, and picks the icon, backgrounds and text sizes from
 * a user-do type derived from the item's href. createView passes style items to createStyleView.
 * addItemView then sizes the result, pads it and adds it through addContentView. On click, talk
 * links are parsed into a MessageInfo that opens SamsDetailActivity, and other links go to
 * handleAction; both paths then dismiss the popups of both comment item creators.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.SamsDetailActivity;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.creator.CommentItemCreator;
import com.tormelin.zone.adapter.creator.CommentItemCreator2;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.personal.MessageMetaData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;

import app.util.ResourceExtractor;

import app.data.AppUtils;

public class MockTabRprcoFormView extends MockTabBaseFormView {
	/**
	 * Overwritten on every createStyleView call, so it holds the type of the most recently built
	 * button; both switches in createStyleView read it.
	 */
	public NdDataConst.FrameUserDoType userDoType;
	
	public MockTabRprcoFormView(Context context){
		super(context);
	}

	public MockTabRprcoFormView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
	public Enum<?> getMockType() {
		return NdDataConst.MockType.DETAIL_RPRCO;
	}
	
	/**
	 * Returns null for null or for any style other than Style7, and createView hands that null
	 * straight back to its caller.
	 */
	public final View createStyleView(ProtocolData.PortalItem_BaseStyle baseStyle, Bundle bundle) {
		LinearLayout view = null;
		if ((baseStyle == null) || !(baseStyle instanceof ProtocolData.PortalItem_Style7)) {
			return view;
		}
		
		final ProtocolData.PortalItem_Style7 style7 = (ProtocolData.PortalItem_Style7) baseStyle;
		
		// Converts 4dp to pixels and rounds by adding 0.5 before truncating, e.g. density 2.625
		// gives 10.5 + 0.5 = 11.
		int draw_right_padding = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()) + 0.5f);
		boolean leftPadding = false;
		view = new LinearLayout(getContext());
		view.setOrientation(LinearLayout.HORIZONTAL);
		view.setGravity(Gravity.CENTER);
		// Starting background is the red selector when the href is a read action and gray
		// otherwise; several cases below replace it.
		view.setBackgroundResource(ActionHandler.isReadAction(style7.href)?R.drawable.btn_style_red_selector: R.drawable.btn_style_gray_selector);
		
		TextView myTextView = new TextView(getContext());
		myTextView.setTextColor(getResources().getColor(R.color.white));
		myTextView.setGravity(Gravity.CENTER);
		myTextView.setSingleLine(true);

		// Talk links are forced to OUTER_SX instead of going through getUserDoType, which matches
		// the talk branch in onClick.
		if (style7.href.contains("ndaction:talk")) {
			userDoType = NdDataConst.FrameUserDoType.OUTER_SX;
		}else {
			userDoType = ActionHandler.getUserDoType(style7.href);
		}
		
		// Icon-only cases set text size 0 so the TextView shows just its background drawable,
		// while REWARD_COMMENT shows an 18sp text label instead; leftPadding is later passed to
		// handleAction.
		switch (userDoType) {
			case OUTER_COMMENT:
				leftPadding = false;
				myTextView.setTextSize(0f);
				myTextView.setBackgroundResource(R.drawable.comment_selector);
				view.setBackgroundResource(R.drawable.comment_bg_new);
				break;
			case OUTER_UP:
				leftPadding = true;
				myTextView.setTextSize(0f);
				// The icon reflects the "data_comment_has_up_vote" data flag, which defaults to
				// false when absent.
				if (getDataBoolean("data_comment_has_up_vote", false)) {
					myTextView.setBackgroundResource(R.drawable.icon_good_sel);
				}else {
					myTextView.setBackgroundResource(R.drawable.zan_selector);
				}
				view.setBackgroundResource(R.drawable.zan_bg_new);
				break;
			case REVERT_COMMENT:
				leftPadding = false;
				myTextView.setTextSize(0f);
				myTextView.setBackgroundResource(R.drawable.quick_comment);
				break;
			case COMMEND:
			case SNOOTY:
				leftPadding = true;
				myTextView.setTextSize(0f);
				if (getDataBoolean("data_comment_has_up_vote", false)) {
					myTextView.setBackgroundResource(R.drawable.icon_good_sel);
				}else {
					myTextView.setBackgroundResource(R.drawable.quick_unlike);
				}
				break;
			case OUTER_SX:
				leftPadding = false;
				myTextView.setTextSize(0f);
				myTextView.setBackgroundResource(R.drawable.quick_private_msg);
				view.setBackgroundResource(R.drawable.quick_button_select);
				break;
			case REWARD_COMMENT:
				leftPadding = false;
				myTextView.setTextSize(18f);
				myTextView.setText(R.string.user_do_reward);
				break;
			case USER_DO_REPORT:
				leftPadding = false;
				myTextView.setTextSize(0f);
				myTextView.setBackgroundResource(R.drawable.quick_report);
				view.setBackgroundResource(R.drawable.zan_bg_new);
				break;
			// Other types load style7.img as the icon background through drawablePullover; with no
			// loader or no image, the icon is set to GONE so it takes no space.
			default:
				myTextView.setTextSize(0f);
				if (drawablePullover != null && !TextUtils.isEmpty(style7.img)) {
					drawablePullover.pullForViewBg(style7.img, 0, 0, 0, 0, myTextView);
				}else {
					myTextView.setVisibility(View.GONE);
				}
				break;
		}
	
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Leaves a 4dp gap between the icon and the caption.
		lp.rightMargin = draw_right_padding;
		view.addView(myTextView, lp);
		
		TextView mTextView = new TextView(getContext());
		mTextView.setTextColor(getResources().getColor(R.color.white));
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setSingleLine(true);
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
		
		// The four types that also set their own button background get a 15sp caption; every other
		// type gets 18sp.
		switch (userDoType) {
			case OUTER_COMMENT:
			case OUTER_UP:
			case OUTER_SX:
			case USER_DO_REPORT:
				mTextView.setTextSize(15);
				break;

			default:
				mTextView.setTextSize(18);
				break;
		}
		mTextView.setText(style7.caption);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.addView(mTextView, lp2);
		
		// Final copies let the anonymous click listener capture these values.
		final TextView jumpView = myTextView;
		final boolean _leftPadding = leftPadding;
		final LinearLayout bntView = view;
		final TextView titleView = mTextView;
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// The click is handled only when AppUtils.checkDeviceFlag accepts this view's hash
				// code with 1500; the tracking call at the end runs either way.
				if (AppUtils.checkDeviceFlag(v.hashCode(), 1500)) {
					if (style7.href.contains("ndaction:talk")) {
					    // the chat target is read out of the talk link's parameters
					    MessageInfo messageInfo = new MessageMetaData.Entry();
					    // For an href like "...userid=42&nick=Ann&headurl=h.png&source=3)",
					    // headUrl runs from after "headurl=" to the last "&", giving "h.png".
					    messageInfo.headUrl = style7.href.substring(style7.href.lastIndexOf("headurl=")+8, style7.href.lastIndexOf("&"));
					    // The text between "userid=" and "&headurl=" is "42&nick=Ann"; the
					    // nickname is what follows "nick=" ("Ann"), and the uid is what precedes
					    // the last "&" ("42").
					    String remain = style7.href.substring(style7.href.lastIndexOf("userid=")+7, style7.href.lastIndexOf("&headurl="));
					    messageInfo.nickName = remain.substring(remain.lastIndexOf("nick=")+5);
					    String uid = remain.substring(0, remain.lastIndexOf("&"));
					    // noRead is the text between "source=" and the last ")", "3" in the
					    // example; a non-numeric value makes Integer.valueOf throw
					    // NumberFormatException.
					    String noRead = style7.href.substring(style7.href.lastIndexOf("source=")+7, style7.href.lastIndexOf(")"));
						messageInfo.uid = uid;
						messageInfo.noRead = Integer.valueOf(noRead).intValue();
						Intent intent = new Intent(getContext(), SamsDetailActivity.class);
						intent.putExtra("message_user", messageInfo);
						getContext().startActivity(intent);
						CommentItemCreator.dismissPopup();
						CommentItemCreator2.dismissPopup();
					}else {
						handleAction(bntView, jumpView, _leftPadding, titleView, style7);
						CommentItemCreator.dismissPopup();
						CommentItemCreator2.dismissPopup();
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		return view;
	}

	@Override
	public <E> void checkItem(E baseData, Bundle bundle) {
		if ((baseData != null) && !(baseData instanceof ProtocolData.PortalForm)) {
			boolean b = (baseData instanceof ProtocolData.PortalItem_BaseStyle);
		}
	}

	@Override
	public <E> View createView(E baseData, Bundle bundle) {
		// Any input that is not a BaseStyle yields null; the instanceof test already rules out
		// null.
		return ((baseData != null) && (baseData instanceof ProtocolData.PortalItem_BaseStyle)) ? createStyleView((ProtocolData.PortalItem_BaseStyle) baseData, bundle) : null;
	}
	
	@Override
	public <E> void addItemView(E item, Bundle bundle) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Fixes the height at 40dp, rounded, e.g. density 2.0 gives 80.5, truncated to 80 pixels.
		lp.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm) + 0.5f);
		
		View view = createView(item, bundle);
		// The minimum width comes from detail_zan_pop_width, and 3dp of padding is added on the
		// left and right through two separate dp helpers.
		view.setMinimumWidth((int) ResourceExtractor.getDimension2(R.dimen.detail_zan_pop_width));
		view.setPadding(AppUtils.dpToPxPlain(3), 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3), 0);
		addContentView(view, lp);
	}

}
