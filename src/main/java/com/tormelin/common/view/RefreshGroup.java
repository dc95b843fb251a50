/*
 * Wraps a scrolling child (a list, ScrollView or WebView) in a frame that turns drags past its top
 * edge into pull-to-refresh and drags past its bottom edge into load-more, and can also show an
 * error panel. On a down touch, onInterceptTouchEvent records the starting event and finds the
 * scroll child under the finger. Once a move passes the touch slop while that child is at its top
 * or bottom, the frame takes over the gesture. onTouchEvent then feeds the finger distance to
 * pullHeaderBy, which moves the header drawn by pullDelegate, or to pullFooterBy, which scrolls
 * this whole group to reveal a footer hung below its bottom edge. On release, a pull past the
 * header or footer height starts loading and calls the listener's onRefresh, and the owner ends it
 * with completeHeaderRefresh or completeFooterRefresh. headerState, footerState and scrollState
 * are shared by all these steps.
 */
package com.tormelin.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.zone.style.StyleActivity;

import analytics.CrashReporter;
import app.refresh.JsonRefreshHeader;
import app.refresh.RefreshHeader;
import app.text2.StringUtils;
import touch.TouchHandler;

/**
 * Implements NestedScrollingChild by forwarding every call to nestedHelper; the touch handling in
 * this class does not call these methods itself.
 */
public class RefreshGroup extends FrameLayout implements NestedScrollingChild
{
	/**
	 * Values for headerState and footerState, used together with STATE_READY and STATE_LOADING
	 * below.
	 */
	public static final int HEADER_IDLE = 0;
	public static final int HEADER_PULLING = 1;
	public static final int HEADER_READY = 2;
	public static final int HEADER_LOADING = 3;
	/**
	 * Values for mode, which decide which of the two pulls canPullHeader and canPullFooter allow.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_BOTH = 1;
	public static final int MODE_FOOTER_ONLY = 2;
	public static final int MODE_HEADER_ONLY = 3;
	public static final int STATE_READY = 4;
	public static final int STATE_LOADING = 5;
	/**
	 * Styles passed to the header delegate through setDownPullRefreshStyle; initView picks
	 * PULL_STYLE_ALT.
	 */
	public static final int PULL_STYLE_CLASSIC = 11;
	public static final int PULL_STYLE_ALT = 12;

	/**
	 * When false, onInterceptTouchEvent skips its pull detection entirely.
	 */
	public boolean refreshEnabled = true; // 允许刷新
	/**
	 * Starts as MODE_NONE, so neither pull works until setMode is called.
	 */
	public int mode;
	public LinearLayout footerLayout;
	public ProgressBar footerProgressBar;
	public ImageView arrowImage;
	public TextView footerText;
	public Animation rotateUpAnimation;
	public Animation rotateDownAnimation;
	/**
	 * Set to 2 by pullHeaderBy and to 1 by pullFooterBy; onTouchEvent reads it on release to
	 * decide which edge to settle.
	 */
	public int scrollState;// 单次拉动状态
	public int headerState; // 顶部刷新状态
	public int footerState;// 底部刷新状态
	public String releaseText;
	public String loadingText;
	public String pullUpText;
	public HeaderRefreshListener headerListener;
	public HeaderRefreshListener footerListener;
	/**
	 * Measured natural height of footerLayout; it is also the scrollY at which the footer is fully
	 * shown and the pull distance that arms a footer refresh.
	 */
	public int footerHeight;
	public int touchSlop;
	public ScrollView errorView;
	public ImageView errorImage;
	public TextView errorMessageView;
	public TextView errorMessageView2;
	public String networkErrorMessage;

	public TouchHandler touchTracker;
	/**
	 * Draws and positions the header; setDownPullRefreshStyle creates it, and that must happen
	 * before anything reads the header offset or height.
	 */
	public RefreshHeader pullDelegate;

	/**
	 * Copy of the event the current drag is measured from; replaced by the current move whenever a
	 * pull is refused, and moved to the last finger position when a refresh ends.
	 */
	public MotionEvent downEvent;
	/**
	 * Header offset recorded with downEvent; both touch handlers subtract it from the finger
	 * travel.
	 */
	public int downOffset = 0;
	/**
	 * Found under the finger on ACTION_DOWN; it is null when the touch lands on no list,
	 * ScrollView or WebView, which makes both edge checks return false and disables pulling for
	 * that gesture.
	 */
	public View scrollChild;
	/**
	 * Reused by findTouchedScrollChild so no Rect is allocated per touch.
	 */
	public Rect hitRect;

	/**
	 * Latest move event; it lets the reset methods rebase the drag origin to where the finger is
	 * now.
	 */
	public MotionEvent lastEvent;

	/**
	 * Set through setIntercept; while true, onInterceptTouchEvent bypasses pull detection.
	 */
	public boolean intercepting = false;

	public NestedScrollingChildHelper nestedHelper;

	public RefreshGroup(Context context)
	{
		this(context, null);
	}

	public RefreshGroup(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public RefreshGroup(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Order matters: setDownPullRefreshStyle creates pullDelegate before initHeaderState resets
	 * it, and the footer and error views are inflated before they are added. The footer is added
	 * before the error view, so the error view is the later child and findTouchedScrollChild
	 * checks it first.
	 */
	private void initView(Context context)
	{
		// 模式设置
		mode = MODE_NONE;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scrollState = 0;
		hitRect = new Rect();

		setDownPullRefreshStyle(PULL_STYLE_ALT);

		initHeaderState(context);

		initFooterView(context);

		initErrorView(context);

		addFooterView();

		addErrorView();

		initHelpers();
	}

	/**
	 * 判断主滚动区域是否滚动到底部
	 *
	 * @param child
	 *            主滚动区域
	 */
	public boolean isAtBottom(View child)
	{
		// Without a scroll child the bottom is never reported, so no footer pull can start.
		if (null == child)
			return false;

		boolean isAtBottom = false;
		if (child instanceof AdapterView<?>)
		{
			AdapterView<?> adapterView = (AdapterView<?>) child;
			// The last item must be visible and its view's bottom must lie within this group's
			// height; a list with no child views counts as being at the bottom.
			if (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1)
			{
				View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
				if (lastChild != null)
					isAtBottom = lastChild.getBottom() <= getHeight();
				else
					isAtBottom = true;
			}
		}
		else if (child instanceof ScrollView)
		{
			ScrollView scrollView = (ScrollView) child;
			View childChild = scrollView.getChildAt(0);
			// At the bottom when the content height fits within the scroll position plus this
			// group's height; a ScrollView without content counts as at the bottom.
			if (childChild != null)
				isAtBottom = (childChild.getMeasuredHeight() <= (scrollView.getScrollY() + getHeight()));
			else
				isAtBottom = true;
		}
		else if (child instanceof WebView)
		{
			WebView webView = (WebView) child;
			int contentHeight = webView.getContentHeight();
			float scale = webView.getScale();
			// getContentHeight is not scaled by zoom, so it is multiplied by the scale before
			// being compared with the view's own scroll position and height.
			float webViewContentHeight = contentHeight * scale;
			int webViewHeight = webView.getHeight();
			isAtBottom = webViewContentHeight <= (webView.getScrollY() + webViewHeight);
		}

		return isAtBottom;
	}

	/**
	 * 判断主滚动区域是否滚动到顶部
	 *
	 * @param child
	 *            主滚动区域
	 */
	public final boolean isAtTop(View child)
	{
		if (null == child)
			return false;

		boolean isAtTop = false;
		if (child instanceof AdapterView<?>)
		{
			AdapterView<?> adapterView = (AdapterView<?>) child;
			int topPosition = adapterView.getFirstVisiblePosition();
			// Only the first item can be at the top, and its view (index 0 here) must not start
			// above the list's top edge, so a partly scrolled first row still blocks the pull.
			if (topPosition == 0)
			{
				View topChild = adapterView.getChildAt(topPosition);
				if (topChild != null)
					isAtTop = topChild.getTop() >= 0;
				else
					isAtTop = true;
			}
		}
		else if (child instanceof ScrollView)
		{
			ScrollView scrollView = (ScrollView) child;
			int childTop = scrollView.getScrollY();
			isAtTop = childTop <= 0;
		}
		else if (child instanceof WebView)
		{
			WebView webView = (WebView) child;
			isAtTop = webView.getScrollY() <= 0;
		}
		return isAtTop;
	}

	/**
	 * Measures a view before it is laid out so its natural height is known; addFooterView uses it
	 * to size the footer. A positive layout height is used exactly; otherwise the height is
	 * unspecified and the view takes what its content needs. Missing layout params default to
	 * match-parent width and wrap-content height.
	 */
	public final void measureView(View childView)
	{
		ViewGroup.LayoutParams p = childView.getLayoutParams();
		if (p == null)
		{
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0)
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		}
		else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		childView.measure(childWidthSpec, childHeightSpec);
	}

	public final void addErrorView()
	{
		// The panel fills the whole group; it starts GONE from initErrorView.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(errorView, lp);
	}

	public final void addFooterView()
	{
		measureView(footerLayout);
		footerHeight = footerLayout.getMeasuredHeight();
		FrameLayout.LayoutParams lp;
		lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
		lp.gravity = Gravity.BOTTOM;
		// The negative bottom margin places the footer just below the group's bottom edge, hidden
		// until the group itself is scrolled up by footerHeight, as pullFooterBy and
		// startFooterRefresh do.
		lp.bottomMargin = -footerHeight;
		addView(footerLayout, lp);
	}

	public void completeFooterRefresh()
	{
		resetFooterState();
	}

	public void completeHeaderRefresh()
	{
		resetHeaderState();
	}

	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed)
	{
		return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY)
	{
		return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow)
	{
		return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow)
	{
		return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}

	@Override
	public void draw(Canvas canvas)
	{
		// A failure while drawing the children is printed and swallowed; the header delegate then
		// draws over the children, so the header appears on top of the content.
		try
		{
			super.draw(canvas);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		pullDelegate.draw(canvas);
	}

	public final void hookEmpty()
	{

	}

	public void triggerFooterRefresh()
	{
		startFooterRefresh();
	}

	/**
	 * 触发底部刷新
	 */
	public final void startFooterRefresh()
	{
		footerState = STATE_LOADING;
		// Scrolling the group up by footerHeight keeps the whole footer visible while it loads.
		scrollTo(0, footerHeight);
		if (null != footerListener)
		{
			footerListener.onScrollChanged(footerHeight);
		}
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.GONE);
		footerProgressBar.setVisibility(View.VISIBLE);
		footerText.setText(loadingText);
		if (null != footerListener)
		{
			// onRefresh runs last, after the footer already shows the progress bar and loading
			// text; the owner must later call completeFooterRefresh.
			footerListener.onRefresh();
		}
	}

	public void triggerHeaderRefresh()
	{
		startHeaderRefresh();
	}

	/**
	 * Parks the header fully open at its own height, reports that offset, starts the delegate's
	 * loading display, and only then calls onRefresh; completeHeaderRefresh undoes this.
	 */
	public final void startHeaderRefresh()
	{
		int headerHeight = pullDelegate.getHeaderHeight();
		headerState = STATE_LOADING;
		pullDelegate.scrollTo(0, -headerHeight);
		if (null != headerListener)
		{
			headerListener.onScrollChanged(-headerHeight);
		}
		pullDelegate.startLoading();
		if (null != headerListener)
		{
			headerListener.onRefresh();
		}
	}

	/**
	 * 刷新动作结算
	 */
	public final void resetFooterState()
	{
		footerState = HEADER_IDLE;
		scrollTo(0, 0);
		if (null != footerListener)
		{
			footerListener.onScrollChanged(0);
		}
		footerProgressBar.setVisibility(View.GONE);
		arrowImage.setVisibility(View.VISIBLE);
		footerText.setText(pullUpText);
		// If a finger is still dragging, the origin moves to its current position and offset, so
		// the next move starts from zero instead of jumping by the distance already pulled.
		if (null != lastEvent)
		{
			downEvent.setLocation(lastEvent.getX(), lastEvent.getY());
			downOffset = getHeaderOffset();
		}
	}

	public final void resetHeaderState()
	{
		headerState = HEADER_IDLE;
		pullDelegate.reset();
		if (null != headerListener)
		{
			headerListener.onScrollChanged(0);
		}
		pullDelegate.stopLoading();
		// Same rebase of the drag origin as in resetFooterState.
		if (null != lastEvent)
		{
			downEvent.setLocation(lastEvent.getX(), lastEvent.getY());
			downOffset = getHeaderOffset();
		}
	}

	/**
	 * Detaches the panel but keeps the errorView reference, so the show, hide and message methods
	 * still act on the detached view.
	 */
	public final void removeErrorView()
	{
		if (errorView != null)
			removeView(errorView);
	}

	public void resetErrorMessage()
	{
		if (errorMessageView != null)
			errorMessageView.setText(networkErrorMessage);
	}

	public void showErrorView()
	{
		if (errorView != null)
			errorView.setVisibility(View.VISIBLE);
	}

	public final void initErrorView(Context context)
	{
		networkErrorMessage = context.getString(R.string.network_error);
		// The layout must have a ScrollView root holding an ImageView and two TextViews under
		// these ids; the casts throw otherwise.
		errorView = (ScrollView) View.inflate(context, R.layout.merrorview, null);
		errorView.setVisibility(GONE);
		errorImage = (ImageView) errorView.findViewById(R.id.imgv);
		errorImage.setImageResource(R.drawable.detail_buy_chapter_default);
		errorMessageView = (TextView) errorView.findViewById(R.id.none);
		errorMessageView2 = (TextView) errorView.findViewById(R.id.none_1);
	}

	/**
	 * 是否正在底部刷新中
	 */
	public boolean isFooterRefreshing()
	{
		return footerState == STATE_LOADING;
	}

	/**
	 * 是否正在头部刷新中
	 */
	public boolean isHeaderRefreshing()
	{
		return headerState == STATE_LOADING;
	}

	@Override
	public boolean hasNestedScrollingParent()
	{
		return nestedHelper.hasNestedScrollingParent();
	}

	@Override
	public boolean isNestedScrollingEnabled()
	{
		return nestedHelper.isNestedScrollingEnabled();
	}

	/**
	 * The touch code compares the absolute value of this offset with the header height.
	 */
	public int getHeaderOffset()
	{
		return pullDelegate.getScrollOffset();
	}

	public void hideErrorView()
	{
		// Uses INVISIBLE rather than GONE. Either way the panel stops counting as showing, and
		// findTouchedScrollChild skips it unless it is animating.
		if (errorView != null)
			errorView.setVisibility(INVISIBLE);
	}

	public final void initFooterView(Context context)
	{
		footerState = HEADER_IDLE;

		// rotateUpAnimation turns the arrow from -180 to 0 degrees and rotateDownAnimation from 0
		// to -180, both about the arrow's centre over 300 ms; fillAfter keeps the end angle once
		// each animation finishes.
		rotateUpAnimation = new RotateAnimation(0f - 180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(300);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(0.0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(300);
		rotateDownAnimation.setFillAfter(true);

		pullUpText = context.getString(R.string.tag_scroll_up);
		releaseText = context.getString(R.string.tag_scroll_up_refresh);
		loadingText = context.getString(R.string.tag_scroll_up_loading);
		footerLayout = (LinearLayout) View.inflate(context, R.layout.mfooterview, null);

		arrowImage = (ImageView) footerLayout.findViewById(R.id.mFooterImageView);
		arrowImage.setVisibility(View.VISIBLE);

		footerProgressBar = (ProgressBar) footerLayout.findViewById(R.id.mFooterProgressBar);
		footerProgressBar.setVisibility(View.GONE);
		footerText = (TextView) footerLayout.findViewById(R.id.mFooterTextView);
		footerText.setText(pullUpText);
	}

	/**
	 * Reads pullDelegate, so it must run after setDownPullRefreshStyle.
	 */
	public final void initHeaderState(Context context)
	{
		headerState = 0;
		pullDelegate.reset();
	}

	private void initHelpers()
	{
		nestedHelper = new NestedScrollingChildHelper(this);
		// Nested scrolling starts enabled; setNestedScrollingEnabled changes it later.
		nestedHelper.setNestedScrollingEnabled(true);
		touchTracker = new TouchHandler(getContext());
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (refreshEnabled && !intercepting)
		{
			switch (event.getAction())
			{
				// A new gesture: copy the down event as both the origin and the latest event,
				// record the header offset, and find the scroll child under the finger.
				case MotionEvent.ACTION_DOWN:
					downEvent = null;
					lastEvent = null;
					downOffset = 0;
					scrollChild = null;
					downEvent = MotionEvent.obtain(event);
					lastEvent = MotionEvent.obtain(event);
					downOffset = getHeaderOffset();
					scrollChild = findTouchedScrollChild(this, MotionEvent.obtain(event));
					break;

				case MotionEvent.ACTION_MOVE:
					if (null != downEvent)
					{
						// Vertical travel from the origin minus the offset recorded with it;
						// within touchSlop the child keeps the touch.
						int deltaY = (int) event.getY() - (int) downEvent.getY() - downOffset;
						if (Math.abs(deltaY) < touchSlop)
							return false;

						// Takes the gesture when dragging down on a child at its top or up on a
						// child at its bottom; the mode is not checked here, only later in
						// onTouchEvent.
						if (deltaY > 0 && isAtTop(scrollChild) || deltaY < 0 && isAtBottom(scrollChild))
							return true;
					}
					break;

				default:
					break;
			}
			return super.onInterceptTouchEvent(event);
		}
		else
		{
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Checks direct children from the last added to the first, so the topmost drawn child wins. It
	 * returns the first visible (or animating) child under the point that is an AdapterView,
	 * ScrollView or WebView. A hit child of another type is skipped rather than ending the search,
	 * and scroll views nested deeper are not found.
	 */
	private View findTouchedScrollChild(ViewGroup parent, MotionEvent ev)
	{
		final float x = ev.getX();
		final float y = ev.getY();

		// Adds this group's own scroll, which is non-zero while the footer is pulled, so the point
		// is in content coordinates.
		final float xc = x + parent.getScrollX();
		final float yc = y + parent.getScrollY();

		Rect bounds = hitRect;
		View child;
		for (int k = parent.getChildCount() - 1; k >= 0; k--)
		{
			child = parent.getChildAt(k);
			if (null == child)
				continue;

			if (child.getVisibility() == VISIBLE || child.getAnimation() != null)
			{
				child.getHitRect(bounds);
				if (bounds.contains((int) (xc - child.getLeft()), (int) (yc - child.getTop())))
				{
					if (child instanceof AdapterView<?> || child instanceof ScrollView || child instanceof WebView)
						return child;
				}
			}
		}
		return null;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// A missing resource during child layout is logged to CrashReporter instead of crashing;
		// the header delegate is laid out over the full bounds only when they changed.
		try
		{
			super.onLayout(changed, left, top, right, bottom);
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
			CrashReporter.log(Log.getStackTraceString(e), Log.WARN);
		}
		if (changed)
			pullDelegate.layout(left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Every event reaches touchTracker first, whatever the code below decides.
		if (null != touchTracker)
			touchTracker.onTouch(this, event);

		int headerHeight = pullDelegate.getHeaderHeight();

		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// scrollState 2 means the last pull moved the header.
				if (this.scrollState == 2)
				{
					// 触发下拉刷新
					if (headerState != STATE_LOADING)
					{
						// When not loading, a pull of at least the header height starts a refresh
						// and a shorter one snaps back; with a header height of 60, an offset of
						// 60 loads and an offset of 48 returns to 0.
						if (Math.abs(getHeaderOffset()) >= headerHeight)
						{
							startHeaderRefresh();
						}
						else
						{
							// 恢复到初始位置
							pullDelegate.scrollTo(0, 0);
							if (null != headerListener)
							{
								headerListener.onScrollChanged(0);
							}
						}
					}
					else
					{// 下拉刷新中
						// While already loading, a header pulled past its height springs back to
						// exactly that height; a header pulled less stays where it is.
						if (Math.abs(getHeaderOffset()) >= headerHeight)
						{
							pullDelegate.scrollTo(0, -headerHeight);
							if (null != headerListener)
							{
								headerListener.onScrollChanged(-headerHeight);
							}
						}
					}
				}
				else if (this.scrollState == 1)
				{
					// 触发上拉刷新
					if (footerState != STATE_LOADING)
					{
						// Same rule for the footer, using this group's scrollY against
						// footerHeight.
						if (Math.abs(getScrollY()) >= footerHeight)
						{
							startFooterRefresh();
						}
						else
						{
							// 恢复到初始位置
							scrollTo(0, 0);
							if (null != footerListener)
							{
								footerListener.onScrollChanged(0);
							}
						}
					}
					else
					{// 上拉刷新中
						if (Math.abs(getScrollY()) >= footerHeight)
						{
							scrollTo(0, footerHeight);
							if (null != footerListener)
							{
								footerListener.onScrollChanged(footerHeight);
							}
						}
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// Kept so that a refresh ending mid-drag can rebase the origin.
				lastEvent = MotionEvent.obtain(event);
				int deltaY = (int) event.getY() - (int) downEvent.getY() - downOffset;
				if (deltaY > 0)
				{// 下拉

					// A header pull needs the mode to allow it, the footer not loading and the
					// child at its top; the raw travel goes to pullHeaderBy, which applies the
					// damping.
					if (canPullHeader() && isAtTop(scrollChild))
					{
						pullHeaderBy(deltaY);

						// getContext() must be an Activity here, or the cast throws. Each move
						// that pulls also sends the pull broadcast when the parent activity is a
						// Changdu, and clears the reply target of a StyleActivity.
						Activity activity = (Activity) getContext();
						if (activity.getParent() instanceof Changdu)
						{
							Intent intent = new Intent();
							intent.setAction(Changdu.PULL_REFRESH_ACTION);
							LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
						}
						if (activity instanceof StyleActivity)
							((StyleActivity) activity).clearReplyTarget();

						return true;
					}

					// Pull refused: close the header and restart measuring from this event, so
					// once the child reaches its top the pull begins at zero instead of jumping by
					// the distance scrolled so far.
					pullDelegate.scrollTo(0, 0);
					if (null != headerListener)
					{
						headerListener.onScrollChanged(0);
					}
					downEvent = MotionEvent.obtain(event);
					downOffset = getHeaderOffset();
				}
				else if (deltaY < 0)
				{// 上拉

					// Mirror of the header case, for the footer at the child's bottom.
					if (canPullFooter() && isAtBottom(scrollChild))
					{

						pullFooterBy(deltaY);

						Activity activity = (Activity) getContext();
						if (activity.getParent() instanceof Changdu)
						{
							Intent intent = new Intent();
							intent.setAction(Changdu.PULL_REFRESH_ACTION);
							LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
						}
						if (activity instanceof StyleActivity)
							((StyleActivity) activity).clearReplyTarget();

						return true;
					}

					// Refused footer pull: scroll back and rebase the origin, as for the header.
					scrollTo(0, 0);
					if (null != footerListener)
					{
						footerListener.onScrollChanged(0);
					}
					downEvent = MotionEvent.obtain(event);
					downOffset = getHeaderOffset();
				}
				break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * A header pull is refused while the footer loads, and canPullFooter refuses a footer pull
	 * while the header loads.
	 */
	public final boolean canPullHeader()
	{
		return (mode == MODE_BOTH || mode == MODE_HEADER_ONLY) && footerState != STATE_LOADING;
	}

	public final boolean canPullFooter()
	{
		return (mode == MODE_BOTH || mode == MODE_FOOTER_ONLY) && headerState != STATE_LOADING;
	}

	/**
	 * 判断错误信息View是否正在显示
	 */
	public boolean isErrorViewShowing()
	{
		return errorView != null && errorView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Creates the JsonRefreshHeader delegate on the first call and reuses it afterwards; later
	 * calls only change its style.
	 */
	public void setDownPullRefreshStyle(int pullStyle)
	{
		if (pullDelegate == null)
			pullDelegate = new JsonRefreshHeader(this);

		pullDelegate.setMode(pullStyle);
	}

	/**
	 * 设置错误信息图标
	 */
	public void setErrorImage(int resId)
	{
		if (errorImage != null)
			errorImage.setImageResource(resId);
	}

	/**
	 * 设置错误信息
	 */
	public void setErrorMessage(String msg)
	{
		if (errorMessageView != null)
			errorMessageView.setText(msg);
	}

	public void setErrorMessage2(String msg)
	{
		if (errorMessageView2 != null)
		{
			errorMessageView2.setText(msg);
			// The second line is hidden when StringUtils.isEmpty treats msg as empty and is shown
			// otherwise.
			errorMessageView2.setVisibility(StringUtils.isEmpty(msg) ? GONE : VISIBLE);
		}
	}

	public void setHeaderViewMarginTop(int topMargin)
	{
		pullDelegate.setTopMargin(topMargin);
	}

	public void setHeaderViewPaddingTop(int paddingTop)
	{
		pullDelegate.setPaddingTop(paddingTop);
	}

	public void setIntercept(boolean toIntercept)
	{
		intercepting = toIntercept;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	@Override
	public void setNestedScrollingEnabled(boolean enabled)
	{
		nestedHelper.setNestedScrollingEnabled(enabled);
	}

	/**
	 * 底部刷新监听
	 */
	public void setOnFooterViewRefreshListener(HeaderRefreshListener listener)
	{
		this.footerListener = listener;
	}

	/**
	 * 顶部下拉刷新监听
	 */
	public void setOnHeaderViewRefreshListener(HeaderRefreshListener listener)
	{
		this.headerListener = listener;
	}

	public void setRefreshEnable(boolean enable)
	{
		refreshEnabled = enable;
	}

	/**
	 * 下拉逻辑
	 */
	public final void pullHeaderBy(int offsetY)
	{
		int headerHeight = pullDelegate.getHeaderHeight();
		// Marks the header as the edge to settle on release.
		scrollState = 2;
		pullDelegate.onPullProgress(offsetY);

		int offset = offsetY;
		if (headerState != STATE_LOADING)
		{
			// When not loading, the header follows 40% of the finger in 4 px steps, because the
			// integer division comes first: 125 px of travel gives 125/10*4 = 48, and with a
			// header height of 60 it takes 150 px of travel to arm the refresh.
			offset = offsetY / 10 * 4;
		}
		else if (Math.abs(offsetY) > headerHeight)
		{
			// When loading and pulled past the header, the travel beyond the header height is
			// scaled so that a pull of the full view height brings the header to 40% of that
			// height; with height 1000, header 100 and travel 550 this gives
			// (400-100)*(550-100)/(1000-100)+100 = 250.
			offset = (getHeight() / 10 * 4 - headerHeight) * (offsetY - headerHeight) / (getHeight() - headerHeight) + headerHeight;
		}

		pullDelegate.scrollTo(0, -offset);
		if (null != headerListener)
		{
			headerListener.onScrollChanged(-offset);
		}
		if (headerState != STATE_LOADING)
		{
			// Crossing the header height arms the refresh as STATE_READY, and onTouchEvent starts
			// it on release.
			if (Math.abs(offset) >= headerHeight)
			{
				if (headerState != STATE_READY)
				{
					headerState = STATE_READY;
				}
			}
			else if (Math.abs(offset) < headerHeight && headerState == STATE_READY)
			{
				headerState = HEADER_LOADING;
			}
		}
	}

	/**
	 * 上拉逻辑
	 */
	public final void pullFooterBy(int offsetY)
	{
		scrollState = 1;

		if (footerState != STATE_LOADING)
		{
			// When not loading, the footer follows a third of the negative travel, truncated
			// toward zero: -100 becomes -33, so the group scrolls to 33.
			offsetY = offsetY / 3;
		}
		else if (Math.abs(offsetY) > footerHeight)
		{
			// When loading and pulled past the footer, the excess is scaled so that a pull of the
			// full view height reaches a third of that height; with height 900, footer 60 and
			// travel -480 this gives -((300-60)*(480-60)/(900-60)+60) = -180.
			offsetY = -((getHeight() / 3 - footerHeight) * (Math.abs(offsetY) - footerHeight) / (getHeight() - footerHeight) + footerHeight);
		}

		// offsetY is negative here, so the group scrolls up by its size and the footer rises into
		// view.
		scrollTo(0, -offsetY);
		if (null != footerListener)
		{
			footerListener.onScrollChanged(-offsetY);
		}
		if (footerState != STATE_LOADING)
		{
			if (Math.abs(offsetY) >= footerHeight)
			{
				// Arming flips the arrow and shows the release text once; dropping below the
				// footer height after arming turns the arrow back and restores the pull-up text.
				if (footerState != STATE_READY)
				{
					arrowImage.clearAnimation();
					arrowImage.startAnimation(rotateDownAnimation);
					footerText.setText(releaseText);
					footerState = STATE_READY;
				}
			}
			else if (Math.abs(offsetY) < footerHeight && footerState == STATE_READY)
			{
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
				footerText.setText(pullUpText);
				footerState = HEADER_LOADING;
			}
		}
	}

	@Override
	public boolean startNestedScroll(int axes)
	{
		return nestedHelper.startNestedScroll(axes);
	}

	@Override
	public void stopNestedScroll()
	{
		nestedHelper.stopNestedScroll();
	}

	public void clearErrorImage()
	{
		// Drops only this reference; the image stays in the panel, and setErrorImage does nothing
		// afterwards.
		if (errorImage != null)
			errorImage = null;
	}

	/**
	 * 刷新监听器接口
	 */
	public interface HeaderRefreshListener
	{
		public abstract void onRefresh();

		public abstract void onScrollChanged(int scrollOffsetY);
	}

	/** The header listener under the name the style pages use. */
	public interface OnHeaderRefreshListener extends HeaderRefreshListener
	{
	}

	/** True while the header or the footer is loading. */
	public boolean isRefreshing()
	{
		return isHeaderRefreshing() || isFooterRefreshing();
	}

	/** Ends the header or footer load that is running. */
	public void finishRefresh()
	{
		// Checks both edges in turn, so it ends whichever load is running.
		if (isHeaderRefreshing())
			completeHeaderRefresh();
		if (isFooterRefreshing())
			completeFooterRefresh();
	}

	public boolean isReachBottom(View child)
	{
		return isAtBottom(child);
	}

	// Other names callers use for the members above.
	public void finishHeaderRefresh() { completeHeaderRefresh(); }
	public void finishFooterRefresh() { completeFooterRefresh(); }
	/**
	 * In RefreshLayout these aliases reach the overridden error methods and throw.
	 */
	public void showErrorPanel() { showErrorView(); }
	public void hideErrorPanel() { hideErrorView(); }
	public void setDefaultErrorMessage() { resetErrorMessage(); }
}
