/*
 * A pull-to-refresh container that holds one InnerXWebView and a header view placed just above its
 * visible area. Dragging down while the page is at its top scrolls the group to a negative Y to
 * reveal the header. Releasing past the header height posts a delayed reload through a weakly held
 * Handler, and the group settles at the header position. The inner web view reaches straight into
 * the group's shared loading, navigating, webGame and scroller fields. Its startLoading and
 * finishLoading calls open and close each refresh cycle, and its loadUrl may percent-encode
 * addresses before loading.
 */
package com.tormelin.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.tormelin.changdulib.util.AppLogger;
import com.tormelin.R;
import app.text2.UrlEncoder;
import com.tormelin.common.UrlHelper;
import com.tormelin.home.Changdu;
import app.data.AppUtils;
import com.tormelin.widgets.webview.BaseCompatWebView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tormelin.ActivityUtils;
import app.session.model.SessionManager;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class XWebGroup extends AbsoluteLayout {
    // Contants
    private static final int MSG_RELOAD = 1123;
    private final static int MSG_TOUCH_EVENT = 1133;
    private final static int MSG_LOAD_TIMEOUT = 1143;

    /**
     * When reload() finds the current URL is this or NET_ERROR_URL, it goes back in history
     * instead of reloading.
     */
    public static final String ABOUT_BLANK_URL = "about:blank";
    public static final String NET_ERROR_URL = "file:///android_asset/NetConnectError.htm";
    /**
     * Distance in pixels. A drag step of at most 6 px does not move the group, and a web scroll
     * past 6 px resets the group.
     */
    private static final int SCROLL_SLOP = 6;
    /**
     * Milliseconds: 500 to settle at the header position after a refresh pull, 1000 to hide a
     * partly pulled header.
     */
    private static final int SCROLL_DURATION_SLOW = 1000, SCROLL_DURATION = 500;
    /**
     * header height of tag_scroll
     */
    private static int headerHeight = 0;
    protected boolean canCopy = false;
    // Inner classes
    public interface UrlInterceptor {
        /**
         * @return true，对网址进行编码后加载；false，不对网址进行编码
         */
        boolean shouldInterceptUrl(InnerXWebView webView, String url);
    }

    /**
     * webview重新加载的拦截器
     */
    public interface ReloadInterceptor {
        /**
         * 拦截重新加载的请求。
         * @return true表示拦截，不进行重新加载，false不进行拦截
         */
        boolean shouldInterceptReload(InnerXWebView webview, String url);
    }

    /**
     * Non-static inner class, so each instance is tied to its XWebGroup and reads and writes that
     * group's fields directly.
     */
    public class InnerXWebView extends BaseCompatWebView {
        private Scroller scroller;
        private UrlInterceptor urlInterceptor;
        private ReloadInterceptor reloadInterceptor;

        public InnerXWebView(Context context) {
            super(context);
            initScroller(context);
        }

        public InnerXWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initScroller(context);
        }

        private void initScroller(Context context) {
            scroller = new Scroller(context);
            setFocusableInTouchMode(true);
        }

        private boolean isJavascriptUrl(String url) {
            return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("javascript:");
        }

        /**
         * Drives this view's own Scroller, separate from the group's. Once the animation has
         * finished it jumps to the final position, and it invalidates to request the next frame.
         */
        @Override
        public void computeScroll() {
            super.computeScroll();

            if (scroller.computeScrollOffset()) {
                if (scroller.isFinished()) {
                    scrollTo(scroller.getFinalX(), scroller.getFinalY());
                } else {
                    scrollTo(scroller.getCurrX(), scroller.getCurrY());
                }
                invalidate();
            }
        }

        /*
                 * (non-Javadoc)
                 * @see
                 * android.view.ViewGroup#dispatchTouchEvent(android.view.MotionEvent)
                 */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            return super.dispatchTouchEvent(event);
        }

        /**
         * @return the outer group
         */
        public final XWebGroup getOuterGroup() {
            return XWebGroup.this;
        }

        /**
         * Visibility is read from the outer group, and setVisibility below writes it to both, so
         * the two stay in step.
         */
        @Override
        public int getVisibility() {
            return XWebGroup.this.getVisibility();
        }

        @Override
        public void loadUrl(String url) {
            // i is 1 for URLs that start with the session prefix. Such URLs turn pull-to-refresh
            // off and skip all encoding. Nothing in this method turns refresh back on.
            int i = (!TextUtils.isEmpty(url) && url.startsWith(SessionManager.getUrlPrefix())) ? 1 : 0;
            if (i == 1) {
                XWebGroup.this.setRefreshEnable(false);
            }

            if (!isJavascriptUrl(url) && i == 0) {
                // Encoding is considered only when no interceptor is set or the interceptor
                // returns true. An interceptor returning false sends the URL through unchanged.
                if (urlInterceptor == null || urlInterceptor.shouldInterceptUrl(this, url)) {

                    String gameintro = AppUtils.getGameIntroMark();

                    // Encoding also needs a non-empty game-intro mark that the URL does not
                    // contain, and it must not be a blank, asset, excluded path or web-game load.
                    // If the mark is empty, no URL is ever encoded here.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(gameintro) && !url.contains(gameintro) && !url.equals(ABOUT_BLANK_URL) && !url.startsWith("file:///android_asset/") && !url.contains("usercenter/WebPay")
                            && !url.contains("http://wostore.cn/UvaUri") && !url.contains("wapportal_flowh5/grps/grps.action" ) && !webGame) {
                        if (UrlHelper.needsEncoding(url))
                            url = UrlEncoder.encode(url);
                    }
                }
            }
            super.loadUrl(url);
        }

        @Override
		public void loadDataWithBaseURL(String baseUrl, String data,
				String mimeType, String encoding, String historyUrl) {
    		// Only the history URL may be encoded. baseUrl and data are passed through as given.
    		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, UrlHelper.needsEncoding(historyUrl)?UrlEncoder.encode(historyUrl):historyUrl);
		}
        
        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            XWebGroup.this.setVisibility(visibility);
        }

        /**
         * Pulls the group back if it is still showing the header and clears loading, so the next
         * pull release can post another reload.
         */
        public void finishLoading() {
            if (XWebGroup.this.getScrollY() < 0)
                XWebGroup.this.scrollTo(0, 0);
            XWebGroup.this.loading = false;
        }

        /**
         * Marks the outer group as loading.
         */
        public void startLoading() {
            // Setting loading makes the group's onScrollChanged show the loading hint, and a pull
            // release will not post a second reload.
            XWebGroup.this.loading = true;
            XWebGroup.this.navigating = false;

        }

        public void smoothScrollBy(int dx, int dy, int duration) {
            final int startX = getScrollX();
            final int startY = getScrollY();
            scroller.startScroll(startX, startY, dx, dy, duration);
            invalidate();
        }

        /**
         * Converts the target into a delta for Scroller. For example, from scrollY 40 to 0 gives
         * dy = -40, and computeScroll plays it out over the given duration.
         */
        public void smoothScrollTo(int fx, int fy, int duration) {
            final int startX = getScrollX();
            final int startY = getScrollY();
            final int dx = fx - startX;
            final int dy = fy - startY;
            scroller.startScroll(startX, startY, dx, dy, duration);
            invalidate();
        }

        /*
         * (non-Javadoc)
         * @see android.view.View#onScrollChanged(int, int, int, int)
         */
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Once the page content has scrolled past SCROLL_SLOP, any header animation is stopped
            // and the group is reset to 0, so the header cannot stay visible while the page
            // scrolls.
            super.onScrollChanged(l, t, oldl, oldt);

            // 网页滚动超过SCROLL_SLOP时，结束外层的滚动动画
            if (XWebGroup.this.scroller != null && 
            		!XWebGroup.this.scroller.isFinished() && t > SCROLL_SLOP)
                XWebGroup.this.scroller.forceFinished(true);

            // 外层复位
            if (XWebGroup.this.getScrollY() != 0 && t > SCROLL_SLOP)
                XWebGroup.this.scrollTo(0, 0);

            // 通知宿主页面网页已滚动
            Activity activity = ActivityUtils.getActivity(getContext());
            // The scroll broadcast is sent only when the hosting activity's parent is of the type
            // checked here.
            if (activity != null && activity.getParent() instanceof Changdu) {
                Intent intent = new Intent();
                intent.setAction(Changdu.ACTION_WEB_SCROLL);
                getContext().sendBroadcast(intent);
            }
        }

        /**
         * An interceptor returning true cancels the reload. On an error or blank page it goes back
         * and ends loading instead. Any exception is logged and swallowed, so callers never see a
         * failure.
         */
        @Override
        public void reload() {
            try {
                String url = getUrl();
                if (reloadInterceptor == null || !reloadInterceptor.shouldInterceptReload(this, url)) {
                    if (NET_ERROR_URL.equals(url) || ABOUT_BLANK_URL.equals(url)) {
                        // 错误页或空白页时返回上一页
                        goBack();
                        finishLoading();
                    } else
                        super.reload();
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }

        @Override
        public void scrollBy(int x, int y) {
            super.scrollBy(x, y);
        }

        @Override
        public void scrollTo(int x, int y) {
            super.scrollTo(x, y);
        }

    }


    // Fields
    private View headerView;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView tipText;
    private Animation arrowDownAnimation, arrowRefreshAnimation;

    private boolean arrowDownShown = true, arrowAnimPending = true;

    /**
     * Holds the group weakly, so a delayed reload message does not keep a discarded group alive.
     * Messages that arrive after the group has been collected are dropped.
     */
    private static class GroupHandler extends Handler {
        private final WeakReference<XWebGroup> owner;

        public GroupHandler(XWebGroup owner) {
            this.owner = new WeakReference<XWebGroup>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner.get() != null)
                owner.get().handleWebGroupMessage(msg);
        }
    }

    /**
     * MSG_RELOAD reloads the web view if it has not been released. A MSG_TOUCH_EVENT message must
     * carry its MotionEvent in obj.
     */
    private void handleWebGroupMessage(Message msg) {
        if (msg.what == MSG_RELOAD) {
            if (webView != null)
                webView.reload();
        } else if (msg.what == MSG_TOUCH_EVENT) {
            if (msg.obj != null)
                onInterceptTouchEvent((MotionEvent) msg.obj);
        }
    }

    /**
     * Created by every constructor before initViews runs. release() sets it back to null.
     */
    private InnerXWebView webView;

    /**
     * Set on a refresh release or by startLoading, and cleared by finishLoading. While it is true,
     * the header shows the loading text and no further reload is posted.
     */
    private boolean loading;
    private boolean navigating;

    private int screenHeight;

    /**
     * Set true by a drag that pulls the group, and cleared by an ACTION_UP that reaches
     * onTouchEvent.
     */
    private boolean overscrolled;
    // Fields
    private boolean refreshEnabled = true;

    // Methods
    public XWebGroup(Context context) {
        super(context);
        webView = new InnerXWebView(context);
        initViews(context);
    }

    public XWebGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new InnerXWebView(context, attrs);
        initViews(context);
    }

    public XWebGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        webView = new InnerXWebView(context, attrs);
        initViews(context);
    }

    /**
     * Built lazily and reused. fillAfter keeps the arrow in its end rotation once the animation
     * ends.
     */
    private synchronized Animation getArrowDownAnimation() {
        if (arrowDownAnimation == null) {
            arrowDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tag_down);
            arrowDownAnimation.setFillAfter(true);
        }
        return arrowDownAnimation;
    }

    private synchronized Animation getArrowRefreshAnimation() {
        if (arrowRefreshAnimation == null) {
            arrowRefreshAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tag_refresh);
            arrowRefreshAnimation.setFillAfter(true);
        }
        return arrowRefreshAnimation;
    }

    /**
     * Order matters here. headerHeight must be known before the header is placed at y =
     * -headerHeight, just above the visible area, where only a negative scroll reveals it.
     * setIsCanCopy needs webView, which the constructors create first.
     */
    private void initViews(Context context) {
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        scroller = new Scroller(context);
        if (headerHeight == 0) {
        	BitmapFactory.Options op = new BitmapFactory.Options();
        	// Reads only the drawable's size, without decoding its pixels.
        	op.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.tag_scroll_orientation_down, op);
            headerHeight = AppUtils.scaleSize(op.outHeight);
        }
        headerView = View.inflate(getContext(), R.layout.layout_tag_scroll, null);
        arrowImage = (ImageView) headerView.findViewById(R.id.tag_scroll_image);
        arrowImage.setImageResource(R.drawable.tag_scroll_orientation_down);
        progressBar = (ProgressBar) headerView.findViewById(R.id.tag_progress_bar);
        progressBar.setVisibility(View.GONE);
        tipText = (TextView) headerView.findViewById(R.id.tag_text);
        tipText.setText(R.string.tag_scroll_down);

        LayoutParams lpTag = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0, -headerHeight);
        addView(headerView, 0, lpTag);
        
        setIsCanCopy(canCopy);

        LayoutParams lpWebView = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0, 0);
        addView(webView, 1, lpWebView);

    }

    /**
     * Called from onScrollChanged when no load is running. It makes the arrow visible and hides
     * the progress bar.
     */
    private void showArrow() {
        if (arrowImage != null && arrowImage.getVisibility() != View.VISIBLE) {
            arrowImage.setVisibility(View.VISIBLE);
        }
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        if (arrowImage != null && arrowImage.getVisibility() != View.GONE) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
        }
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private Scroller scroller;

    @Override
    public void computeScroll() {
        super.computeScroll();

        // The null check covers the time after release(), which sets scroller to null.
        if (scroller != null && scroller.computeScrollOffset()) {
            if (scroller.isFinished()) {
                scrollTo(scroller.getFinalX(), scroller.getFinalY());
            } else {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            invalidate();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.ViewGroup#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With refresh turned off, touch events go straight to the children and this method tracks
        // nothing.
        if (!refreshEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = (int) ev.getY();
            downEvent = MotionEvent.obtain(ev);
            touchDown = true;
            break;
        case MotionEvent.ACTION_MOVE:
            // deltaY is positive when the finger moves up. The group tracks the move without
            // scrolling while it is not pulled and either getScrollOffset is nonzero or the finger
            // is not moving down.
            int deltaY = lastTouchY - (int) ev.getY();
            int scrollY = getScrollY();
            int atWebViewTop = webView.getScrollOffset();
            if (scrollY >= 0 && (atWebViewTop != 0 || deltaY >= 0)) {
                lastTouchY = (int) ev.getY();
                break;
            }
            overscrolled = true;
            if (Math.abs(deltaY) > SCROLL_SLOP) {
                // Applies half the finger movement, truncated toward zero after adding 0.5. A 20
                // px move down gives (int)(-9.5) = -9. scrollTo clamps positive results, so
                // pushing back up stops at 0.
                scrollBy(0, (int) (deltaY / 2.0f + 0.5f));
                lastTouchY = (int) ev.getY();
            }
            break;
        case MotionEvent.ACTION_UP:
            scrollY = getScrollY();
            // Example with headerHeight 60: a release at -80 posts a reload after 500 ms and
            // settles at -60. A release at -30 slides back to 0 over 1000 ms.
            if (scrollY < -headerHeight) {
                if (!loading) {
                    if (tipText != null)
                        tipText.setText(R.string.hint_loading);
                    loading = true;
                    handler.sendEmptyMessageDelayed(MSG_RELOAD, 500);
                }
                smoothScrollTo(0, -headerHeight, SCROLL_DURATION);
            } else if (scrollY < 0 && scrollY >= -headerHeight) {
                // hide header view
                smoothScrollTo(0, 0, SCROLL_DURATION_SLOW);
            }
            break;
        }
        // Every event still reaches the children, so the web view receives the same gesture that
        // moved the group.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @return the webView
     */
    public InnerXWebView getWebView() {
        return webView;
    }

    /**
     * @return the overscrolled
     */
    public boolean isOverscrolled() {
        return overscrolled;
    }

    /**
     * Removes and destroys the web view before dropping the group's references. After this call
     * the group has no web view and no Scroller, and smoothScrollBy or smoothScrollTo would fail.
     */
    public void release() {
        if (webView != null) {
            removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView.scroller = null;
            webView.reloadInterceptor = null;
            webView = null;
        }
        if (tipText != null && tipText.getBackground() != null)
            tipText.getBackground().setCallback(null);
        if (headerView != null) {
            removeView(headerView);
            headerView = null;
        }
        arrowDownAnimation = null;
        arrowRefreshAnimation = null;

        scroller = null;
        removeAllViews();
    }

    public void smoothScrollBy(int dx, int dy, int duration) {
        final int startX = getScrollX();
        final int startY = getScrollY();
        // Uses the group's Scroller. computeScroll on the group then animates the group, not the
        // page content.
        scroller.startScroll(startX, startY, dx, dy, duration);
        invalidate();
    }

    public void smoothScrollTo(int fx, int fy, int duration) {
        final int startX = getScrollX();
        final int startY = getScrollY();
        final int dx = fx - startX;
        final int dy = fy - startY;
        scroller.startScroll(startX, startY, dx, dy, duration);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onScrollChanged(int, int, int, int)
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs on every group scroll. With headerHeight 60, moving to -70 starts the refresh arrow
        // animation once and shows the release text. Moving back to -30 plays the down animation
        // once, and arrowAnimPending stops it from repeating.
        webView.requestLayout();
        if (!loading) {
            showArrow();
            int top = getScrollY();
            if (top <= -headerHeight) {
                if (arrowImage != null && arrowDownShown) {
                    arrowImage.startAnimation(getArrowRefreshAnimation());
                    arrowDownShown = false;
                }
                if (tipText != null)
                    tipText.setText(R.string.tag_scroll_refresh);
                arrowAnimPending = true;
            } else if (top < 0 && top > -headerHeight) {
                if (arrowImage != null && !arrowDownShown && arrowAnimPending) {
                    arrowImage.startAnimation(getArrowDownAnimation());
                    arrowAnimPending = false;
                }
                if (tipText != null)
                    tipText.setText(R.string.tag_scroll_down);
                arrowDownShown = true;
            }
        } else {
            if (tipText != null)
                tipText.setText(R.string.hint_loading);
        }
    }

    /**
     * Clears overscrolled on ACTION_UP. This happens only if no child consumed the event first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
            overscrolled = false;
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Keeps both offsets at zero or below, so the group can only reveal the area above it.
        // scrollTo(0, 15) becomes scrollTo(0, 0).
        super.scrollTo(x > 0 ? 0 : x, y > 0 ? 0 : y);
    }

    /**
     * @param canCopy false ,屏蔽长按事件，无法复制 ， true， 解除屏蔽长按事件，可以复制。
     */
	public void setIsCanCopy(boolean canCopy) {
		// A listener that returns true consumes the long press, so the web view never starts a
		// text selection. Passing null restores the default behaviour.
		this.canCopy = canCopy;
		if (!canCopy)
			webView.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					NBSActionInstrumentation.onLongClickEventEnter(v, this);
					NBSActionInstrumentation.onLongClickEventExit();
					return true;
				}
			});
		else
			webView.setOnLongClickListener(null);
    }
	
	/**
	 * Read by InnerXWebView.loadUrl. When it is true, URLs are loaded without encoding.
	 */
	private boolean webGame = false;
	public void setIsWebGame(boolean isWebGame){
		this.webGame = isWebGame;
	}
	
	
    // Fields
    private boolean touchDown;
    private int lastTouchY;
    /**
     * Field initialisers run before the constructor body, and a no-argument Handler binds to the
     * current thread's Looper. The group must therefore be built on a thread with a Looper, such
     * as the UI thread.
     */
    private GroupHandler handler = new GroupHandler(this);

    /**
     * A copy of the latest ACTION_DOWN event, made with MotionEvent.obtain.
     */
    private MotionEvent downEvent;
    
    
    /**
     * 使能下拉刷新
     * @param enable
     */
    public void setRefreshEnable(boolean enable){
		this.refreshEnabled = enable;
	}
}
