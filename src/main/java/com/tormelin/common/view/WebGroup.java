/*
 * Pull-to-refresh container: an absolute layout holding a header view placed just above its top
 * edge and an inner web view that fills it. Dragging down while the web content sits at its top
 * scrolls the whole group to a negative y, revealing the header, whose arrow and text change with
 * how far it is pulled. Releasing beyond the header's height posts a delayed reload through a
 * handler that holds the group only weakly. The web client reports page start, finish and error to
 * the inner web view, which sets the group's loading flags; those flags block a second refresh and
 * snap the header closed. The inner web view also rewrites URLs before loading and keeps its
 * visibility in step with the group.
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

import com.tormelin.R;
import app.text2.UrlEncoder;
import com.tormelin.common.UrlHelper;
import com.tormelin.changdulib.util.AppLogger;
import com.tormelin.home.Changdu;
import com.tormelin.ActivityUtils;
import app.data.AppUtils;
import app.session.model.SessionManager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class WebGroup extends AbsoluteLayout {
    public static final String ABOUT_BLANK = "about:blank";
    public static final String NET_ERROR_PAGE = "file:///android_asset/NetConnectError.htm";
    /**
     * Message codes for the handler; MSG_RELOAD reloads the page, MSG_TOUCH replays an event into
     * onInterceptTouchEvent and MSG_OTHER does nothing.
     */
    private static final int MSG_RELOAD = 1123;
    private static final int MSG_TOUCH = 1133;
    private static final int MSG_OTHER = 1143;
    /**
     * Pixel threshold: a drag must move more than this before the group scrolls, and web content
     * scrolled past it closes the header.
     */
    private static final int SCROLL_SLOP = 6;
    private static final int SCROLL_DURATION = 1000;
    /**
     * Used both as the delay before the reload message and as the snap duration, so the reload
     * starts as the header settles.
     */
    private static final int SNAP_DELAY = 500;
    // The scroller min y during each scroll.
    private static int headerHeight;
    /**
     * These two flags let each arrow animation play once per threshold crossing instead of on
     * every scroll change.
     */
    private boolean arrowDownShown = true;
    private boolean arrowUpShown = true;
    private ImageView arrowImage;
    private Animation downAnimation;
    private Animation refreshAnimation;
    private View refreshHeader;
    private ProgressBar progressBar;
    private TextView hintText;
    private InnerWebView webView;
    private Scroller scroller;
    private int lastTouchY;

    /**
     * True from a pull release or page start until the page finishes or fails; while set,
     * releasing past the header posts no new reload.
     */
    private boolean loading;
    private boolean loadError;

    private boolean overScrolled;
    private boolean touchDown;
    private MotionEvent lastDownEvent;
    private int screenHeight;

    /**
     * Created here so it exists before any touch arrives.
     */
    private WebGroupHandler handler = new WebGroupHandler(this);

    /**
     * When false, touches go straight to the superclass and the header can never be pulled out.
     */
    private boolean refreshEnabled = true;
    private boolean webGame = false;

    protected boolean canCopy = false;
    public WebGroup(Context context) {
        super(context);
        init(context);
    }

    public WebGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs on the handler's thread with the group still alive, since the weak-reference handler
     * only calls it when the group is reachable.
     */
    private void handleMessage2(Message msg) {
        switch (msg.what) {
            case MSG_RELOAD:
                if (webView != null) {
                    webView.reload();
                }
                break;
            case MSG_TOUCH:
                // A null payload is skipped, so MSG_TOUCH without an event has no effect.
                Object obj = msg.obj;
                if (obj != null) {
                    onInterceptTouchEvent((MotionEvent) obj);
                }
                break;
            case MSG_OTHER:
                break;
        }
    }

    /**
     * Loaded once and reused; fill-after keeps the arrow in its end pose after the animation ends.
     */
    private synchronized Animation getDownAnimation() {
        if (downAnimation == null) {
            downAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tag_down);
            downAnimation.setFillAfter(true);
        }
        return downAnimation;
    }

    private synchronized Animation getRefreshAnimation() {
        if (refreshAnimation == null) {
            refreshAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tag_refresh);
            refreshAnimation.setFillAfter(true);
        }
        return refreshAnimation;
    }

    /**
     * Sets up the scroller, sizes the header once per process, then adds the header at index 0 and
     * the web view at index 1 so the web view is drawn on top.
     */
    private void init(Context context) {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        scroller = new Scroller(context);
        // The height is static, so only the first instance decodes the drawable; later instances
        // reuse it.
        if (headerHeight == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding only the bounds fills outHeight without allocating the bitmap.
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.tag_scroll_orientation_down, options);

            headerHeight = AppUtils.scaleSize(options.outHeight);
        }

        refreshHeader = View.inflate(getContext(), R.layout.layout_tag_scroll, null);

        arrowImage = refreshHeader.findViewById(R.id.tag_scroll_image);
        arrowImage.setImageResource(R.drawable.tag_scroll_orientation_down);

        progressBar = refreshHeader.findViewById(R.id.tag_progress_bar);
        progressBar.setVisibility(GONE);

        hintText = refreshHeader.findViewById(R.id.tag_text);
        hintText.setText(R.string.tag_scroll_down);

        // Placed at y = -headerHeight, fully above the visible area until the group scrolls to a
        // negative y.
        LayoutParams hvlp = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 0, -headerHeight);
        addView(refreshHeader, 0, hvlp);

        webView = new InnerWebView(context);

        // canCopy is still false here, so a new group starts with long-press consumed.
        setIsCanCopy(canCopy);

        LayoutParams wvlp = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        addView(webView, 1, wvlp);
    }

    private void showArrow() {
        if (arrowImage != null && arrowImage.getVisibility() != VISIBLE) {
            arrowImage.setVisibility(VISIBLE);
        }
        if (progressBar != null && progressBar.getVisibility() != GONE) {
            progressBar.setVisibility(GONE);
        }
    }

    private void showProgress() {
        if (arrowImage != null && arrowImage.getVisibility() != GONE) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(GONE);
        }
        if (progressBar != null && progressBar.getVisibility() != VISIBLE) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Each frame moves to the scroller's current position and invalidates to request the next
     * frame until the scroller stops; the null check covers the time after release.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller != null && scroller.computeScrollOffset()) {
            if (scroller.isFinished()) {
                scrollTo(scroller.getFinalX(), scroller.getFinalY());
            } else {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            invalidate();
        }
    }

    /**
     * Tracks the finger to drive the pull; the event is always passed on to the superclass as
     * well, so the web view still receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!refreshEnabled) {
            return super.dispatchTouchEvent(event);
        }
        int act = event.getAction();
        int action = act & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_MOVE) {
            // Positive when the finger moves up, negative when it moves down.
            int deltaY = lastTouchY - (int) event.getY();
            int currY = getScrollY();
            int textY = webView.getScrollY();
            // Normal scrolling unless the header is already out (currY < 0) or the web content is
            // at its top and the finger moves down.
            if (currY >= 0 && (textY != 0 || deltaY >= 0)) {// 上不可拉
                lastTouchY = (int) event.getY();
            } else {
                // Set for the whole drag and cleared only on ACTION_UP in onTouchEvent.
                overScrolled = true;
                if (Math.abs(deltaY) > SCROLL_SLOP) {
                    // Half the finger movement, with the cast truncating toward zero: a 20 px
                    // downward move (deltaY = -20) gives -9.5, then -9, so the header comes out 9
                    // px. Small moves do not update lastTouchY, so they add up until they pass the
                    // slop.
                    int off = (int) ((deltaY / 2f) + 0.5f);
                    scrollBy(0, off);
                    lastTouchY = (int) event.getY();
                }
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            lastTouchY = (int) event.getY();
            lastDownEvent = MotionEvent.obtain(event);
            touchDown = true;
        } else if (action == MotionEvent.ACTION_UP) {
            int offset = getScrollY();
            // With headerHeight 60, a release at scrollY -80 triggers a refresh and snaps to -60;
            // a release at -30 falls to the next branch and slides back to 0.
            if (offset < -headerHeight) {// 如果手指放开，现在的位置还在刷新头以下，
                if (!loading) {
                    if (hintText != null) {
                        hintText.setText(R.string.hint_loading);
                    }
                    loading = true;
                    // The reload runs through the handler after the snap delay rather than at
                    // once.
                    handler.sendEmptyMessageDelayed(MSG_RELOAD, SNAP_DELAY);
                }
                smoothScrollTo(0, -headerHeight, SNAP_DELAY);
            } else if (offset < 0 && offset >= -headerHeight) {
                smoothScrollTo(0, 0, SCROLL_DURATION);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    public InnerWebView getWebView() {
        return webView;
    }

    public boolean isOverScrolled() {
        return overScrolled;
    }

    /**
     * Removes and destroys the web view first, then clears the header, animations and scroller;
     * after this the group holds no child views.
     */
    public void release() {
        if (webView != null) {
            removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView.scroller = null;
            webView.reloadListener = null;
            webView = null;
        }

        if (hintText != null && hintText.getBackground() != null) {
            // Detaches the drawable's callback so it no longer points back at this view.
            hintText.getBackground().setCallback(null);
        }

        if (refreshHeader != null) {
            removeView(refreshHeader);
            refreshHeader = null;
        }

        downAnimation = null;
        refreshAnimation = null;

        scroller = null;
        removeAllViews();
    }

    public void smoothScrollBy(int dx, int dy, int duration) {
        int sx = getScrollX();
        int sy = getScrollY();
        scroller.startScroll(sx, sy, dx, dy, duration);
        invalidate();
    }

    /**
     * Turns an absolute target into the delta startScroll expects: from y -80 to -60 the delta is
     * +20.
     */
    public void smoothScrollTo(int x, int y, int duration) {
        int sx = getScrollX();
        int sy = getScrollY();
        scroller.startScroll(sx, sy, x - sx, y - sy, duration);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Updates the header for the new group offset: past the threshold it shows the release hint
     * and flips the arrow, inside it shows the pull hint and flips it back; while loading only the
     * loading text is shown.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Relayouts the web view on every group scroll.
        webView.requestLayout();
        if (!loading) {
            showArrow();
            int offset = getScrollY();
            // Reached or passed the full header height: releasing here would refresh.
            if (offset <= -headerHeight) {
                if (arrowImage != null && arrowDownShown) {
                    arrowImage.startAnimation(getRefreshAnimation());
                    arrowDownShown = false;
                }
                if (hintText != null) {
                    hintText.setText(R.string.tag_scroll_refresh);
                }
                arrowUpShown = true;
            } else if (offset < 0 && offset > -headerHeight) {
                // Flips the arrow back only if it was flipped by passing the threshold earlier in
                // this pull.
                if (arrowImage != null && !arrowDownShown && arrowUpShown) {
                    arrowImage.startAnimation(getDownAnimation());
                    arrowUpShown = false;
                }
                if (hintText != null) {
                    hintText.setText(R.string.tag_scroll_down);
                }
                arrowDownShown = true;
            }
        } else if (hintText != null) {
            hintText.setText(R.string.hint_loading);
        }
    }

    /**
     * Clears the over-scroll flag when the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int act = event.getAction();
        int action = act & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP) {
            overScrolled = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollBy(final int dx, final int dy) {
        super.scrollBy(dx, dy);

    }

    /**
     * Clamps any positive coordinate to 0, so the group only scrolls up to reveal the header and
     * never past its resting position.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x > 0 ? 0 : x, y > 0 ? 0 : y);
    }

    /**
     * A long-click listener that returns true consumes the long press, so the web view shows no
     * selection or copy menu; null restores the default behavior.
     */
    public void setIsCanCopy(boolean canCopy){
        this.canCopy = canCopy;
        if(!canCopy){
            webView.setOnLongClickListener(v -> true);
        }else{
            webView.setOnLongClickListener(null);
        }
    }

    public void setIsWebGame(boolean is) {
        webGame = is;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    public static interface OnLoadUrlListener {

        boolean onPrepareLoadUrl(InnerWebView view, String url);
    }

    public static interface OnReloadListener {

        boolean onReload(InnerWebView view, String url);
    }

    /**
     * Web view owned by the group, so it can reach and change the group's scroll and loading state
     * directly.
     */
    public class InnerWebView extends SuperWebView {

        private OnLoadUrlListener loadUrlListener;
        private OnReloadListener reloadListener;
        private Scroller scroller;

        public InnerWebView(Context context) {
            super(context);
            init(context);
        }

        public InnerWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public InnerWebView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        private void init(Context context) {
            scroller = new Scroller(context);
            setFocusableInTouchMode(true);
        }

        /**
         * Case-insensitive test for a script URL; null or empty input returns false.
         */
        private boolean isJavascriptUrl(String url) {
            if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("javascript:")) {
                return true;
            }
            return false;
        }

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

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
        }

        public final WebGroup getOwner() {
            return WebGroup.this;
        }

        /**
         * Reports the group's visibility, so this view and its group always answer the same.
         */
        @Override
        public int getVisibility() {
            return WebGroup.this.getVisibility();
        }

        /**
         * Called by the web client on page finish; closes an open header and clears loading so a
         * new pull can refresh.
         */
        public void onLoadFinished() {
            if (WebGroup.this.getScrollY() < 0) {
                WebGroup.this.scrollTo(0, 0);
            }
            loading = false;
        }

        /**
         * Called on page start; also clears any earlier error.
         */
        public void onLoadStarted() {
            loading = true;
            loadError = false;
        }

        public void onLoadError() {
            if (WebGroup.this.getScrollY() < 0) {
                WebGroup.this.scrollTo(0, 0);
            }
            loadError = true;
            loading = false;
        }

        /**
         * Encodes the history URL only when the helper says it needs it, then loads through the
         * destroyed-flag check.
         */
        @Override
        public void loadDataWithBaseURL(String baseUrl, String data, String mimeType,
                                        String encoding, String historyUrl) {
            if (UrlHelper.needEncode(historyUrl)) {
                historyUrl = UrlEncoder.encode(historyUrl);
            }

            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        /**
         * Whatever the checks decide, the URL is always passed on to load; the listener and the
         * exclusions only control whether it is encoded first.
         */
        @Override
        public void loadUrl(String url) {
            boolean isNeedEditionParam = false;
            // URLs with the session prefix turn off pull-to-refresh for good and are loaded
            // without encoding.
            if (!TextUtils.isEmpty(url) && url.startsWith(SessionManager.getUrlPrefix())) {
                isNeedEditionParam = true;
            }
            if (isNeedEditionParam) {
                setRefreshEnable(false);
            }
            // A listener returning false skips encoding but does not cancel the load.
            if (!isJavascriptUrl(url) && !isNeedEditionParam
                    && (loadUrlListener == null || loadUrlListener.onPrepareLoadUrl(this, url))) {
                String home_url = AppUtils.getHomeUrl();
                // Encoding is skipped for the home URL, blank page, bundled assets, a fixed list
                // of excluded URL fragments and web-game mode, and when the home URL is empty.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(home_url)
                        && !url.contains(home_url) && !url.equals(ABOUT_BLANK)
                        && !url.startsWith("file:///android_asset/")
                        && !url.contains("usercenter/WebPay")
                        && !url.contains("http://wostore.cn/UvaUri")
                        && !url.contains("wapportal_flowh5/grps/grps.action") && !webGame) {
                    if (UrlHelper.needEncode(url)) {// 如果要编码
                        url = UrlEncoder.encode(url);
                    }
                }
            }
            super.loadUrl(url);

        }

        public void smoothScrollBy(int dx, int dy, int duration) {
            int sx = getScrollX();
            int sy = getScrollY();
            scroller.startScroll(sx, sy, dx, dy, duration);
            invalidate();
        }

        public void smoothScrollTo(int x, int y, int duration) {
            int sx = getScrollX();
            int sy = getScrollY();
            scroller.startScroll(sx, sy, x - sx, y - sy, duration);
            invalidate();
        }

        /**
         * Once the web content scrolls past the slop, stops any group scroll and closes the
         * header, so header and content do not both sit offset.
         */
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (WebGroup.this.scroller != null) {
                // Stops the group's running scroll at its current position before it is reset to
                // 0.
                if (!WebGroup.this.scroller.isFinished() && t > SCROLL_SLOP) {
                    WebGroup.this.scroller.forceFinished(true);
                }
            }
            if (WebGroup.this.getScrollY() != 0 && t > SCROLL_SLOP) {
                WebGroup.this.scrollTo(0, 0);
            }


            // 如果当前在Changdu中，就发送广播通知
            Activity parentA = ActivityUtils.findActivity(this);
            if (parentA == null) {
                return;
            }
            // The broadcast is sent only when the hosting activity is nested inside the home
            // activity type; a null activity returns early.
            Context tParent = parentA.getParent();
            if (tParent instanceof Changdu) {
                Intent broadcast = new Intent();
                broadcast.setAction(Changdu.ACTION_WEB_SCROLL);
                getContext().sendBroadcast(broadcast);
            }


        }

        /**
         * A reload listener returning true takes over completely; otherwise the error page and
         * blank page go back in history instead of reloading. Any exception is logged and
         * swallowed.
         */
        @Override
        public void reload() {
            try {
                String url = getUrl();
                if (reloadListener == null || !reloadListener.onReload(this, url)) {
                    // Reloading these would only show the same placeholder again; going back
                    // returns to the page that failed, and onLoadFinished clears the loading flag
                    // set by the pull.
                    if (NET_ERROR_PAGE.equals(url) || ABOUT_BLANK.equals(url)) {
                        this.goBack();
                        this.onLoadFinished();
                    } else {
                        super.reload();
                    }
                }
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }

        @Override
        public void scrollBy(final int dx, final int dy) {
            super.scrollBy(dx, dy);
        }

        @Override
        public void scrollTo(int x, int y) {
            super.scrollTo(x, y);
        }

        public void setOnLoadUrlListener(OnLoadUrlListener loadUrlListener) {
            this.loadUrlListener = loadUrlListener;
        }

        public void setOnReloadListener(OnReloadListener reloadListener) {
            this.reloadListener = reloadListener;
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            WebGroup.this.setVisibility(visibility);
        }

    }

    /**
     * Holds the group weakly, so a pending delayed reload does not keep a released group in
     * memory; if the group is gone the message is dropped.
     */
    private static class WebGroupHandler extends Handler {

        private final WeakReference<WebGroup> owner;

        public WebGroupHandler(WebGroup view) {
            owner = new WeakReference<WebGroup>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner.get() != null) {
                owner.get().handleMessage2(msg);
            }
        }
    }
}
