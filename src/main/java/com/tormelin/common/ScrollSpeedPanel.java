/*
 * Builds and runs the bottom auto-scroll panel, which has a speed control and a row of scroll-mode
 * buttons. On first show the layout is inflated and attached to the bottom of the parent, and the
 * first show also loads its animations; refreshTheme then recolors it when the theme index has
 * changed. showPanel reloads the speed and mode selection from ReadSettings and AppUtils on every
 * show. User changes are written back to those settings and reported to the ScrollPanelListener.
 * Which setting backs the mode buttons depends on ReadSettings.scrollType, and release detaches
 * the view and drops the activity and listener.
 */
package com.tormelin.common;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.ReadVelocityControlView;
import com.tormelin.setting.ReadSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.util.FormatUtils;

/**
 * 滚动速度条 控制面板(自动滚屏速度)
 */
public class ScrollSpeedPanel {
	public Activity activity;
	public ViewGroup parent;

	/**
	 * Holds the theme index last applied by refreshTheme, not a speed; starting at -1 makes the
	 * first call apply colors unless the index itself is -1.
	 */
	public int lastSpeed = -1;

	public View rootView;

	/**
	 * 模式区域
	 */
	public View modeTypeView;
	public TextView midButton;
	public TextView leftButton;
	public TextView rightButton;

	/**
	 * The array slot is the mode number sent to the listener and selected from settings; showPanel
	 * reorders the buttons to match the current layout.
	 */
	public TextView[] modeButtons = new TextView[3];

	/**
	 * 速度区域
	 */
	public TextView percentText;
	public ReadVelocityControlView speedView;

	public Animation showAnim;
	public Animation hideAnim;
	public int savedPosition;

	public ScrollPanelListener listener;

	public interface ScrollPanelListener {
		void onShown(View v,boolean clickShow,boolean anim);
		void onHidden(View v,boolean anim);
		void onReset();
		void onSpeedChanged(int speed);
		void onModeSelected(int mode);
		void onExit();
	}

	public ScrollSpeedPanel(Activity activity, ViewGroup parent){
		this.activity = activity;
		this.parent = parent;
	}

	public static ScrollSpeedPanel create(Activity activity,ViewGroup parent){
		return new ScrollSpeedPanel(activity,parent);
	}

	/**
	 * If inflation throws, the error is swallowed and rootView stays null. A parent that is
	 * neither FrameLayout nor RelativeLayout gets no child, so the panel never appears there.
	 */
	public final void inflateView(){
		try{
			rootView = View.inflate(activity, R.layout.layout_rolling, null);
		}catch (Throwable e){
			e.getMessage();
		}

		if(rootView!=null){
			if(parent instanceof FrameLayout){
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.BOTTOM;
				parent.addView(rootView,params);
			}else if(parent instanceof RelativeLayout){
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				parent.addView(rootView,params);
			}
		}
	}

	public void showAt(PointF point) {
		toggle(point,true);
	}

	/**
	 * The view is built lazily on first toggle. The theme is refreshed before the visibility flip,
	 * so the colors are current when the panel appears.
	 */
	public void toggle(PointF point, boolean clickShow) {
		if(rootView==null){
			initViews();
		}

		refreshTheme();
		if (isVisible(rootView)) {
			hide();
		} else {
			showPanel();
		}
	}

	/**
	 * Sets GONE first and then starts the hide animation on the same view.
	 */
	public final void hide() {
		if (isVisible(rootView)) {
			rootView.setVisibility(View.GONE);
			rootView.startAnimation(hideAnim);
		}
	}

	/**
	 * The mode buttons are looked up without null checks, so the layout must contain all three.
	 * The animations are loaded even when inflation failed, and their durations are forced to 150
	 * ms.
	 */
	public final void initViews(){
		inflateView();
		if(rootView!=null){
			percentText = (TextView) rootView.findViewById(R.id.txt_percent);
			rootView.findViewById(R.id.exit_group).setOnClickListener(exitClickListener);

			speedView = (ReadVelocityControlView) rootView.findViewById(R.id.speed_choice);
			if (speedView != null) {
				speedView.setProgressListener(new ReadVelocityControlView.ProgressListener() {
					@Override
					public void onProgressChanged(int progress, boolean fromUser) {
						if (fromUser) {
							ReadSettings.getInstance().setSpeedForMode(ReadSettings.getInstance().getSelectedMode(), progress, true);
							if (listener != null) {
								listener.onSpeedChanged(progress);
							}
							updateSpeedText(progress);
						}
					}
				});
			}

			modeTypeView = rootView.findViewById(R.id.mode_type_view);
			midButton = (TextView) rootView.findViewById(R.id.bt_scroll_mid);
			leftButton = (TextView) rootView.findViewById(R.id.bt_scroll_left);
			rightButton = (TextView) rootView.findViewById(R.id.bt_scroll_right);
			leftButton.setTag(Integer.valueOf(0));
			rightButton.setTag(Integer.valueOf(1));

			leftButton.setOnClickListener(modeClickListener);
			rightButton.setOnClickListener(modeClickListener);
			midButton.setOnClickListener(modeClickListener);

			modeButtons[0] = leftButton;
			modeButtons[1] = midButton;
			modeButtons[2] = rightButton;


			// The initial selection follows the stored scroll model: 1 selects the right button,
			// and any other value selects the left one.
			if (AppUtils.getScrollModel() == 1) {
				rightButton.setSelected(true);
				leftButton.setSelected(false);
			} else {
				rightButton.setSelected(false);
				leftButton.setSelected(true);
			}
		}

		hideAnim = AnimationUtils.loadAnimation(activity, R.anim.hide_anim);
		showAnim = AnimationUtils.loadAnimation(activity, R.anim.show_anim);
		hideAnim.setDuration(150);
		showAnim.setDuration(150);
	}

	public boolean isShowing() {
		return isVisible(rootView);
	}

	public final boolean isVisible(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	/**
	 * Showing requires a live activity and the main thread.
	 */
	public final boolean canShow(){
		return activity!=null && !activity.isFinishing() && AppUtils.isMainThread();
	}

	/**
	 * After release, activity and listener are null and rootView is gone; a later toggle would
	 * reinflate against a null activity.
	 */
	public void release(){
		if(parent!=null && rootView!=null){
			parent.removeView(rootView);
			rootView = null;
		}

		if(showAnim!=null){
			showAnim = null;
		}

		if(hideAnim!=null){
			hideAnim = null;
		}

		activity = null;
		listener = null;
	}

	public void setListener(ScrollPanelListener listener){
		this.listener = listener;
	}

	/**
	 * Only values from 0 to 100 update the label; others leave the old text. For example, 45 is
	 * formatted into the scoll_speed string.
	 */
	public final void updateSpeedText(int progress) {
		if (percentText != null && progress>=0 && progress<=100){
			Resources resources = percentText.getResources();
			percentText.setText(FormatUtils.format(resources.getString(R.string.scoll_speed), Integer.valueOf(progress)));
		}
	}

	/**
	 * rootView must already exist; this method is reached only after initViews, through toggle.
	 */
	public final void showPanel() {
		if (!isVisible(rootView)) {
			rootView.setVisibility(View.VISIBLE);
			rootView.startAnimation(showAnim);
		}

		int speed = ReadSettings.getInstance().getSpeed();
		if (speedView != null) {
			speedView.setValue(speed);
		}
		updateSpeedText(speed);

		// When scrollType is nonzero, only two buttons show: page and line. The hidden middle
		// button moves to slot 2, and the selection follows AppUtils.getScrollModel, so model 1
		// selects the right button. When scrollType is 0, three buttons show pixels, line and page
		// in slots 0, 1 and 2, and the selection follows ReadSettings.getSelectedMode.
		int type = ReadSettings.getInstance().scrollType;
		if (type != 0){
			midButton.setVisibility(View.GONE);
			leftButton.setText(activity.getString(R.string.turn_page_sim_model));
			rightButton.setText(activity.getString(R.string.lr_scrollByLine_model));

			modeButtons[0] = leftButton;
			modeButtons[1] = rightButton;
			modeButtons[2] = midButton;
			int model = AppUtils.getScrollModel();
			for(int i = 0;i< modeButtons.length;i++){
				modeButtons[i].setSelected(model == i);
			}
		}else {
			midButton.setVisibility(View.VISIBLE);
			leftButton.setText(activity.getString(R.string.otherSetting_label_scrollByPels));
			rightButton.setText(activity.getString(R.string.otherSetting_label_scrollByPage));
			midButton.setText(activity.getString(R.string.otherSetting_label_scrollByLine));

			modeButtons[0] = leftButton;
			modeButtons[1] = midButton;
			modeButtons[2] = rightButton;
			int model = ReadSettings.getInstance().getSelectedMode();
			for(int i = 0;i< modeButtons.length;i++){
				modeButtons[i].setSelected(model == i);
			}
		}
	}

	/**
	 * Recolors only when the theme index differs from lastSpeed, so repeated shows with the same
	 * theme skip all drawable work. It needs rootView, speedView, percentText and modeTypeView to
	 * be non-null.
	 */
	public void refreshTheme() {
		if (lastSpeed != ReadSettings.getInstance().getThemeIndex()) {
			lastSpeed = ReadSettings.getInstance().getThemeIndex();
			boolean isNight = ReadSettings.getInstance().isNightMode();
			if (parent != null) {
				StyleApplier.applyNightStyle(parent,isNight);
			}
			// Converts 20 dp to pixels for the speed control's background shape.
			int dp_8 = AppUtils.dpToPxPlain(20.0f);
			int height = 0;

			int bgNormal = isNight ? Color.parseColor("#f5f5f5") :Color.parseColor("#0dffffff");
			GradientDrawable draw1 = DrawableUtils.createDrawable(rootView.getContext(),bgNormal,0,height,dp_8);
			speedView.setBackground(draw1);

			//滚动方式
			int dp_8_1 = DeviceUtils2.dipToPxWithContext(ApplicationInit.instance, 19.0f);
			int strokeSelectColor = isNight ? Color.parseColor("#ffffff") : Color.parseColor("#222222");
			int bgSelectColor = isNight ? Color.parseColor("#fb5a9c") : Color.parseColor("#dd377b");
			Drawable drawableNormal = DrawableUtils.createDrawable(percentText.getContext(), Color.TRANSPARENT, Color.TRANSPARENT, DeviceUtils2.dipToPxWithContext(ApplicationInit.instance, 2.0f), dp_8_1);
			Drawable drawableSelected = DrawableUtils.createDrawable(percentText.getContext(), strokeSelectColor, bgSelectColor, DeviceUtils2.dipToPxWithContext(ApplicationInit.instance, 2.0f), dp_8_1);
			// The text color switches between the normal and highlight colors on the selected
			// state, so a button's look follows setSelected.
			ColorStateList colorStateList = ColorUtils.createSelectedStateList(isNight ? Color.parseColor("#333333") : Color.parseColor("#61ffffff"), isNight ? Color.parseColor("#fb5a9c") : Color.parseColor("#dd377b"));
			// Null slots are skipped, so buttons not yet found are left unstyled.
			for (TextView button : modeButtons) {
				if (button != null) {
					button.setBackground(DrawableUtils.createSelectedStateDrawable(drawableNormal.mutate(), drawableSelected.mutate()));
					button.setTextColor(colorStateList);
				}
			}


			//模式提示
			int bgNormal2 = isNight ? Color.parseColor("#f5f5f5") : Color.parseColor("#0dffffff");
			int dp_8_2 = DeviceUtils2.dipToPxWithContext(ApplicationInit.instance, 19.0f);
			GradientDrawable draw2 = DrawableUtils.createDrawable(rootView.getContext(),bgNormal2,0,0,dp_8_2);
			modeTypeView.setBackground(draw2);

			int dp_8_3 = DeviceUtils2.dipToPxWithContext(ApplicationInit.instance, 19.0f);
			int bgNormal3 = isNight ? Color.parseColor("#fb5a9c") : Color.parseColor("#dd377b");
			GradientDrawable draw3 = DrawableUtils.createDrawable(rootView.getContext(),bgNormal3,0,0,dp_8_3);
			percentText.setBackground(draw3);
		}
	}

	public void show(boolean clickShow) {
		notifyShow(true,clickShow);
	}

	/**
	 * Does nothing unless canShow passes, and it builds the view lazily. The listener receives
	 * notify in its clickShow slot and clickShow in its anim slot.
	 */
	public void notifyShow(boolean notify,boolean clickShow){
		if(canShow()){
			if(rootView==null){
				initViews();
			}
			hide();
			if(listener!=null){
				listener.onShown(rootView,notify,clickShow);
			}
		}
	}

	/**
	 * Does nothing before the view exists; otherwise it hides the panel and reports clickHide to
	 * onHidden.
	 */
	public void hideAndNotify(boolean clickHide){
		if(rootView!=null){
			hide();
			if(listener!=null){
				listener.onHidden(rootView,clickHide);
			}
		}
	}

	/**
	 * Only a click on exit_group hides the panel and reports a user-initiated hide; every click is
	 * passed to analytics tracking.
	 */
	public View.OnClickListener exitClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.exit_group:
				hide();
				//滚动模式 滚动速度条关闭点击
				if (listener != null) {
					listener.onHidden(rootView,true);
				}
				break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}
	};

	/**
	 * Clicking an unselected button hides the panel and notifies the listener. The slot index is
	 * saved as the scroll model only when scrollType is 1. The listener then receives that slot as
	 * the mode, and the panel is shown again. Finally, only the clicked button stays selected. For
	 * example, with scrollType 0, clicking the middle button reports mode 1.
	 */
	public View.OnClickListener modeClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			for(int i=0;i<modeButtons.length;i++){
				if (v == modeButtons[i] && !v.isSelected()) {
					ScrollSpeedPanel.this.hideAndNotify(false);
					//保存选中的滚动模式
					if (ReadSettings.getInstance().scrollType == 1) {
						AppUtils.setScrollModel(i);
					}
					listener.onModeSelected(i);
					ScrollSpeedPanel.this.show(true);
				}
				modeButtons[i].setSelected(v == modeButtons[i]);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * 隐藏面板
	 */
	public static void hideSpeedPanel(ScrollSpeedPanel panel) {
		panel.hide();
	}

	/**
	 * The static helpers below expose fields and updateSpeedText for callers holding a panel.
	 */
	@SuppressWarnings("unused")
	public static ScrollPanelListener getListener(ScrollSpeedPanel panel){
		return panel.listener;
	}

	@SuppressWarnings("unused")
	public static TextView[] getModeButtons(ScrollSpeedPanel panel){
		return panel.modeButtons;
	}

	@SuppressWarnings("unused")
	public static View getRootView(ScrollSpeedPanel panel){
		return panel.rootView;
	}

	@SuppressWarnings("unused")
	public static void updateSpeed(ScrollSpeedPanel panel,int speed){
		panel.updateSpeedText(speed);
	}
}
