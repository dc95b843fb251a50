/*
 * A horizontal tab bar: a FrameLayout that holds one LinearLayoutCompat row of TabView children
 * described by TabItem objects, and tracks which tab is selected. Every constructor runs init,
 * which builds a row of six inflated tab views whose ids equal their indexes. setTabs then binds
 * TabItems to those views by index, showing views that have an item and hiding the rest. Clicks go
 * through TabClickListener, which updates selectedIndex and the selected states, calls onPrepare
 * at once and posts onTabChanged to the main-thread handler; pendingChange, lastClickTime and
 * currentTabId are the state these steps share. The many setters restyle tab views by index and
 * return quietly on empty or out-of-range input.
 */
package com.tormelin.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;

import ui.inflate.ViewUtil;
import app.data.AppUtils;

public class TabGroup extends FrameLayout {
	/**
	 * createTabContainer builds six tab views using a literal 6 rather than reading this constant.
	 */
	public static final int defaultTabCount = 6;
	/**
	 * Initial textSize of every TabParams, which updateTab passes to the tab view.
	 */
	public static final int defaultTextSize = 14;

	/** change notification */
	public static final int msgTabChanged = 1000;

	public static final int msgTabPrepare = 1010;

	public static final int msgTabClickAgain = 1020;

	/**
	 * textStyle
	 */
	public static enum TextStyle {
		NORMAL, BOLD, ITALIC, BOLD_ITALIC;
	}

	/**
	 * position of the compound drawable
	 */
	public static enum Compound {
		LEFT, TOP, RIGHT, BOTTOM;
	}

	public static final int shortDelay = 200;
	/**
	 * The horizontal row of tab views, created by init through createTabContainer and added as a
	 * child of this frame; the margin, gravity, divider and height setters change its layout
	 * params.
	 */
	public LinearLayoutCompat tabContainer;



	/**
	 * tab items that picture or text
	 */
	public static class TabItem {

		/**
		 * Text-only tab with imageId 0 and null params; updateTab then passes a null compound side
		 * and keeps the view's text size and style.
		 */
		public TabItem(CharSequence title){
			this(title, 0, null);
		}
		
		public TabItem(CharSequence title, int imageId){
			this(title, imageId, null);
		}
		/**
		 * The Drawable argument, named height, becomes icon; updateTab prefers icon over imageId
		 * whenever icon is non-null.
		 */
		public TabItem(CharSequence title, Drawable height){
			this(title, height, null);
		}


		public TabItem(CharSequence title, int imageId,
					   TabParams params) {
			this.title = title;
			this.imageId = imageId;
			this.params = params;
		}

		public TabItem(CharSequence title, Drawable height,
					   TabParams params) {
			this.title = title;
			this.icon = height;
			this.params = params;
		}

		/**
		 * Returns this so the call can be chained after a constructor.
		 */
		public TabItem setParams(TabParams params) {
			this.params = params;
			return this;
		}

		public void setShowRedPoint(boolean isShowRedPoint) {
			this.showRedPoint = isShowRedPoint;
		}

		@Override
		public String toString() {
			return "Tab [title=" + title + ", imgId=" + imageId + ", params="
					+ params + ", isShowRed=" + showRedPoint + "]";
		}

		/**
		 * Read by updateTab each time the tab is rebound, so changing these fields shows only
		 * after the next setTabs.
		 */
		public CharSequence title;
		public Drawable icon;
		public int imageId;
		public TabParams params;
		/**
		 * Written by setTabRedPoint; in this class it is read only by toString.
		 */
		public boolean showRedPoint = false;
	}
	

	/**
	 * Delivers onTabChanged after the click handler has returned, so the listener sees
	 * selectedIndex and the selected states already updated; other message codes are ignored.
	 * pendingChange is cleared only when a listener is present.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case msgTabChanged:
				if (onTabChangeListener != null){
					onTabChangeListener.onTabChanged(TabGroup.this, msg.arg1);
					pendingChange = false;
				}
				break;
			}
		};
	};
	
	// id of the tab view selected last
	public int currentTabId = -1;
	public int tabSpacing;
	/**
	 * Number of tab views that are not VISIBLE, recomputed by setTabVisibility and subtracted from
	 * the tab count in computeTabWidth.
	 */
	public int hiddenTabCount;

	public OnTabChangeListener onTabChangeListener;
	public OnTabClickAgainListener clickAgainListener;

	/**
	 * While true, TabClickListener ignores clicks apart from the tracking call; the handler clears
	 * it after delivering onTabChanged.
	 */
	public boolean pendingChange;
	/**
	 * Time in milliseconds of the last handled click, written at the end of onClick.
	 */
	public long lastClickTime;

	public boolean notifyListener;

	/**
	 * Index of the tab shown as selected. Because view ids equal indexes, clicks write the view id
	 * here directly; clicks on ignoredTabId leave it unchanged.
	 */
	public int selectedIndex;
	/**
	 * Six views from createTabContainer, indexed and id'd by position; when tabs is shorter,
	 * setTabs leaves the extra views GONE.
	 */
	public TabView[] tabViews;
	public TabItem[] tabs;

	// Offset
	public int topMargin = 0;

	/**
	 * Width in px given to the indicator view: the shorter screen side divided by the count of
	 * visible tabs. With a 1080x2340 screen and 5 tabs of which one is hidden, it is 1080 / 4 =
	 * 270.
	 */
	public int tabWidth;

	/**
	 * View id whose clicks still notify listeners but never move selectedIndex, currentTabId or
	 * the selected states; -1 matches no view because ids start at 0.
	 */
	public int ignoredTabId = -1;

	/**
	 * When false, dispatchTouchEvent swallows every touch, so tabs can only be changed from code.
	 */
	public boolean clickableByUser = true;

	/**
	 * Ids whose clicks keep the current selection but still post msgTabChanged; null until
	 * addDisabledTabs and reset to null by setTabs.
	 */
	public HashSet<Integer> disabledTabIds;

	public TabGroup(Context context) {
		super(context);
		init(context, null, 0);
	}

	public TabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public TabGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	/**
	 * Inflates one tab view and gives it the index as id, which TabClickListener relies on;
	 * returns null when tabs is unset or the index is outside it. The view is not attached; the
	 * caller adds it.
	 */
	public TabView createTabView(int index) {
		if (tabs == null) {
			return null;
		}
		TabView view = null;
		if (index < 0 || index >= tabs.length) {
			return null;// out of bounds
		} else {
			view = (TabView) LayoutInflater.from(getContext()).inflate(
					R.layout.layout_tab_group_item, null);
			view.setId(index);
		}

		return view;
	}

	/**
	 * transform index into valid value
	 */
	public final int normalizeIndex(int index) {
		// Returns its argument unchanged, so a view id and its position are the same number.
		return index;
	}

	/**
	 * Uses the shorter display side so the result does not change with orientation, divided by the
	 * visible tab count, assuming 4 tabs while tabs is unset. If every tab is hidden the divisor
	 * is zero and the division throws ArithmeticException.
	 */
	public final int computeTabWidth(Context context) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int widthPixels = displayMetrics.widthPixels;
		int heightPixels = displayMetrics.heightPixels;
		if (widthPixels >= heightPixels) {
			widthPixels = heightPixels;
		}
		return widthPixels / ((tabs == null ? 4 : tabs.length) - hiddenTabCount);
	}

	/**
	 * Called from every constructor: selection starts at 0, tabWidth is computed before any tabs
	 * exist (so from 4 tabs), then the six-view row is built and attached.
	 */
	public final void init(Context context, AttributeSet attrs, int defStyle) {
		notifyListener = true;
		selectedIndex = 0;
		tabWidth = computeTabWidth(context);

		tabContainer = createTabContainer();
	}

	/**
	 * check the tab is the disabled tab
	 * 
	 * @param tabId
	 * @return
	 */
	public final boolean isTabDisabled(int tabId) {
		// A null set means no tab is disabled.
		return null != disabledTabIds && disabledTabIds.contains(tabId);
	}

	/**
	 * Dispatched when the tabs array updated.
	 * 
	 */
	public final void onTabsUpdated() {
	}
	
	public final boolean isScrollable(){
		return false;
	}

	/**
	 * Called by TabClickListener after a selection change; because it is final, subclasses cannot
	 * override it.
	 */
	public final void onSelectionChanged(int newSelectionIndex) {
	}

	/**
	 * whether the device model is an HTC 802
	 * 
	 * @return true if the model name starts with "HTC 802"
	 */
	public final boolean isHtc802Device() {
		String model = android.os.Build.MODEL;
		// TextUtils.isEmpty also covers a null model string.
		return !TextUtils.isEmpty(model) && model.startsWith("HTC 802");
	}

	/**
	 * set a compound drawable resource on the given side of the button
	 */
	public final void setButtonCompoundDrawable(Button button, Compound compound, int resId) {
		// Non-positive resource ids and null buttons are ignored; a null side falls back to TOP,
		// and each call clears the other three sides because 0 is passed for them.
		if (resId <= 0 || button == null)
			return;
		Compound side = compound == null ? Compound.TOP : compound;
		switch (side) {
		case LEFT:
			button.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
			break;
		case RIGHT:
			button.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
			break;
		case BOTTOM:
			button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId);
			break;
		default:
			button.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
			break;
		}
	}

	/**
	 * A null style leaves the button unchanged; the null typeface argument applies the style flag
	 * to the default typeface.
	 */
	public final void setButtonTextStyle(Button button, TextStyle textStyle) {
		if (button == null || textStyle == null)
			return;
		switch (textStyle) {
		case BOLD:
			button.setTypeface(null, Typeface.BOLD);
			break;
		case ITALIC:
			button.setTypeface(null, Typeface.ITALIC);
			break;
		case BOLD_ITALIC:
			button.setTypeface(null, Typeface.BOLD_ITALIC);
			break;
		default:
			button.setTypeface(null, Typeface.NORMAL);
			break;
		}
	}

	/**
	 * TabListener for TabView,which handles click and refresh tab
	 */
	public class TabClickListener implements View.OnClickListener {

		/**
		 * False for programmatic selection from setSelectedTabIndex: state is updated, but
		 * onPrepare, msgTabChanged and onClickAgain are not sent.
		 */
		public boolean dispatchEvents;

		public TabClickListener(boolean dispatchEvents) {
			this.dispatchEvents = dispatchEvents;
		}

// dispatch change on TabGroup every TabView
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// A pending change drops the click before lastClickTime is updated; the tracking call
			// runs on every return path.
			if (pendingChange){
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastClickTime <= 1200){
				// a quick repeated click is still handled
			}
			// View ids equal tab indexes, so the id doubles as the new position.
			int viewId = v.getId();
			int newPos = normalizeIndex(viewId);
			// check this tab view is the disabeld view and set it
			// current view does not change.
				if (viewId != currentTabId) {
					// When the context is a Changdu and AppUtils.checkDeviceFlag(0x1251, 500)
					// returns false, the click is dropped with no state change and lastClickTime
					// untouched.
					if (getContext() instanceof Changdu && !AppUtils.checkDeviceFlag(0x1251, 500)) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// Disabled tabs keep the current selection and states, but still reach the
					// msgTabChanged post below.
					if (isTabDisabled(viewId)) {
						if (isHtc802Device()) {

						}
					} else {
						if (viewId != ignoredTabId) {
							selectedIndex = viewId;
						}
						if (onTabChangeListener != null && dispatchEvents) {
							// onPrepare runs synchronously, before the selected states are
							// redrawn, with the new index, or with the unchanged one for the
							// ignored id; onTabChanged arrives later through the handler.
							onTabChangeListener.onPrepare(selectedIndex);
						}
						// after change selectedIndex,updateSelectedStates
						if (viewId != ignoredTabId)
							updateSelectedStates();
						onSelectionChanged(selectedIndex);
						// currentTabId never takes the ignored id, so clicking that tab again
						// still counts as a change rather than a repeat click.
						if (viewId != ignoredTabId)
							currentTabId = viewId;
					}

					if (onTabChangeListener != null && dispatchEvents) {
						// arg1 is the clicked view id, not selectedIndex, so for the ignored or a
						// disabled id the listener sees that id even though the selection did not
						// move.
						handler.sendMessage(handler.obtainMessage(msgTabChanged, viewId, 0, null));
					}
					
				} else if (!pendingChange) {
					// At this time,it hasn't needed refreshing when tab
					// switching
					if (null != clickAgainListener && dispatchEvents) {
						// Repeat click on the current tab: onClickAgain receives selectedIndex and
						// the states are refreshed; without a click-again listener only
						// lastClickTime changes.
						clickAgainListener.onClickAgain(TabGroup.this, selectedIndex);
						if (viewId != ignoredTabId)
							updateSelectedStates();
					}
				}

				// Recorded for both the change and the repeat branch.
				lastClickTime = currentTime;

			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	/**
	 * mark only the tab view at selectedIndex as selected
	 */
	public final void updateSelectedStates() {
		// Exactly one view, the one at selectedIndex, ends up selected; an out-of-range
		// selectedIndex leaves none selected, and null slots are skipped.
		int tabCount = getTabCount();
		if (tabCount > 0) {
			int size = tabViews.length;
			for (int index = 0; index < size; index++) {
				View tabView = tabViews[index];
				if (tabView != null){
					tabView.setSelected(index == selectedIndex);
				}
			}
		}
	}
	
	/**
	 * update the tabs status when the size updated
	 */
	public final void recomputeTabWidth() {
		// Only updates the field; views already sized from the old width, such as an indicator
		// from createIndicatorView, keep that width.
		tabWidth = computeTabWidth(getContext());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Returning true claims the touch so no child sees it, which blocks every tab click while
		// clickableByUser is false.
		if (!clickableByUser)
			return true;
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	@Override
	public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
		return super.invalidateChildInParent(location, dirty);
	}

	/**
	 * Adds an invisible, stretched ImageView one tabWidth wide to this frame after the row, so it
	 * draws above the tabs; the caller must make it visible and move it.
	 */
	public final ImageView createIndicatorView(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setVisibility(View.INVISIBLE);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				this.tabWidth, LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		addView(imageView, layoutParams);

		return imageView;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	public int getSelectedPosition() {
		return this.selectedIndex;
	}
	
	/**
	 * Counts tab views, not TabItems: six after construction even when fewer items have been set.
	 */
	public int getTabCount() {
		return tabViews != null ? tabViews.length : 0;
	}

	/**
	 * change the state of tab on background.Usually,you can fetch colorState by
	 * {@linkplain Resources#getColorStateList(int)}
	 * 
	 * @param state
	 */
	public void setTabTitleColorStateList(int index, ColorStateList state) {
		if (state == null || getTabCount() <= 0 || index < 0
				|| index >= tabViews.length || tabViews[index] == null)
			return;
		TabView tab = tabViews[index];
		tab.setTabTitleColorStateList(state);
	}

// set the color
	public void setTabTitleColorStateList(ColorStateList state) {
		if (state == null || getTabCount() <= 0)
			return;

		int size = tabViews.length;
		for (int index = 0; index < size; index++) {
			setTabTitleColorStateList(index, state);
		}
	}

	public void setTabTitleColorStateListResource(int id) {
		setTabTitleColorStateList(getResources().getColorStateList(id));
	}

	/**
	 * @param index
	 *            tab index
	 * @param id
	 *            colorState resources id
	 */
	public void setTabTitleColorStateListResource(int index, int id) {
		setTabTitleColorStateList(index, getResources().getColorStateList(id));
	}

	/**
	 * @param index
	 *            tab index
	 * @param state
	 *            color state
	 */
	public void setTabTitleColorStateListResource(int index, ColorStateList state) {
		setTabTitleColorStateList(index, state);
	}

	/**
	 * @param state
	 *            color state
	 */
	public void setTabTitleColorStateListResource(ColorStateList state) {
		setTabTitleColorStateList(state);
	}

	/**
	 * @param index
	 * @param w
	 * @param h
	 * @param p
	 *            weight
	 */
	public void setTabParams(int index, int w, int h, int p) {
		if (getTabCount() <= 0 || index < 0 || index >= tabViews.length)
			return;
		if (tabViews[index] != null) {
			// The cast relies on the view having been added with TabParams, as both container
			// builders do; width, height and weight replace the current ones.
			TabParams params = (TabParams) tabViews[index].getLayoutParams();
			params.width = w;
			params.height = h;
			params.weight = p;
			tabViews[index].setLayoutParams(params);
		}
	}

	/**
	 * @param resId
	 */
	public void setTabBackgroundResource(int index, int resId) {
		if (getTabCount() <= 0 || index < 0 || index >= tabViews.length)
			return;
		View v = (View) tabViews[index];
		if (v != null)
			v.setBackgroundResource(resId);
	}

	/**
	 * @param drawable
	 * @param padding
	 */
	public void setTabDividerDrawable(Drawable drawable, int padding) {
		tabContainer.setDividerDrawable(drawable);
		// SHOW_DIVIDER_MIDDLE draws dividers only between tabs, not before the first or after the
		// last.
		tabContainer.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
	}

	/**
	 * @param resId
	 * @param dividerPadding
	 */
	public void setTabDividerResource(int resId, int dividerPadding) {
		tabContainer.setDividerDrawable (getResources().getDrawable(resId));
		tabContainer.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
		tabContainer.setDividerPadding(dividerPadding);
	}

	/**
	 * Applies the gravity both inside the row and to the row within this frame, then makes every
	 * tab wrap its height and sit at that gravity.
	 */
	public void setLayoutGravity(int gravity) {
		if(tabContainer != null){
			tabContainer.setGravity(gravity);
			LayoutParams layoutParams = (FrameLayout.LayoutParams) tabContainer
					.getLayoutParams();
			if (null != layoutParams) {
				layoutParams.gravity = gravity;
				tabContainer.setLayoutParams(layoutParams);
			}
		}

		if (this.tabViews != null) {
				for (TabView view : tabViews) {
					LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) view
							.getLayoutParams();
					if (null != layoutParams) {
						layoutParams.height = LayoutParams.WRAP_CONTENT;
						layoutParams.gravity = gravity;
						view.setLayoutParams(layoutParams);
					}
				}
		}
	}

	/**
	 * @param index
	 * @param resId
	 */
	public void setTabBackgroundDrawable(int index, Drawable resId) {
		if (getTabCount() <= 0 || index < 0 || index >= tabViews.length)
			return;
		View v = (View) tabViews[index];
		if (v != null) {
			// Each tab gets its own drawable made from the constant state, so tabs do not share
			// one drawable instance and its state.
			ViewUtil.setBackground(v, resId.getConstantState().newDrawable());
		}
	}

	/**
	 * set the resId for tab background
	 * 
	 * @param resId
	 */
	public void setTabBackgroundDrawable(Drawable resId) {
		if (getTabCount() <= 0)
			return;

		int size = tabViews.length;
		for (int index = 0; index < size; index++) {
			setTabBackgroundDrawable(index, resId);
		}
	}

	/**
	 * padding by px
	 * 
	 * @param index
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setTabPadding(int index, int left, int top, int right,
							   int bottom) {
		if (getTabCount() <= 0 || index < 0 || index >= tabViews.length
				|| tabViews[index] == null)
			return;

		// -1 on any side keeps that side's current padding; for example (-1, 8, -1, 8) changes
		// only top and bottom to 8.
		tabViews[index].setPadding(left == -1 ? tabViews[index].getPaddingLeft()
						: left, top == -1 ? tabViews[index].getPaddingTop() : top,
				right == -1 ? tabViews[index].getPaddingRight() : right,
				bottom == -1 ? tabViews[index].getPaddingBottom() : bottom);
	}

	/**
	 * padding by px
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setTabPadding(int left, int top, int right, int bottom) {
		if (getTabCount() <= 0)
			return;

		int size = tabViews.length;
		for (int index = 0; index < size; index++) {
			setTabPadding(index, left, top, right, bottom);
		}
	}

	/**
	 * 
	 * @param size
	 *            px
	 */
	public void setTabTextSize(int size) {
		if (size <= 0 || getTabCount() <= 0)
			return;

		int tabCount = tabViews.length;
		for (int index = 0; index < tabCount; index++) {
			setTabTextSize(index, size);
		}
	}

	/**
	 * Updates the view and also the matching TabItem's params, so a later updateTab reapplies the
	 * same style.
	 */
	public void setTabTextStyle(int index, TextStyle textStyle) {
		if (textStyle == null || getTabCount() <= 0 || index < 0
				|| index >= tabViews.length)
			return;
		if (tabViews[index] != null) {
			tabViews[index].setTabTextStyle(textStyle);

			if (tabs == null || index >= tabs.length)
				return;

			TabParams params = tabs[index].params;
			if (params != null) {
				params.textStyle = textStyle;
			}
		}
	}

	/**
	 * @param index
	 * @param size
	 */
	public void setTabTextSize(int index, int size) {
		// Like setTabTextStyle, the size is also stored in the TabItem's params so rebinding keeps
		// it.
		if (size <= 0 || getTabCount() <= 0 || index < 0
				|| index >= tabViews.length)
			return;
		tabViews[index].setTabTextSize(size);
		if (tabs == null || index >= tabs.length)
			return;

		TabParams params = tabs[index].params;
		if (params != null) {
			params.textSize = size;
		}
	}

	/**
	 * change all TextStyle as given textStyle;
	 * 
	 * @param textStyle
	 */
	public void setTabTextStyle(TextStyle textStyle) {
		if (textStyle == null || getTabCount() <= 0)
			return;

		for (int index = 0; index < tabViews.length; index++) {
			setTabTextStyle(index, textStyle);
		}
	}

	public void setBottomMargin(int margin) {
		// Relies on the row having FrameLayout params, which createTabContainer sets.
		LayoutParams layoutParams = (LayoutParams) tabContainer.getLayoutParams();
		layoutParams.bottomMargin = margin;
		tabContainer.setLayoutParams(layoutParams);
	}

	/**
	 * padding to left
	 */
	public void setTabGap(int gap) {
		// Starts at index 1 so the first tab keeps its left margin and the gap falls only between
		// tabs.
		int size = tabViews.length;
		TabView tab;
		LinearLayoutCompat.LayoutParams params;

		for (int i = 1; i < size; i++) {
			tab = tabViews[i];
			params = (LinearLayoutCompat.LayoutParams) tab.getLayoutParams();
			if (params != null) {
				params.leftMargin = gap;
				tab.setLayoutParams(params);
			}
		}
	}

	/**
	 * @param index
	 * @param compound
	 * @param drawableResId
	 */
	public void setTabCompoundDrawable(int index, Compound compound,
									   int drawableResId) {
		if (getTabCount() <= 0 || index < 0 || index >= tabViews.length
				|| drawableResId <= 0)
			return;
		tabViews[index].setTabCompoundDrawable(compound, drawableResId);
	}

	/**
	 * set the compound drawable padding of every tab
	 * 
	 * @param padding
	 */
	public void setTabCompoundPadding(int padding) {
		if (getTabCount() <= 0)
			return;

		for (TabView view : tabViews) {
			if (view != null) {
				view.setCompoundDrawablePadding(padding);
			}
		}
	}

	/**
	 * Creates disabledTabIds when it is null, which is its state after construction and after
	 * setTabs.
	 */
	public void addDisabledTabs(int...tabIds){
		if(tabIds == null || tabIds.length < 1){
			return;
		}
		if(disabledTabIds == null){
			disabledTabIds = new HashSet<Integer>();
		}
		{
			for (int i = 0; i < tabIds.length; i++) {
				// Duplicate ids collapse in the set.
				disabledTabIds.add(tabIds[i]);
			}
		}
	}

	/**
	 * hiddenTabCount counts both INVISIBLE and GONE views among those that have a TabItem, and the
	 * width is recomputed from it straight away.
	 */
	public void setTabVisibility(int index, int visibility) {
		if (getTabCount() <= 0 || index < 0 || index >= tabViews.length)
			return;
		tabViews[index].setVisibility(visibility);
		hiddenTabCount = 0;
		// The loop stops at the shorter of tabViews and tabs, so spare views beyond tabs, which
		// setTabs makes GONE, are not counted. Example: six views, four tabs and one hidden tab
		// give hiddenTabCount 1 and tabWidth = shortSide / (4 - 1).
		for (int i = 0; i < tabViews.length && (tabs == null || i < tabs.length); i++) {
			TabView tabView = tabViews[i];
			if(tabView != null)
				if(tabView.getVisibility() != View.VISIBLE){
					hiddenTabCount++;
				}
		}
		recomputeTabWidth();
	}

	/**
	 * set the container height and the size and weight of every tab
	 * 
	 * @param width
	 * @param height
	 * @param weight
	 */
	public void setTabParams(int width, int height, int weight) {
		// The row height is set even when there are no tab views.
		ViewGroup.LayoutParams params = this.tabContainer
				.getLayoutParams();
		params.height = height;
		this.tabContainer.setLayoutParams(params);

		if (getTabCount() <= 0)
			return;

		int length = tabViews.length;
		for (int i = 0; i < length; i++) {
			setTabParams(i, width, height, weight);
		}
	}

	/**
	 * @param index
	 * @param isShowRedPoint
	 * @param redPoint
	 */
	public void setTabRedPoint(int index, boolean isShowRedPoint, Drawable redPoint) {
		// There is no range check: tabs must be set and the index must be valid for both tabs and
		// tabViews. The row is then asked to lay out again.
		tabs[index].setShowRedPoint(isShowRedPoint);
		tabViews[index].setTabRedPoint(redPoint);

		tabContainer.requestLayout();
	}

	public void setOnTabChangeListener(OnTabChangeListener tabChangeListener) {
		// -1 as ignored id means no tab is ignored.
		setOnTabChangeListener(tabChangeListener, -1);
	}

	/**
	 * add listener to each TabView ,configure ignoredId
	 * 
	 * @param tabChangeListener
	 * @param ignoredId
	 */
	public void setOnTabChangeListener(OnTabChangeListener tabChangeListener,
									   int ignoredId) {
		// Replaces each view's click listener: a non-null listener gives every tab a dispatching
		// TabClickListener, and null removes the click listeners, which also stops onClickAgain.
		onTabChangeListener = tabChangeListener;
		ignoredTabId = ignoredId;

		if (getTabCount() <= 0)
			return;

		for (TabView view : tabViews) {
			if (view != null) {
				view.setOnClickListener(onTabChangeListener != null ? new TabClickListener(
						true) : null);
			}
		}
	}

	/**
	 * dispatch change of selection,it's harmless used outside.
	 * 
	 * @param index
	 */
	public void setSelectedTabIndex(int index) {
		// Notification on means the performClick path is taken.
		setSelectedTabIndex(index, true);
	}

	/**
	 * set the tab item's divider
	 * 
	 * @param resId
	 */
	public void setTabDividerResource(int resId) {
		// Uses a divider padding of 3 px.
		setTabDividerResource(resId, 3);
	}

	/**
	 * @param index
	 * @param notifyListerer
	 */
	public void setSelectedTabIndex(int index, boolean notifyListerer) {
		setSelectedTabIndex(index, true, notifyListerer);
	}


	/**
	 * set the tab item as the selected one via performClick or directly
	 * 
	 * @param pos
	 * @param performClick
	 * @param notifyListerer
	 */
	public void setSelectedTabIndex(int pos, boolean performClick,
									boolean notifyListerer) {
		if (getTabCount() <= 0)
			return;
		if (pos < 0 || pos >= tabViews.length || tabViews[pos] == null){
			return;
		}
		// notifyListener is stored here; without notification the direct path is taken.
		notifyListener = notifyListerer;
		// performClick only reaches TabClickListener once setOnTabChangeListener has installed
		// one; otherwise the click changes nothing. The direct path runs a non-dispatching
		// listener that updates selection silently, though the pendingChange and Changdu checks
		// still apply.
		if (performClick && notifyListerer)
			tabViews[pos].performClick();
		else
			// just update selectedIndex
			new TabClickListener(false).onClick(tabViews[pos]);
	}
	
	/**
	 * Get tab view via position of this instance
	 * @param position
	 * @return
	 */
	public View getTabView(int position) {
		if (getTabCount() <= 0)
			return null;

		if (position < 0 || position >= tabViews.length)
			return null;
		return tabViews[position];
	}

	/**
	 * set background resource to all tab item at the same time
	 * @param id
	 */
	public void setTabBackgroundResource(int id){
		if (getTabCount() <= 0)
			return;

		for (int i = 0; i < tabViews.length; i++) {
			setTabBackgroundResource(i, id);
		}

	}
	

	
	/**
	 * MATCH_PARENT width with equal weights of 1 gives every tab the same share of the row.
	 */
	public static TabParams getDefaultTabParams() {
		TabParams params = new TabParams(TabParams.MATCH_PARENT,
				TabParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.weight = 1;
		return params;
	}
	
	/**
	 * Binds the TabItem at index to the view at that index: views past the end of tabs become
	 * GONE, the others become VISIBLE with title, icon or imageId, and, when params exist, text
	 * size and style.
	 */
	public void updateTab(int index){
		boolean isTabInCount = tabs.length > index;
		tabViews[index].setVisibility(isTabInCount ? View.VISIBLE : View.GONE);
		if(!isTabInCount)
			return;
		tabViews[index].setTitle(tabs[index].title);
		Drawable drawable = tabs[index].icon;
		if (drawable != null) {
			tabViews[index].setTabCompoundDrawable(tabs[index].params == null ? null
					: tabs[index].params.compound, drawable);
		} else {
			tabViews[index].setTabCompoundDrawable(tabs[index].params == null ? null
					: tabs[index].params.compound, tabs[index].imageId);
		}
		
		TabParams tabParams = tabs[index].params;
		if(null == tabParams)
			return;
		// When params are null the method has already returned, so the view keeps its previous
		// size and style.
		tabViews[index].setTabTextSize(tabParams.textSize);
		tabViews[index].setTabTextStyle(tabs[index].params.textStyle);
	}

	/**
	 * Builds the row with six tab views whose ids 0 to 5 match their indexes, each with its own
	 * default TabParams, and attaches it to this frame before returning it; tabs is not consulted.
	 */
	public final LinearLayoutCompat createTabContainer() {
		LinearLayoutCompat container = new LinearLayoutCompat(getContext());
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setOrientation(LinearLayoutCompat.HORIZONTAL);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		addView(container, layoutParams);

		tabViews=new TabView[6];
		for (int i = 0; i < 6; i++) {
			tabViews[i] = (TabView) LayoutInflater.from(getContext())
					.inflate(R.layout.layout_tab_group_item,null);
			tabViews[i].setId(i);
			container.addView(tabViews[i],getDefaultTabParams());
		}

		return container;
	}

	/**
	 * Builds a row sized to tabs, giving each non-null item default params when missing and
	 * reusing those params as layout params, so TabParams values are the live layout. It assigns
	 * tabViews but not tabContainer; null items leave null slots.
	 */
	public final LinearLayoutCompat createTabContainerWithTabs() {
		LinearLayoutCompat container = new LinearLayoutCompat(getContext());
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setOrientation(LinearLayoutCompat.HORIZONTAL);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		layoutParams.topMargin = topMargin;
		addView(container, layoutParams);

		if (tabs != null && tabs.length > 0) {
			tabViews = new TabView[tabs.length];
			for (int i = 0; i < tabs.length; i++) {
				if (tabs[i] != null) {
					if (tabs[i].params == null)
						tabs[i].params = getDefaultTabParams();
					tabViews[i] = createTabView(i);
					updateTab(i);
					container.addView(tabViews[i],tabs[i].params);
				}
			}
		}
		
		return container;
	}
	
	public void setClickAgainListener(OnTabClickAgainListener clickAgainListener) {
		this.clickAgainListener = clickAgainListener;
	}
	
	/**
	 * Rebinds the existing views by index instead of creating views, so items beyond the six views
	 * are not shown and views without an item become GONE. Disabled ids are cleared, so
	 * addDisabledTabs must be called again after each setTabs.
	 */
	public void setTabs(TabItem ...tabs){
		this.tabs = tabs;
		for(int i = 0;i < tabViews.length;i++){
			updateTab(i);
		}
		if(disabledTabIds != null){
			disabledTabIds.clear();
			disabledTabIds = null;
		}
	}

	public void setTopMargin(int topMargin){
		this.topMargin = topMargin;
		// Relies on the row having FrameLayout params, as createTabContainer sets.
		LayoutParams params = (LayoutParams) this.tabContainer.getLayoutParams();
		params.topMargin = this.topMargin;
		this.tabContainer.setLayoutParams(params);
	}

	public void setClickableByUser(boolean clickable) {
		this.clickableByUser = clickable;
	}

	/**
	 * Forwarded to each tab view because the clicks are handled by the tab views, not by this
	 * frame.
	 */
	@Override
	public void setSoundEffectsEnabled(boolean enabled){
		super.setSoundEffectsEnabled(enabled);
		if(this.tabViews == null || this.tabViews.length <= 0){
			return;
		}
		for(int i = 0 ; i < this.tabViews.length ; i ++){
			if(this.tabViews[i] != null){
				this.tabViews[i].setSoundEffectsEnabled(enabled);
			}
		}
	}
	
	
	/**
	 * onPrepare is optional and called synchronously during the click; onTabChanged must be
	 * implemented and arrives later via the handler with the clicked view id. The int constructor
	 * ignores its argument.
	 */
	public abstract static class OnTabChangeListener {

		public OnTabChangeListener() {
		}

		public OnTabChangeListener(int index) {
		}
		
		/**
		 * Dispatched prepare select event
		 * @param index
		 */
		public void onPrepare(int index) {
		}
		
		/**
		 * Dispatched select event
		 * @param viewId
		 */
		public abstract void onTabChanged(TabGroup tabGroup, int viewId);
		

	}

	/**
	 * Called on a click on the already selected tab, with selectedIndex as the second argument.
	 */
	public interface OnTabClickAgainListener{

		public void onClickAgain(TabGroup tabGroup, int viewId);
	}
	
	/**
	 * Layout params for one tab that also carry its compound side, text size and text style;
	 * updateTab reads the extras, and createTabContainerWithTabs uses the same object as the
	 * view's layout params.
	 */
	public static class TabParams extends LinearLayoutCompat.LayoutParams {

		public Compound compound = Compound.TOP;
		public int textSize = defaultTextSize;
		public TextStyle textStyle = TextStyle.NORMAL;
		
		@SuppressLint("NewApi")
		public TabParams() {
			// Starts from the values of getDefaultTabParams.
			super(TabGroup.getDefaultTabParams());
		}

		public TabParams(int width, int height, float weight) {
			super(width, height, weight);
		}

		public TabParams(int width, int height) {
			super(width, height);
		}
		
		public TabParams setCompound(Compound compound){
			// Null falls back to LEFT here, while the field default and the null case of
			// setButtonCompoundDrawable use TOP.
			this.compound = compound == null ? Compound.LEFT : compound;
			return this;
		}
		
		public TabParams setTextSize(int textSize){
			this.textSize = textSize;
			return this;
		}
		
		public TabParams setTextStyle(TextStyle textStyle){
			this.textStyle = textStyle;
			return this;
		}
	}
	
	public static enum Layer {
		TOPPER, LOWER
	}
}
