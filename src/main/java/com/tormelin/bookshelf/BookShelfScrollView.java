/*
 * Vertical scroll container for the shelf that only rests at one of two offsets, the default
 * position or the search position, and that consumes key and trackball events itself. Releasing
 * after a downward drag longer than SWIPE_THRESHOLD moves to the search offset; any other release
 * returns to the default unless topListener reports that it is at the top. Touch interception is
 * off while the edit window is shown or scrolling is disabled.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.tormelin.R;

import app.util.ResourceExtractor;
import app.data.AppUtils;

/**
 * 书架使用的ScrollView，编辑窗口显示或禁用滑动时不拦截子视图的触摸事件。
 */
public class BookShelfScrollView extends ScrollView {

	/**
	 * 50dp converted to pixels once, when the class loads.
	 */
	public static final int SWIPE_THRESHOLD = AppUtils.dpToPxInt(50.0F);

	public int scrollOffset = 0;

	public boolean editWindowShow = false;

	/** 默认显示位置 */
	public int scrollDistance = AppUtils.dimenToPx(R.dimen.shelf_scroll_distance);

	public int searchDistance = (int) ResourceExtractor.getDimension2(R.dimen.shelf_search_distance);

	public boolean scrollEnabled = true;

	/** 按下时的高度 */
	public float downY;

	public BookShelfTableLayout.TopScrollListener topListener;

	public BookShelfScrollView(Context context) {
		super(context);
	}

	public BookShelfScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public BookShelfScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 禁止用户扫动
	 */
	public void disableScrolling() {
		scrollEnabled = false;
	}

	/**
	 * 启用用户滑动
	 */
	public void enableScrolling() {
		scrollEnabled = true;
	}

	public final void scrollToDefault(Object param) {
		scrollTo(0, scrollDistance);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key without calling super, so keys never scroll this view.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!editWindowShow && scrollEnabled) {
			float currentY = ev.getY();
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// downY is recorded only here, so it keeps an old value for gestures whose
				// interception is skipped.
				downY = currentY;
			}
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollEnabled) {
			return false;
		}
		float currentY = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Example: with a 150px threshold, pressing at y 100 and releasing at 300 moves to the
			// search offset, while releasing at 200 does not.
			if (downY < currentY && Math.abs(currentY - downY) > SWIPE_THRESHOLD) {
				scrollTo(0, searchDistance);
			} else {
				if (topListener == null || !topListener.isAtTop()) {
					if (topListener != null) {
						topListener.onPullBack();
					}
					scrollTo(0, scrollDistance);
				}
			}
			// The release is reported as unhandled after the snap.
			return false;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}

	public void setEditWindowShow(boolean isShown) {
		this.editWindowShow = isShown;
	}

	/**
	 * 设置默认显示位置
	 */
	public void setScrollDistance(int value) {
		this.scrollDistance = value;
	}

	public void setSearchDistance(int value) {
		this.searchDistance = value;
	}

	@Override
	public void scrollTo(int x, int y) {

		// Any y other than the two dimen offsets is forced to the default dimen, so values given
		// through setScrollDistance or setSearchDistance take effect only when they equal one of
		// those.
		if (y == AppUtils.dimenToPx(R.dimen.shelf_scroll_distance)
				|| y == (int) ResourceExtractor.getDimension2(R.dimen.shelf_search_distance)) {
			super.scrollTo(x, y);
		} else {
			super.scrollTo(x, (int) ResourceExtractor.getDimension2(R.dimen.shelf_scroll_distance));
		}
	}

	@Override
	public void setChildrenDrawingCacheEnabled(boolean childrenDrawingCacheEnabled) {
		super.setChildrenDrawingCacheEnabled(childrenDrawingCacheEnabled);
	}

	@Override
	public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
		super.setChildrenDrawnWithCacheEnabled(enabled);
	}

	public void setShowTopListener(BookShelfTableLayout.TopScrollListener listener) {
		this.topListener = listener;
	}
}
