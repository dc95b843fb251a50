/*
 * A ListView that acts as a nested-scrolling child by handing each NestedScrollingChild call to a
 * NestedScrollingChildHelper, and that estimates its vertical scroll offset from a small cache of
 * measured row heights. Touch interception is filtered so that, outside an active touch scroll, a
 * move is passed to ListView's own intercept logic only when it is mainly vertical and past the
 * touch slop. The scroll state that this check reads is recorded by an internal scroll listener,
 * and every listener set from outside is wrapped so that the internal one keeps running.
 */
package com.tormelin.zone.style.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.tormelin.zone.style.StyleActivity;

import app.data.AppUtils;

import touch.TouchHandler;

public class StyleListView extends ListView implements NestedScrollingChild {
	/**
	 * Receives the raw scroll positions from onScrollChanged, before the ListView's own handling
	 * runs.
	 */
	public static interface ScrollChangedListener {
		public void onScrollChanged2(int l, int t, int oldl, int oldt);
	}
	public int lastTouchX;
	public int lastTouchY;
	public int touchSlop;
	public View motionView;
	/**
	 * Heights of the first heightCacheSize rows, seeded with defaultItemHeight; a slot is
	 * overwritten only when that position is the first visible row during getScrollOffset.
	 */
	public int[] itemHeights;
	public int heightCacheSize;
	public final int defaultItemHeight;
	public NestedScrollingChildHelper nestedScrollHelper;
	public boolean attached = false;
	public int activePointerId;
	/**
	 * Written only by the internal scroll listener through setScrollState, and read by
	 * onInterceptTouchEvent.
	 */
	public int scrollState;
	public TouchHandler touchHandler;
	public ScrollChangedListener scrollChangedListener;
	public OnScrollListener internalScrollListener;
	public StyleListView(Context context) {
		this(context, null);
	}
	public static void setScrollState(StyleListView listView, int state) {
		listView.scrollState = state;
	}
	public StyleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		defaultItemHeight = AppUtils.dpToPxPlain(60.0F);
		heightCacheSize = 10;
		itemHeights = new int[]{defaultItemHeight, defaultItemHeight,
				defaultItemHeight, defaultItemHeight, defaultItemHeight,
				defaultItemHeight, defaultItemHeight, defaultItemHeight,
				defaultItemHeight, defaultItemHeight};
		// Only records the scroll state; onScroll is intentionally left empty.
		internalScrollListener = new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				setScrollState(StyleListView.this, scrollState);
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		};
		initHeights();
		initView();
	}
	
	public void setScrollChangeListener(ScrollChangedListener listener) {
		scrollChangedListener = listener;
	}
	
	private void initView() {
		nestedScrollHelper = new NestedScrollingChildHelper(this);
		nestedScrollHelper.setNestedScrollingEnabled(true);
		touchHandler = new TouchHandler(getContext());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setVerticalScrollBarEnabled(false);
		// Goes through the overridden setOnScrollListener, which installs the internal listener
		// unwrapped.
		setOnScrollListener(internalScrollListener);
		setClipChildren(false);
	}
	private void initHeights() {
	}
	/**
	 * Returns an estimated pixel offset: the height of all rows above the first visible one, plus
	 * one divider per row above, plus how far the first row is scrolled off the top. For example,
	 * with position 3 first, cached heights 100, 120 and 80, a divider of 2 and a top of -30, the
	 * result is 3*2 + 300 + 30 = 336. It returns 0 when there are no children.
	 */
	public int getScrollOffset() {
		View view0 = getChildAt(0);
		if (view0==null) {
			return 0;
		}
		int firstVisiblePosition = getFirstVisiblePosition();
		int viewHeight0 = view0.getHeight();
		// Refreshes the cache with the first row's actual height while its position still fits in
		// the cache.
		if (firstVisiblePosition < heightCacheSize) {
			itemHeights[firstVisiblePosition] = viewHeight0;
		}
		int sumHeight = 0;
		int sizeOfItemsAbove = 0;
		if (firstVisiblePosition < heightCacheSize) {
			for (int i = 0;i < firstVisiblePosition;i++) {
				sumHeight += itemHeights[i];
			}
			sizeOfItemsAbove = sumHeight;
		}else {
			for (int i = 0;i < heightCacheSize;i++) {
				sumHeight += itemHeights[i];
			}
			// Rows past the cache are unmeasured, so the larger of the cached sum and the first
			// row's height times its position is used. For example, at position 12 with a 70px
			// first row, max(sum of 10 cached, 840) is taken.
			sizeOfItemsAbove = Math.max(sumHeight, viewHeight0*firstVisiblePosition);
		}
		int dividerHeight = getDividerHeight();
		// The top of the first child is zero or negative while scrolling, so its absolute value is
		// the part hidden above the list.
		int verticalOffset = Math.abs(view0.getTop());
		int result = ((firstVisiblePosition > 0) ? firstVisiblePosition * dividerHeight : 0) + sizeOfItemsAbove + verticalOffset;
		return result;
	}
	/**
	 * This and the other nested-scroll methods below pass straight through to the helper, which
	 * tracks the nested-scrolling parent.
	 */
	public boolean dispatchNestedFling(float velocityX, float velocityY,
			boolean consumed) {
		return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
	}

	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed,
			int[] offsetInWindow) {
		return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
			int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
		return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}

	public View getMotionView() {
		return motionView;
	}

	public boolean hasNestedScrollingParent() {
		return nestedScrollHelper.hasNestedScrollingParent();
	}

	public boolean isNestedScrollingEnabled() {
		return nestedScrollHelper.isNestedScrollingEnabled();
	}

	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		
		// While detached, every gesture is claimed without consulting ListView.
		if (!attached) {
			return true;
		}
		try {
			final int action = event.getActionMasked();
			final int actionIndex = event.getActionIndex();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = event.getPointerId(0);
				// Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
				// pixel.
				lastTouchX = (int) (event.getX() + 0.5f);
				lastTouchY = (int) (event.getY() + 0.5f);
				return super.onInterceptTouchEvent(event);
			case MotionEvent.ACTION_MOVE: {
				final int index = event.findPointerIndex(activePointerId);
				// The active pointer is no longer in this event, so the move is not intercepted.
				if (index < 0) {
					return false;
				}

				final int x = (int) (event.getX(index) + 0.5f);
				final int y = (int) (event.getY(index) + 0.5f);

				if (scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

					// The last touch point is not updated on moves, so dx and dy are measured from
					// the down or pointer-down position.
					final int dx = x - lastTouchX;
					final int dy = y - lastTouchY;
					// Only intercept a mainly vertical move beyond the touch slop
					if (Math.abs(dy) > touchSlop
							&& Math.abs(dy) > Math.abs(dx)) {
						return super.onInterceptTouchEvent(event);
					}
					return false;
				} else {
					return super.onInterceptTouchEvent(event);
				}
			}
			// The newly added pointer becomes the active one, and its position is the new
			// reference point.
			case MotionEvent.ACTION_POINTER_DOWN: {
				activePointerId = event.getPointerId(actionIndex);
				lastTouchX = (int) (event.getX(actionIndex) + 0.5f);
				lastTouchY = (int) (event.getY(actionIndex) + 0.5f);
				return super.onInterceptTouchEvent(event);
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Other actions such as UP and CANCEL, as well as any exception thrown above, fall through
		// to here; if ListView throws as well, the gesture is claimed.
		try {
			return super.onInterceptTouchEvent(event);
		} catch (Exception e) {
			return true;
		}
	}
	/**
	 * Hit-tests (x, y), given in this list's coordinates, against the visible StyleView rows and
	 * returns a visible, pressed FormView inside a row that contains the point. A later matching
	 * row overrides an earlier one, and the method returns null when none match. temp is scratch
	 * space that gets overwritten.
	 */
	public final FormView findPressedChild(int x, int y, Rect temp) {
		int count = getChildCount();
		FormView motionView = null;
		View child;
		StyleView styleView;
		
		for (int i = 0;i < count;++i) {
			child = getChildAt(i);
			if (child == null || !(child instanceof StyleView) || child.getVisibility() != VISIBLE) {
				continue;
			}
			child.getHitRect(temp);
			if (temp.contains(x, y)) {
				styleView = (StyleView) child;
				
				for (int j = 0, formCount = styleView.getFormCount();j < formCount;++j) {
					FormView formView = styleView.getForm(j);
					if (formView != null && formView.getVisibility() == VISIBLE && formView.isPressed()) {
						motionView = formView;
						break;
					}
				}
			}
		}
		return motionView;
	}
	public void notifyActivityTouch(MotionEvent e) {
		if (!attached) {
			return ;
		}
		// getAction is not masked, so every event except a plain initial down clears the reply
		// target of a hosting StyleActivity.
		if (e.getAction() != MotionEvent.ACTION_DOWN) {
			final Activity activity = (Activity) getContext();
			if (activity instanceof StyleActivity) {
				final StyleActivity localSupport = (StyleActivity) activity;
				localSupport.clearReplyTarget();
			}
		}
	}
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (scrollChangedListener != null) {
			scrollChangedListener.onScrollChanged2(l, t, oldl, oldt);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
	/**
	 * The TouchHandler sees the event first, then the activity is notified, and only then does
	 * ListView scroll. An exception from ListView is swallowed, and the event is reported as
	 * consumed.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchHandler != null) {
			touchHandler.handleTouch(this, ev);
		}
		notifyActivityTouch(ev);
		try {
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			e.getMessage();
			return true;
		}
	}

	public void setMotionView(View view) {
		motionView = view;
	}

	public void setNestedScrollingEnabled(boolean enabled) {
		nestedScrollHelper.setNestedScrollingEnabled(enabled);
	}



	public boolean startNestedScroll(int axes) {
		return nestedScrollHelper.startNestedScroll(axes);
	}

	public void stopNestedScroll() {
		nestedScrollHelper.stopNestedScroll();
	}
	/**
	 * Wraps the caller's listener so the internal one runs first; this way scrollState is already
	 * updated when the caller's callback fires. Passing null, or the internal listener itself,
	 * leaves the internal listener in place alone.
	 */
	public void setOnScrollListener(OnScrollListener l) {
		OnScrollListener listener;
		if (l == null || l == internalScrollListener) {
			listener = internalScrollListener;
		}else {
			listener = new OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					internalScrollListener.onScrollStateChanged(view, scrollState);
					l.onScrollStateChanged(view, scrollState);
					
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					internalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
					l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			};
		}
		super.setOnScrollListener(listener);
	}
}
