package com.tormelin.bookread.text.textpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import com.tormelin.bookread.text.PageHistory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import com.tormelin.BaseActivity;
import com.tormelin.NoteSelection;
import com.tormelin.bookplayer.TtsTextBuffer;
import com.tormelin.bookplayer.ReadAloudQueue;
import com.tormelin.bookread.text.TextDrawBackground;
import com.tormelin.bookread.text.SelectionState;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.readfile.ReadParagraph.LineInfo;
import app.bookread.draw.PanelHost;
import com.tormelin.bookread.text.warehouse.PageProvider;
import app.cyrovio.CircularBuffer;
import com.tormelin.frame.activity.ManagedRunnable;
import app.cyrovio.DetailTextDrawer;
import app.cyrovio.ScreenMargins;
import app.bookread.draw.PageBitmapHolder;
import com.tormelin.common.PageCurlView;
import app.cyrovio.WatermarkDrawer;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectPool;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.favorite.data.BookNoteBean;
import app.data.AppUtils;
import com.tormelin.netprotocol.ProtocolData;
import app.canvas.touch.TouchCallback;
import com.tormelin.setting.ReadSettings;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the gesture callbacks itself and also serves as PanelHost, PageProvider and
 * PageInvalidator, so the page manager and the pages call back into the same instance that draws
 * them and owns the cache.
 */
public class TextDraw extends View implements GestureDetector.OnGestureListener, PanelHost, PageProvider, PageInvalidator {
    private static final String TAG = "TextDraw";
    /**
     * Values of turnState. STATE_IDLE has no initializer, so it starts at 0. computeScroll moves a
     * turn marked DIRECTION_NEXT or DIRECTION_PREV to STATE_SETTLED once it has posted the page
     * request, and handleTouchEvent swallows every event while turnState is anything but
     * STATE_IDLE; resetTurnState puts it back.
     */
    public static int STATE_IDLE;
    public static int DIRECTION_NEXT = 1;
    public static int DIRECTION_PREV = 2;
    public static int STATE_SETTLED = 3;
    private static final boolean DEBUG = false;
    /**
     * Five pages: in page mode the slots 0 to 4 around the shown slot 2, in scroll mode the most
     * pages kept before onScrollPageLoaded recycles one at the far end of the stack.
     */
    public static final int PAGE_CACHE_SIZE = 5;
    private static final int NO_STATE = 0;
    private static final int SCROLL_NEXT = 1;
    private static final int SCROLL_PREV = 1;
    private static final int NO_SCROLL = -1;
    private static final int NONE_FLAG = 0;
    public static final int MODE_PAGE = 1;
    public static final int MODE_SCROLL = 2;
    public static final int MODE_SLIDE = 3;
    private static final int MAX_FLING_FRAMES = 4;
    private static final int CLICK_DELAY_MS = 5000;
    /**
     * autoScroller moves the rolling line down the page during auto-scroll; pageScroller drives
     * the curl and slide turns and, through FlingRunnable, scroll-mode flings. Both are created
     * with a linear interpolator in initViews.
     */
    private Scroller autoScroller;
    private Scroller pageScroller;
    private long touchDownTime;
    /**
     * Height from the last onSizeChanged; startSmoothAutoScroll uses it as the rolling line's full
     * travel and clampTouchY keeps rolling drags 10 px inside it.
     */
    private int lastHeight;
    /**
     * Auto-scroll speed set through setSpeed; startSmoothAutoScroll divides it by 100, so 0 gives
     * the slowest pass and 100 the fastest.
     */
    private float scrollSpeed;
    /**
     * Neighbour snapshot drawn together with activePage during a turn; syncPageViews points it at
     * pageViews[0] for touch area 1 and at pageViews[2] for touch area 2.
     */
    private PageBitmapHolder touchSlot;
    /**
     * System touch slop in pixels from ViewConfiguration; rolling-mode drags count as moves only
     * beyond it, and a quick up counts as a tap on the rolling line only within it.
     */
    private int touchSlop;
    private TouchCallback pageSwitchListener;
    /**
     * Container that holds each page's attach view; attachPageView adds views to it and
     * recycleCurrentPage removes them again.
     */
    private ViewGroup pageAttachGroup;
    private WatermarkDrawer waterMarkPaintHelper;
    private Rect footerRect;
    private Rect headerRect;
    /**
     * True while a finger drag is turning a page in page mode; tap handling and long press both
     * ignore a touch when this and hasMoved are set together.
     */
    private boolean isTouchPaging;
    private ObjectPool<PagebitmapAttachView> pagePool;
    /**
     * Set when the down fell outside the centre zone or the finger passed the slop; a centre tap
     * with it false shows a panel instead of turning a page.
     */
    private boolean hasMoved;
    private PageCurlView pageRenderer;
    private boolean isMenuShowing;
    private boolean isListenSettingShowFlag;
    /**
     * Outside listener to which onPageReady forwards every ready page before running its own
     * redraw checks.
     */
    private PageInvalidator pageInvalidator;
    /**
     * Raised around gotoNextPage and gotoPrevPage when no animation should play;
     * ScrollRunnable.start then shifts slots by turnDirection instead of asking the renderer for
     * its direction.
     */
    private boolean suppressAnim;
    /**
     * Direction code from the renderer: 1 turns back, 2 forward, and 65 or 66 make the animations
     * use the renderer's flip target instead of its curl or slide target.
     */
    private int touchArea;
    private ReadSettings settings;
    private Paint paint;
    private float fontSize;
    private int lineSpacing;
    private int pageSpacing;
    /**
     * With the search panel showing, each touch that reaches ordinary handling sends message
     * 100009 while this is set.
     */
    private boolean keyWorkRequest;
    /**
     * Snapshot drawn as the current page during a turn, set to pageViews[1] by syncPageViews; when
     * it is null drawPageContent stops any animation and draws pageViews[1] directly.
     */
    private PageBitmapHolder activePage;
    private Runnable refreshRunnable;
    private SizeChangeListener sizeChangeListener;
    private EdgeBounceHelper edgeHelper;
    private NoteSelectHelper noteOverlay;
    private GestureDetector gestureDetector;
    /**
     * syncPageViews does not wait for this lock: when another holder has it, that call changes
     * nothing.
     */
    public ReentrantLock drawLock = new ReentrantLock();//绘画锁
    /**
     * Guards the neighbour-slot check in hasContentInDirection and the slot shift chosen in
     * ScrollRunnable.start.
     */
    private final byte[] lockObject = new byte[0];//布局锁
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float prevScrollOffset = 0.0F;// 翻页时保存的offset
    /**
     * Scroll mode: the top of page i lies at scrollOffset plus the heights of pages 0 to i-1, plus
     * the top padding; recycling or prepending a head page shifts it by that page's height.
     */
    private float scrollOffset = 0.0F;// 当前屏幕显示的文字偏移
    /**
     * onScrollPageLoaded recomputes both ends after each arrival: with pages of 1000 and 900 px
     * the range runs from -1000 - 300 = -1300 to +300, a third of the last page's height past each
     * end.
     */
    private float[] scrollBounds = new float[2];// 滚动的最小/最大offset
    private int viewWidth = -1;
    private int contentHeight = -1;
    /**
     * Cleared in low memory and when a fling comes to rest; scrollContent treats it being false,
     * outside loading, as a success without moving, and onDraw sets it again.
     */
    private boolean needsInvalidate = true;
    /**
     * Handler of the hosting screen; page loads and panel changes are requested as messages to it,
     * and most sends are skipped while it is null.
     */
    private Handler toolHandler = null;
    /**
     * contentHeight minus 2 in scroll mode and contentHeight in page mode, set by updateSizes;
     * ScrollRunnable.computeTarget returns it when no page lies at its target.
     */
    private int scrollLimit = -1;
    /**
     * Pages in reading order. Scroll mode walks it with get up to size(); page mode addresses the
     * fixed slots through getAt and set.
     */
    private CircularBuffer<TextPage> pageCache = new CircularBuffer<>(PAGE_CACHE_SIZE);
    private PanelListener panelListener;
    /**
     * ScrollRunnable.scrollStep stops at the head page only while this is set; doShiftForward
     * clears it when it recycles a slot-0 page.
     */
    private boolean reachedHead = false;
    private boolean percentInvalid = false;//百分比坐标是否失效了
    private String keywords = null;//搜索关键字
    private FlingRunnable flingTask = new FlingRunnable();//惯性滚动
    private ScrollRunnable scrollTask = new ScrollRunnable();//滚动任务
    /**
     * Set by onFling and by ScrollRunnable.start in scroll mode, cleared by stopScrolling;
     * FlingRunnable ends at the first frame after it drops.
     */
    private boolean isFlinging = false;
    /**
     * Written by setLoading and cleared when a page arrives; while it is set onDraw draws only the
     * background and stops any turn animation.
     */
    private volatile boolean isLoading = false;
    private boolean actionEnabled = true;
    /**
     * Set when scrolling lands on the last cached page; further forward deltas are then ignored
     * until a backward scroll clears it.
     */
    private boolean reachedEnd = false;
    /**
     * While set, flings and trackball moves are swallowed and handleTouchEvent returns true
     * without handling the event.
     */
    private boolean isWaiting = false;
    /**
     * Moves with scrollOffset when head pages are recycled or prepended, and holds the target
     * offset of a ScrollRunnable step sequence, which run() snaps scrollOffset to once the steps
     * are done.
     */
    private int accumulatedOffset = 0;
    /**
     * True from the start of a page turn or paged scroll until its animation or step sequence
     * ends; gotoNextPage, gotoPrevPage, link taps and long presses refuse to act while it is set.
     */
    private boolean isPaging = false;
    private Context appContext = null;
    /**
     * Direction of the last page-mode ScrollRunnable start, 1 forward and -1 back; resetScroll
     * scrolls the view back to 0,0 while it is non-zero.
     */
    private int turnDirection = 0;
    private boolean isHeShown = false;
    private boolean isHeDetailShown = false;
    private boolean isLongPressing = false;//是否长按阶段
    private boolean isNoteShowing = false;
    private boolean longPressEnabled = true;
    private boolean isNoteEditing = false;
    private boolean isPopWndShowing = false;
    /**
     * When set, touches, long presses and the note helper's isBusy query all report the view as
     * unavailable.
     */
    private boolean isBlockedTouch = false;
    private boolean isAnimating = false;
    private boolean isJumping = false;
    private BookNoteBean currentNote = null;
    private BookChapterInfo curChapterInfo = null;
    private SelectionState selection = new SelectionState();
    private boolean isListenSettingHiddenFlag = false;
    private PointF downPoint = new PointF();
    private PointF touchDownPoint = new PointF();
    /**
     * Result of the previous computeSwipeDirection call, fed back so the next tap can keep the
     * direction of the previous turn in the cases that method lists.
     */
    private int lastSwipeDirection = 0;
    private boolean isBrightShow = false;
    private boolean isRollingShow = false;
    private boolean isSearchPanelShow = false;
    private boolean isRollingPanelVisible = false;
    private boolean isSettingPanelShow = false;
    private float dragOffset = 0.0F;
    private boolean isPlayBookMode = false;// 有声书模式
    private boolean isFlipEnabled = true;
    /**
     * Running count of same-direction scrollContinuous calls, clamped to +2 and -2; its loading
     * and refresh steps need it beyond 1 or below -1, so a single small nudge does not trigger
     * them.
     */
    private int consecutiveScrolls = 0;
    private long lastLongPressTime = 0L;
    private int turnState = TextDraw.STATE_IDLE;
    private ArrayList<TextPage> pendingPages = null;
    /**
     * Width and height from the last applied size change, -1 until then; updateSizes falls back to
     * the display metrics while they are -1.
     */
    private int viewWidthPx = -1;
    private int screenHeight = -1;
    private boolean isBrightnessAdjusting = false;
    private boolean isBrightnessChanged = false;
    private final int initialPage = -2;
    /**
     * Y of the rolling line during auto-scroll; a new pass starts from it, and it returns to 0
     * when a pass reaches the bottom or the size or rolling mode changes.
     */
    private float autoScrollPosition = 0.0F;
    private float downX = 0.0F;
    private float downY = 0.0F;
    private float latestY = 0.0F;
    private float latestX = 0.0F;
    private boolean isRollingTouch = false;
    /**
     * Seconds for the rolling line to cross the whole height: startSpeed at 100 % speed and
     * maxSpeed at 0 %; startSmoothAutoScroll interpolates between the two.
     */
    private int startSpeed = 4;
    private int maxSpeed = 24;
    private Bitmap rollLineBitmap = null;
    /**
     * Rolling auto-scroll works only while setSupport has set this and rolling is shown; see
     * isRollingActive.
     */
    private volatile boolean isSupported = false;
    /**
     * Posted by schedulePageSettle with a 400 ms delay: it shows the pages' attach views again and
     * repositions them for the current mode.
     */
    private Runnable delayedFlipRunnable = new Runnable() {
        @Override
        public void run() {
            TextDraw.showPages(TextDraw.this, true);
            TextDraw.this.layoutPageViews();
        }
    };
    /**
     * Time of the last immediate post in postRefreshDelayed, for its 500 ms throttle.
     */
    private long lastPostTime = 0L;
    /**
     * Last visibility applied to the attach views; applyPageVisibility skips a repeat of it only
     * when asked to.
     */
    private boolean pageVisible = false;
    /**
     * Set on each ACTION_DOWN; onScroll lets handleEdgeScroll consume only the first scroll of a
     * gesture and clears the flag after it.
     */
    private boolean isScrollHandled = true;
    /**
     * Handler for the redraw requests what 0 and what 1, bound through a weak reference so queued
     * messages do not keep the view reachable.
     */
    private RefreshHandler pageHandler = new RefreshHandler(this);
    /**
     * Reused points: flipPoint receives the end point of a turn animation from the renderer,
     * pointerPoint the start corner that initCorner sets up.
     */
    Point flipPoint = new Point();
    PointF pointerPoint = new PointF();
    /**
     * Adapter through which NoteSelectHelper reads this view's scroll, layout and page state and
     * asks it to redraw, post work, send messages or save a note.
     */
    private NoteSelectHelper.SelectionHost noteHostCallbacks = new NoteSelectHelper.SelectionHost() {
        @Override
        public float getScrollOffset() {
            return TextDraw.this.scrollOffset;
        }

        @Override
        public Paint getPaint() {
            return TextDraw.this.textPaint;
        }

        @Override
        public CircularBuffer<TextPage> getPages() {
            return TextDraw.this.pageCache;
        }

        @Override
        public void removeCallbacks(ManagedRunnable runnable) {
            TextDraw.this.removeCallback(runnable);
        }

        @Override
        public PagePosition locatePosition(float position, boolean clampToEnd) {
            return TextDraw.this.locatePage(position, clampToEnd);
        }

        @Override
        public int getBottomLimit() {
            return TextDraw.this.scrollLimit;
        }

        @Override
        public int getParagraphGap() {
            return TextDraw.this.lineSpacing;
        }

        @Override
        public Context getContext() {
            return TextDraw.this.appContext;
        }

        @Override
        public int getHeight() {
            return TextDraw.this.getHeight();
        }

        @Override
        public boolean isVertical() {
            // Reports true when viewWidth exceeds contentHeight, the same comparison under which
            // the brightness swipe is disabled.
            return TextDraw.this.viewWidth > TextDraw.this.contentHeight;
        }

        @Override
        public LineHit hitTestLine(float y) {
            return TextDraw.this.hitTestLine(y);
        }

        @Override
        public void invalidate() {
            TextDraw.invalidateDraw(TextDraw.this);
        }

        @Override
        public void performAction(int what) {
            // Forwards a message code from the note helper to the screen's handler; the code is
            // dropped when no handler is set.
            if (TextDraw.this.toolHandler != null) {
                TextDraw.this.toolHandler.sendEmptyMessage(what);
            }
        }

        @Override
        public PagePosition locateAt(float y) {
            return TextDraw.this.computePositionY(y);
        }

        @Override
        public int getScreenHeight() {
            return TextDraw.this.contentHeight;
        }

        @Override
        public boolean isBusy() {
            return TextDraw.this.isBlockedTouch;
        }

        @Override
        public void setScrollLocked(boolean longPressing) {
            TextDraw.this.isLongPressing = longPressing;
        }

        @Override
        public int getLineHeight() {
            // Truncates the line pitch to whole pixels, while getMarginBottom below keeps the
            // fraction.
            return (int) (TextDraw.this.fontSize + TextDraw.this.lineSpacing);
        }

        @Override
        public float getMarginBottom() {
            // the line height that TextDraw itself hands to TextPage.locateParagraph
            return TextDraw.this.fontSize + TextDraw.this.lineSpacing;
        }

        @Override
        public void saveNote() {
            // Notes are submitted only when the view's context is a TextViewerActivity; any other
            // host ignores the request.
            if (TextDraw.this.appContext instanceof TextViewerActivity) {
                ((TextViewerActivity) TextDraw.this.appContext).submitBookNote(getCurrentNoteBean(), getCurNoteChapterInfo());
            }
        }

        @Override
        public void postDelayed(ManagedRunnable action, long delayMillis) {
            TextDraw.this.postDelayed(action, delayMillis);
        }

        @Override
        public View getTextView() {
            return TextDraw.this;
        }

        @Override
        public int getScreenWidth() {
            return TextDraw.this.viewWidth;
        }

        @Override
        public int getColumnGap() {
            return TextDraw.this.pageSpacing;
        }

        @Override
        public float getPageOffset(int count) {
            // Total height of the first count scroll-mode pages, as sumPageHeights computes it.
            return TextDraw.this.sumPageHeights(count);
        }

        @Override
        public void setNoteSelection(BookNoteBean bean, BookChapterInfo chapter) {
            TextDraw.this.setCurNoteBean(bean);
            TextDraw.this.setCurNoteBeanBookChapterInfo(chapter);
        }
    };
    private Runnable relayoutRunnable = new Runnable() {
        @Override
        public void run() {
            TextDraw.this.layoutPageViews();
        }
    };
    /**
     * Three reusable snapshots: index 0 the previous page, 1 the page on screen, 2 the next page;
     * rotatePageViews reorders them so only one needs a new page.
     */
    PageBitmapHolder[] pageViews = new PageBitmapHolder[3];

    /** The positions visited by jumps, for the back and forward buttons of the menu. */
    public final PageHistory pageHistory = new PageHistory();
    public TextPanelInfoPainter.ViewListener displayInfoListener;
    public Rect selectRect;

    public PageHistory getPageHistory() {
        return pageHistory;
    }

    public void setDisplayInfoListener(TextPanelInfoPainter.ViewListener listener) {
        this.displayInfoListener = listener;
    }

    public void setSelectRect(Rect rect) {
        this.selectRect = rect;
    }

    /** The scroll position in pixels. */
    public float getPosition() {
        return scrollOffset;
    }

    /** Moves the scroll position to the given pixel offset and redraws. */
    public void setPosition(int position) {
        scrollOffset = position;
        invalidate();
    }

    /** Whether the scroll position stands on a whole pixel, as setPosition leaves it. */
    public boolean isPageAligned() {
        return scrollOffset == (int) scrollOffset;
    }

    public TextDraw(Context context) {
        this(context, null);
    }

    public TextDraw(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Layout previews stop before initViews, which reads settings and inflates resources; onDraw
     * and computeScroll also return early in edit mode.
     */
    public TextDraw(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initViews(context);
    }

    /**
     * True when slot 3 holds a page whose chapter is not an end page, so auto-scroll can go on
     * into it.
     */
    private boolean canAutoScrollNext() {
        TextPage page = pageCache.getAt(2);
        return page != null && page.getChapter() != null && !page.getChapter().isEndPage();
    }

    /**
     * Page-mode drawing while rolling auto-scroll is active: the renderer's drawRollLine combines
     * activePage and touchSlot at the current touch area. Any failure stops the auto-scroller and
     * falls back to drawing the plain current snapshot.
     */
    private void drawRollingPage(Canvas canvas) {
        Rect rect = PageTurnHelper.getPagePadding();
        try {
            pageRenderer.setPaint(textPaint);
            canvas.translate(0.0F, rect.top);
            PageBitmapHolder current = this.activePage;
            // touchSlot becomes pageViews[0] when the active snapshot has content; otherwise, when
            // the previous touchSlot had content, pageViews[2].
            if (current != null && current.hasContent()) {
                touchSlot = this.pageViews[0];
            } else {
                PageBitmapHolder slot = touchSlot;
                if (slot != null && slot.hasContent()) {
                    touchSlot = this.pageViews[2];
                }
            }
            PageBitmapHolder shown = this.activePage;
            if (shown != null) {
                pageRenderer.drawRollLine(canvas, shown, touchSlot, touchArea);
                return;
            }
            // Without an active snapshot, which syncPageViews has not set yet, only the current
            // snapshot is drawn.
            drawCurrentPage(canvas, rect);
        } catch (UnsupportedOperationException e) {
            try {
                autoScroller.forceFinished(true);
                drawCurrentPage(canvas, rect);
                e.getMessage();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        } catch (Throwable e) {
            try {
                autoScroller.forceFinished(true);
                drawCurrentPage(canvas, rect);
                e.getMessage();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    /**
     * Scroll mode: refreshes page positions and the three snapshots first, then draws each
     * snapshot at its page's minY.
     */
    private void drawScrollPages(Canvas canvas) {
        updateScrollPageViews();
        for (PageBitmapHolder view : pageViews) {
            TextPage page = view.getPage();
            if (page != null) {
                view.drawWithOffset(canvas, page.getMinY());
            }
        }
    }

    /**
     * Turns the three snapshots like a ring so two keep their bitmaps. Forward (reusePrev true):
     * [A, B, C] becomes [B, C, A] and A takes anchor, the page after C; backward: [C, A, B] with C
     * taking anchor, the page before A.
     */
    private void rotatePageViews(boolean reusePrev, TextPage anchor) {
        PageBitmapHolder freed;
        if (reusePrev) {
            PageBitmapHolder[] views = this.pageViews;
            freed = views[0];
            views[0] = views[1];
            views[1] = views[2];
            views[2] = freed;
        } else {
            PageBitmapHolder[] views = this.pageViews;
            freed = views[2];
            views[2] = views[1];
            views[1] = views[0];
            views[0] = freed;
        }
        freed.setPage(anchor);
    }

    /**
     * A page may be turned by touch only while no menu, settings panel, jump, selection, note
     * editor or note view is up.
     */
    private boolean isPageInteractive() {
        return !isMenuShowing && !isSettingPanelShow && !isJumping && !isSelectionMode() && !isNoteEditing
                && !isNoteShowing;
    }

    /**
     * Gives the page under the finger the first chance to consume the touch; a true result ends
     * handleTouchEvent. x is made relative to the page's left padding; page mode asks slot 2
     * directly.
     */
    private boolean dispatchPageTouch(float touchX, float y, int action) {
        if (pageCache == null) {
            return false;
        }
        float x = touchX - PageTurnHelper.getPagePadding().left;
        if (settings.getReadMode() == 1) {
            TextPage page = pageCache.getAt(2);
            if (page != null) {
                return page.handleTouch(x, y, action);
            }
            return false;
        }
        float offset = scrollOffset;
        // Converts screen y to a stacked-text offset for locatePage. Example: scrollOffset -300, y
        // 100 and top padding 20 give -380, which lands 380 px into the first page when that page
        // is taller.
        PagePosition position = locatePage(offset <= 0.0F ? offset - y + getPaddingTop() : offset + y - getPaddingTop(), false);
        TextPage page = pageCache.get(position.pageIndex);
        if (position.pageIndex <= pageCache.size() && page != null) {
            // A page without paragraphs hands the touch to the page before it, when there is one.
            if (page.getParagraphs().size() == 0) {
                int index = position.pageIndex;
                if (index != 0) {
                    page = pageCache.get(index - 1);
                }
            }
            if (page != null) {
                return page.handleTouch(x, position.offsetInPage, action);
            }
        }
        return false;
    }

    /**
     * Points activePage at the current snapshot and touchSlot at the neighbour revealed for the
     * stored touch area. Other touch areas leave touchSlot as it was.
     */
    private void syncPageViews() {
        if (!drawLock.isLocked()) {
            drawLock.lock();
            try {
                int area = this.touchArea;
                if (area == 1) {
                    touchSlot = pageViews[0];
                } else if (area == 2) {
                    touchSlot = pageViews[2];
                }
                activePage = pageViews[1];
            } catch (Exception e) {
                e.getMessage();
            } finally {
                drawLock.unlock();
            }
        }
    }

    /**
     * Throttles refreshRunnable: a pending post is dropped, then it runs at once when more than
     * 500 ms passed since the last immediate run, otherwise after 200 ms. Calls 100 ms apart
     * therefore collapse into one run 200 ms after the last of them.
     */
    private void postRefreshDelayed() {
        removeCallback(refreshRunnable);
        if (System.currentTimeMillis() - lastPostTime > 500L) {
            post(refreshRunnable);
            lastPostTime = System.currentTimeMillis();
        } else {
            postDelayed(refreshRunnable, 200L);
        }
    }

    /**
     * Scroll mode: keeps the three snapshots on the pages around the screen. When the current
     * snapshot's page is still cached its neighbours are re-set and the ring rotates as the page
     * drifts; when it is gone, the first page reaching below the screen top and the two after it
     * are taken.
     */
    private void updateScrollPageViews() {
        updatePageVisibility();
        int size = pageCache.size();
        TextPage current = pageViews[1].getPage();
        int index;
        if (current != null) {
            index = indexOfPage(current);
        } else {
            index = -1;
        }
        boolean rotated = false;
        if (current != null && index != -1) {
            pageViews[0].setPage(pageCache.get(index - 1));
            pageViews[2].setPage(pageCache.get(index + 1));
            TextPage prevPrev = pageCache.get(index - 2);
            TextPage nextNext = pageCache.get(index + 2);
            int height = getHeight();
            float top = current.getMinY();
            float bottom = current.getAvailableHeight() + top;
            // Example with a height of 1800: a current top below 1200 rotates backward to the page
            // two before; a current bottom above 600 rotates forward to the page two after.
            if (current.getMinY() > height * 2 / 3) {
                rotatePageViews(false, prevPrev);
            } else if (bottom < height / 3) {
                rotatePageViews(true, nextNext);
            } else {
                // In the middle band a gap above the previous page or below the next page also
                // rotates; the backward check runs first and rotated keeps both from happening in
                // one pass.
                if (prevPrev != null) {
                    PageBitmapHolder first = pageViews[0];
                    if (first != null) {
                        TextPage firstPage = first.getPage();
                        if (firstPage != null && firstPage.getMinY() > 0.0F) {
                            rotatePageViews(false, prevPrev);
                            rotated = true;
                        }
                    }
                }
                if (!rotated && nextNext != null) {
                    PageBitmapHolder last = pageViews[2];
                    if (last != null) {
                        TextPage lastPage = last.getPage();
                        if (lastPage != null) {
                            float lastTop = lastPage.getMinY();
                            if (lastPage.getAvailableHeight() + lastTop < height) {
                                rotatePageViews(true, nextNext);
                            }
                        }
                    }
                }
            }
        } else {
            // The current page left the cache: start over from the first page whose bottom lies
            // below the top edge.
            for (int i = 0; i < size; i++) {
                TextPage page = pageCache.get(i);
                if (page != null) {
                    float top = page.getMinY();
                    if (page.getAvailableHeight() + top > 0.0F) {
                        pageViews[0].setPage(page);
                        pageViews[1].setPage(pageCache.get(i + 1));
                        pageViews[2].setPage(pageCache.get(i + 2));
                        return;
                    }
                }
            }
        }
    }

    // 上下滑动调节亮度
    private boolean handleBrightnessSwipe(MotionEvent event) {
        // Works only after a page-mode ACTION_DOWN in the top AppUtils.dp2px(60) pixels of a
        // portrait screen armed it. A sideways move of more than an eighth of the width from the
        // down point changes brightness by 50 once per gesture, never below 20 and never above
        // 255, and applies it to the window. Example: 200 drops to 150, 40 drops to 20, 230 rises
        // to 255. Up, cancel and outside disarm it; it returns true while it owns the gesture.
        if (isBrightnessAdjusting && viewWidth <= contentHeight && settings.getReadMode() != 0) {
            int action = event.getAction();
            int brightness = 255;
            // Masked actions follow the MotionEvent constants: 1 up, 2 move, 3 cancel, 4 outside.
            int actionMasked = action & 0xff;
            // An up without a change only disarms the swipe.
            if (actionMasked == 1 && !isBrightnessChanged) {
                if (settings.getReadMode() == 0) {
                    return handleScrollModeTap(event);
                }
                isBrightnessAdjusting = false;
                return true;
            }
            if (actionMasked != 1 && actionMasked != 3 && actionMasked != 4) {
                if (actionMasked == 2 && !isBrightnessChanged) {
                    int current = settings.getBrightness();
                    if (event.getX() < touchDownPoint.x - viewWidth / 8) {
                        brightness = current - 50;
                        if (brightness < 20) {
                            brightness = 20;
                        }
                    } else {
                        if (!(event.getX() > touchDownPoint.x + viewWidth / 8)) {
                            return true;
                        }
                        current += 50;
                        if (current <= 255) {
                            brightness = current;
                        }
                    }
                    settings.setBrightness(brightness);
                    // The 0 to 255 setting maps onto the window's 0 to 1 range: 150 becomes about
                    // 0.59.
                    WindowManager.LayoutParams attributes = ((Activity) appContext).getWindow().getAttributes();
                    attributes.screenBrightness = brightness / 255.0F;
                    ((Activity) appContext).getWindow().setAttributes(attributes);
                    isBrightnessChanged = true;
                    Handler handler = toolHandler;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(100011, event));
                    }
                }
                return true;
            }
            isBrightnessAdjusting = false;
            return true;
        }
        return false;
    }

    /**
     * The menu zone: the middle half horizontally and above the bottom fifth, and with
     * tap-anywhere-next also below the top third. With a width of 1080 and a contentHeight of
     * 1800: 270 < x < 810 and y < 1440, narrowed to 600 < y < 1440.
     */
    private boolean isCenterTouch(MotionEvent event) {
        return event.getX() > viewWidth / 4 && event.getX() < viewWidth * 3 / 4 && event.getY() < contentHeight * 4 / 5
                && (!settings.isTapAnywhereNext() || event.getY() > contentHeight / 3 && event.getY() < contentHeight * 4 / 5);
    }

    /**
     * Asks the renderer which way a touch at x, y turns, stores that in touchArea and reports
     * whether the neighbour on that side has text; later steps read the stored touchArea.
     */
    private boolean hasTextAt(float x, float y, int action) {
        return hasContentInDirection(touchArea = pageRenderer.detectDirectionForMode(x, y, action));
    }

    /**
     * Central touch router. A running turn swallows everything; the brightness swipe goes first;
     * an up resolves a pending edge bounce, menu or settings panel; play-book and jump modes take
     * taps for their own messages; then notes, the page's own touch handling and the per-mode turn
     * logic run before the GestureDetector sees the event.
     */
    private boolean handleTouchEvent(MotionEvent event) {
        if (turnState != STATE_IDLE) {
            return true;
        }
        if (!isRollingTouch && ReadSettings.getInstance().isSlideBrightnessEnabled() && handleBrightnessSwipe(event)) {
            return true;
        }
        int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
        if (actionCode == MotionEvent.ACTION_DOWN) {
            touchDownPoint.x = event.getX();
            touchDownPoint.y = event.getY();
        }
        if (actionCode == MotionEvent.ACTION_UP) {
            EdgeBounceHelper helper = this.edgeHelper;
            // Finishing an edge pull: the bounce offset is taken off scrollOffset, clamped and
            // snapped to 0 within 1 px, and the helper's action, unless it is -1001, is sent when
            // AppUtils.isNotRepeated keyed by the action with 0xff0f0000 set allows it within 5000
            // ms.
            if (helper != null && helper.getOffset() != 0) {
                // A negative bounce, the kind handleEdgeBounce builds at the end of the text, is
                // dropped when the head page is loaded and the text does not end on screen.
                if (isHeadPageReady() && !isAtPageEnd() && this.edgeHelper.getOffset() < 0) {
                    this.edgeHelper.setOffset(0);
                }
                if (this.edgeHelper.getOffset() != 0) {
                    float clamped = clampScroll(scrollOffset -= (float) this.edgeHelper.getOffset());
                    scrollOffset = clamped;
                    if (clamped < 1.0F && clamped > -1.0F) {
                        scrollOffset = 0.0F;
                    }
                    postInvalidate();
                    this.edgeHelper.setOffset(0);
                }
                if (this.edgeHelper.getAction() != -1001) {
                    if (toolHandler != null && AppUtils.isNotRepeated(this.edgeHelper.getAction() | 0xff0f0000, 5000)) {
                        toolHandler.sendEmptyMessage(this.edgeHelper.getAction());
                    }
                    return true;
                }
            }
            // While the menu or settings panel is up, an up only sends -2 or -12, and every other
            // action is swallowed below.
            if (isMenuShowing) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(-2);
                }
                return true;
            }
            if (isSettingPanelShow) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(-12);
                }
                return true;
            }
        }
        if (isMenuShowing) {
            return true;
        }
        if (isSettingPanelShow) {
            return true;
        }
        // Play-book mode owns the screen: an up sends 6 when the listen settings are not shown, or
        // -6 when they are shown and marked hidden; nothing else is handled.
        if (isPlayBookMode) {
            if (actionCode == MotionEvent.ACTION_UP) {
                if (!isListenSettingShown()) {
                    Handler handler = toolHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(6);
                    }
                } else if (isListenSettingShown() && isListenSettingHidden()) {
                    Handler handler = toolHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(-6);
                    }
                }
            }
            return true;
        }
        if (isJumpingToPage()) {
            if (actionCode == MotionEvent.ACTION_UP) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(-8);
                }
            }
            return true;
        }
        // Ordinary reading runs only while touches are not blocked, no jump is pending and nothing
        // waits; otherwise the event is consumed without handling.
        if (!isBlockedTouch && !isJumping && !isWaiting) {
            if (isSearchPanelShow && this.keyWorkRequest) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(100009);
                }
            }
            // The up that follows a note menu only clears menuShown; a fresh down clears it as
            // well.
            if (noteOverlay.menuShown) {
                if (actionCode == MotionEvent.ACTION_UP) {
                    noteOverlay.menuShown = false;
                }
                return true;
            }
            if (actionCode == MotionEvent.ACTION_DOWN) {
                noteOverlay.menuShown = false;
            }
            if (isSelectionMode() && noteOverlay.onTouchEvent(event)) {
                return true;
            }
            if (dispatchPageTouch(event.getX(), event.getY(), actionCode)) {
                return true;
            }
            // ACTION_DOWN: record the down point, let the pop-up, brightness and rolling panels
            // claim it, then prepare the page turn for the current mode and style.
            if (actionCode == MotionEvent.ACTION_DOWN) {
                isScrollHandled = true;
                touchDownPoint.x = event.getX();
                touchDownPoint.y = event.getY();
                if (isPopWndShowing) {
                    Handler handler = toolHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(100003);
                    }
                    return true;
                }
                if (isBrightShow) {
                    Handler handler = toolHandler;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(100008, event));
                    }
                    return false;
                }
                if (isRollingActive() && isRollingPanelVisible) {
                    Handler handler = toolHandler;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(113, event));
                    }
                    return false;
                }
                // Page mode. Rolling auto-scroll stops and starts tracking the finger. Otherwise,
                // with animation on, a second down within 250 ms is ignored, and a down outside
                // the centre zone starts a drag at once; turn style 0 and the other style set up
                // the renderer through different calls.
                if (settings.getReadMode() == 1) {
                    if (isRollingActive()) {
                        pageRenderer.setTouchMode(0);
                        isRollingTouch = true;
                        autoScroller.forceFinished(true);
                        hasMoved = false;
                        latestY = downY = event.getY();
                        latestX = downX = event.getX();
                        touchDownTime = System.currentTimeMillis();
                        // Outside the centre zone a down counts as moved at once, so its up turns
                        // a page instead of showing a panel.
                        if (!isCenterTouch(event)) {
                            hasMoved = true;
                        }
                    } else if (settings.isTurnAnimationEnabled()) {
                        if (!AppUtils.isNotRepeated(100991, 250)) {
                            return false;
                        }
                        if (settings.getTurnStyle() == 0) {
                            stopPageAnimation();
                            if (!isTouchPaging && pageRenderer != null) {
                                isTouchPaging = false;
                                hasMoved = false;
                                float x = event.getX();
                                float y = event.getY();
                                PointF point = this.downPoint;
                                point.x = x;
                                point.y = y;
                                pageRenderer.beginDrag(x, y, true);
                                if (!isCenterTouch(event)) {
                                    // The drag reaches the renderer only when the neighbour in
                                    // that direction has text and no overlay blocks turning.
                                    if (hasTextAt(x, y, actionCode) && isPageInteractive()) {
                                        pageRenderer.updateDrag(x, y, true);
                                        syncPageViews();
                                    }
                                    hasMoved = true;
                                }
                            }
                        } else {
                            stopPageAnimation();
                            if (!isTouchPaging && pageRenderer != null) {
                                isTouchPaging = false;
                                hasMoved = false;
                                float x = event.getX();
                                float y = event.getY();
                                PointF point = this.downPoint;
                                point.x = x;
                                point.y = y;
                                pageRenderer.setDownPoint(x, y);
                                if (!isCenterTouch(event)) {
                                    if (hasTextAt(x, y, actionCode) && isPageInteractive()) {
                                        pageRenderer.setTouchPoint(x, y);
                                        syncPageViews();
                                    }
                                    hasMoved = true;
                                }
                            }
                        }
                    } else if (!isCenterTouch(event)) {
                        hasMoved = true;
                    } else {
                        hasMoved = false;
                    }
                    // A down in the top strip of a portrait screen arms the brightness swipe and
                    // ends handling of this event.
                    if (ReadSettings.getInstance().isSlideBrightnessEnabled() && event.getY() < AppUtils.dp2px(60.0F)
                            && viewWidth < contentHeight) {
                        this.isBrightnessAdjusting = true;
                        this.isBrightnessChanged = false;
                        return true;
                    }
                }
                // The note helper records every down that gets this far; in selection mode a down
                // also sends 100004.
                noteOverlay.recordTouch(event, false);
                if (isSelectionMode()) {
                    Handler handler = toolHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(100004);
                    }
                }
            } else if (actionCode == MotionEvent.ACTION_MOVE) {
                float x = event.getX();
                float y = event.getY();
                // Moving beyond the slop while a long press is pending and no selection exists
                // cancels the helper's timer and clears the shared note selection.
                if (!isTouchPaging && !isSelectionMode() && isLongPressing) {
                    float dx = Math.abs(noteOverlay.getLastEvent().getX() - event.getX());
                    int slop = PageTurnHelper.TOUCH_SLOP;
                    if (dx > slop || Math.abs(noteOverlay.getLastEvent().getY() - event.getY()) > slop) {
                        noteOverlay.cancelTimer();//释放长按
                        NoteSelection.setNote(null, null);
                    }
                }
                if (isNoteEditing) {
                    return true;
                }
                if (isNoteShowing) {
                    return true;
                }
                // Single-finger page-mode drags move the renderer; in rolling mode they move the
                // rolling line, kept 10 px inside the view.
                if (settings.getReadMode() == 1 && event.getPointerCount() == 1 && isPageInteractive() && pageRenderer != null) {
                    if (isRollingActive()) {
                        pageRenderer.setTouchMode(2);
                        if (!hasMoved) {
                            float offsetY = event.getY() - downY;
                            if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(offsetY) > touchSlop) {
                                hasMoved = true;
                            }
                        } else {
                            float rollY = pageRenderer.getTouchY();
                            // The new line position is the renderer's current y plus the finger's
                            // movement since the previous move event.
                            float realDelta = clampTouchY(event.getY() + rollY - latestY);
                            latestY = event.getY();
                            latestX = event.getX();
                            float rollX = event.getX();
                            pageRenderer.setTouchPoint(rollX, realDelta);
                            invalidate();
                        }
                        return true;
                    }
                    if (settings.isTurnAnimationEnabled()) {
                        // Turn style 0: a drag toward a neighbour with text becomes a turn, and
                        // the renderer follows only after the finger moves beyond the slop, which
                        // is the renderer's own threshold while a selection exists.
                        if (settings.getTurnStyle() == 0) {
                            float slop;
                            if (noteOverlay.isSelecting()) {
                                slop = pageRenderer.getMoveThreshold();
                            } else {
                                slop = PageTurnHelper.TOUCH_SLOP;
                            }
                            if (hasTextAt(x, y, actionCode)) {
                                isTouchPaging = true;
                                hasMoved = true;
                                pageRenderer.setTouchMode(2);
                                if (Math.abs(this.downPoint.x - x) > slop || Math.abs(this.downPoint.y - y) > slop) {
                                    PointF point = this.downPoint;
                                    point.x = x;
                                    point.y = y;
                                    hideNoteHandles();
                                    pageRenderer.updateDrag(x, y, true);
                                    syncPageViews();
                                    invalidate();
                                    return true;
                                }
                            } else {
                                isTouchPaging = false;
                            }
                        } else {
                            // The other turn style: any move toward a neighbour with text makes
                            // the renderer follow x at once, with y fixed at 1.
                            if (hasTextAt(x, y, actionCode)) {
                                pageRenderer.setTouchMode(2);
                                this.downPoint.x = x;
                                pageRenderer.setTouchPoint(x, 1.0F);
                                hideNoteHandles();
                                syncPageViews();
                                isTouchPaging = true;
                                if (!isCenterTouch(event)) {
                                    hasMoved = true;
                                }
                                invalidate();
                                return true;
                            }
                            isTouchPaging = false;
                        }
                    }
                }
                if (isSelectionMode()) {
                    return noteOverlay.onMove(event);
                }
            } else if (actionCode == MotionEvent.ACTION_UP) {
                // ACTION_UP: a selection, note editor or note view is finished first; page mode
                // then ends the drag or rolling move and treats the up as a tap.
                resetNoteHelper();
                // A finished selection whose begin lies before its end sends 100005; the up is not
                // passed on.
                if (isSelectionMode() && !isLongPressing) {
                    BookNoteBean bean = NoteSelection.getNote();
                    if (bean != null && bean.getNoteBeginLocation() < bean.getNoteEndLocation()) {
                        Handler handler = toolHandler;
                        if (handler != null) {
                            handler.sendEmptyMessage(100005);
                        }
                        invalidate();
                    }
                    return false;
                }
                isLongPressing = false;
                if (isNoteEditing) {
                    if (!isPopWndShowing) {
                        isNoteEditing = false;
                    }
                    return true;
                }
                if (isNoteShowing) {
                    if (!isPopWndShowing) {
                        isNoteShowing = false;
                    }
                    return true;
                }
                if (settings.getReadMode() == 1) {
                    if (isRollingActive()) {
                        pageRenderer.setTouchMode(1);
                        // A quick up (under 200 ms and within the slop) that was counted as moved,
                        // because its down fell outside the centre, restarts the rolling line at
                        // the finger's y; otherwise the line restarts from where it was dragged.
                        if (hasMoved && System.currentTimeMillis() - touchDownTime < 200L && Math.abs(downY - latestY) < touchSlop
                                && Math.abs(downX - latestX) < touchSlop) {
                            autoScrollPosition = event.getY();
                        } else {
                            autoScrollPosition = pageRenderer.getTouchY();
                        }
                        flipNext(false, true);
                    } else if (settings.isTurnAnimationEnabled() && isPageInteractive() && pageRenderer != null) {
                        // The last point is handed to the renderer as the end of the drag, for the
                        // style in use.
                        if (settings.getTurnStyle() == 0) {
                            float x = event.getX();
                            float y = event.getY();
                            if (hasMoved) {
                                pageRenderer.updateDrag(x, y, true);
                            }
                            pageRenderer.beginFromStart(x, y, true);
                        } else {
                            float x = event.getX();
                            float y = event.getY();
                            if (hasMoved) {
                                pageRenderer.setTouchPoint(x, y);
                            }
                            pageRenderer.setStartPoint(x, y);
                        }
                    }
                    // Every page-mode up that gets here goes through handleSingleTap.
                    handleSingleTap(event);
                }
            }
            // Scroll-mode movement, flings, taps and long presses come from the GestureDetector
            // callbacks fed here.
            boolean handled = this.gestureDetector.onTouchEvent(event);
            if (handled) {
                return handled;
            }
            return false;
        }
        return true;
    }

    /**
     * layoutPageViews changes view layout params, so off the main thread it is posted to the view.
     */
    private void refreshPagesOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            layoutPageViews();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    TextDraw.this.layoutPageViews();
                }
            });
        }
    }

    /**
     * Direction 1 checks slot 1, direction 2 checks slot 3; a neighbour counts only when it has at
     * least one paragraph.
     */
    private boolean hasContentInDirection(int direction) {
        CircularBuffer<TextPage> cache = pageCache;
        boolean result = false;
        if (cache != null) {
            synchronized (lockObject) {
                TextPage prevPage = pageCache.getAt(1);
                TextPage nextPage = pageCache.getAt(3);
                if (direction == 1 && prevPage != null && prevPage.getParagraphs() != null && prevPage.getParagraphs().size() > 0
                        || direction == 2 && nextPage != null && nextPage.getParagraphs() != null && nextPage.getParagraphs().size() > 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    // 翻页模式下的点击处理
    private boolean handleSingleTap(MotionEvent event) {
        // Order: jump, menu and settings taps send their messages; a tap on text in a chapter with
        // link info selects a note there and sends 100006; the isHeShown and isHeDetailShown flags
        // toggle; an image tap sends its path; a centre tap sends a panel message; anything else
        // turns a page, animated or not.
        if (isJumpingToPage()) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-8);
            }
            return true;
        }
        if (isMenuShowing) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-2);
            }
            return true;
        }
        if (isSettingPanelShow) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-12);
            }
            return true;
        }
        // No link or note lookup while a turn, load or page drag is in progress.
        if (!isAnimating && !this.isLoading && !isPaging && (!isTouchPaging || !hasMoved)) {
            BookChapterInfo chapter = getCurrentChapterInfo();
            if ((chapter == null ? null : chapter.getLinkInfo()) != null) {
                String url = getTextAt(event.getX(), event.getY());
                if (url != null && !url.equals("")) {
                    float y = event.getY();
                    // y is clamped into the text area; the note lookup then runs 40 px left of and
                    // 15 px above the tap.
                    if (y < getPaddingTop()) {
                        y = getPaddingTop();
                    }
                    int height = contentHeight;
                    if (y > getPaddingTop() + height) {
                        int maxHeight = contentHeight;
                        y = getPaddingTop() + maxHeight;
                    }
                    noteOverlay.selectNoteAt(event.getX() - 40.0F, y - 15.0F);
                    Message message = new Message();
                    message.what = 100006;
                    message.obj = y;
                    Handler handler = toolHandler;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                    isNoteEditing = true;
                    return true;
                }
            }
        }
        if (isHeShown) {
            toggleHe();
            return true;
        }
        if (isHeDetailShown) {
            toggleHeDetail();
            return true;
        }
        if (handleImageTap(event)) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        boolean centerTouch = isCenterTouch(event);
        boolean canFlip = false;
        // A centre tap that did not move sends 113 with the event while rolling is shown, else 2.
        if (centerTouch && !hasMoved) {
            isPaging = false;
            hasMoved = false;
            isTouchPaging = false;
            if (isRollingShow) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(113, event));
                }
            } else {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
        } else {
            if (isRollingActive()) {
                return true;
            }
            try {
                selection.reset();
                // With animation the renderer's direction decides: 1 goes back, 2 forward, 65 or
                // 66 count as turnable without a goto call. An accepted turn starts its animation
                // on the UI thread through a weak reference, unless suppressAnim is set.
                if (settings.isTurnAnimationEnabled()) {
                    if (hasTextAt(x, y, event.getAction())) {
                        syncPageViews();
                    }
                    int area = pageRenderer.getDirection();
                    touchArea = area;
                    if (area == 1) {
                        canFlip = gotoPrevPage(true);
                    } else if (area == 2) {
                        canFlip = gotoNextPage(true);
                    } else if (area == 65 || area == 66) {
                        canFlip = true;
                    }
                    if (canFlip && !suppressAnim) {
                        isPaging = true;
                        WeakReference<TextDraw> drawRef = new WeakReference<>(this);
                        app.device.ActivityRunner.runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                TextDraw draw = drawRef.get();
                                if (draw == null) {
                                    return;
                                }
                                draw.startPageAnimation();
                            }
                        });
                    }
                } else {
                    // Without animation the direction comes from computeSwipeDirection, whose
                    // result is kept for the next tap.
                    int swipeDir = computeSwipeDirection(x, touchDownPoint.x, lastSwipeDirection);
                    lastSwipeDirection = swipeDir;
                    if (swipeDir != 1) {
                        if (swipeDir == 2) {
                            gotoNextPage(true);
                        }
                    } else {
                        gotoPrevPage(true);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return true;
    }

    /**
     * Places each page's attach view over the drawing. Scroll mode: topMargin follows the page's
     * minY. Page mode: the slots sit side by side with leftMargin (i - 2) x width plus the left
     * padding, so on a 1080 px view slot 2 sits at the padding, slot 3 1080 px right of it and
     * slot 0 2160 px left.
     */
    private void layoutPageViews() {
        if (ReadSettings.getInstance().getReadMode() == 0) {
            for (int i = 0; i < 5; i++) {
                TextPage page = pageCache.get(i);
                if (page != null) {
                    View view = page.attachView;
                    ViewGroup.LayoutParams params;
                    if (view == null) {
                        params = null;
                    } else {
                        params = view.getLayoutParams();
                    }
                    if (params instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                        margin.topMargin = (int) page.getMinY();
                        margin.leftMargin = 0;
                        page.attachView.setLayoutParams(margin);
                    }
                }
            }
        } else {
            for (int i = 0; i < 5; i++) {
                TextPage page = pageCache.getAt(i);
                if (page != null) {
                    View view = page.attachView;
                    if (view != null) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                            params.topMargin = 0;
                            params.leftMargin = (i - 2) * getWidth() + PageTurnHelper.getPagePadding().left;
                            page.attachView.setLayoutParams(params);
                        }
                    }
                }
            }
        }
    }

    /**
     * Text at a tap point. Page mode reads slot 2, and its errors give an empty string; scroll
     * mode maps the tap into the stacked pages and gives null for an empty cache or when no page
     * lies there.
     */
    private String getTextAt(float x, float y) {
        if (settings.getReadMode() == 1) {
            try {
                return getTextInPageMode(x, y);
            } catch (Exception e) {
                e.getMessage();
                return "";
            }
        }
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() == 0) {
            return null;
        }
        float clickPosition = y - getPaddingTop();
        float offset = scrollOffset;
        PagePosition position = locatePage(offset <= 0.0F ? offset - clickPosition : offset + clickPosition, false);
        int index = position.pageIndex;
        if (index < pageCache.size() && pageCache.get(index) != null) {
            TextPage.ParaInfo line = pageCache.get(index).locateParagraph(position.offsetInPage, settings.getParagraphGap(), fontSize + lineSpacing);
            return pageCache.get(index).getTextAt(line.paraIndex, x, position.offsetInPage);
        }
        return null;
    }

    // 滚动模式下的点击处理
    private boolean handleScrollModeTap(MotionEvent event) {
        // Without a known size the display height is used.
        float height = screenHeight;
        if (height == -1.0F) {
            height = getResources().getDisplayMetrics().heightPixels;
        }
        if (isJumpingToPage()) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-8);
            }
            return true;
        }
        if (isMenuShowing) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-2);
            }
            return true;
        }
        if (isSettingPanelShow) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-12);
            }
            return true;
        }
        // In scroll mode a tap on text in a chapter with link info sends 100007 with that text.
        if (!isAnimating && !this.isLoading && !isPaging) {
            BookChapterInfo chapter = getCurrentChapterInfo();
            if ((chapter == null ? null : chapter.getLinkInfo()) != null) {
                String url = getTextAt(event.getX(), event.getY());
                if (url != null && !url.equals("")) {
                    Message message = new Message();
                    message.obj = url;
                    message.what = 100007;
                    Handler handler = toolHandler;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                    return true;
                }
            }
        }
        if (isHeShown) {
            toggleHe();
        }
        if (isHeDetailShown) {
            toggleHeDetail();
        }
        if (handleImageTap(event)) {
            return true;
        }
        // The display height is split into thirds: the middle third while not flinging, or any tap
        // while rolling in landscape, sends a panel message; the top third goes back unless
        // tap-anywhere-next; the rest goes forward. At 1800 px: y 700 sends the panel message, y
        // 300 goes back, y 1500 goes forward.
        float y = event.getY();
        float third = height / 3.0F;
        if (y > third && y < 2.0F * third && !this.isFlinging || isRollingLandscape(y)) {
            if (this.isRollingShow) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(113, event));
                }
            } else {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
        } else {
            selection.reset();
            if (y < third && !settings.isTapAnywhereNext()) {
                try {
                    gotoPrevPage(true);
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                gotoNextPage(true);
            }
        }
        return true;
    }

    /**
     * Lays the scroll-mode pages end to end from scrollOffset and sets each minY, plus the top
     * padding: with scrollOffset -1200, a 1000 px first page and 20 px padding, page 1's minY is
     * -180. A page is marked visible only when its offset from scrollOffset lies between 0 and
     * twice the screen-plus-detail height.
     */
    private void updatePageVisibility() {
        int height = contentHeight;
        int visibleLimit = (DetailTextDrawer.getDetailHeight() + height) * 2;
        int pageIdx = 0;
        float offset = 0.0F;
        int firstVisibleIdx = -1;
        int lastVisibleIdx = -1;
        while (pageIdx < 5) {
            TextPage page = pageCache.get(pageIdx);
            if (page != null) {
                float pageHeight = page.getAvailableHeight();
                page.setMinY(scrollOffset + offset + ScreenMargins.getLineSpacing());
                float scroll = scrollOffset;
                float bottom = pageHeight + offset;
                if (scroll > -bottom) {
                    if (scroll + offset >= 0.0F && scroll + offset <= visibleLimit) {
                        page.setVisible(true);
                    } else {
                        page.setVisible(false);
                    }
                    if (scrollOffset + offset < 0.01) {
                        page.getAvailableHeight();
                    } else {
                        page.getAvailableHeight();
                    }
                    if (firstVisibleIdx == -1) {
                        firstVisibleIdx = pageIdx;
                    } else if (lastVisibleIdx == -1) {
                        lastVisibleIdx = pageIdx;
                    }
                } else if (scroll + offset >= 0.0F && scroll + offset <= visibleLimit) {
                    page.setVisible(true);
                } else {
                    page.setVisible(false);
                }
                pageIdx++;
                offset = bottom;
                continue;
            }
            // A missing page ends the positioning; pages after it only get their visibility
            // updated from the running offset.
            for (int i = pageIdx + 1; i < 5; i++) {
                if (pageCache.get(i) != null) {
                    float pageHeight = pageCache.get(i).getAvailableHeight();
                    float scroll = scrollOffset;
                    if (scroll + offset >= 0.0F && scroll + offset <= visibleLimit) {
                        pageCache.get(i).setVisible(true);
                    } else {
                        pageCache.get(i).setVisible(false);
                    }
                    offset += pageHeight;
                }
            }
            break;
        }
    }

    /**
     * y is made relative to the page's text origin by removing both the view's top padding and the
     * page padding.
     */
    private String getTextInPageMode(float x, float y) {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return "";
        }
        TextPage page = cache.getAt(2);
        if (page != null) {
            float localY = y - (getPaddingTop() + PageTurnHelper.getPagePadding().top);
            return page.getTextAt(page.locateParagraph(localY, settings.getParagraphGap(), fontSize + lineSpacing).paraIndex, x, localY);
        }
        return "";
    }

    /**
     * Dropping the head page moves every later page up in the stack, so scrollOffset grows by its
     * height to keep the screen still: -1200 with a 1000 px head becomes -200.
     */
    private void recycleHeadPage() {
        TextPage page = pageCache.removeFirst();
        if (page != null) {
            float height = page.getAvailableHeight();
            scrollOffset += height;
            accumulatedOffset = (int) (accumulatedOffset + height);
            recyclePage(page);
        }
    }

    private void updateHeaderRect() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        headerRect = new Rect(0, 0, displayMetrics.widthPixels, ScreenMargins.getLineSpacing());
    }

    private void recycleTailPage() {
        TextPage page = pageCache.removeLast();
        if (page != null) {
            recyclePage(page);
        }
    }

    /**
     * Gives the page an attach view from the pool, or reuses the one it has, binds it to the page
     * and its paragraphs, and adds it hidden; layoutPageViews later moves it into place.
     */
    private void attachPageView(TextPage page) {
        if (page.attachView == null) {
            PagebitmapAttachView view = pagePool.create();
            view.setId(com.tormelin.R.id.panel_content);
            page.attachView = view;
        }
        page.attachView.clearChildViews();
        page.attachView.setPageBitmap(page);
        page.attachViewToParagraphs();
        page.attachView.setVisibility(View.INVISIBLE);
        addPageViewToGroup(page);
    }

    /**
     * Releases a page on the calling thread: the page first, then its attach view is cleared,
     * removed from the container and returned to the pool, and finally the page goes to the
     * listener or straight back to the TextPage pool.
     */
    private void recycleCurrentPage(TextPage page) {
        if (page == null) {
            return;
        }
        PagebitmapAttachView view = page.attachView;
        page.release();
        page.attachView = null;
        if (view != null) {
            view.clearChildViews();
            ViewGroup group = pageAttachGroup;
            if (group != null) {
                group.removeView(view);
            }
            ObjectPool<PagebitmapAttachView> pool = pagePool;
            if (pool != null) {
                pool.release(view);
            }
        }
        if (panelListener != null) {
            // The page manager cancels the page's pending loads before it returns it to the pool.
            panelListener.onPageChanged(page);
        } else {
            ObjectPoolCenter.getInstance(TextPage.class).release(page);
        }
    }

    /**
     * Footer strip covering the detail bar and bottom margin at the screen bottom; left null until
     * both sizes are known.
     */
    private void updateFooterRect() {
        if (viewWidthPx > 0 && screenHeight > 0) {
            footerRect = new Rect(0, screenHeight - DetailTextDrawer.getDetailHeight() - ScreenMargins.getBottomMargin() - 0, viewWidthPx, screenHeight - 0);
        }
    }

    /**
     * Decides how the attach views come back after movement. Rolling hides them now. Otherwise
     * scroll mode without a fling, or page mode with no turn or drag running, shows them after 400
     * ms; any other case hides them now. A pending delayed show is always cancelled first, so only
     * the latest call acts.
     */
    private void schedulePageSettle() {
        if (pageCache == null) {
            return;
        }
        boolean allowDelay;
        if (!isRollingShow) {
            int mode = ReadSettings.getInstance().getReadMode();
            allowDelay = true;
            boolean pageModeDelay = mode == 1 && !isPaging && !isTouchPaging;
            if (ReadSettings.getInstance().getReadMode() != 0 || isFlingActive()) {
                allowDelay = pageModeDelay;
            }
        } else {
            allowDelay = false;
        }
        removeCallback(delayedFlipRunnable);
        if (allowDelay) {
            postDelayed(delayedFlipRunnable, 400L);
        } else {
            applyPageVisibility(false, false);
        }
    }

    static void postInvalidateDraw(TextDraw draw) {
        draw.postInvalidate();
    }

    static void requestPrevPage(TextDraw draw) {
        draw.postPrevPageMessage(false);
    }

    private Rect getHeaderRect() {
        if (headerRect == null) {
            updateHeaderRect();
        }
        return headerRect;
    }

    private void enableSubpixelText() {
        textPaint.setSubpixelText(true);
        textPaint.setAntiAlias(true);
    }

    static void requestNextPage(TextDraw draw) {
        draw.postNextPageMessage();
    }

    /**
     * what 0 redraws; what 1 also marks the percent stale so onDraw reports it. In low memory both
     * clear needsInvalidate first.
     */
    private void handleRefreshMessage(Message message) {
        int what = message.what;
        if (what == 0) {
            if (app.util.MemoryUtils.isLowMemory()) {
                needsInvalidate = false;
            }
            invalidate();
        } else if (what == 1) {
            if (app.util.MemoryUtils.isLowMemory()) {
                needsInvalidate = false;
            }
            setPercentInvalidate();
            invalidate();
        }
    }

    /**
     * Allocates a fresh result for locatePageInto.
     */
    private final PagePosition locatePage(float position, boolean clampToEnd) {
        PagePosition result = new PagePosition();
        locatePageInto(result, position, clampToEnd);
        return result;
    }

    private void invalidateView() {
        invalidate();
    }

    // 页面与缓存不一致时上报当前页面状态
    private void reportPageMismatch(TextPage newPage, String direction) {
        // The cached pages and the new page's JSON are gathered on the calling thread; the other
        // pages' JSON is built and sent to CrashReporter through ActivityRunner.execute, with the
        // direction tag as given.
        ArrayList<TextPage> pages = new ArrayList<>();
        int mode = ReadSettings.getInstance().getReadMode();
        int i = 0;
        if (mode == 0) {
            for (; i < 5; i++) {
                TextPage page = pageCache.get(i);
                if (page != null) {
                    pages.add(page);
                }
            }
        } else {
            for (; i < 5; i++) {
                TextPage page = pageCache.getAt(i);
                if (page != null) {
                    pages.add(page);
                }
            }
        }
        JSONObject newPageJson = pageToJson(newPage);
        app.device.ActivityRunner.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = new JSONArray();
                    for (TextPage page : pages) {
                        array.put(TextDraw.this.pageToJson(page));
                    }
                    JSONObject object = new JSONObject();
                    object.put("pagebitmas", array.toString());
                    object.put("newPage", newPageJson);
                    analytics.CrashReporter.reportEvent(object.toString(), direction);
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
        });
    }

    private void postInvalidateView() {
        postInvalidate();
    }

    /**
     * Height of the first count pages, stopping at the first empty position. Pages of 1000, 900
     * and 1100 give 1900 for a count of 2.
     */
    private final float sumPageHeights(int count) {
        CircularBuffer<TextPage> cache = pageCache;
        float total = 0.0F;
        if (cache != null) {
            int size = cache.size();
            for (int i = 0; i < count && i < size; i++) {
                TextPage page = pageCache.get(i);
                if (page == null) {
                    return total;
                }
                total += page.getAvailableHeight();
            }
            return total;
        }
        return total;
    }

    /**
     * Errors while drawing the current snapshot are swallowed.
     */
    private void drawCurrentPage(Canvas canvas, Rect rect) {
        try {
            drawPageView(pageViews[1], canvas, rect);
        } catch (Throwable e) {}
    }

    /**
     * Bottom y of the text area: content height plus detail bar, bottom margin and top padding (0
     * in page mode), plus the status bar height outside full screen.
     */
    private final int computeContentBottom() {
        int top;
        if (settings.getReadMode() == 1) {
            top = 0;
        } else {
            top = getPaddingTop();
        }
        if (!settings.isFullScreen()) {
            int height = contentHeight;
            int bottom = DetailTextDrawer.getDetailHeight() + height + top + ScreenMargins.getBottomMargin();
            return com.tormelin.common.StatusBarUtils.getStatusBarHeight(appContext) + bottom;
        }
        int height = contentHeight;
        return DetailTextDrawer.getDetailHeight() + height + top + ScreenMargins.getBottomMargin();
    }

    private void initializePaint(Paint paint) {
        if (paint == null) {
            return;
        }
        paint.setTextSize(settings.getTextSize());
        paint.setSubpixelText(true);
        paint.setStrokeWidth(1.0F);
        paint.setColor(settings.getTextColor());
        paint.setTypeface(app.font.FontUtils.getTypeface(settings.getTypefaceName()));
    }

    /**
     * Draws a snapshot at the page's top padding, with the left edge taken from PageTurnHelper.
     */
    private void drawPageView(PageBitmapHolder view, Canvas canvas, Rect rect) {
        int left = PageTurnHelper.getDrawLeft(rect.left);
        if (view != null) {
            view.draw(canvas, left, rect.top, textPaint);
        }
    }

    /**
     * Wraps findImageAt so that lookup errors read as no image.
     */
    private ImageHit getImageAt(float y) {
        ImageHit result;
        try {
            result = findImageAt(y);
        } catch (Exception e) {
            e.getMessage();
            result = null;
        }
        return result;
    }

    /** Whether a text line lies under y (a y on the page in page mode, on the scrolled text otherwise). */
    public static class LineHit {
        /**
         * True when there is no page, no paragraph list, no paragraph, or no paragraph at the y
         * asked.
         */
        public final boolean empty;

        LineHit(boolean empty) {
            this.empty = empty;
        }
    }

    /**
     * Scroll mode resolves y through locatePage; page mode uses slot 2 with the top padding
     * removed. locateParagraph returning a negative paragraph index means no line.
     */
    private LineHit hitTestLine(float y) {
        if (pageCache == null) {
            return null;
        }
        TextPage page;
        float offset;
        if (settings.getReadMode() == 0) {
            PagePosition position = locatePage(y, false);
            page = pageCache.get(position.pageIndex);
            offset = position.offsetInPage;
        } else {
            page = pageCache.getAt(2);
            offset = y - getPaddingTop();
        }
        if (page == null || page.getParagraphs() == null || page.getParagraphs().size() == 0) {
            return new LineHit(true);
        }
        return new LineHit(page.locateParagraph(offset, settings.getParagraphGap(), fontSize + lineSpacing).paraIndex < 0);
    }

    /**
     * Drops both turn snapshots and parks the renderer's touch point at 0, 0.
     */
    private void resetRollingPages() {
        activePage = null;
        touchSlot = null;
        pageRenderer.setTouchPoint(0.0F, 0.0F);
    }

    /**
     * Finds the paragraph at y and reports whether it is an image. A negative paragraph index
     * falls back to 0 and one past the end to the last paragraph.
     */
    private ImageHit findImageAt(float y) {
        if (pageCache == null) {
            return null;
        }
        int mode = ReadSettings.getInstance().getReadMode();
        int paragraphIndex = 0;
        ReadParagraph paragraph;
        if (mode == 0) {
            PagePosition position = locatePage(y, false);
            TextPage page = pageCache.get(position.pageIndex);
            if (position.pageIndex > pageCache.size() || page == null || page.getParagraphs() == null) {
                return null;
            }
            // An empty page uses the page before it.
            if (page.getParagraphs().size() == 0) {
                int index = position.pageIndex;
                if (index != 0) {
                    index--;
                    page = pageCache.get(index);
                }
            }
            int located = page.locateParagraph(position.offsetInPage, settings.getParagraphGap(), fontSize + lineSpacing).paraIndex;
            if (located >= 0) {
                paragraphIndex = located;
            }
            int safeIndex = paragraphIndex >= page.getParagraphs().size() ? page.getParagraphs().size() - 1 : paragraphIndex;
            paragraph = page.getParagraphs().get(safeIndex);
        } else {
            float localY = y - getPaddingTop();
            TextPage page = pageCache.getAt(2);
            if (page == null) {
                return null;
            }
            int located = page.locateParagraph(localY, settings.getParagraphGap(), fontSize + lineSpacing).paraIndex;
            if (located >= 0) {
                paragraphIndex = located;
            }
            int safeIndex = paragraphIndex >= page.getParagraphs().size() ? page.getParagraphs().size() - 1 : paragraphIndex;
            paragraph = null;
            try {
                paragraph = page.getParagraphs().get(safeIndex);
            } catch (Exception e) {}
        }
        if (paragraph == null) {
            return null;
        }
        return new ImageHit(paragraph.isImage(), paragraph.getImageTop(), paragraph.getImagePath());
    }

    /**
     * Applies a new size to the background, the three snapshots and the renderer. Page mode drops
     * the turn snapshots and restarts auto-scroll when rolling; scroll mode clears footerRect so
     * getFooterRect rebuilds it for the new size.
     */
    private void applyViewSize(int width, int height) {
        this.viewWidthPx = width;
        this.screenHeight = height;
        TextDrawBackground.getInstance().setSize(this.viewWidthPx, this.screenHeight);
        // Each page snapshot gets a bitmap of the view's size to draw its page into.
        for (PageBitmapHolder view : pageViews) {
            if (view != null) {
                view.setSize(width, height);
            }
        }
        try {
            PageCurlView animator = pageRenderer;
            if (animator != null) {
                animator.setPageSize(width, height);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (settings.getReadMode() == 1) {
            activePage = null;
            touchSlot = null;
            if (isRollingActive()) {
                startAutoScroll();
            }
        } else {
            footerRect = null;
        }
    }

    /**
     * True when the first cached page reports isLoaded; clamping at the top of the text takes
     * effect only once this holds.
     */
    private boolean isHeadPageReady() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return false;
        }
        TextPage head = cache.getFirst();
        if (head == null) {
            return false;
        }
        return head.isLoaded;
    }

    // 滚动到头或尾时的回弹处理
    private boolean handleEdgeBounce(float delta) {
        // Scroll mode only; returns true when it consumed the movement. Past the head's top offset
        // the text follows the finger, clamped, and a pull beyond the helper's threshold requests
        // the previous page. At the end the negative bounce accumulates and, once it reaches minus
        // the threshold, requests the next page; with a threshold of 100, a bounce of -100 sends
        // the request.
        CircularBuffer<TextPage> cache = pageCache;
        int offset = 0;
        if (cache != null && cache.getFirst() != null && settings.getReadMode() == 0) {
            if (scrollOffset >= -pageCache.getFirst().getTopOffset() && isHeadPageReady()) {
                float clamped = scrollOffset = clampScroll(scrollOffset -= delta);
                if (pageCache.getFirst().getTopOffset() + clamped > edgeHelper.getThreshold()) {
                    postPrevPageMessage(false);
                }
                edgeHelper.setOffset((int) (scrollOffset - pageCache.getFirst().getTopOffset()));
                postInvalidate();
                return true;
            }
            if (isAtPageEnd()) {
                int bounce = (int) (edgeHelper.getOffset() - delta);
                // The end bounce grows only downward: a positive result is reset to 0, and -1001
                // marks that no action is to be sent on release.
                if (bounce <= 0) {
                    offset = bounce;
                }
                edgeHelper.setOffset(offset);
                if (offset <= edgeHelper.getThreshold() * -1) {
                    postNextPageMessage();
                } else {
                    edgeHelper.setAction(-1001);
                }
                scrollOffset = clampScroll(scrollOffset -= delta);
                postInvalidate();
                return true;
            }
        }
        return false;
    }

    private void postPrevPageMessage() {
        postPrevPageMessage(false);
    }

    /**
     * Debounced previous-page request: a queued copy is removed and a new one sent after 300 ms,
     * 11121 when it came from a tap and 1112 otherwise, so rapid calls yield one message.
     */
    private void postPrevPageMessage(boolean isTapNext) {
        Handler handler = toolHandler;
        if (handler != null) {
            int what;
            if (isTapNext) {
                what = 11121;
            } else {
                what = 1112;
            }
            handler.removeMessages(what);
            toolHandler.sendEmptyMessageDelayed(what, 300L);
        }
    }

    /**
     * Maps a stacked-text offset (negative moving down the text) to a page index and a y inside
     * it, skipping pages while the offset lies beyond their bottom. Example: heights 1000 and 900
     * and offset -1300: page 0 ends at -1000, so page 1 holds it at offsetInPage 300. Past the
     * last page the index equals size(), or size() - 1 with offset 0 when clampToEnd.
     */
    private final void locatePageInto(PagePosition position, float offset, boolean clampToEnd) {
        if (pageCache == null) {
            return;
        }
        int index = 0;
        float accumulated = 0.0F;
        for (; index < pageCache.size(); index++) {
            TextPage page = pageCache.get(index);
            if (page == null || offset > -(page.getAvailableHeight() + accumulated)) {
                break;
            }
            accumulated += page.getAvailableHeight();
        }
        if (clampToEnd && index == pageCache.size()) {
            index--;
            position.pageIndex = index;
            position.offsetInPage = 0.0F;
        } else {
            position.pageIndex = index;
            float localY = (offset + accumulated) * -1.0F;
            position.offsetInPage = localY;
            // A fraction above 0.99 is nudged up by 0.01 so int truncation lands on the next
            // pixel: 299.995 becomes 300.005.
            if (localY - (int) localY + 0.01F > 1.0F) {
                position.offsetInPage = localY + 0.01F;
            }
        }
    }

    /**
     * what 1 redraws and marks the percent stale; a queued copy is replaced.
     */
    private void postPercentRefreshMessage() {
        pageHandler.removeMessages(1);
        pageHandler.sendEmptyMessage(1);
    }

    /**
     * Collects the note's range from every paragraph of the page, one line per paragraph that
     * holds some of it; null when note or page is null.
     */
    private StringBuilder buildNoteText(TextPage page, BookNoteBean note) {
        if (note != null && page != null) {
            StringBuilder builder = new StringBuilder();
            AbstractCollection<ReadParagraph> paragraphs = page.getParagraphs();
            if (paragraphs != null) {
                try {
                    for (ReadParagraph paragraph : paragraphs) {
                        String text = paragraph.getTextBetween(note.getNoteBeginLocation(), note.getNoteEndLocation());
                        if (!app.text2.StringUtils.isEmpty(text)) {
                            builder.append(text);
                            builder.append("\n");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return builder;
        }
        return null;
    }

    private void postRefreshMessage() {
        pageHandler.removeMessages(0);
        pageHandler.sendEmptyMessage(0);
    }

    /**
     * First paragraph of the page whose location range holds the note's begin location.
     */
    private ReadParagraph findNoteChapterPart(TextPage page, BookNoteBean note) {
        if (note != null && page != null) {
            for (ReadParagraph paragraph : page.getParagraphs()) {
                if (note.getNoteBeginLocation() >= paragraph.getStartLocation() && note.getNoteBeginLocation() < paragraph.getEndLocation()) {
                    return paragraph;
                }
            }
        }
        return null;
    }

    /**
     * Debounced next-page request, like postPrevPageMessage: 11111 from a tap, 1111 otherwise,
     * sent after 300 ms.
     */
    private void postNextPageMessage(boolean isTapNext) {
        Handler handler = toolHandler;
        if (handler != null) {
            int what;
            if (isTapNext) {
                what = 11111;
            } else {
                what = 1111;
            }
            handler.removeMessages(what);
            toolHandler.sendEmptyMessageDelayed(what, 300L);
        }
    }

    private JSONObject pageToJson(TextPage page) {
        return page == null ? null : new JSONObject(page.toJsonObject());
    }

    private void setPageVisibility(boolean visible) {
        applyPageVisibility(visible, false);
    }

    /**
     * Shows or hides every slot's attach view; a view is shown only when its page is marked ready.
     * With skipIfSame a call matching the last state does nothing; drawPageContent calls it that
     * way on each animated frame.
     */
    private void applyPageVisibility(boolean visible, boolean skipIfSame) {
        if (pageVisible == visible && skipIfSame) {
            return;
        }
        pageVisible = visible;
        for (int i = 0; i < pageCache.getCapacity(); i++) {
            TextPage page = pageCache.getAt(i);
            if (page != null) {
                View view = page.attachView;
                if (view != null) {
                    view.setVisibility(visible && page.isReady ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    private void loadNextPage() {
        postNextPageMessage();
    }

    static void showPages(TextDraw draw, boolean visible) {
        draw.applyPageVisibility(visible, false);
    }

    private Rect getFooterRect() {
        if (footerRect == null) {
            updateFooterRect();
        }
        return footerRect;
    }

    /**
     * The first call sets isHeDetailShown and requests the next page; the next call clears it and
     * sends -1.
     */
    private void toggleHeDetail() {
        if (!isHeDetailShown) {
            isHeDetailShown = true;
            postNextPageMessage();
        } else {
            isHeDetailShown = false;
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-1);
            }
        }
    }

    /**
     * Same pattern for isHeShown: set it and request the previous page, or clear it and send -5.
     */
    private void toggleHe() {
        if (!isHeShown) {
            isHeShown = true;
            postPrevPageMessage(false);
        } else {
            isHeShown = false;
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-5);
            }
        }
    }

    static void invalidateDraw(TextDraw draw) {
        draw.invalidate();
    }

    private int getKeyHeadOffset() {
        return 0;
    }

    // 点击图片时通知打开
    private boolean handleImageTap(MotionEvent event) {
        // Only an up within 10 px of the down point counts. Scroll mode passes scrollOffset - y to
        // the lookup, page mode y itself; an image sends message 9 with its path.
        if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP) {
            return false;
        }
        if (Math.abs(event.getX() - touchDownPoint.x) < 10.0F && Math.abs(event.getY() - touchDownPoint.y) < 10.0F) {
            float y = event.getY();
            ImageHit hit = getImageAt(settings.getReadMode() == 0 ? scrollOffset - y : y);
            if (hit != null && hit.isImage) {
                Message message = new Message();
                message.obj = hit.path;
                message.what = 9;
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendMessage(message);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * End stops for scroll mode; page mode returns false at once. With pages cached, a backward
     * delta at the loaded head snaps to the head's top offset, and a forward delta at the end
     * stops scrolling and, for a move over 4 px or scroll style 0, refreshes the percent and
     * requests the next page when enforce and auto flip are on. With no pages every call returns
     * true, and a move over 4 px either way requests a page. True means the caller must not
     * scroll.
     */
    private boolean handleEdgeScroll(float delta, boolean enforce) {
        if (pageCache != null && settings.getReadMode() == 1) {
            return false;
        }
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() != 0) {
            if (delta < 0.0F && isHeadPageReady() && scrollOffset >= -pageCache.getFirst().getTopOffset()) {
                scrollOffset = clampScroll(scrollOffset = -pageCache.getFirst().getTopOffset());
                isPaging = false;
                stopScrolling();
                return true;
            }
            if (delta > 0.0F && isAtPageEnd()) {
                if (delta > 4.0F || ReadSettings.getInstance().getScrollStyle() == 0) {
                    stopScrolling();
                    if (isFlipEnabled && enforce && toolHandler != null) {
                        postNextPageMessage();
                    }
                    postPercentRefreshMessage();
                }
                return true;
            }
            return false;
        }
        if (delta < -4.0F) {
            stopScrolling();
            postPrevPageMessage(false);
        }
        if (delta > 4.0F) {
            stopScrolling();
            if (isFlipEnabled && enforce) {
                postNextPageMessage();
            }
        }
        return true;
    }

    private BookChapterInfo getCurrentChapterInfo() {
        TextPage page = getCurrentPage();
        if (page != null) {
            return page.getChapter();
        }
        return null;
    }

    /**
     * Derives the text area: contentHeight = height - detail bar - top padding - bottom margin, so
     * 1800, 60, 20 and 40 give 1680. Page mode also takes the page padding off the width, on both
     * sides only when page margins are on.
     */
    private void updateSizes() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        PageTurnHelper.setDisplayMetrics(displayMetrics);
        Rect bounds = PageTurnHelper.getPagePadding();
        int height = this.screenHeight;
        contentHeight = (height == -1 ? displayMetrics.heightPixels : height) - DetailTextDrawer.getDetailHeight()
                - getPaddingTop() - ScreenMargins.getBottomMargin() + 0;
        if (settings.getReadMode() == 0) {
            int width = this.viewWidthPx;
            viewWidth = width == -1 ? displayMetrics.widthPixels : width;
            scrollLimit = contentHeight - 2;
        } else {
            if (settings.isPageMarginEnabled()) {
                int width = this.viewWidthPx;
                viewWidth = (width == -1 ? displayMetrics.widthPixels : width) - bounds.left - bounds.right;
            } else {
                int width = this.viewWidthPx;
                viewWidth = (width == -1 ? displayMetrics.widthPixels : width) - bounds.left;
            }
            scrollLimit = contentHeight;
        }
        updateFooterRect();
        updateHeaderRect();
    }

    /**
     * Re-reads spacing and font size and resets scrollOffset to 0, keeping the old value in
     * prevScrollOffset.
     */
    private void updateFontMetrics() {
        prevScrollOffset = scrollOffset;
        lineSpacing = settings.getLineSpacing();
        pageSpacing = settings.getPageSpacing();
        scrollOffset = 0.0F;
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        fontSize = settings.getFontSize();
        scrollOffset = 0.0F;
        initializePaint(textPaint);
    }

    /**
     * Animates a turn from the renderer's anchor over the mode's duration, passing the target
     * point as the scroll's x and y distance. Areas 1 and 2 use the curl target, 65 and 66 the
     * flip target, and other values start nothing; computeScroll then moves the renderer each
     * frame.
     */
    private void startCurlAnimation(int area) {
        try {
            PageCurlView animator = pageRenderer;
            if (animator != null) {
                hasMoved = false;
                isTouchPaging = false;
                PointF start = animator.getAnchor();
                pageRenderer.setTouchMode(255);
                pageRenderer.isFlipping = true;
                int duration = PageCurlView.getSizeForMode(area);
                Point target = this.flipPoint;
                if (area != 65 && area != 66) {
                    if (area == 1 || area == 2) {
                        pageRenderer.getCurlTarget(target, area);
                        pageScroller.startScroll((int) start.x, (int) start.y, target.x, target.y, duration);
                    }
                } else {
                    pageRenderer.getFlipTarget(target, area);
                    pageScroller.startScroll((int) start.x, (int) start.y, target.x, target.y, duration);
                }
                if (AppUtils.isMainThread()) {
                    invalidate();
                } else {
                    postInvalidate();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same setup as startCurlAnimation, but only x moves.
     */
    private void startSlideAnimation(int direction) {
        try {
            PageCurlView animator = pageRenderer;
            if (animator != null) {
                hasMoved = false;
                isTouchPaging = false;
                PointF start = animator.getAnchor();
                pageRenderer.setTouchMode(255);
                pageRenderer.isFlipping = true;
                int duration = pageRenderer.getAltSizeForMode(direction);
                Point target = this.flipPoint;
                if (direction != 65 && direction != 66) {
                    if (direction == 1 || direction == 2) {
                        pageRenderer.getSlideTarget(target, direction);
                        pageScroller.startScroll((int) start.x, 0, target.x, 0, duration);
                    }
                } else {
                    pageRenderer.getFlipTarget(target, direction);
                    pageScroller.startScroll((int) start.x, 0, target.x, 0, duration);
                }
                if (AppUtils.isMainThread()) {
                    invalidate();
                } else {
                    postInvalidate();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Keeps an offset inside scrollBounds: with bounds -1300 to 300, -1500 becomes -1300.
     */
    private float clampScroll(float offset) {
        float[] bounds = scrollBounds;
        return MathUtils.clamp(offset, bounds[0], bounds[1]);
    }

    private void resetNoteHelper() {
        noteOverlay.reset();
    }

    /**
     * Starts the turn chosen by handleSingleTap. For turn style 0 the renderer is reset to the
     * corner for touchArea unless a flip is already running; the other style animates directly.
     */
    private void startPageAnimation() {
        ReadSettings readSettings = settings;
        if (readSettings == null) {
            return;
        }
        if (pageRenderer == null) {
            return;
        }
        if (readSettings.getTurnStyle() == 0) {
            if (!pageRenderer.isFlipping()) {
                suppressAnim = false;
                PointF point = this.pointerPoint;
                pageRenderer.initCorner(point, touchArea);
                pageRenderer.beginDrag(point.x, point.y, false);
                pageRenderer.setDirection(touchArea);
                pageRenderer.updateDrag(point.x, point.y, false);
                pageRenderer.beginFromStart(point.x, point.y, false);
            }
            startCurlAnimation(touchArea);
        } else {
            startSlideAnimation(touchArea);
        }
    }

    /**
     * Tells the switch listener the cache changed: 0 after a page arrives, 1 after a backward
     * shift, 2 after a forward shift or boundary scroll.
     */
    private void notifyPageSwitch(int mode) {
        TouchCallback listener = pageSwitchListener;
        if (listener != null) {
            listener.onModeChanged(mode);
        }
    }

    /**
     * Removes and re-adds the page view at -5000, -5000 so it stays off screen until
     * layoutPageViews places it. Page mode sizes it to the content's max y, scroll mode to the
     * page height.
     */
    private void addPageViewToGroup(TextPage page) {
        try {
            ViewGroup group = pageAttachGroup;
            if (group != null) {
                group.removeView(page.attachView);
                boolean pageMode = ReadSettings.getInstance().getReadMode() == 1;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(page.getContentWidth(),
                        pageMode ? page.getMaxYForContent() : (int) page.getAvailableHeight());
                params.topMargin = -5000;
                params.leftMargin = -5000;
                pageAttachGroup.addView(page.attachView, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private boolean canDispatchTouch(float x, float y) {
        return pageCache == null || settings.getReadMode() != 1;
    }

    /**
     * Page mode without rolling: while a turn state, paging or an interactive drag is in progress
     * the renderer draws the turn and the attach views are hidden; otherwise only the current page
     * is drawn. A renderer error ends the animation and draws the plain page.
     */
    private void drawPageContent(Canvas canvas) {
        Rect rect = PageTurnHelper.getPagePadding();
        PageBitmapHolder current = this.activePage;
        if (settings.isTurnAnimationEnabled()) {
            if (current == null) {
                stopPageAnimation();
                drawCurrentPage(canvas, rect);
                return;
            }
            if (settings.getTurnStyle() == 0) {
                int state = this.turnState;
                if (state != DIRECTION_NEXT && state != DIRECTION_PREV && (!isPaging && (!isTouchPaging || !hasMoved) || !isPageInteractive())) {
                    drawCurrentPage(canvas, rect);
                } else {
                    try {
                        pageRenderer.setPaint(textPaint);
                        pageRenderer.drawForward(canvas, current, touchSlot, touchArea);
                        applyPageVisibility(false, true);
                    } catch (Throwable e) {
                        stopPageAnimation();
                        drawCurrentPage(canvas, rect);
                    }
                }
            } else {
                int state = this.turnState;
                if (state != DIRECTION_NEXT && state != DIRECTION_PREV && (!isPaging && (!isTouchPaging || !hasMoved) || !isPageInteractive())) {
                    drawCurrentPage(canvas, rect);
                } else {
                    try {
                        pageRenderer.setPaint(textPaint);
                        pageRenderer.drawSlide(canvas, current, touchSlot, touchArea);
                        applyPageVisibility(false, true);
                    } catch (Throwable e) {
                        stopPageAnimation();
                        drawCurrentPage(canvas, rect);
                    }
                }
            }
        } else {
            drawCurrentPage(canvas, rect);
        }
    }

    /**
     * Picks a turn for a tap or swipe: 1 back, 2 forward, 0 for a middle tap. offset is downX - x,
     * positive for a leftward swipe. After a back turn a rightward move beyond width/24 stays 1,
     * after a forward turn a leftward move beyond width/24 stays 2, and otherwise the screen half
     * decides. With no previous direction a swipe past SWIPE_DISTANCE decides, else the down
     * point's third: on a 1080 px view downX 900 gives 2 and downX 500 gives 0. Tap-anywhere-next
     * turns backward taps into forward ones.
     */
    public int computeSwipeDirection(float x, float downX, int lastDirection) {
        int width = getWidth();
        float offset = downX - x;
        int direction = 1;
        if (lastDirection != 1 || !(offset < -width / 24)) {
            if ((lastDirection != 1 || !(offset > PageTurnHelper.SWIPE_DISTANCE)) && (lastDirection != 2 || !(offset > width / 24))) {
                if (lastDirection == 2 && offset < -PageTurnHelper.SWIPE_DISTANCE) {
                    return direction;
                }
                if (lastDirection == 1 && x < width >> 1) {
                    if (!ReadSettings.getInstance().isTapAnywhereNext()) {
                        return direction;
                    }
                } else if ((lastDirection != 1 || !(x > width >> 1)) && (lastDirection != 2 || !(x > width >> 1))) {
                    if (lastDirection == 2 && x < width >> 1) {
                        if (!ReadSettings.getInstance().isTapAnywhereNext()) {
                            return direction;
                        }
                    } else {
                        int distance = PageTurnHelper.SWIPE_DISTANCE;
                        if (offset < -distance) {
                            return direction;
                        }
                        if (!(offset > distance)) {
                            if (downX < width / 3) {
                                if (!ReadSettings.getInstance().isTapAnywhereNext()) {
                                    return direction;
                                }
                            } else if (!(downX > width * 2 / 3)) {
                                return 0;
                            }
                        }
                    }
                }
            }
            direction = 2;
        }
        return direction;
    }

    /**
     * Whether no more text follows on screen. Page mode: slot 3 is empty. Scroll mode: the page at
     * the screen's bottom (scrollOffset - height) is missing or empty, or it is the last page and
     * the bottom lies past its end. An empty cache counts as the end.
     */
    public final boolean isAtPageEnd() {
        int mode = settings.getReadMode();
        boolean atEnd = true;
        if (mode != 1) {
            CircularBuffer<TextPage> cache = pageCache;
            if (cache == null || cache.size() == 0) {
                return true;
            }
        }
        if (settings.getReadMode() == 1) {
            return pageCache.getAt(3) != null ? false : atEnd;
        }
        PagePosition position = locatePage(scrollOffset - getHeight(), false);
        try {
            TextPage page = pageCache.get(position.pageIndex);
            if (page != null && page.getParagraphs() != null && page.getParagraphs().size() != 0 && position.pageIndex != pageCache.size()) {
                if (position.pageIndex == pageCache.size() - 1 && position.offsetInPage >= page.getAvailableHeight()) {
                    return atEnd;
                }
                atEnd = false;
            }
            return atEnd;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hides the attach views now and lays them out again after one second; repeated calls restart
     * the wait.
     */
    public void scheduleRelayout() {
        removeCallback(relayoutRunnable);
        applyPageVisibility(false, false);
        postDelayed(relayoutRunnable, 1000L);
    }

    /**
     * Removes search highlighting from every cached page; with no keywords stored it does nothing.
     */
    public void clearHighlights() {
        if (keywords != null) {
            keywords = null;
            int mode = settings.getReadMode();
            int i = 0;
            if (mode == 0) {
                for (; i < pageCache.size(); i++) {
                    if (pageCache.get(i) != null) {
                        pageCache.get(i).highlightText(null);
                    }
                }
            } else {
                for (; i <= 4; i++) {
                    TextPage page = pageCache.getAt(i);
                    if (page != null) {
                        page.highlightText(null);
                    }
                }
            }
        }
    }

    /**
     * Distance from the screen top to the line boundary that findLineOffset finds in the page
     * under it; 0 when the lookup fails.
     */
    public float computeOffsetRemainder() {
        float aligned;
        float offsetInPage;
        try {
            PagePosition position = locatePage(scrollOffset, true);
            TextPage page = pageCache.get(position.pageIndex);
            float localY = position.offsetInPage;
            float gap = settings.getParagraphGap();
            float size = fontSize;
            aligned = page.findLineOffset(localY, gap, lineSpacing + size, size);
            offsetInPage = position.offsetInPage;
        } catch (NullPointerException e) {
            e.getMessage();
            return 0.0F;
        }
        return aligned - offsetInPage;
    }

    /**
     * True for an empty cache, a current page without paragraphs, or a chapter end page; otherwise
     * isAtPageEnd decides.
     */
    public final boolean isAtBookEnd() {
        int mode = settings.getReadMode();
        boolean atEnd = true;
        if (mode != 1) {
            CircularBuffer<TextPage> cache = pageCache;
            if (cache == null || cache.size() == 0) {
                return true;
            }
        }
        boolean pageEnd = isAtPageEnd();
        TextPage page = getCurrentPage();
        boolean isEmpty;
        if (page != null && page.getParagraphs() != null && page.getParagraphs().size() > 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        return !(!isEmpty ? page.getChapter().isEndPage() : isEmpty) ? pageEnd : atEnd;
    }

    public void startScrollNext() {
        if (pageCache == null) {
            return;
        }
        scrollTask.start(1);
    }

    public void hideNoteHandles() {
        setNoteHandlesVisible(false);
    }

    /**
     * Scroll mode: up to 30 characters starting at the first line under the screen top; empty when
     * no page or paragraph lies there.
     */
    public String getCurrentPageSummary() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() != 0) {
            PagePosition position = locatePage(scrollOffset, false);
            int index = position.pageIndex;
            if (index >= 0 && index < pageCache.size()) {
                TextPage page = pageCache.get(index);
                if (page != null && page.getParagraphs() != null && page.getParagraphs().size() != 0) {
                    TextPage.ParaInfo line = page.locateParagraph(position.offsetInPage, settings.getParagraphGap(), fontSize + lineSpacing);
                    int charIndex = page.getParagraphs().get(line.paraIndex).getLineStart(line.lineIndex);
                    return page.getTextRange(line.paraIndex, charIndex, 30);
                }
            }
        }
        return "";
    }

    public boolean isFlingActive() {
        return isFlinging;
    }

    /**
     * Scroll mode refreshes every cached page, page mode only slot 2 and only when it has a
     * preview bitmap; the snapshots then redraw.
     */
    public void refreshPageContents() {
        if (ReadSettings.getInstance().getReadMode() == 0) {
            for (int i = 0; i < pageCache.size(); i++) {
                TextPage page = pageCache.getAt(i);
                if (page != null) {
                    page.refreshPage();
                }
            }
        } else {
            TextPage page = pageCache.getAt(2);
            if (page != null && page.getPreviewBitmap() != null) {
                page.refreshPage();
            }
        }
        markPagesDirty(true);
    }

    public void setNoteHandlesVisible(boolean visible) {
        noteOverlay.setSelectingState(visible);
    }

    /**
     * First line of slot 2's first paragraph, cut to 30 characters; empty on any error.
     */
    public String getFirstLineSummary() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return "";
        }
        TextPage page = cache.getAt(2);
        if (page != null) {
            try {
                ReadParagraph paragraph = page.getParagraphs().get(0);
                String summary = paragraph.getLineText(paragraph.getFirstLine());
                return summary.length() > 30 ? summary.substring(0, 30) : summary;
            } catch (Throwable e) {
                e.getMessage();
                return "";
            }
        }
        return "";
    }

    /**
     * Requests the next page only when slot 3 is already loaded.
     */
    public void maybeLoadNext() {
        TextPage next = pageCache.getAt(3);
        if (next != null && next.isLoaded) {
            postNextPageMessage();
        }
    }

    /**
     * Like getFirstLineSummary, but an empty first paragraph without lines falls back to the
     * second paragraph's first line.
     */
    public String getFirstPageSummary() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return "";
        }
        TextPage page = cache.getAt(2);
        if (page != null) {
            try {
                ReadParagraph paragraph = page.getParagraphs().get(0);
                String summary = paragraph.getLineText(paragraph.getFirstLine());
                if (TextUtils.isEmpty(summary) && paragraph.getLineCount() == 0) {
                    try {
                        ReadParagraph second = page.getParagraphs().get(1);
                        summary = second.getLineText(second.getFirstLine());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                if (summary.length() > 30) {
                    return summary.substring(0, 30);
                }
                return summary;
            } catch (Exception e) {
                e.getMessage();
                return "";
            }
        }
        return "";
    }

    public boolean isAtHead() {
        return isHeadPageReady();
    }

    /**
     * schedulePageSettle posts runnables and changes views, so off the main thread it is posted.
     */
    public void schedulePageSettleOnUi() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            schedulePageSettle();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    TextDraw.this.schedulePageSettle();
                }
            });
        }
    }

    /**
     * Ends a page-mode turn whose scroller has finished, clearing the turn flags and marking the
     * percent stale; returns whether a turn is still in progress.
     */
    public boolean finishRollAnimation() {
        if (settings.getReadMode() == 1 && pageScroller.isFinished() && isPaging) {
            pageScroller.abortAnimation();
            hasMoved = false;
            isAnimating = false;
            isPaging = false;
            setPercentInvalidate();
        }
        return isPaging;
    }

    /**
     * Character index, within its paragraph, of the line at the screen top; an empty page uses the
     * last line of the page before, and failures give 0.
     */
    public int getCurrentCharIndex() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() != 0) {
            PagePosition position = locatePage(scrollOffset, false);
            int index = position.pageIndex;
            if (index >= 0 && index < pageCache.size()) {
                TextPage page = pageCache.get(index);
                if (page == null) {
                    return 0;
                }
                if (page.getParagraphs().size() == 0) {
                    try {
                        CircularBuffer<TextPage> pages = pageCache;
                        index--;
                        ReadParagraph last = pages.get(index).getParagraphs().getLast();
                        return last.getLineStart(last.getLineCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
                TextPage.ParaInfo line = page.locateParagraph(position.offsetInPage, settings.getParagraphGap(), fontSize + lineSpacing);
                return page.getParagraphs().get(line.paraIndex).getLineStart(line.lineIndex);
            }
        }
        return 0;
    }

    /**
     * True only while no turn, fling or drag runs and a note selection exists.
     */
    public boolean hasSelection() {
        return isIdle() && NoteSelection.getNote() != null;
    }

    /**
     * Asks each snapshot to redraw, then settles the attach views.
     */
    public void releasePageContents() {
        PageBitmapHolder[] views = this.pageViews;
        for (PageBitmapHolder view : views) {
            view.requestRedraw();
        }
        schedulePageSettleOnUi();
    }

    // 下一页或上一页是相邻章节的首页时直接翻页
    public boolean turnChapterIfAdjacent(boolean next) {
        // Page mode only: the neighbour must be loaded and its chapter index exactly one above or
        // below the shown page's.
        if (pageCache == null) {
            return false;
        }
        if (ReadSettings.getInstance().getReadMode() == 0) {
            return false;
        }
        TextPage page = pageCache.getAt(2);
        if (page == null) {
            return false;
        }
        BookChapterInfo chapter = page.getChapter();
        if (chapter == null) {
            return false;
        }
        BookChapterInfo adjacentChapter = null;
        if (next) {
            TextPage adjacent = pageCache.getAt(3);
            if (adjacent != null) {
                adjacentChapter = adjacent.getChapter();
            }
            if (adjacent != null && adjacentChapter != null && adjacent.isLoaded && adjacentChapter.chapterIndex == chapter.chapterIndex + 1) {
                flipNext(true);
                return true;
            }
        } else {
            TextPage adjacent = pageCache.getAt(1);
            if (adjacent != null) {
                adjacentChapter = adjacent.getChapter();
            }
            if (adjacent != null && adjacentChapter != null && adjacent.isLoaded && adjacentChapter.chapterIndex == chapter.chapterIndex - 1) {
                turnToPrevPage();
                return true;
            }
        }
        return false;
    }

    public int getFirstLineIndex() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return 0;
        }
        try {
            return cache.getAt(2).getLineStart(1);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Whether a page hotspot lies at y. Page mode accepts y only between slot 2's top offset and
     * its last line bottom; scroll mode finds the page under y the way dispatchPageTouch does.
     */
    public boolean isWidgetAt(float y) {
        if (pageCache == null) {
            return false;
        }
        if (settings.getReadMode() == 1) {
            TextPage page = pageCache.getAt(2);
            if (page != null && !(y < page.getTopOffset()) && !(y > page.getLastLineBottom())) {
                return page.isHotspotAt(y);
            }
            return false;
        }
        if (pageCache.size() == 0) {
            return false;
        }
        float offset = scrollOffset;
        PagePosition position = locatePage(offset <= 0.0F ? offset - y + getPaddingTop() : offset + y - getPaddingTop(), false);
        TextPage page = pageCache.get(position.pageIndex);
        if (position.pageIndex <= pageCache.size() && page != null) {
            if (page.getParagraphs().size() == 0) {
                int index = position.pageIndex;
                if (index != 0) {
                    page = pageCache.get(index - 1);
                }
            }
            return page.isHotspotAt(y);
        }
        return false;
    }

    public void resumePageViews() {
        PageBitmapHolder[] views = this.pageViews;
        if (views == null) {
            return;
        }
        for (PageBitmapHolder view : views) {
            if (view != null) {
                view.resume();
            }
        }
    }

    /**
     * Reuses the shared note when one exists, otherwise creates one, then sets its range and the
     * current note colour and publishes it for the start chapter; returns true in each case.
     */
    public boolean setNoteSelection(ReadAloudQueue.Position start, ReadAloudQueue.Position end) {
        BookNoteBean bean = NoteSelection.getNote();
        if (bean == null) {
            bean = new BookNoteBean();
        }
        bean.setNoteBeginLocation(start.location);
        bean.setNoteEndLocation(end.location);
        bean.setColor(settings.getNoteColor());
        NoteSelection.setNote(bean, start.chapter);
        return true;
    }

    public float getLineHeight() {
        return fontSize + lineSpacing;
    }

    public void pausePageViews() {
        PageBitmapHolder[] views = this.pageViews;
        if (views == null) {
            return;
        }
        for (PageBitmapHolder view : views) {
            if (view != null) {
                view.pause();
            }
        }
    }

    public void updateViewSize() {
        PageCurlView animator = pageRenderer;
        if (animator != null) {
            animator.setPageSize(getWidth(), getHeight());
        }
    }

    public int getLineIndexAt(int line) {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return 0;
        }
        try {
            return cache.getAt(2).getLineStart(line);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Ready when no load is running and at least one page is cached.
     */
    public boolean isPageReady() {
        boolean loading = this.isLoading;
        boolean ready = false;
        if (loading) {
            return false;
        }
        CircularBuffer<TextPage> cache = pageCache;
        return cache != null && cache.size() > 0 ? true : ready;
    }

    /**
     * Start location of the page part that holds the given line of slot 2; 0 on failure.
     */
    public long getLocationAt(int line) {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return 0L;
        }
        try {
            if (cache.getAt(2).getParagraphs().size() == 0) {
                return pageCache.getAt(2).getParagraphs().getFirst().getStartLocation();
            }
            int paragraphIndex = pageCache.getAt(2).findParagraphIndex(line);
            return pageCache.getAt(2).getPageStartAt(paragraphIndex);
        } catch (Exception e) {
            return 0L;
        }
    }

    public boolean hasPageCache() {
        CircularBuffer<TextPage> cache = pageCache;
        return cache != null && cache.size() > 0;
    }

    public void resetSelection() {
        selection = null;
        selection = new SelectionState();
    }

    public boolean isJumpingToPage() {
        return isJumping;
    }

    public void clearNoteCache() {
        noteOverlay.release();
    }

    public boolean isPageMode() {
        return settings.getReadMode() == 1;
    }

    /**
     * First paragraph longer than 20 characters among the cached pages, otherwise the first
     * non-empty one; null when all are empty.
     */
    public String getFirstTextSnippet() {
        int mode = settings.getReadMode();
        String summary = null;
        if (mode == 0) {
            for (int i = 0; summary == null && i < pageCache.size(); i++) {
                TextPage page = pageCache.get(i);
                if (page != null && page.getParagraphs() != null && page.getParagraphs().size() > 0) {
                    for (int j = 0; j < page.getParagraphs().size(); j++) {
                        StringBuffer content = page.getParagraphs().get(j).getBuffer();
                        if (content != null && content.length() > 20) {
                            summary = content.toString();
                            break;
                        }
                    }
                }
            }
            if (summary == null) {
                for (int i = 0; summary == null && i < pageCache.size(); i++) {
                    TextPage page = pageCache.get(i);
                    if (page != null && page.getParagraphs() != null && page.getParagraphs().size() > 0) {
                        for (int j = 0; j < page.getParagraphs().size(); j++) {
                            StringBuffer content = page.getParagraphs().get(j).getBuffer();
                            if (content != null && content.length() > 0) {
                                summary = content.toString();
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            for (int i = 0; summary == null && i <= 4; i++) {
                TextPage page = pageCache.getAt(i);
                if (page != null && page.getParagraphs() != null && page.getParagraphs().size() > 0) {
                    for (int j = 0; j < page.getParagraphs().size(); j++) {
                        StringBuffer content = page.getParagraphs().get(j).getBuffer();
                        if (content != null && content.length() > 20) {
                            summary = content.toString();
                            break;
                        }
                    }
                }
            }
            if (summary == null) {
                for (int i = 0; summary == null && i <= 4; i++) {
                    TextPage page = pageCache.getAt(i);
                    if (page != null && page.getParagraphs() != null && page.getParagraphs().size() > 0) {
                        for (int j = 0; j < page.getParagraphs().size(); j++) {
                            StringBuffer content = page.getParagraphs().get(j).getBuffer();
                            if (content != null && content.length() > 0) {
                                summary = content.toString();
                                break;
                            }
                        }
                    }
                }
            }
        }
        return summary;
    }

    /**
     * Asks each snapshot to redraw; with redraw the view is invalidated as well.
     */
    public void markPagesDirty(boolean redraw) {
        if (pageCache == null) {
            return;
        }
        PageBitmapHolder[] views = this.pageViews;
        for (PageBitmapHolder view : views) {
            view.scheduleDraw(redraw);
        }
        if (redraw) {
            invalidate();
        }
    }

    /**
     * Moves a note rectangle beside the touch: scroll mode shifts it by the line offset found
     * under the down point, less a third of the font size; page mode shifts it right by the page's
     * left padding.
     */
    public void offsetNoteRect(Rect rect) {
        if (ReadSettings.getInstance().getReadMode() != 1) {
            PagePosition position = computePositionY(touchDownPoint.y);
            if (position == null) {
                rect.offsetTo(rect.left, (int) touchDownPoint.y);
            } else {
                int left = rect.left;
                float y = touchDownPoint.y;
                rect.offsetTo(left, (int) (rect.centerY() - position.offsetInPage + y - fontSize / 3.0F));
            }
        } else {
            rect.offset(PageTurnHelper.getPagePadding().left, 0);
        }
    }

    /**
     * Location where the page on screen ends. Page mode: the last line of slot 2's last paragraph,
     * or its end for an image or when no last line index is set. Scroll mode: the line after the
     * one under the screen top, or the paragraph's end.
     */
    public long getCurrentPageEndLocation() {
        if (settings.getReadMode() == 1) {
            TextPage shown = pageCache == null ? null : pageCache.getAt(2);
            if (shown == null || shown.getParagraphs() == null || shown.getParagraphs().size() == 0) {
                return getCurrentPageStartLocation();
            }
            ReadParagraph last = shown.getParagraphs().getLast();
            return last.isImage() || last.getLastLineIndex() == -1 ? last.getEndLocation() : last.getLineLocation(last.getLastLineIndex());
        }
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return 0L;
        }
        int size = cache.size();
        if (size == 0) {
            return 0L;
        }
        float offset = scrollOffset;
        int lineCount = 0;
        PagePosition position = locatePage(offset, false);
        int index = position.pageIndex;
        if (index >= 0 && index < size) {
            TextPage page = pageCache.get(index);
            if (page == null) {
                return 0L;
            }
            LinkedList<ReadParagraph> paragraphs = page.getParagraphs();
            if (paragraphs != null) {
                lineCount = paragraphs.size();
            }
            // An empty page uses the last line of the page before.
            if (lineCount == 0) {
                try {
                    ReadParagraph last = pageCache.get(index - 1).getParagraphs().getLast();
                    return last.getLineLocation(last.getLineCount() - 1);
                } catch (Exception e) {
                    return 0L;
                }
            }
            TextPage.ParaInfo line = page.locateParagraph(position.offsetInPage, settings.getParagraphGap(), fontSize + lineSpacing);
            int paragraphIndex = line.paraIndex;
            if (paragraphIndex >= lineCount) {
                return 0L;
            }
            ReadParagraph paragraph = paragraphs.get(paragraphIndex);
            if (paragraph.isImage()) {
                return paragraph.getEndLocation();
            }
            if (line.lineIndex + 1 < paragraph.getLineCount()) {
                return paragraph.getLineLocation(line.lineIndex + 1);
            }
            return paragraph.getEndLocation();
        }
        return 0L;
    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
     */
    public boolean isRollingLandscape(float y) {
        return this.isRollingShow && getResources().getConfiguration().orientation == 2;
    }

    /**
     * Same as markPagesDirty(true) without the invalidate.
     */
    public void markAllPagesDirty() {
        if (pageCache == null) {
            return;
        }
        PageBitmapHolder[] views = this.pageViews;
        for (PageBitmapHolder view : views) {
            view.scheduleDraw(true);
        }
    }

    /**
     * Location of slot 2's second line: the line after the first paragraph's first line when it
     * has one, else the second paragraph's first line. An image first paragraph gives its end
     * location; otherwise 0.
     */
    public long getCurrentPageStartLocation() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return 0L;
        }
        TextPage page = cache.getAt(2);
        if (page != null) {
            LinkedList<ReadParagraph> paragraphs = page.getParagraphs();
            if (paragraphs != null && paragraphs.size() != 0) {
                ReadParagraph first = paragraphs.getFirst();
                if (first.isImage()) {
                    return first.getEndLocation();
                }
                if (first.getLineCount() - first.getFirstLine() > 1) {
                    return first.getLineLocation(first.getFirstLine() + 1);
                }
                if (paragraphs.size() > 1) {
                    ReadParagraph second = paragraphs.get(1);
                    return second.getLineLocation(second.getFirstLine());
                }
            }
        }
        return 0L;
    }

    public boolean isListenSettingHidden() {
        return isListenSettingHiddenFlag;
    }

    /**
     * Applies the current font settings to the text paint, using fontSize rather than the
     * settings' text size.
     */
    public void applyTextPaint() {
        textPaint.setTextSize(fontSize);
        textPaint.setSubpixelText(true);
        textPaint.setStrokeWidth(1.0F);
        textPaint.setColor(settings.getTextColor());
        textPaint.setTypeface(app.font.FontUtils.getTypeface(settings.getTypefaceName()));
    }

    /**
     * Start of the line after the one under the screen top: the next line of its paragraph, else
     * the next paragraph's first line, else the next page's first line; 0 when none exists.
     */
    public int getNextCharIndex() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() != 0) {
            PagePosition position = locatePage(scrollOffset, false);
            int index = position.pageIndex;
            if (index >= 0 && index < pageCache.size()) {
                try {
                    if (pageCache.get(index).getParagraphs().size() == 0) {
                        CircularBuffer<TextPage> pages = pageCache;
                        index--;
                        ReadParagraph last = pages.get(index).getParagraphs().getLast();
                        return last.getLineStart(last.getLineCount() - 1);
                    }
                } catch (Exception e) {
                    return 0;
                }
                TextPage.ParaInfo line = pageCache.get(index).locateParagraph(position.offsetInPage, settings.getParagraphGap(), fontSize + lineSpacing);
                ReadParagraph paragraph = pageCache.get(index).getParagraphs().get(line.paraIndex);
                if (line.lineIndex + 1 < paragraph.getLineCount()) {
                    return paragraph.getLineStart(line.lineIndex + 1);
                }
                if (line.paraIndex + 1 < pageCache.get(index).getParagraphs().size()) {
                    return pageCache.get(index).getParagraphs().get(line.paraIndex + 1).getLineStart(0);
                }
                index++;
                if (index < pageCache.size()) {
                    TextPage page = pageCache.get(index);
                    if (page != null) {
                        LinkedList<ReadParagraph> paragraphs = page.getParagraphs();
                        if (paragraphs != null && paragraphs.size() > 0) {
                            ReadParagraph first = paragraphs.get(0);
                            if (first != null) {
                                return first.getLineStart(0);
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    public boolean isListenSettingShown() {
        return isListenSettingShowFlag;
    }

    /**
     * Refreshes the multi-check hint in each page's attach view, selected only when the setting
     * equals 1, then notifies the page's paragraphs.
     */
    public void updateMultiCheckHint() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return;
        }
        int size = cache.size();
        for (int i = 0; i < size; i++) {
            TextPage page = pageCache.getAt(i);
            if (page != null) {
                View root = page.attachView;
                if (root != null) {
                    View hintView = root.findViewById(com.tormelin.R.id.img_mulity_check_hint);
                    if (hintView != null) {
                        int checkState = ReadSettings.getInstance().getMultiCheckState();
                        boolean selected = true;
                        if (checkState != 1) {
                            selected = false;
                        }
                        hintView.setSelected(selected);
                    }
                    page.notifyParagraphsChanged();
                }
            }
        }
    }

    public long getPageLocationSafe() {
        try {
            return getPageLocation();
        } catch (Throwable e) {
            return 0L;
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Runs the backward slot shift on the main thread, posting it from any other thread.
     */
    public void shiftBackward() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            doShiftBackward();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    TextDraw.this.doShiftBackward();
                }
            });
        }
    }

    /**
     * Chapter location of the page part at the screen top: an image paragraph gives its end, and
     * an empty page the start of the last paragraph before it.
     */
    public long getPageLocation() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() != 0) {
            PagePosition position = locatePage(scrollOffset, false);
            int index = position.pageIndex;
            TextPage page = pageCache.get(index);
            if (position.pageIndex <= pageCache.size() && page != null) {
                if (pageCache.get(index).getParagraphs().size() == 0) {
                    CircularBuffer<TextPage> pages = pageCache;
                    index--;
                    return pages.get(index).getParagraphs().getLast().getStartLocation();
                }
                TextPage.ParaInfo line = pageCache.get(index).locateParagraph(position.offsetInPage, settings.getParagraphGap(), fontSize + lineSpacing);
                ReadParagraph paragraph = pageCache.get(index).getParagraphs().get(line.paraIndex);
                if (paragraph.isImage()) {
                    return paragraph.getEndLocation();
                }
                return pageCache.get(index).getPageStartAt(line.paraIndex);
            }
        }
        return 0L;
    }

    public boolean isMenuShowing() {
        return isMenuShowing;
    }

    public boolean turnToPrevPage() {
        return flipPrev(false);
    }

    /**
     * Moves every slot one place later for a backward turn: slot 4's page is recycled, slots 3 to
     * 0 slide to 4 to 1, and slot 0 is left empty for the page manager. The snapshots rotate
     * backward and the freed one takes the new slot 1's page.
     */
    public void doShiftBackward() {
        CircularBuffer<TextPage> cache = pageCache;
        int i = 4;
        TextPage last = cache.getAt(4);
        pageCache.set(null, 4);
        if (last != null) {
            recyclePage(last);
        }
        for (; i > 0; i--) {
            pageCache.set(pageCache.getAt(i - 1), i);
        }
        pageCache.set(null, 0);
        rotatePageViews(false, pageCache.getAt(1));
        refreshPagesOnMainThread();
        notifyPageSwitch(1);
    }

    /**
     * Screen y, below the top padding, of the line boundary past the first full line: it looks one
     * line pitch plus 1 px below the screen top, finds the page there and aligns through
     * findLineOffset. A chapter end page gives its own top instead. Returns -1 with no pages or on
     * error, and fontSize when the result would be negative.
     */
    public float computeReadingOffset() {
        try {
            CircularBuffer<TextPage> cache = pageCache;
            if (cache != null && cache.size() != 0) {
                // Example: scrollOffset -500, fontSize 40 and lineSpacing 10 give -551, that is
                // 551 px into the stacked text.
                float target = scrollOffset - fontSize - lineSpacing - 1.0F;
                int index = 0;
                float accumulated = 0.0F;
                for (; index < pageCache.size(); index++) {
                    TextPage page = pageCache.get(index);
                    if (page == null || -(page.getAvailableHeight() + accumulated) < target) {
                        break;
                    }
                    accumulated += page.getAvailableHeight();
                }
                TextPage page = pageCache.get(index);
                if (page == null) {
                    return -1.0F;
                }
                float result;
                if (page.getChapter() != null && page.getChapter().isEndPage()) {
                    float offset = scrollOffset;
                    result = accumulated + offset;
                } else {
                    // When the top line is the first line of its paragraph, the search moves one
                    // paragraph gap further.
                    if (page.locateParagraph((scrollOffset - lineSpacing + accumulated) * -1.0F, settings.getParagraphGap(), fontSize + lineSpacing).lineIndex == 0) {
                        target -= settings.getParagraphGap();
                    }
                    float localY = (target + accumulated) * -1.0F;
                    float gap = settings.getParagraphGap();
                    float size = fontSize;
                    result = page.findLineOffset(localY, gap, lineSpacing + size, size) + accumulated + scrollOffset;
                    int spacing = lineSpacing;
                    // Tight spacing of 3 px or less pushes the result down by 4 - spacing, and by
                    // 2 px more at fonts of 50 or above: spacing 1 with font 50 adds 5.
                    if (spacing <= 3) {
                        result += (float) (4 - spacing);
                        if (fontSize >= 50.0F) {
                            result += 2.0F;
                        }
                    }
                    // A result within three quarters of a font size of the top is retried one
                    // paragraph gap further down the text.
                    if (result < fontSize * 3.0F / 4.0F) {
                        float retryY = (target - settings.getParagraphGap() + accumulated) * -1.0F;
                        float retryGap = settings.getParagraphGap();
                        float retrySize = fontSize;
                        accumulated += page.findLineOffset(retryY, retryGap, lineSpacing + retrySize, retrySize);
                        float offset = scrollOffset;
                        result = accumulated + offset;
                    }
                }
                return result < 0.0F ? fontSize : result;
            }
            return -1.0F;
        } catch (Exception e) {
            e.getMessage();
            return -1.0F;
        }
    }

    /**
     * True only when idle, in page mode, with turn animation enabled.
     */
    public boolean isPageTurnMode() {
        if (turnState == STATE_IDLE) {
            int mode = settings.getReadMode();
            boolean result = true;
            if (mode == 1 && settings.isTurnAnimationEnabled()) {
                return result;
            }
        }
        return false;
    }

    /**
     * Backward turn entry. Open overlays take the call first (jump, menu when notify, settings,
     * then the two isHe flags). The turn is animated by style or made at once with suppressAnim
     * raised; true is returned even when nothing turned.
     */
    public boolean flipPrev(boolean notify) {
        if (isJumpingToPage()) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-8);
            }
            return true;
        }
        if (isMenuShowing && notify) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-2);
            }
            return true;
        }
        if (isSettingPanelShow) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-12);
            }
            return true;
        }
        if (isHeShown) {
            toggleHe();
            return true;
        }
        if (isHeDetailShown) {
            toggleHeDetail();
            return true;
        }
        try {
            if (settings.isTurnAnimationEnabled()) {
                // The renderer is set up first; the animation starts only when gotoPrevPage
                // accepted the turn.
                if (settings.getTurnStyle() == 0) {
                    startCurlPageAt(1);
                    if (gotoPrevPage(notify)) {
                        isPaging = true;
                        startCurlAnimation(1);
                    }
                } else {
                    beginSlidePage(1);
                    if (gotoPrevPage(notify)) {
                        isPaging = true;
                        startSlideAnimation(1);
                    }
                }
            } else {
                suppressAnim = true;
                gotoPrevPage();
                suppressAnim = false;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return true;
    }

    /**
     * Runs the forward slot shift on the main thread, posting it from any other thread.
     */
    public void shiftForward() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            doShiftForward();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    TextDraw.this.doShiftForward();
                }
            });
        }
    }

    public long getNoteLocation(float startX, float endX, float startY, float endY) {
        return noteOverlay.getLocationAt(startX, endX, startY, endY);
    }

    /**
     * Whether the selected note starts at or after the page at the screen top: a later chapter, or
     * the same chapter with its begin at or past the page start. Page mode answers true when the
     * page has no start offset, and a page start of 0 or less answers false.
     */
    public boolean isNoteAfterCurrentPage() {
        boolean selected = hasSelection();
        boolean after = false;
        if (selected) {
            if (NoteSelection.getChapter() == null) {
                return false;
            }
            BookNoteBean bean = NoteSelection.getNote();
            if (bean == null) {
                return false;
            }
            PagePosition position = new PagePosition();
            locatePageAt(position, scrollOffset);
            TextPage page = pageCache.get(position.pageIndex);
            if (page == null) {
                return false;
            }
            BookChapterInfo chapter = page.chapterInfo;
            if (chapter == null) {
                return false;
            }
            if (ReadSettings.getInstance().getReadMode() == 1 && !page.hasStartOffset()) {
                return true;
            }
            long startLocation = page.getPageStart();
            if (startLocation > 0L
                    && (NoteSelection.getChapter().chapterIndex == chapter.chapterIndex && bean.getNoteBeginLocation() >= startLocation
                    || NoteSelection.getChapter().chapterIndex > chapter.chapterIndex)) {
                after = true;
            }
        }
        return after;
    }

    public boolean gotoPrevPage() throws IOException {
        return gotoPrevPage(false);
    }

    /**
     * Mirror of doShiftBackward for a forward turn: slot 0 is recycled, slots 1 to 4 move to 0 to
     * 3, and slot 4 empties.
     */
    public void doShiftForward() {
        CircularBuffer<TextPage> cache = pageCache;
        int i = 0;
        TextPage first = cache.getAt(0);
        pageCache.set(null, 0);
        if (first != null) {
            reachedHead = false;
            recyclePage(first);
        }
        int next;
        for (; i < 4; i = next) {
            CircularBuffer<TextPage> pages = pageCache;
            next = i + 1;
            pageCache.set(pages.getAt(next), i);
        }
        pageCache.set(null, 4);
        rotatePageViews(true, pageCache.getAt(3));
        refreshPagesOnMainThread();
        notifyPageSwitch(2);
    }

    public float getSelectionTop() {
        return noteOverlay.getStartY();
    }

    /**
     * Same test as isNoteAfterCurrentPage for a given location and chapter index instead of the
     * shared note.
     */
    public boolean isLocationAfterPage(long location, int chapterIndex) {
        boolean selected = hasSelection();
        boolean after = false;
        if (selected) {
            PagePosition position = new PagePosition();
            locatePageAt(position, scrollOffset);
            TextPage page = pageCache.get(position.pageIndex);
            if (page == null) {
                return false;
            }
            BookChapterInfo chapter = page.chapterInfo;
            if (chapter == null) {
                return false;
            }
            if (ReadSettings.getInstance().getReadMode() == 1 && !page.hasStartOffset()) {
                return true;
            }
            long startLocation = page.getPageStart();
            if (startLocation > 0L) {
                int currentChapter = chapter.chapterIndex;
                if (chapterIndex > currentChapter || chapterIndex == currentChapter && location >= startLocation) {
                    after = true;
                }
            }
        }
        return after;
    }

    /**
     * Page mode: without text in slot 1 a loaded current page requests the previous page and the
     * call fails; a running turn or load also refuses. Scroll mode at the top (offset 0 or more)
     * requests the previous page instead of scrolling. Otherwise a backward ScrollRunnable starts
     * and true is returned.
     */
    public boolean gotoPrevPage(boolean isTapNext) throws IOException {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() != 0) {
            if (settings.getReadMode() == 1) {
                TextPage prev = pageCache.getAt(1);
                if (!(prev != null && prev.getParagraphs() != null && prev.getParagraphs().size() > 0)) {
                    TextPage current = pageCache.get(2);
                    if (current != null && current.isLoaded) {
                        postPrevPageMessage(isTapNext);
                    }
                    return false;
                }
                if (isPaging || this.isLoading || isAnimating) {
                    return false;
                }
            } else if (scrollOffset >= 0.0F) {
                postPrevPageMessage(isTapNext);
                return false;
            }
            scrollTask.start(-1);
            return true;
        }
        return false;
    }

    public void clearNoteSelection() {
        NoteSelection.setNote(null, null);
    }

    public float getSelectionBottom() {
        return noteOverlay.getEndY();
    }

    /**
     * Page mode: false only while slot 3 has paragraphs but is not loaded yet. Scroll mode: true
     * for an empty cache, false otherwise.
     */
    public boolean isAtChapterEnd() {
        int mode = settings.getReadMode();
        boolean atEnd = true;
        if (mode != 1) {
            CircularBuffer<TextPage> cache = pageCache;
            if (cache == null || cache.size() == 0) {
                return true;
            }
        }
        if (settings.getReadMode() == 1) {
            TextPage next = pageCache.getAt(3);
            boolean hasContent = next != null && next.getParagraphs() != null && next.getParagraphs().size() > 0;
            return hasContent && !next.isLoaded ? false : atEnd;
        }
        return false;
    }

    /**
     * The paint size comes from the settings' text size, while fontSize, used by the layout
     * arithmetic, comes from the font size.
     */
    public void updateTextSize() {
        float textSize = ReadSettings.getInstance().getTextSize();
        textPaint.setTextSize(textSize);
        fontSize = settings.getFontSize();
    }

    public void disableAutoFlip() {
        isFlipEnabled = false;
    }

    public float adjustSelectionY(float y) {
        return noteOverlay.getLineY(y);
    }

    /**
     * Whether an image paragraph lies at y; page mode accepts y only within slot 2's text range.
     */
    public boolean isImageAt(float y) {
        if (pageCache == null) {
            return false;
        }
        if (settings.getReadMode() == 1) {
            TextPage page = pageCache.getAt(2);
            if (page != null && !(y < page.getTopOffset()) && !(y > page.getLastLineBottom())) {
                ImageHit hit = getImageAt(y);
                return hit != null && hit.isImage;
            }
            return false;
        }
        if (pageCache.size() == 0) {
            return false;
        }
        float offset = scrollOffset;
        PagePosition position = locatePage(offset <= 0.0F ? offset - y + getPaddingTop() : offset + y - getPaddingTop(), false);
        TextPage page = pageCache.get(position.pageIndex);
        if (position.pageIndex <= pageCache.size() && page != null) {
            if (page.getParagraphs().size() == 0) {
                int index = position.pageIndex;
                if (index != 0) {
                    page = pageCache.get(index - 1);
                }
            }
            ImageHit hit = getImageAt(y);
            return hit != null && hit.isImage;
        }
        return false;
    }

    /**
     * Asks only the current snapshot to redraw.
     */
    public void refreshCurrentPageView() {
        if (!hasPages()) {
            return;
        }
        pageViews[1].scheduleDraw(true);
    }

    public void disableLongPress() {
        longPressEnabled = false;
    }

    public final boolean isSelecting() {
        return noteOverlay.isSelecting();
    }

    public final boolean isSelectionMode() {
        return noteOverlay.isSelecting();
    }

    public void removeCallback(Runnable runnable) {
        removeCallbacks(runnable);
    }

    /**
     * Screen y to a page position, with the same mapping as dispatchPageTouch.
     */
    protected final PagePosition computePositionY(float y) {
        float offset = scrollOffset;
        return locatePage(offset <= 0.0F ? offset - y + getPaddingTop() : offset + y - getPaddingTop(), false);
    }

    public boolean isBlockedTouch() {
        return isBlockedTouch;
    }

    public boolean isPaging() {
        return isPaging;
    }

    /**
     * Scrolls the view back when a page-mode turn moved it, then resets the offset and re-reads
     * the font metrics.
     */
    public void resetScroll() {
        if (turnDirection != 0) {
            scrollTo(0, 0);
            turnDirection = 0;
        }
        scrollOffset = 0.0F;
        updateFontMetrics();
    }

    @Override
    public float getScrollOffset() {
        return scrollOffset;
    }

    public boolean isPercentInvalid() {
        return percentInvalid;
    }

    @Override
    public TextPage getCurrentPage() {
        return getCurrentPage(false);
    }

    // PanelHost is the page manager's name for what PageProvider names here.
    @Override
    public float getScale() {
        return getScrollOffset();
    }

    @Override
    public CircularBuffer<TextPage> getPages() {
        return getPageCache();
    }

    @Override
    public void setPages(CircularBuffer<TextPage> pages) {
        copyPages(pages);
    }

    @Override
    public void setDrawer(PagePosition position) {
        fillPosition(position);
    }

    @Override
    public TextPage findPage(boolean showFlyLeaf) {
        return getCurrentPage(showFlyLeaf);
    }

    @Override
    public void setCurrentPage(TextPage page) {
        recyclePage(page);
    }

    /**
     * Entry for a page the manager has loaded next to anchor. Scroll mode hands it to
     * onScrollPageLoaded in the given direction and reports whether it entered the cache. Page
     * mode puts it in anchor's slot plus or minus one, or in slot 2 without an anchor; a slot
     * outside 0 to 4, including a missing anchor, recycles the page and answers false.
     */
    @Override
    public boolean canMove(TextPage anchor, TextPage loaded, boolean isNext) {
        if (pageCache == null || loaded == null) {
            return false;
        }
        if (settings.getReadMode() != 1) {
            onScrollPageLoaded(isNext ? 1 : -1, loaded);
            return indexOfPage(loaded) >= 0;
        }
        int slot = 2;
        if (anchor != null) {
            slot = -1;
            for (int i = 0; i < pageCache.getCapacity(); i++) {
                if (pageCache.getAt(i) == anchor) {
                    slot = i + (isNext ? 1 : -1);
                    break;
                }
            }
            if (slot < 0 || slot >= pageCache.getCapacity()) {
                recyclePage(loaded);
                return false;
            }
        }
        onSlotPageLoaded(slot, loaded);
        return pageCache.getAt(slot) == loaded;
    }

    @Override
    public void invalidatePages() {
        clearPages();
    }

    @Override
    public void refresh() {
        trimPages();
    }

    @Override
    public void setListener(PanelListener listener) {
        panelListener = listener;
    }

    public boolean isPlayBookMode() {
        return isPlayBookMode;
    }

    @Override
    public CircularBuffer<TextPage> getPageCache() {
        return pageCache;
    }

    public void resetTurnState() {
        turnState = STATE_IDLE;
        isFlipEnabled = true;
    }

    public boolean isPopWndShowing() {
        return isPopWndShowing;
    }

    /**
     * Advances running animations once per frame. Page mode without rolling follows pageScroller,
     * requests the new page once the turn is a third of the way, and on finishing clears the turn
     * flags and settles the views. Rolling mode moves the line with autoScroller, asks for the
     * next page at two thirds, and at the bottom starts the next pass when continueAutoScroll
     * allows.
     */
    @Override
    public void computeScroll() {
        if (isInEditMode()) {
            return;
        }
        if (!isRollingActive()) {
            int mode = settings.getReadMode();
            boolean finished = true;
            if (mode == 1) {
                if (settings.isTurnAnimationEnabled()) {
                    if (settings.getTurnStyle() == 0) {
                        if (pageScroller.computeScrollOffset()) {
                            int currX = pageScroller.getCurrX();
                            int currY = pageScroller.getCurrY();
                            pageRenderer.updateDrag(currX, currY, false);
                            postInvalidate();
                            // With a final x of 900, a back turn in DIRECTION_PREV requests its
                            // page once x reaches 300; the move to STATE_SETTLED keeps it to one
                            // request per turn.
                            if (currX <= pageScroller.getFinalX() / 3 && turnState == DIRECTION_NEXT) {
                                postNextPageMessage();
                                turnState = STATE_SETTLED;
                            } else if (currX >= pageScroller.getFinalX() / 3 && turnState == DIRECTION_PREV) {
                                postPrevPageMessage(false);
                                turnState = STATE_SETTLED;
                            }
                            boolean scrollerFinished = pageScroller.isFinished();
                            // Reaching the exact end point aborts the scroller; otherwise finished
                            // follows the scroller's own state.
                            if (currX == pageScroller.getFinalX() && currY == pageScroller.getFinalY()) {
                                pageScroller.abortAnimation();
                            } else {
                                finished = scrollerFinished;
                            }
                            if (finished) {
                                isAnimating = false;
                                isPaging = false;
                                pageRenderer.isFlipping = false;
                                pageRenderer.reset();
                                schedulePageSettleOnUi();
                            }
                        } else {
                            PageCurlView animator = pageRenderer;
                            if (animator != null) {
                                animator.reset();
                            }
                        }
                    } else if (pageScroller.computeScrollOffset()) {
                        int currX = pageScroller.getCurrX();
                        int currY = pageScroller.getCurrY();
                        pageRenderer.setTouchPoint(currX, currY);
                        postInvalidate();
                        if (currX <= pageScroller.getFinalX() / 3 && turnState == DIRECTION_NEXT) {
                            postNextPageMessage();
                            turnState = STATE_SETTLED;
                        } else if (currX >= pageScroller.getFinalX() / 3 && turnState == DIRECTION_PREV) {
                            postPrevPageMessage(false);
                            turnState = STATE_SETTLED;
                        }
                        boolean scrollerFinished = pageScroller.isFinished();
                        if (currX == pageScroller.getFinalX() && currY == pageScroller.getFinalY()) {
                            pageScroller.abortAnimation();
                        } else {
                            finished = scrollerFinished;
                        }
                        if (finished) {
                            isAnimating = false;
                            isPaging = false;
                            pageRenderer.isFlipping = false;
                            schedulePageSettleOnUi();
                        }
                    }
                } else {
                    schedulePageSettleOnUi();
                }
            }
        } else if (autoScroller.computeScrollOffset()) {
            int currX = autoScroller.getCurrX();
            int currY = (int) (autoScrollPosition = autoScroller.getCurrY());
            pageRenderer.setTouchPoint(currX, currY);
            // Integer arithmetic: a final y of 1800 gives 1800 / 3 * 2 = 1200.
            if (currY >= autoScroller.getFinalY() / 3 * 2 && turnState == DIRECTION_NEXT) {
                postNextPageMessage();
                turnState = STATE_SETTLED;
            }
            if (currY == autoScroller.getFinalY()) {
                isPaging = false;
                autoScrollPosition = 0.0F;
                pageRenderer.setTouchPoint(0.0F, 0.0F);
                isAnimating = false;
                // A finished pass goes on only when the next page exists and is no end page;
                // otherwise the rolling state is reset.
                if (continueAutoScroll()) {
                    if (!canAutoScrollNext()) {
                        resetRollingPages();
                        isPaging = false;
                        hasMoved = false;
                        isTouchPaging = false;
                        return;
                    }
                    flipNext(false);
                }
                pageRenderer.isFlipping = false;
            } else {
                postInvalidate();
            }
        }
    }

    /**
     * Called when a page has finished preparing. The first readiness of a page settles the views;
     * while idle, the view redraws only when a snapshot shows that same page at the same version,
     * any snapshot in scroll mode and the current one in page mode.
     */
    @Override
    public void onPageReady(TextPage page) {
        PageInvalidator invalidator = pageInvalidator;
        if (invalidator != null) {
            invalidator.onPageReady(page);
        }
        if (page != null) {
            CircularBuffer<TextPage> cache = pageCache;
            if (cache != null && cache.size() != 0) {
                boolean firstReady = !page.isReady;
                if (firstReady) {
                    page.isReady = true;
                }
                if (!isPaging && !isTouchPaging && !isFlinging) {
                    if (firstReady) {
                        schedulePageSettleOnUi();
                    }
                    if (ReadSettings.getInstance().getReadMode() != 1) {
                        PageBitmapHolder[] views = this.pageViews;
                        for (PageBitmapHolder view : views) {
                            TextPage shown = view.getPage();
                            if (shown != null && shown == page && shown.getVersion() == page.getVersion()) {
                                invalidate();
                                return;
                            }
                        }
                        return;
                    }
                    TextPage shown = this.pageViews[1].getPage();
                    if (shown != null && shown == page && shown.getVersion() == page.getVersion()) {
                        invalidate();
                    }
                }
            }
        }
    }

    public void enableLongPress() {
        longPressEnabled = true;
    }

    /**
     * Walks down from the selection's start line one line pitch at a time, probing the location at
     * the left margin, until it reaches the note's end or leaves the text area; returns that y
     * less one font size.
     */
    public float computeSelectionBottom(BookNoteBean bean) {
        NoteSelectHelper helper = this.noteOverlay;
        float y = helper.getLineY(helper.getStartY());
        NoteSelectHelper locator = this.noteOverlay;
        int left = ScreenMargins.getLeftMargin();
        long location = locator.getLocationAt(left + 1, left + 1, y, y);
        int height = contentHeight;
        if (bean != null) {
            NoteSelectHelper next;
            int margin;
            for (; y <= height && location < bean.getNoteEndLocation(); location = next.getLocationAt(margin + 1, margin + 1, y, y)) {
                y += fontSize + lineSpacing;
                next = this.noteOverlay;
                margin = ScreenMargins.getLeftMargin();
            }
        }
        return y - fontSize;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void invalidatePage() {
        invalidate();
    }

    /**
     * Does nothing while a turn animation runs; otherwise ends paging and flinging, stops
     * pageScroller, settles the views and refreshes the percent.
     */
    public void stopScrolling() {
        if (!isAnimating) {
            isPaging = false;
            isFlinging = false;
            pageScroller.forceFinished(true);
            schedulePageSettleOnUi();
            postPercentRefreshMessage();
        }
    }

    /**
     * Walks up from top, or from the selection's top when top is negative, one line pitch at a
     * time until the location falls to the note's begin or y goes below 0.
     */
    public float computeSelectionTop(BookNoteBean bean, float top) {
        if (top < 0.0F) {
            top = getSelectionTop();
        }
        float y = this.noteOverlay.getLineY(top);
        NoteSelectHelper helper = this.noteOverlay;
        int left = ScreenMargins.getLeftMargin();
        long location = helper.getLocationAt(left + 1, left + 1, top, top);
        if (bean != null) {
            NoteSelectHelper next;
            int margin;
            for (; y >= 0.0F && location > bean.getNoteBeginLocation(); location = next.getLocationAt(margin + 1, margin + 1, y, y)) {
                y -= fontSize + lineSpacing;
                next = this.noteOverlay;
                margin = ScreenMargins.getLeftMargin();
            }
        }
        return y;
    }

    public boolean isRollingShow() {
        return isRollingShow;
    }

    @Override
    public void fillPosition(PagePosition position) {
        locatePageAt(position, scrollOffset);
    }

    /**
     * Page mode answers slot 2 at offset 0; scroll mode maps the offset through locatePageInto.
     */
    public final void locatePageAt(PagePosition position, float offset) {
        if (ReadSettings.getInstance().getReadMode() == 1) {
            position.pageIndex = 2;
            position.offsetInPage = 0.0F;
            return;
        }
        locatePageInto(position, offset, false);
    }

    public BookChapterInfo getCenterChapterInfo() {
        try {
            return pageCache.getAt(2).getChapter();
        } catch (Throwable e) {
            return null;
        }
    }

    public boolean isSearchPanelShow() {
        return isSearchPanelShow;
    }

    // 翻页模式下按槽位接收页面
    @Override
    public void onSlotPageLoaded(int slot, TextPage page) {
        // Any slot but 2 must link to the neighbour already on the shown side (prevPage for later
        // slots, nextPage for earlier ones), or the page is reported and recycled. The first page
        // into an empty cache sends 3328 and 114 and schedules a relayout. The old page in the
        // slot is recycled, and slots 1 to 3 update their snapshot.
        if (page == null) {
            return;
        }
        page.isReady = false;
        setLoading(false);
        if (pageCache == null) {
            recyclePage(page);
            return;
        }
        if (Math.abs(slot - 2) > 0) {
            boolean mismatch;
            if (slot > 2) {
                TextPage neighbor = pageCache.getAt(slot - 1);
                mismatch = page.prevPage != neighbor;
            } else {
                TextPage neighbor = pageCache.getAt(slot + 1);
                mismatch = page.nextPage != neighbor;
            }
            if (mismatch) {
                reportPageMismatch(page, "LR");
                recyclePage(page);
                return;
            }
        }
        boolean wasEmpty;
        if (pageCache.size() == 0) {
            wasEmpty = true;
        } else {
            wasEmpty = false;
        }
        if (wasEmpty) {
            toolHandler.sendEmptyMessage(3328);
            toolHandler.sendEmptyMessage(114);
        }
        TextPage old = pageCache.getAt(slot);
        pageCache.set(page, slot);
        recyclePage(old);
        page.setInvalidator(this);
        attachPageView(page);
        page.prepare();
        if (slot >= 1 && slot < 4) {
            pageViews[slot - 1].setPage(page);
        }
        schedulePageSettleOnUi();
        TouchCallback listener = pageSwitchListener;
        if (listener != null && slot == 2) {
            listener.onModeChanged(0);
        }
        if (wasEmpty) {
            scheduleRelayout();
        }
    }

    public BookChapterInfo getChapterAtScroll() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() != 0) {
            int index = locatePage(scrollOffset, true).pageIndex;
            try {
                return pageCache.get(index).getChapter();
            } catch (Throwable e) {
                e.getMessage();
                return null;
            }
        }
        return null;
    }

    public boolean isSettingPanelShow() {
        return isSettingPanelShow;
    }

    /**
     * Overrides the view padding: 0 in page mode, the ScreenMargins line spacing in scroll mode;
     * every y mapping in this view uses this value.
     */
    @Override
    public int getPaddingTop() {
        if (settings.getReadMode() == 1) {
            return 0;
        }
        return ScreenMargins.getLineSpacing();
    }

    @Override
    public void copyPages(CircularBuffer<TextPage> source) {
        source.copyTo(pageCache);
    }

    /**
     * Chapter location of the page part at the screen top, with the index clamped to the last
     * page; an empty page uses the start of the last paragraph before it.
     */
    public long getScrollLocation() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() != 0) {
            PagePosition position = locatePage(scrollOffset, true);
            int index = position.pageIndex;
            TextPage page = pageCache.get(index);
            try {
                if (page.getParagraphs().size() == 0) {
                    CircularBuffer<TextPage> pages = pageCache;
                    int prevIndex = index - 1;
                    if (pages.get(prevIndex).getParagraphs().getLast() == null) {
                        return 0L;
                    }
                    return pageCache.get(prevIndex).getParagraphs().getLast().getStartLocation();
                }
            } catch (Exception e) {
                return 0L;
            }
            return page.getPageStartAt(page.locateParagraph(position.offsetInPage, settings.getParagraphGap(), fontSize + lineSpacing).paraIndex);
        }
        return 0L;
    }

    public boolean isNoteShowing() {
        return isNoteShowing;
    }

    /**
     * Scroll mode: the page at the screen top, or at its middle when center is set; page mode:
     * slot 2.
     */
    @Override
    public TextPage getCurrentPage(boolean center) {
        if (pageCache == null) {
            return null;
        }
        if (settings.getReadMode() == 0) {
            PagePosition position = locatePage(scrollOffset - (center ? getHeight() / 2 : 0), false);
            return pageCache.get(position.pageIndex);
        }
        return pageCache.getAt(2);
    }

    /**
     * Identity search over the scroll-mode order; -1 when the page is not cached.
     */
    int indexOfPage(TextPage page) {
        for (int i = 0; i < pageCache.size(); i++) {
            if (pageCache.get(i) == page) {
                return i;
            }
        }
        return -1;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public boolean isIdle() {
        return !isPaging && !isFlinging && !isTouchPaging;
    }

    public void postNextPageMessage() {
        postNextPageMessage(false);
    }

    // 在主线程回收页面
    @Override
    public void recyclePage(TextPage page) {
        // The release runs on a later turn of the view's queue, and the weak reference keeps the
        // queued task from holding the view.
        if (page == null) {
            return;
        }
        WeakReference<TextDraw> drawRef = new WeakReference<>(this);
        post(new Runnable() {
            @Override
            public void run() {
                TextDraw draw = drawRef.get();
                if (draw == null) {
                    return;
                }
                draw.recycleCurrentPage(page);
            }
        });
    }

    public long getCurrentPageLocation() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return 0L;
        }
        try {
            return TextPage.getPageStart(cache.getAt(2));
        } catch (Exception e) {
            return 0L;
        }
    }

    public boolean isTouchPaging() {
        return isTouchPaging;
    }

    @Override
    @MainThread
    public void clearPages() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return;
        }
        if (cache != null) {
            for (int i = 0; i < 5; i++) {
                TextPage page = pageCache.getAt(i);
                pageCache.set(null, i);
                if (page != null) {
                    recycleCurrentPage(page);
                }
            }
            pageCache.clear();
            scrollOffset = 0.0F;
            accumulatedOffset = 0;
        }
        PageBitmapHolder[] views = this.pageViews;
        for (PageBitmapHolder view : views) {
            if (view != null) {
                view.detachPage();
            }
        }
        invalidate();
    }

    /**
     * Start location of the furthest filled slot (4, then 3, then 2); -1 when none is filled or on
     * error.
     */
    public long getLastLoadedLocation() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return 0L;
        }
        try {
            TextPage page = cache.getAt(4);
            if (page == null) {
                page = pageCache.getAt(3);
                if (page == null) {
                    page = pageCache.getAt(2);
                }
            }
            if (page != null) {
                return page.getParagraphs().getFirst().getStartLocation();
            }
        } catch (Exception e) {}
        return -1L;
    }

    public boolean isWaiting() {
        return isWaiting;
    }

    // 回收屏幕外的页面
    @Override
    public void trimPages() {
        // Scroll mode drops head pages whose bottom is above the screen and tail pages whose top
        // is at or below its height. Page mode keeps only slot 2 and clears the other snapshots.
        if (pageCache == null) {
            return;
        }
        if (ReadSettings.getInstance().getReadMode() != 1) {
            while (true) {
                TextPage head = pageCache.getFirst();
                if (head != null) {
                    float top = head.getMinY();
                    if (!(head.getAvailableHeight() + top >= 0.0F)) {
                        recycleHeadPage();
                        continue;
                    }
                }
                while (true) {
                    TextPage tail = pageCache.getLast();
                    if (tail == null || tail.getMinY() < getHeight()) {
                        return;
                    }
                    recycleTailPage();
                }
            }
        }
        for (int i = 0; i < 5; i++) {
            TextPage page = pageCache.getAt(i);
            if (i != 2) {
                if (page != null) {
                    pageCache.set(null, i);
                    recycleCurrentPage(page);
                }
                int viewIndex = i - 1;
                if (viewIndex >= 0 && viewIndex < 3) {
                    pageViews[viewIndex].setPage(null);
                }
            }
        }
    }

    public long getReadLocation() {
        long[] progress = new long[2];
        fillReadProgress(progress);
        return progress[0];
    }

    /**
     * Location over chapter file size, capped at 1; a size of 0 or less divides by
     * Integer.MAX_VALUE. Example: 2500 of 10000 gives 0.25.
     */
    public float getReadPercent() {
        try {
            long[] progress = new long[2];
            fillReadProgress(progress);
            float location = progress[0];
            long length = progress[1];
            return Math.min(1.0F, location / (length <= 0L ? 2147483647L : length));
        } catch (Exception e) {
            e.getMessage();
            return 0.0F;
        }
    }

    /**
     * Scrolls to the top of the page after the one at the screen top by summing the heights of
     * pages up to it: heights 1000 and 900 with the top in page 1 give -1900, then clamped. It
     * only moves forward and returns whether it moved.
     */
    public boolean scrollToNextPageBoundary() {
        PagePosition position = new PagePosition();
        locatePageInto(position, scrollOffset, false);
        int size = pageCache.size();
        float target = 0.0F;
        for (int i = 0; i < size; i++) {
            if (i <= position.pageIndex) {
                target -= pageCache.get(i).getAvailableHeight();
            }
        }
        float clamped = clampScroll(target);
        if (clamped < scrollOffset) {
            scrollOffset = clamped;
            markAllPagesDirty();
            notifyPageSwitch(2);
            return true;
        }
        return false;
    }

    // 滚动模式下接收页面
    @Override
    public void onScrollPageLoaded(int direction, TextPage page) {
        // Direction 0 or above appends and below prepends; the page must link to the cache end it
        // joins, or it is reported and recycled. A full cache recycles the far end first.
        // Prepending shifts scrollOffset by the new page's height so the screen stays on the same
        // text: -200 with an 800 px page becomes -1000.
        if (page == null) {
            return;
        }
        page.isReady = false;
        setLoading(false);
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            recyclePage(page);
            return;
        }
        int size = cache.size();
        if (size == 0) {
            toolHandler.sendEmptyMessage(3328);
        }
        float height = page.getAvailableHeight();
        if (direction >= 0) {
            if (size > 0 && pageCache.getLast() != page.prevPage) {
                reportPageMismatch(page, "UD");
                recyclePage(page);
                return;
            }
            if (pageCache.size() >= 5) {
                recycleHeadPage();
            }
            pageCache.addLast(page);
        } else {
            if (pageCache.getFirst() != page.nextPage) {
                reportPageMismatch(page, "UD");
                recyclePage(page);
                return;
            }
            if (pageCache.size() >= 5) {
                recycleTailPage();
            }
            pageCache.addFirst(page);
            scrollOffset -= height;
            accumulatedOffset = (int) (accumulatedOffset - height);
        }
        int newSize = pageCache.size();
        // New scroll range: down to the top of the last page less a third of its height, up to a
        // third of its height above the first. Heights 1000 and 900 give -1300 to 300.
        float minOffset = -sumPageHeights(newSize - 1);
        float maxOffset = 0.0F;
        if (newSize > 0) {
            TextPage last = pageCache.getLast();
            if (last != null) {
                minOffset -= last.getAvailableHeight() / 3.0F;
                maxOffset = 0.0F + last.getAvailableHeight() / 3.0F;
            }
        }
        float[] bounds = scrollBounds;
        bounds[0] = minOffset;
        bounds[1] = maxOffset;
        // Fills an empty snapshot: a new tail goes to the current or else the next snapshot, a new
        // head to the previous one.
        if (direction >= 0) {
            if (pageViews[1].getPage() == null) {
                pageViews[1].setPage(page);
            } else if (pageViews[2].getPage() == null) {
                pageViews[2].setPage(page);
            }
        } else if (pageViews[0].getPage() == null) {
            pageViews[0].setPage(page);
        }
        page.setInvalidator(this);
        attachPageView(page);
        page.prepare();
        schedulePageSettleOnUi();
        TouchCallback listener = pageSwitchListener;
        if (listener != null) {
            listener.onModeChanged(0);
        }
        if (newSize == 0) {
            scheduleRelayout();
        }
    }

    /**
     * progress[0] gets the location of the line at the screen top, progress[1] the chapter's file
     * size, or 10000 without a chapter. Page mode delegates to fillPageProgress; failures leave
     * the array as it was.
     */
    public void fillReadProgress(long[] progress) {
        if (settings.getReadMode() == 1) {
            fillPageProgress(progress);
            return;
        }
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() != 0) {
            PagePosition position = locatePage(scrollOffset, false);
            int index = position.pageIndex;
            if (index >= 0 && index < pageCache.size() && pageCache.get(index) != null) {
                try {
                    TextPage page = pageCache.get(index);
                    if (page.getParagraphs().size() == 0) {
                        ReadParagraph last = pageCache.get(index - 1).getParagraphs().getLast();
                        progress[0] = last.getLineLocation(last.getLineCount() - 1);
                    } else {
                        TextPage.ParaInfo line = page.locateParagraph(position.offsetInPage, settings.getParagraphGap(), fontSize + lineSpacing);
                        progress[0] = page.getParagraphs().get(line.paraIndex).getLineLocation(line.lineIndex);
                    }
                    progress[1] = page.getChapter() == null ? 10000L : page.getChapter().fileSize;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public float getScrollSpeed() {
        return scrollSpeed;
    }

    /**
     * With lastHeight 1800 the result stays within 10 to 1790.
     */
    public float clampTouchY(float y) {
        if (y < 10.0F) {
            y = 10.0F;
        }
        int height = lastHeight;
        return y > height - 10.0F ? height - 10.0F : y;
    }

    /**
     * Scroll mode: true when the screen top lies past all pages or on an empty last page;
     * otherwise only when the page there is a chapter end page.
     */
    public final boolean isAtLastPage() {
        int mode = settings.getReadMode();
        boolean atLast = true;
        if (mode != 1) {
            CircularBuffer<TextPage> cache = pageCache;
            if (cache == null || cache.size() == 0) {
                return true;
            }
        }
        PagePosition position = locatePage(scrollOffset, false);
        try {
            boolean result;
            if (position.pageIndex < pageCache.size()) {
                if (position.pageIndex == pageCache.size() - 1) {
                    CircularBuffer<TextPage> pages = pageCache;
                    if (pages.get(pages.size() - 1).getParagraphs().size() == 0) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            } else {
                result = true;
            }
            if (!result) {
                TextPage page = pageCache.get(position.pageIndex);
                if (page == null || page.getChapter() == null || !page.getChapter().isEndPage()) {
                    atLast = false;
                }
                result = atLast;
            }
            return result;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    public long getPageReadLocation() {
        long[] progress = new long[2];
        fillPageProgress(progress);
        return progress[0];
    }

    // 收集朗读文本，每次最多1028字
    public boolean fillReadAloudText(ReadAloudQueue queue) {
        // Starts at the queue's next location or, for an empty queue, at the line one pixel under
        // the screen top (slot 2's first paragraph in page mode). Walks pages and paragraphs,
        // stopping at end pages and reading only paragraphs with a negative segment key, and
        // appends each one's unread text without the chapter's word watermark. Stops once the
        // total would pass 1028 characters, cutting at a sentence boundary; returns whether the
        // queue holds text.
        if (queue != null && pageCache != null && (settings.getReadMode() == 1 || pageCache.size() != 0)) {
            int charIndex;
            long location;
            int startIndex;
            if (!queue.hasText()) {
                if (settings.getReadMode() == 0) {
                    PagePosition position = locatePage(scrollOffset - 1.0F, true);
                    startIndex = position.pageIndex;
                    try {
                        TextPage.ParaInfo line = pageCache.get(startIndex).locateParagraph(position.offsetInPage, settings.getParagraphGap(), fontSize + lineSpacing);
                        ReadParagraph paragraph = pageCache.get(startIndex).getParagraphs().get(line.paraIndex);
                        location = paragraph.isTitle() ? -2L : paragraph.getStartLocation();
                        charIndex = paragraph.getLineStart(line.lineIndex);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        return false;
                    }
                } else {
                    ReadParagraph paragraph = pageCache.getAt(2).getParagraphs().get(0);
                    location = paragraph.isTitle() ? -2L : paragraph.getStartLocation();
                    charIndex = pageCache.getAt(2).getParagraphs().get(0).getStartCharIndex();
                    startIndex = 0;
                }
            } else {
                location = queue.getNextLocation();
                charIndex = queue.getNextCharIndex();
                queue.clear();
                startIndex = 0;
            }
            int pageCount;
            if (settings.getReadMode() == 0) {
                pageCount = pageCache.size();
            } else {
                pageCount = 5;
                startIndex = 2;
            }
            long lastLocation = 0L;
            boolean full = false;
            int lastEndLine = 0;
            int collected = 0;
            for (int i = startIndex; !full && i < pageCount; i++) {
                TextPage page = settings.getReadMode() == 0 ? pageCache.get(i) : pageCache.getAt(i);
                if (page == null || !page.hasParagraphs()) {
                    break;
                }
                BookChapterInfo chapter = page.getChapter();
                if (chapter.isEndPage()) {
                    break;
                }
                int size = page.getParagraphs().size();
                for (int j = 0; !full && j < size; j++) {
                    ReadParagraph paragraph = page.getParagraphs().get(j);
                    if (paragraph.getSegment() != null && paragraph.getSegment().getKey() < 0) {
                        int skip;
                        // With keep-last-line on, the first paragraph of a later page skips its
                        // first line when it continues the paragraph the previous page ended with
                        // at its last line.
                        if (settings.getReadMode() == 1 && settings.isKeepLastLine() && i != startIndex && j == 0 && lastLocation == paragraph.getStartLocation()
                                && (lastEndLine - 1 == paragraph.getFirstLine() || lastEndLine == -1)) {
                            skip = 1;
                        } else {
                            skip = 0;
                        }
                        StringBuffer text = paragraph.getBuffer();
                        // A paragraph is read only when it lies at or after the start location
                        // (titles count as -2), contains no U+001E, and has more lines than it
                        // skips.
                        if ((paragraph.isTitle() ? -2L : paragraph.getStartLocation()) >= location && text.indexOf("\u001e") == -1
                                && paragraph.getLineCount() - paragraph.getFirstLine() > skip) {
                            if (j == size - 1) {
                                lastLocation = paragraph.getStartLocation();
                                lastEndLine = paragraph.getLastLineIndex();
                            }
                            if (charIndex == -1) {
                                charIndex = paragraph.getLineStart(paragraph.getFirstLine() + skip);
                            }
                            if (paragraph.getLastLineIndex() == -1 || charIndex < paragraph.getLine(paragraph.getLastLineIndex()).start) {
                                boolean lineBreak;
                                int endIndex;
                                // Over budget: end 1028 characters past the start of this batch,
                                // pulled back to the sentence start found there when that still
                                // lies after charIndex. Example: 1000 collected and charIndex 50
                                // give endIndex 78 before the sentence check.
                                if (paragraph.getRemainingLength(charIndex) + collected > 1028) {
                                    endIndex = charIndex + 1028 - collected;
                                    int sentenceEnd = paragraph.getSentenceRange(endIndex)[0];
                                    if (sentenceEnd > charIndex) {
                                        endIndex = sentenceEnd;
                                    }
                                    lineBreak = false;
                                    full = true;
                                } else {
                                    lineBreak = paragraph.endsWithBreak();
                                    // Otherwise the paragraph is read up to the start of the line
                                    // at its last line index, or of its final line when none is
                                    // set, and its own line break is kept.
                                    LineInfo line = paragraph.getLine(paragraph.getLastLineIndex() == -1 ? paragraph.getLineCount() - 1 : paragraph.getLastLineIndex());
                                    if (line == null) {
                                        endIndex = text.length();
                                    } else {
                                        endIndex = line.start;
                                    }
                                }
                                collected = endIndex - charIndex + collected;
                                if (charIndex < endIndex) {
                                    // Out-of-range indices fall back to the whole paragraph.
                                    if (charIndex < 0 || endIndex > text.length()) {
                                        endIndex = text.length();
                                        charIndex = 0;
                                    }
                                    String content = text.substring(charIndex, endIndex);
                                    ProtocolData.WaterMark mark = chapter.waterMark;
                                    if (mark != null) {
                                        ProtocolData.WordWaterMark wordWaterMark = mark.wordWaterMark;
                                        if (wordWaterMark != null
                                                && !app.text2.StringUtils.isEmpty(wordWaterMark.words)
                                                && content.contains(chapter.waterMark.wordWaterMark.words)) {
                                            content = content.replace(chapter.waterMark.wordWaterMark.words, "");
                                        }
                                    }
                                    if (lineBreak) {
                                        content = content + "\n";
                                    }
                                    queue.append(paragraph.isTitle() ? -2L : paragraph.getStartLocation(), paragraph.getEndLocation(),
                                            paragraph.getSegment().getKey(), content, charIndex, endIndex, chapter);
                                }
                                // Only the first paragraph can start part-way; later ones start
                                // from their first line.
                                charIndex = -1;
                            }
                        }
                    }
                }
            }
            return queue.hasText();
        }
        return false;
    }

    /**
     * Clears the turn flags and aborts a running turn scroller, marking the percent stale and
     * redrawing; errors are swallowed.
     */
    public void stopPageAnimation() {
        try {
            isAnimating = false;
            isPaging = false;
            if (!pageScroller.isFinished()) {
                pageScroller.abortAnimation();
                setPercentInvalidate();
                if (AppUtils.isMainThread()) {
                    invalidate();
                } else {
                    postInvalidate();
                }
            }
            PageCurlView animator = pageRenderer;
            if (animator != null) {
                animator.isFlipping = false;
            }
        } catch (Throwable e) {}
    }

    /**
     * Page-mode progress: slot 2's page start and its chapter's file size, 10000 without a
     * chapter; both stay 0 when nothing is cached.
     */
    public void fillPageProgress(long[] progress) {
        progress[0] = 0L;
        progress[1] = 0L;
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return;
        }
        TextPage page = cache.getAt(2);
        if (page != null) {
            progress[0] = TextPage.getPageStart(page);
            progress[1] = page.getChapter() != null ? page.getChapter().fileSize : 10000L;
        }
    }

    public SelectionState getSelection() {
        return selection;
    }

    /**
     * Scrolls by delta pixels from outside the gesture path: refuses at the last page or at an
     * edge, and returns true without moving when redraws are suspended and no load is running.
     */
    public boolean scrollContent(float delta) {
        if (!needsInvalidate && !isLoading) {
            return true;
        }
        if (isAtLastPage()) {
            return false;
        }
        if (handleEdgeScroll(delta, true)) {
            return false;
        }
        scrollOffset -= delta;
        postInvalidate();
        return true;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // A down during a fling stops it, so touching the screen halts the text.
        if (isFlinging) {
            stopScrolling();
            isPaging = false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Background first, then pages by mode, selection highlights and handles, then the
        // scroll-mode header and footer strips over the text, then the watermark. With no pages or
        // while loading only the background is drawn and any turn is stopped.
        if (isInEditMode()) {
            return;
        }
        int mode = settings.getReadMode();
        boolean empty;
        if (pageCache.size() == 0) {
            empty = true;
        } else {
            empty = false;
        }
        if (mode == 0 || empty) {
            TextDrawBackground.getInstance().drawPage(canvas);
        } else if (mode == 1 && ReadSettings.getInstance().isPageMarginEnabled()) {
            TextDrawBackground.getInstance().drawPageClipped(canvas);
        }
        if (!empty && !isLoading) {
            if (mode == 0) {
                drawScrollPages(canvas);
            } else if (!isRollingActive()) {
                drawPageContent(canvas);
            } else {
                drawRollingPage(canvas);
            }
            if (isSelectionMode()) {
                try {
                    if (mode == 0) {
                        noteOverlay.drawPages(canvas);
                    } else {
                        noteOverlay.drawCurrentPage(canvas);
                    }
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
            if (hasSelection()) {
                try {
                    if (mode == 0) {
                        noteOverlay.drawPagesAt(canvas, getPaddingTop(), contentHeight);
                    } else {
                        noteOverlay.drawCurrentPage(canvas);
                    }
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
            if (isSelectionMode()) {
                try {
                    noteOverlay.drawHandles(canvas);
                } catch (Throwable e) {
                    e.getMessage();
                }
            }
            if (mode == 0) {
                if (ScreenMargins.getLineSpacing() != 0) {
                    TextDrawBackground.getInstance().drawBackground(canvas, getHeaderRect());
                }
                TextDrawBackground.getInstance().drawBackground(canvas, getFooterRect());
            }
            needsInvalidate = true;
            // A stale percent is reported once paging ends, as message 114 after 50 ms.
            if (percentInvalid && !isPaging) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.removeMessages(114);
                    toolHandler.sendEmptyMessageDelayed(114, 50L);
                    percentInvalid = false;
                }
            }
            WatermarkDrawer painter = waterMarkPaintHelper;
            if (painter != null) {
                painter.draw(canvas);
            }
            return;
        }
        stopPageAnimation();
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        // Overlay taps take the fling first. Page mode only marks flinging and returns false;
        // scroll mode lets the edges consume it, else FlingRunnable runs with the negated vertical
        // velocity.
        if (isJumpingToPage()) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-8);
            }
            return true;
        }
        if (isMenuShowing) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-2);
            }
            return true;
        }
        if (isSettingPanelShow) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-12);
            }
            return true;
        }
        if (!isSelectionMode() && !isPopWndShowing) {
            if (isWaiting) {
                return true;
            }
            isFlinging = true;
            schedulePageSettleOnUi();
            if (settings.getReadMode() != 0) {
                return false;
            }
            if (isHeShown) {
                toggleHe();
            }
            if (isHeDetailShown) {
                toggleHeDetail();
            }
            float velocity = -velocityY;
            if (handleEdgeScroll(velocity, true)) {
                return true;
            }
            flingTask.start((int) velocity);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // Starts a note selection where nothing else claims the point. End pages, a blocking host,
        // open listen settings, jumps and settings panels are handled first; the rest needs an
        // idle, unobstructed view and a one second gap since lastLongPressTime.
        if (isBlockedTouch) {
            return;
        }
        TextPage page = getCurrentPage();
        if (page != null && page.getChapter() != null) {
            if (page.getChapter().isEndPage()) {
                return;
            }
            Activity activity = com.tormelin.ActivityUtils.getActivity(this);
            if (activity instanceof TextViewerActivity && ((TextViewerActivity) activity).isLongPressBlocked()) {
                return;
            }
            if (isListenSettingShown()) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(-6);
                }
                return;
            }
            if (isJumpingToPage()) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(-8);
                }
                return;
            }
            if (isSettingPanelShow) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(-12);
                }
                return;
            }
            if (longPressEnabled && !isSelectionMode() && !isPopWndShowing && !isAnimating && !isLoading && !isPaging && !isJumping
                    && !isBlockedTouch && !isMenuShowing && (!isTouchPaging || !hasMoved)) {
                if (System.currentTimeMillis() - lastLongPressTime < 1000L) {
                    return;
                }
                float y = event.getY();
                if (y < getPaddingTop()) {
                    y = getPaddingTop();
                }
                int height = contentHeight;
                if (y > getPaddingTop() + height) {
                    int maxHeight = contentHeight;
                    y = getPaddingTop() + maxHeight;
                }
                // A new selection starts only when no note, widget or image lies at y; an existing
                // note there opens the note pop-up with 100006 instead.
                if (!noteOverlay.selectNoteAt(event.getX(), y) && !isWidgetAt(y) && !isImageAt(y)) {
                    try {
                        noteOverlay.startSelection(event);
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }
                if (noteOverlay.selectNoteAt(event.getX(), y) && (!isTouchPaging || !hasMoved)) {
                    noteOverlay.setEndY(y);
                    Message message = new Message();
                    message.what = 100006;
                    message.obj = y;
                    Handler handler = toolHandler;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                    isNoteEditing = true;
                }
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        // Either the edge bounce or, for the first scroll after a down, handleEdgeScroll may
        // consume the movement; otherwise overlay checks run and scroll mode moves through
        // scrollContinuous. The attach views are hidden while scrolling.
        if (!handleEdgeBounce(distanceY) && (!isScrollHandled || !handleEdgeScroll(distanceY, false))) {
            applyPageVisibility(false, true);
            isScrollHandled = false;
            if (isJumpingToPage()) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(-8);
                }
                return true;
            }
            if (isMenuShowing) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(-2);
                }
                return true;
            }
            if (isSettingPanelShow) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(-12);
                }
                return true;
            }
            if (settings.getReadMode() == 0) {
                scrollContinuous(distanceY);
                return true;
            }
            return false;
        }
        isScrollHandled = false;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {}

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Scroll-mode taps are handled here; page-mode taps are handled on ACTION_UP in
        // handleTouchEvent.
        if (settings.getReadMode() == 0) {
            return handleScrollModeTap(event);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        WatermarkDrawer painter = waterMarkPaintHelper;
        if (painter != null) {
            painter.computeOffsets(width, height);
        }
        // A height change restarts a page-mode rolling pass from the top of the new height.
        if (height != lastHeight) {
            lastHeight = height;
            if (isRollingActive() && settings.getReadMode() != 0) {
                autoScroller.forceFinished(true);
                autoScrollPosition = 0.0F;
                flipNext(true);
            }
        }
        // Any size change is applied on a later turn of the queue through applyViewSize, then
        // reported to the listener.
        if (width != oldWidth || height != oldHeight) {
            post(new Runnable() {
                @Override
                public void run() {
                    TextDraw.this.applyViewSize(width, height);
                    if (TextDraw.this.sizeChangeListener != null) {
                        TextDraw.this.sizeChangeListener.onSizeChanged(width, height);
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down hides the snapshots and attach views; up or cancel schedules them to reappear.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (PageBitmapHolder view : pageViews) {
                if (view != null) {
                    view.setVisible(false);
                }
            }
        }
        boolean handled = handleTouchEvent(event);
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                schedulePageSettleOnUi();
            }
        } else {
            applyPageVisibility(false, false);
        }
        return handled;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // In scroll mode vertical trackball motion scrolls the text 15 px per unit when it
        // outweighs horizontal motion.
        if (!isSelectionMode() && !isPopWndShowing) {
            if (!actionEnabled) {
                return super.onTrackballEvent(event);
            }
            if (isWaiting) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE && settings.getReadMode() == 0 && !isLoading && !isMenuShowing
                    && Math.abs(event.getY()) > Math.abs(event.getX())) {
                scrollContinuous(event.getY() * 15.0F);
            }
            return super.onTrackballEvent(event);
        }
        return true;
    }

    public int[] getViewSize() {
        return new int[]{viewWidthPx, screenHeight};
    }

    public ReadParagraph findSelectedParagraph() {
        return findNoteElement(NoteSelection.getNote());
    }

    public boolean gotoNextPage() {
        return gotoNextPage(false);
    }

    public void onPageIndexChanged(int index) {}

    /**
     * Page mode: without text in slot 3 a valid current page requests the next page and the call
     * fails; during a turn or load it refuses; otherwise a forward ScrollRunnable shifts the
     * slots. Scroll mode starts a screen-long scroll.
     */
    public boolean gotoNextPage(boolean isTapNext) {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() != 0) {
            int mode = settings.getReadMode();
            if (mode != 0) {
                if (mode == 1) {
                    TextPage next = pageCache.getAt(3);
                    if (!(next != null && next.getParagraphs() != null && next.getParagraphs().size() > 0)) {
                        TextPage current = pageCache.getAt(2);
                        if (current != null && current.isValid) {
                            postNextPageMessage(isTapNext);
                        }
                        return false;
                    }
                    if (isPaging || this.isLoading || isAnimating) {
                        return false;
                    }
                    scrollTask.start(1);
                }
            } else {
                if (pageCache.size() == 0) {
                    postNextPageMessage();
                    return false;
                }
                scrollTask.start(1);
            }
            return true;
        }
        return false;
    }

    /**
     * Prepares a turn started by code in the given direction: stops any turn, puts the renderer's
     * drag at the corner for that direction and syncs the snapshots.
     */
    public void startCurlPageAt(int direction) {
        stopPageAnimation();
        PageCurlView animator = pageRenderer;
        if (animator == null) {
            return;
        }
        suppressAnim = false;
        PointF point = this.pointerPoint;
        animator.initCorner(point, direction);
        pageRenderer.beginDrag(point.x, point.y, false);
        this.touchArea = direction;
        pageRenderer.setDirection(direction);
        pageRenderer.updateDrag(point.x, point.y, false);
        syncPageViews();
        pageRenderer.beginFromStart(point.x, point.y, false);
    }

    /**
     * Joins the note's text from slot 2 or from every displayed scroll-mode page, then drops the
     * final newline.
     */
    public StringBuilder buildSelectedText(BookNoteBean note) {
        StringBuilder builder = new StringBuilder();
        if (ReadSettings.getInstance().getReadMode() == 1) {
            StringBuilder pageText = buildNoteText(pageCache.getAt(2), note);
            if (pageText != null) {
                builder.append(pageText.toString());
            }
        } else {
            int size = pageCache.size();
            for (int i = 0; i < size; i++) {
                TextPage page = pageCache.get(i);
                if (page != null && page.isDisplayed()) {
                    StringBuilder pageText = buildNoteText(page, note);
                    if (pageText != null) {
                        builder.append(pageText.toString());
                    }
                }
            }
        }
        if (builder.length() > 0) {
            builder.setLength(builder.length() - 1);
        }
        return builder;
    }

    public boolean hasPages() {
        CircularBuffer<TextPage> cache = pageCache;
        return cache != null && cache.size() > 0;
    }

    /**
     * Refuses on an empty cache, a page without chapter, or a chapter end page; otherwise
     * gotoNextPage.
     */
    public boolean tryGotoNextPage() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() != 0) {
            TextPage page = getCurrentPage();
            if (page == null) {
                return false;
            }
            BookChapterInfo chapter = page.getChapter();
            if (chapter == null) {
                return false;
            }
            if (chapter.isEndPage()) {
                return false;
            }
            return gotoNextPage();
        }
        return false;
    }

    /**
     * Slide-style counterpart of startCurlPageAt.
     */
    public void beginSlidePage(int direction) {
        stopPageAnimation();
        suppressAnim = false;
        PointF point = this.pointerPoint;
        pageRenderer.initCornerAlt(point, direction);
        pageRenderer.setDownPoint(point.x, point.y);
        this.touchArea = direction;
        pageRenderer.setDirection(direction);
        pageRenderer.setTouchPoint(point.x, point.y);
        syncPageViews();
        pageRenderer.setStartPoint(point.x, point.y);
    }

    /**
     * First cached paragraph that holds the note's begin; only slot 2 in page mode.
     */
    public ReadParagraph findNoteElement(BookNoteBean note) {
        ReadParagraph paragraph;
        if (ReadSettings.getInstance().getReadMode() != 1) {
            paragraph = null;
            for (int i = 0; i < pageCache.size(); i++) {
                TextPage page = pageCache.get(i);
                if (page != null) {
                    paragraph = findNoteChapterPart(page, note);
                    if (paragraph != null) {
                        return paragraph;
                    }
                }
            }
            return paragraph;
        }
        paragraph = findNoteChapterPart(pageCache.getAt(2), note);
        return paragraph;
    }

    public boolean flipNext(boolean force) {
        return flipNext(force, false);
    }

    // 滚动模式下连续滚动
    public boolean scrollContinuous(float delta) {
        // Moves scrollOffset by delta (positive goes forward) within scrollBounds, pins it at the
        // last page or at the head, and schedules refreshes as it nears either end of the cache.
        // Returns false when an edge stopped it, nothing is cached, or the text ends on screen.
        if (handleEdgeScroll(delta, true)) {
            return false;
        }
        CircularBuffer<TextPage> cache = pageCache;
        if (cache == null) {
            return false;
        }
        int size = cache.size();
        if (size == 0) {
            return false;
        }
        if (delta > 0.0F) {
            // Already pinned at the end: forward motion is ignored until a backward scroll clears
            // reachedEnd.
            if (reachedEnd && (int) scrollOffset <= -sumPageHeights(size - 2)) {
                return true;
            }
            if (delta > 4.0F && isHeadPageReady()) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(-5);
                }
            }
            if (isAtPageEnd()) {
                if (delta > 4.0F || ReadSettings.getInstance().getScrollStyle() == 0) {
                    postNextPageMessage();
                    postPercentRefreshMessage();
                }
                return false;
            }
            // A third call in a row, a jump over 30 px, or being more than 50 px past the start of
            // the page size - 3 sets the streak to 2 at once.
            if (++this.consecutiveScrolls > 2 || delta > 30.0F || scrollOffset + sumPageHeights(size - 3) < -50.0F) {
                this.consecutiveScrolls = 2;
            }
            // Reaching the page size - 3 with a streak, while nothing loads, schedules
            // refreshRunnable.
            if ((int) (scrollOffset = clampScroll(scrollOffset -= delta)) <= -sumPageHeights(size - 3) && this.consecutiveScrolls > 1 && !isLoading) {
                postRefreshDelayed();
            }
            int current = getCurrentPageIndex();
            int lastIndex = size - 1;
            // Landing on the last cached page pins the screen to that page's top and sets
            // reachedEnd.
            if (current == lastIndex) {
                scrollOffset = clampScroll(scrollOffset = -sumPageHeights(lastIndex));
                isPaging = false;
                reachedEnd = true;
                stopScrolling();
                postRefreshMessage();
                return true;
            }
            postRefreshMessage();
            return true;
        }
        if (delta < 0.0F) {
            reachedEnd = false;
            if (delta < -4.0F && isAtPageEnd()) {
                Handler handler = toolHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(-1);
                }
            }
            TextPage head = pageCache.getFirst();
            // At the loaded head the screen pins to the head's top offset and scrolling stops.
            if (head != null && scrollOffset >= -head.getTopOffset() && isHeadPageReady()) {
                scrollOffset = clampScroll(scrollOffset = -head.getTopOffset());
                isPaging = false;
                stopScrolling();
                postRefreshMessage();
                return true;
            }
            // Backward mirror of the forward streak, using the top of page 2 as the near-head
            // mark.
            if (--this.consecutiveScrolls < -2 || delta < -30.0F || scrollOffset + sumPageHeights(2) > 50.0F) {
                this.consecutiveScrolls = -2;
            }
            scrollOffset = clampScroll(scrollOffset -= delta);
            postRefreshDelayed();
            if (scrollOffset >= -sumPageHeights(2) && this.consecutiveScrolls < -1 && !isLoading) {
                if (isHeadPageReady()) {
                    postRefreshMessage();
                    return true;
                }
            } else if (scrollOffset >= -sumPageHeights(1)) {
                if (isHeadPageReady()) {
                    postRefreshMessage();
                }
                return true;
            }
            postRefreshMessage();
        }
        return true;
    }

    public void setAction(boolean enabled) {
        actionEnabled = enabled;
    }

    public void setBrightShow(boolean isBrightShow) {
        this.isBrightShow = isBrightShow;
    }

    public void setCurNoteBean(BookNoteBean bean) {
        currentNote = bean;
    }

    public void setCurNoteBeanBookChapterInfo(BookChapterInfo chapter) {
        curChapterInfo = chapter;
    }

    /**
     * Only hiding is acted on: it clears both flags; true leaves them as they are.
     */
    public void setHEshow(boolean isShow) {
        if (!isShow) {
            isHeShown = false;
            isHeDetailShown = false;
        }
    }

    public void setJumping(boolean isJumping) {
        this.isJumping = isJumping;
    }

    public void setKeyWorkRequest(boolean keyWorkRequest) {
        this.keyWorkRequest = keyWorkRequest;
    }

    /**
     * Applies search highlighting to every cached page.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
        int mode = settings.getReadMode();
        int i = 0;
        if (mode == 0) {
            for (; i < pageCache.size(); i++) {
                if (pageCache.get(i) != null) {
                    pageCache.get(i).highlightText(keywords);
                }
            }
        } else {
            for (; i <= 4; i++) {
                TextPage page = pageCache.getAt(i);
                if (page != null) {
                    page.highlightText(keywords);
                }
            }
        }
    }

    public void setListenSettingHide(boolean hidden) {
        isListenSettingHiddenFlag = hidden;
    }

    public void setListenSettingShow(boolean shown) {
        isListenSettingShowFlag = shown;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setMenuShow(boolean isShow) {
        isMenuShowing = isShow;
    }

    public void setNoteEditing(boolean isNoteEditing) {
        this.isNoteEditing = isNoteEditing;
    }

    public void setNoting(boolean isNoting) {
        noteOverlay.setSelectingState(isNoting);
    }

    public void setPageAttachGroup(ViewGroup group) {
        pageAttachGroup = group;
    }

    public void setPageInvalidator(PageInvalidator pageInvalidator) {
        this.pageInvalidator = pageInvalidator;
    }

    public void setPageSwitchListener(TouchCallback listener) {
        pageSwitchListener = listener;
    }

    public void setPaging(boolean isPaging) {
        this.isPaging = isPaging;
    }

    public void setPercentInvalidate() {
        percentInvalid = true;
    }

    public void setPlayBookMode(boolean isPlayBookMode) {
        this.isPlayBookMode = isPlayBookMode;
    }

    public void setPopWndShowing(boolean isShowing) {
        isPopWndShowing = isShowing;
    }

    /**
     * In rolling mode a visible panel pauses auto-scroll, and hiding it resumes through flipNext.
     */
    public void setRollingPanelVisable(boolean visible) {
        this.isRollingPanelVisible = visible;
        if (isRollingActive()) {
            if (visible) {
                autoScroller.forceFinished(true);
            } else {
                flipNext(false);
            }
        }
    }

    /**
     * Switching rolling on or off resets the line and any paging, then settles and redraws.
     */
    public void setRollingShow(boolean isShow) {
        this.isRollingShow = isShow;
        schedulePageSettleOnUi();
        autoScroller.forceFinished(true);
        autoScrollPosition = 0.0F;
        isPaging = false;
        isRollingTouch = false;
        postInvalidate();
    }

    public void setSearchPanelShow(boolean isShow) {
        this.isSearchPanelShow = isShow;
    }

    public void setSettingPanelShow(boolean isShow) {
        this.isSettingPanelShow = isShow;
    }

    public void setShowNote(boolean isShowNote) {
        isNoteShowing = isShowNote;
    }

    public void setSizeChangeListener(SizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    public void setSpeed(float speed) {
        scrollSpeed = speed;
    }

    public void setSupport(boolean isSupport) {
        isSupported = isSupport;
    }

    public void setToolControlHandler(Handler handler) {
        toolHandler = handler;
    }

    public void setWaiting(boolean isWaiting) {
        this.isWaiting = isWaiting;
    }

    public void setWaterMarkPaintHelper(WatermarkDrawer painter) {
        waterMarkPaintHelper = painter;
    }

    /**
     * Forward turn entry. Jump, menu with notify, and the isHe flags take the call unless force is
     * set; the settings panel always does. Then rolling mode starts auto-scroll, enabled animation
     * curls or slides, and otherwise the turn is made at once; true is returned in each case.
     */
    public boolean flipNext(boolean force, boolean notify) {
        if (isJumpingToPage()) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-8);
            }
            if (!force) {
                return true;
            }
        }
        if (isMenuShowing && notify) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-2);
            }
            if (!force) {
                return true;
            }
        }
        if (isSettingPanelShow) {
            Handler handler = toolHandler;
            if (handler != null) {
                handler.sendEmptyMessage(-12);
            }
            return true;
        }
        if (isHeShown) {
            toggleHe();
            if (!force) {
                return true;
            }
        }
        if (isHeDetailShown) {
            toggleHeDetail();
            if (!force) {
                return true;
            }
        }
        try {
            // Animated turns also need the host activity to report isEnable; the cast expects a
            // BaseActivity context.
            if (settings.isTurnAnimationEnabled() && ((BaseActivity) appContext).isEnable()) {
                if (!isRollingActive()) {
                    if (settings.getTurnStyle() == 0) {
                        startCurlPageAt(2);
                        if (gotoNextPage(notify)) {
                            isPaging = true;
                            startCurlAnimation(2);
                        }
                    } else {
                        beginSlidePage(2);
                        if (gotoNextPage(notify)) {
                            isPaging = true;
                            startSlideAnimation(2);
                        }
                    }
                } else {
                    startAutoScroll();
                }
            } else if (isRollingActive()) {
                startAutoScroll();
            } else {
                suppressAnim = true;
                gotoNextPage(notify);
                suppressAnim = false;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return true;
    }

    public boolean scrollIfNotAtEnd(float delta) {
        if (isAtLastPage()) {
            return false;
        }
        return scrollContinuous(delta);
    }

    public int getTurnState() {
        return turnState;
    }

    /**
     * Refuses on an empty cache, a page without chapter, or a chapter end page; otherwise flipNext
     * without force.
     */
    public boolean tryFlipNext() {
        if (pageCache.size() == 0) {
            return false;
        }
        TextPage page = getCurrentPage();
        if (page == null) {
            return false;
        }
        BookChapterInfo chapter = page.getChapter();
        if (chapter == null) {
            return false;
        }
        if (chapter.isEndPage()) {
            return false;
        }
        return flipNext(false);
    }

    public BookNoteBean getCurrentNoteBean() {
        return currentNote;
    }

    /**
     * One-time setup: snapshots and their shared draw queue, the attach view pool, the refresh
     * runnable, renderer, scrollers and helpers. settings must be assigned before updateSizes,
     * which reads the read mode.
     */
    public void initViews(Context context) {
        // The three snapshots share one draw queue, which runs on the reading screen.
        Activity host = com.tormelin.ActivityUtils.findActivity(context);
        app.bookread.draw.DrawExecutor drawExecutor = new app.bookread.draw.DrawExecutor(host);
        for (int i = 0; i < 3; i++) {
            pageViews[i] = new PageBitmapHolder(host, drawExecutor);
        }
        // Attach views are inflated from the page layout when the pool has none to reuse.
        pagePool = ObjectPoolCenter.create(new ObjectFactory() {
            @Override
            public PagebitmapAttachView create() {
                return (PagebitmapAttachView) LayoutInflater.from(TextDraw.this.getContext())
                        .inflate(com.tormelin.R.layout.layout_page_bitmap_attach, null);
            }

            @Override
            public Object create(Context context) {
                return com.tormelin.common.data.ObjectFactory.DefaultImpls.create(this, context);
            }

            @Override
            public void release(Object object) {
                com.tormelin.common.data.ObjectFactory.DefaultImpls.release(this, object);
            }
        }, 6);
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                TextDraw.this.refreshPagesOnMainThread();
                if (TextDraw.this.pageSwitchListener != null) {
                    TextDraw.this.pageSwitchListener.onReset();
                }
            }
        };
        pageRenderer = new PageCurlView();
        TextDrawHolder.INSTANCE.bind(this);
        settings = ReadSettings.getInstance();
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setIsLongpressEnabled(true);
        setLongClickable(true);
        appContext = context;
        pageScroller = new Scroller(getContext(), new LinearInterpolator());
        autoScroller = new Scroller(getContext(), new LinearInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rollLineBitmap = BitmapFactory.decodeResource(context.getResources(), com.tormelin.R.drawable.text_roll_line);
        clearNoteSelection();
        isFlipEnabled = true;
        edgeHelper = new EdgeBounceHelper(context);
        noteOverlay = new NoteSelectHelper(noteHostCallbacks);
        updateSizes();
    }

    /**
     * After a rolling pass: stops when the next page is missing or an end page; requests it and
     * returns true when it has no text yet; otherwise starts a forward shift when nothing is
     * turning or loading.
     */
    public boolean continueAutoScroll() {
        if (pageCache == null) {
            return false;
        }
        if (!canAutoScrollNext()) {
            hasMoved = false;
            isTouchPaging = false;
            return false;
        }
        TextPage next = pageCache.getAt(3);
        boolean nextEmpty;
        if (next != null && next.getParagraphs() != null && next.getParagraphs().size() > 0) {
            nextEmpty = false;
        } else {
            nextEmpty = true;
        }
        if (nextEmpty) {
            hasMoved = false;
            isTouchPaging = false;
            postNextPageMessage();
            return true;
        }
        if (turnDirection == 0 && nextEmpty) {
            hasMoved = false;
            isTouchPaging = false;
            postNextPageMessage();
            return false;
        }
        if (!isPaging && !isLoading && !isAnimating) {
            scrollTask.start(1);
            return true;
        }
        return false;
    }

    public BookChapterInfo getCurNoteChapterInfo() {
        return curChapterInfo;
    }

    /**
     * True when all cached pages together hold fewer than 10 characters outside images.
     */
    public boolean hasLittleText() {
        CircularBuffer<TextPage> cache = pageCache;
        boolean little = true;
        int count;
        if (cache != null) {
            if (settings.getReadMode() == 1) {
                count = 0;
                for (int i = 0; i <= 4; i++) {
                    TextPage page = pageCache.getAt(i);
                    if (page != null) {
                        LinkedList<ReadParagraph> paragraphs = page.getParagraphs();
                        if (paragraphs != null) {
                            int size = paragraphs.size();
                            for (int j = 0; j < size; j++) {
                                if (!paragraphs.get(j).isImage()) {
                                    count += paragraphs.get(j).getText().length();
                                }
                            }
                        }
                    }
                }
            } else {
                count = 0;
                for (int i = 0; i < pageCache.size(); i++) {
                    TextPage page = pageCache.get(i);
                    if (page != null) {
                        LinkedList<ReadParagraph> paragraphs = page.getParagraphs();
                        if (paragraphs != null) {
                            int size = paragraphs.size();
                            for (int j = 0; j < size; j++) {
                                if (!paragraphs.get(j).isImage()) {
                                    count += paragraphs.get(j).getText().length();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            count = 0;
        }
        return count >= 10 ? false : little;
    }

    /**
     * Scroll mode: index of the page at the screen top, clamped to the last page; page mode: slot
     * 2.
     */
    public int getCurrentPageIndex() {
        if (settings.getReadMode() == 0) {
            CircularBuffer<TextPage> cache = pageCache;
            if (cache != null && cache.size() != 0) {
                return locatePage(scrollOffset, true).pageIndex;
            }
            return 0;
        }
        return 2;
    }

    /**
     * Scroll mode: empty without cached pages; page mode: empty when slot 2 is empty.
     */
    public boolean isEmptyPage() {
        int mode = ReadSettings.getInstance().getReadMode();
        boolean empty = true;
        if (mode == 0) {
            CircularBuffer<TextPage> cache = pageCache;
            if (cache == null || cache.size() == 0) {
                return empty;
            }
        } else if (pageCache.getAt(2) == null) {
            return empty;
        }
        return false;
    }

    /**
     * Relayout, then each page is notified of a state change.
     */
    public void onResumeRelayout() {
        scheduleRelayout();
        if (pageCache == null) {
            return;
        }
        for (int i = 0; i < 5; i++) {
            TextPage page = pageCache.getAt(i);
            if (page != null) {
                page.notifyStateChanged(true);
            }
        }
    }

    public void startAutoScroll() {
        startSmoothAutoScroll(0);
    }

    /**
     * Pages whose minY is not the -100 marker.
     */
    public ArrayList<TextPage> getVisiblePages() {
        ArrayList<TextPage> pages = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TextPage page = pageCache.get(i);
            if (page != null && page.getMinY() != -100.0F) {
                pages.add(page);
            }
        }
        return pages;
    }

    /**
     * True when some cached page is displayed and loaded.
     */
    public boolean hasAnyReadyPage() {
        CircularBuffer<TextPage> cache = pageCache;
        if (cache != null && cache.size() != 0) {
            for (int i = 0; i < pageCache.size(); i++) {
                TextPage page = pageCache.get(i);
                if (page != null && page.isDisplayed() && page.isLoaded) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cancels this view's posted runnables and the handler's queue, releases the snapshots, and
     * drops the pool and the context.
     */
    public void destroyViews() {
        removeCallback(delayedFlipRunnable);
        removeCallback(relayoutRunnable);
        removeCallback(refreshRunnable);
        pagePool = null;
        for (PageBitmapHolder view : pageViews) {
            if (view != null) {
                view.release();
            }
        }
        if (appContext != null) {
            appContext = null;
        }
        Handler handler = toolHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    // 自动滚屏，下一页未就绪时最多重试6次
    public void startSmoothAutoScroll(int retryCount) {
        // Each pass moves the line from autoScrollPosition to the bottom over (maxSpeed -
        // (maxSpeed - startSpeed) x speed/100) x remaining share x 1000 ms. Example: speed 50 from
        // the top: (24 - 20 x 0.5) x 1 = 14 s; from halfway, 7 s.
        toolHandler.sendEmptyMessage(114);
        autoScroller.forceFinished(true);
        suppressAnim = false;
        isPaging = true;
        setPercentInvalidate();
        touchArea = 2;
        schedulePageSettleOnUi();
        TextPage next = pageCache.getAt(3);
        // Next page not ready: retry every 500 ms up to 6 times, stopping if the view's host is
        // destroyed, then request the page.
        if (next == null || next.getParagraphs() == null || next.getParagraphs().size() <= 0) {
            activePage = pageViews[1];
            if (retryCount < 6) {
                WeakReference<TextDraw> drawRef = new WeakReference<>(this);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TextDraw draw = drawRef.get();
                        if (com.tormelin.ActivityUtils.isDestroyed(draw)) {
                            return;
                        }
                        draw.startSmoothAutoScroll(retryCount + 1);
                    }
                }, 500L);
            } else {
                postNextPageMessage();
            }
            return;
        }
        syncPageViews();
        PointF start = new PointF(0.0F, 0.0F);
        PageCurlView animator = pageRenderer;
        float x = start.x;
        animator.setStartPoint(animator.startPoint.x + x, start.y);
        pageRenderer.setDirection(touchArea);
        pageRenderer.beginFromStart(start.x, start.y, false);
        int startY = (int) autoScrollPosition;
        int height = lastHeight;
        float speedRatio = scrollSpeed / 100.0F;
        int slowest = maxSpeed;
        int duration = (int) ((slowest - (slowest - startSpeed) * speedRatio) * ((float) (height - startY) / height) * 1000.0F);
        autoScroller.startScroll(0, startY, 0, height - startY, duration);
        postInvalidate();
    }

    /**
     * Location of the first line of the paragraph at the screen top, or of slot 2's first
     * paragraph in page mode; an empty page uses the last paragraph before it.
     */
    public long getPageStartOffset() {
        if (pageCache == null) {
            return 0L;
        }
        if (settings.getReadMode() == 1) {
            TextPage page = pageCache.getAt(2);
            if (page != null) {
                return page.getParagraphs().getFirst().getLineLocation(0);
            }
            return 0L;
        }
        if (pageCache.size() == 0) {
            return 0L;
        }
        PagePosition position = locatePage(scrollOffset, false);
        int index = position.pageIndex;
        if (index >= 0 && index < pageCache.size() && pageCache.get(index) != null) {
            if (pageCache.get(index).getParagraphs().size() == 0) {
                return pageCache.get(index - 1).getParagraphs().getLast().getLineLocation(0);
            }
            TextPage.ParaInfo line = pageCache.get(index).locateParagraph(position.offsetInPage, settings.getParagraphGap(), fontSize + lineSpacing);
            return pageCache.get(index).getParagraphs().get(line.paraIndex).getLineLocation(0);
        }
        return 0L;
    }

    /**
     * Empty when nothing is cached, or in page mode when slot 2 lacks paragraphs.
     */
    public boolean isPageEmpty() {
        return pageCache == null || settings.getReadMode() != 1 && pageCache.size() == 0
                || settings.getReadMode() == 1 && (pageCache.getAt(2) == null || pageCache.getAt(2).getParagraphs() == null
                || pageCache.getAt(2).getParagraphs().size() == 0);
    }

    /**
     * Rolling requires both setSupport(true) and setRollingShow(true).
     */
    public boolean isRollingActive() {
        boolean supported = isSupported;
        boolean active = false;
        if (!supported) {
            return false;
        }
        return isRollingShow && isSupported ? true : active;
    }

    /**
     * Result of findImageAt: whether the paragraph is an image, its top and its image path.
     */
    public class ImageHit {
        public boolean isImage;
        public float top;
        public String path;

        public ImageHit(boolean isImage, float top, String path) {
            this.isImage = isImage;
            this.top = top;
            this.path = path;
        }
    }

    public interface SizeChangeListener {
        void onSizeChanged(int width, int height);
    }

    /**
     * Result of locatePage: a pageIndex into the scroll-mode order, size() when past all pages,
     * and the y inside that page.
     */
    public static class PagePosition {
        // 页序号
        public int pageIndex = 0;
        // 页内的相对偏移量
        public float offsetInPage = 0.0F;
    }

    /**
     * Turns a pageScroller fling into scrollContinuous calls every 50 ms. The fling runs on its
     * own axis from 0 or Integer.MAX_VALUE, and each frame scrolls by the change since the
     * previous frame. It ends when isFlinging drops, an edge consumes a step, or the scroller
     * stops moving.
     */
    private class FlingRunnable implements Runnable {
        int direction;
        private int lastY;
        private boolean firstFrame = true;

        public void start(int velocity) {
            if (velocity == 0) {
                return;
            }
            direction = velocity <= 0 ? -1 : 1;
            TextDraw.this.removeCallbacks(this);
            int startY;
            // A negative velocity starts at the top of the range so the position can fall.
            if (velocity < 0) {
                startY = Integer.MAX_VALUE;
            } else {
                startY = 0;
            }
            lastY = startY;
            TextDraw.this.pageScroller.fling(0, startY, 0, velocity, 0, 0, 0, Integer.MAX_VALUE);
            TextDraw.this.post(this);
            firstFrame = true;
        }

        @Override
        public void run() {
            if (!TextDraw.this.isFlinging) {
                return;
            }
            TextDraw.this.pageScroller.computeScrollOffset();
            int currY = TextDraw.this.pageScroller.getCurrY();
            // A first frame that has not moved yet is nudged by one so it is not taken for the end
            // of the fling.
            if ((currY == 0 || lastY == currY) && firstFrame) {
                firstFrame = false;
                if (currY == 0) {
                    currY = 1;
                } else {
                    currY--;
                }
            }
            firstFrame = false;
            int delta = lastY - currY;
            if (delta != 0) {
                TextDraw draw = TextDraw.this;
                float distance = -delta;
                if (draw.handleEdgeScroll(distance, false)) {
                    return;
                }
                try {
                    TextDraw.this.scrollContinuous(distance);
                    lastY = currY;
                    TextDraw.this.postDelayed(this, 50L);
                } catch (Throwable e) {
                    analytics.CrashReporter.reportStackTrace(Log.getStackTraceString(e), null, 0, TAG);
                }
            } else {
                // At rest: past two pages into the cache going forward, or before them going back,
                // refreshRunnable is scheduled; then scrolling stops and the percent is refreshed.
                int flingDirection = direction;
                if (flingDirection == 1) {
                    if (TextDraw.this.scrollOffset < -TextDraw.this.sumPageHeights(2)) {
                        TextDraw.this.postRefreshDelayed();
                    }
                } else if (flingDirection == -1 && TextDraw.this.scrollOffset > -TextDraw.this.sumPageHeights(2)) {
                    TextDraw.this.postRefreshDelayed();
                }
                TextDraw.this.needsInvalidate = false;
                TextDraw.this.stopScrolling();
                TextDraw.this.postPercentRefreshMessage();
            }
        }
    }

    /**
     * Moves the text by one screen. Scroll mode computes the target offset and steps toward it a
     * fifth at a time, or at once without animation, on successive posts, snapping to the target
     * at the end. Page mode shifts the slots forward or back at once.
     */
    private class ScrollRunnable implements Runnable {
        private static final int STEP_DIVISOR = 5;
        private static final int MIN_STEP = 1;
        private int totalDistance;
        private int step;
        private int scrolled;
        int direction;
        int targetDistance = Integer.MAX_VALUE;

        /**
         * One step of a scroll-mode screen move, with the end and head handling of
         * scrollContinuous but no streak counter. With no pages, a step over 4 px either way
         * requests a page and false is returned.
         */
        private boolean scrollStep(int delta) {
            if (TextDraw.this.pageCache != null && TextDraw.this.pageCache.size() != 0) {
                if (delta > 0) {
                    if (TextDraw.this.reachedEnd) {
                        return true;
                    }
                    if (delta > 4 && TextDraw.this.toolHandler != null) {
                        TextDraw.this.toolHandler.sendEmptyMessage(-5);
                    }
                    if (TextDraw.this.isAtPageEnd()) {
                        if (delta > 4) {
                            TextDraw.this.postPercentRefreshMessage();
                        }
                        return true;
                    }
                    TextDraw.this.scrollOffset -= (float) delta;
                    TextDraw draw = TextDraw.this;
                    draw.scrollOffset = draw.clampScroll(draw.scrollOffset);
                    float offset = (int) TextDraw.this.scrollOffset;
                    TextDraw draw1 = TextDraw.this;
                    if (offset <= -draw1.sumPageHeights(draw1.pageCache.size() - 2) && !TextDraw.this.isLoading) {
                        TextDraw.this.postRefreshDelayed();
                    }
                    if (TextDraw.this.getCurrentPageIndex() == TextDraw.this.pageCache.size() - 1) {
                        TextDraw draw2 = TextDraw.this;
                        draw2.scrollOffset = -draw2.sumPageHeights(draw2.pageCache.size() - 1);
                        TextDraw draw3 = TextDraw.this;
                        draw3.scrollOffset = draw3.clampScroll(draw3.scrollOffset);
                        TextDraw.this.isPaging = false;
                        TextDraw.this.reachedEnd = true;
                        return true;
                    }
                    TextDraw.this.postRefreshMessage();
                    return true;
                }
                if (delta < 0) {
                    TextDraw.this.reachedEnd = false;
                    if (delta < -4 && TextDraw.this.toolHandler != null) {
                        TextDraw.this.toolHandler.sendEmptyMessage(-1);
                    }
                    // At the head the screen pins to the head's top offset only while reachedHead
                    // is set.
                    if (TextDraw.this.scrollOffset >= -TextDraw.this.pageCache.getFirst().getTopOffset() && TextDraw.this.reachedHead) {
                        TextDraw draw = TextDraw.this;
                        draw.scrollOffset = -draw.pageCache.getFirst().getTopOffset();
                        TextDraw draw1 = TextDraw.this;
                        draw1.scrollOffset = draw1.clampScroll(draw1.scrollOffset);
                        TextDraw.this.isPaging = false;
                        return true;
                    }
                    TextDraw.this.scrollOffset -= (float) delta;
                    TextDraw draw = TextDraw.this;
                    draw.scrollOffset = draw.clampScroll(draw.scrollOffset);
                    if (TextDraw.this.scrollOffset >= -TextDraw.this.sumPageHeights(2) && !TextDraw.this.isLoading) {
                        if (TextDraw.this.reachedHead) {
                            TextDraw.this.postRefreshMessage();
                            return true;
                        }
                        TextDraw.this.postRefreshDelayed();
                    } else if (TextDraw.this.scrollOffset >= -TextDraw.this.sumPageHeights(1)) {
                        if (TextDraw.this.reachedHead) {
                            TextDraw.this.postRefreshMessage();
                        }
                        return true;
                    }
                    TextDraw.this.postRefreshMessage();
                }
                return true;
            }
            if (delta < -4) {
                TextDraw.requestPrevPage(TextDraw.this);
            }
            if (delta > 4) {
                TextDraw.this.postNextPageMessage();
            }
            return false;
        }

        // 计算滚动一屏后的目标偏移
        private int computeTarget(boolean forward) {
            // The target is one contentHeight further, a line less with keep-last-line, then
            // aligned to a line through findLineOffset. Example: scrollOffset -500, contentHeight
            // 1680, line pitch 60 with keep-last-line give -2120 before alignment.
            if (TextDraw.this.pageCache != null) {
                float target;
                if (forward) {
                    target = TextDraw.this.scrollOffset - TextDraw.this.contentHeight;
                    if (TextDraw.this.settings.isKeepLastLine()) {
                        target += TextDraw.this.fontSize + TextDraw.this.lineSpacing;
                    }
                } else {
                    target = TextDraw.this.scrollOffset + TextDraw.this.contentHeight;
                    if (TextDraw.this.settings.isKeepLastLine()) {
                        target -= TextDraw.this.fontSize + TextDraw.this.lineSpacing;
                    }
                }
                int i = 0;
                // Going back within one screen of the top goes straight to 0.
                if (!forward && TextDraw.this.contentHeight >= -TextDraw.this.scrollOffset) {
                    return 0;
                }
                PagePosition position = TextDraw.this.locatePage(target, false);
                if (position.pageIndex >= 5) {
                    return TextDraw.this.scrollLimit;
                }
                TextPage page = TextDraw.this.pageCache.get(position.pageIndex);
                if (page == null) {
                    return TextDraw.this.scrollLimit;
                }
                // A chapter end page gives one pixel past the top of that page.
                if (page.getChapter() != null && page.getChapter().isEndPage()) {
                    int offset = 0;
                    for (; i < position.pageIndex; i++) {
                        TextPage before = TextDraw.this.pageCache.get(i);
                        if (before == null) {
                            break;
                        }
                        offset = (int) (offset - before.getAvailableHeight());
                    }
                    offset--;
                    return offset;
                }
                return (int) (target - (page.findLineOffset(position.offsetInPage, TextDraw.this.settings.getParagraphGap(), TextDraw.this.fontSize + TextDraw.this.lineSpacing, TextDraw.this.fontSize)
                        - position.offsetInPage * 1.0F));
            }
            return TextDraw.this.scrollLimit;
        }

        private void start(int direction) {
            if (direction == -1 && TextDraw.this.handleEdgeScroll(-5.0F, true)) {
                return;
            }
            if (direction == 1 && TextDraw.this.handleEdgeScroll(5.0F, true)) {
                return;
            }
            this.direction = direction;
            // Scroll mode computes the target and marks isFlinging, which stopScrolling clears at
            // the end.
            if (TextDraw.this.settings.getReadMode() == 0) {
                TextDraw.this.isFlinging = true;
                if (this.direction == 1) {
                    TextDraw.this.accumulatedOffset = computeTarget(true);
                    targetDistance = TextDraw.this.accumulatedOffset - (int) TextDraw.this.scrollOffset;
                } else {
                    TextDraw.this.accumulatedOffset = computeTarget(false);
                    targetDistance = TextDraw.this.accumulatedOffset - (int) TextDraw.this.scrollOffset;
                }
            }
            TextDraw.this.isPaging = true;
            TextDraw.this.removeCallbacks(this);
            int mode = TextDraw.this.settings.getReadMode();
            if (mode != 0) {
                if (mode == 1) {
                    TextDraw.this.turnDirection = this.direction;
                    synchronized (TextDraw.this.lockObject) {
                        // Animated page-mode turns follow the renderer's direction (1 back, 2
                        // forward); others follow the requested direction.
                        if (TextDraw.this.pageRenderer != null && TextDraw.this.settings != null && TextDraw.this.settings.isTurnAnimationEnabled()
                                && !TextDraw.this.suppressAnim) {
                            int area = TextDraw.this.pageRenderer.getDirection();
                            if (area == 1) {
                                TextDraw.this.shiftBackward();
                            } else if (area == 2) {
                                TextDraw.this.shiftForward();
                            }
                            return;
                        }
                        int turn = TextDraw.this.turnDirection;
                        if (turn != -1) {
                            if (turn == 1) {
                                TextDraw.this.shiftForward();
                            }
                        } else {
                            TextDraw.this.shiftBackward();
                        }
                    }
                    TextDraw.this.hasMoved = false;
                    TextDraw.this.isTouchPaging = false;
                    TextDraw.this.isAnimating = false;
                    TextDraw.this.isPaging = false;
                    TextDraw.this.setPercentInvalidate();
                    TextDraw.this.postInvalidate();
                }
            } else {
                // targetDistance is target minus current offset, negative when moving forward, and
                // is negated: from -500 to -2100 the total is 1600 and each animated step 320.
                totalDistance = -targetDistance;
                if (TextDraw.this.settings.isTurnAnimationEnabled()) {
                    int total = totalDistance;
                    if ((step = total / 5) == 0) {
                        step = total;
                    }
                } else {
                    // Without animation the whole distance goes in one step, less the direction.
                    step = totalDistance / 1 - this.direction;
                }
                scrolled = 0;
                TextDraw.this.post(this);
            }
        }

        @Override
        public void run() {
            // Steps until the total is covered, trimming the last step to land exactly; a zero
            // step stops the posting.
            if (Math.abs(scrolled) < Math.abs(totalDistance)) {
                if (Math.abs(scrolled + step) > Math.abs(totalDistance)) {
                    step = totalDistance - scrolled;
                }
                scrollStep(step);
                int done = scrolled;
                int currentStep = step;
                scrolled = done + currentStep;
                if (currentStep != 0) {
                    TextDraw.this.post(this);
                }
            } else {
                // At the end the offset snaps to the precomputed target, unless the position lies
                // past the cache or the lookup fails, in which case scrolling only stops.
                if (TextDraw.this.isPaging) {
                    try {
                        TextDraw draw = TextDraw.this;
                        if (draw.locatePage(draw.scrollOffset, false).pageIndex > TextDraw.this.pageCache.size()) {
                            TextDraw.this.stopScrolling();
                            return;
                        }
                    } catch (Exception e) {
                        TextDraw.this.stopScrolling();
                        return;
                    }
                    TextDraw draw = TextDraw.this;
                    draw.scrollOffset = draw.accumulatedOffset;
                    TextDraw.this.isPaging = false;
                }
                if (TextDraw.this.pageCache == null) {
                    TextDraw.this.stopScrolling();
                    return;
                }
                int scrollDirection = this.direction;
                if (scrollDirection == 1) {
                    if (TextDraw.this.scrollOffset < -TextDraw.this.sumPageHeights(2)) {
                        TextDraw.this.postRefreshDelayed();
                    }
                } else if (scrollDirection == -1 && TextDraw.this.scrollOffset > -TextDraw.this.sumPageHeights(2)) {
                    TextDraw.this.postRefreshDelayed();
                }
                if (app.util.MemoryUtils.isLowMemory()) {
                    TextDraw.this.needsInvalidate = false;
                }
                TextDraw.this.stopScrolling();
                TextDraw.this.postPercentRefreshMessage();
            }
        }
    }

    /**
     * Passes messages to handleRefreshMessage while the view is still reachable.
     */
    private static class RefreshHandler extends Handler {
        private final WeakReference<TextDraw> drawRef;

        public RefreshHandler(TextDraw draw) {
            drawRef = new WeakReference<>(draw);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (drawRef.get() != null) {
                drawRef.get().handleRefreshMessage(message);
            }
        }
    }

    // ---- reading aloud: the spoken position and the page text handed to speech ----

    /** The chapter location being spoken, -1 while nothing is tracked. */
    private long playPosition = -1L;
    /**
     * Chapter index of the spoken position, or of the page last loaded into the speech buffer; -1
     * when unknown.
     */
    private int playChapterIndex = -1;
    /**
     * Whether moveToPosition may report a needed turn; set by startPlayTracking and cleared by
     * clearPlayState.
     */
    private boolean playTracking;

    /** Whether both ends of a spoken range lie in the same chapter. */
    public boolean isSameRange(TtsTextBuffer.PageLocation start, TtsTextBuffer.PageLocation end) {
        return start.text != null && end.text != null && start.text.chapterIndex == end.text.chapterIndex;
    }

    /** Follows the spoken position; true when it has left the page shown, so the page must turn. */
    public boolean moveToPosition(long position, int chapterIndex) {
        playPosition = position;
        playChapterIndex = chapterIndex;
        return playTracking && needsPageTurn();
    }

    /** Whether the spoken position lies past the end of the page shown. */
    public boolean needsPageTurn() {
        if (playPosition < 0) {
            return false;
        }
        // A different chapter under the screen counts as left, whatever the location.
        BookChapterInfo chapter = getChapterAtScroll();
        if (chapter != null && chapter.chapterIndex != playChapterIndex) {
            return true;
        }
        return playPosition >= getCurrentPageEndLocation();
    }

    /**
     * Forgets the spoken position and stops tracking.
     */
    public void clearPlayState() {
        playPosition = -1L;
        playChapterIndex = -1;
        playTracking = false;
    }

    public void startPlayTracking() {
        playTracking = true;
    }

    /** Speech waits while a page is being turned. */
    public boolean isPlayBlocked() {
        return isAnimating();
    }

    /**
     * True while either scroller is still running.
     */
    public boolean isScrolling() {
        return (pageScroller != null && !pageScroller.isFinished()) || (autoScroller != null && !autoScroller.isFinished());
    }

    /**
     * Fills the speech buffer with the text of the page shown: its paragraphs, one a line, placed
     * at the page's chapter locations. A chapter end's items (paragraph number -1: the pay box, the
     * author's word ...) are not spoken: their text is a marker. False when the page has no text to
     * speak, or when the buffer holds it already (spoken: the page turns first).
     */
    public boolean loadBuffer(TtsTextBuffer buffer) {
        TextPage page = pageCache == null ? null : pageCache.getAt(2);
        if (page == null || page.getParagraphs() == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        for (ReadParagraph paragraph : page.getParagraphs()) {
            StringBuffer part = paragraph.getBuffer();
            if (!paragraph.isBreakable() && paragraph.lineIndex >= 0 && part != null && part.length() > 0) {
                text.append(part).append('\n');
            }
        }
        if (text.toString().trim().isEmpty() || text.toString().equals(buffer.getText())) {
            return false;
        }
        long start = getCurrentPageStartLocation();
        long end = getCurrentPageEndLocation();
        buffer.clear();
        // The range length is at least 1 even when start and end coincide.
        buffer.appendPage(start, Math.max(1L, end - start), 0, text.toString(), 0, text.length(), page.getChapterInfo());
        playChapterIndex = page.getChapterInfo() == null ? -1 : page.getChapterInfo().chapterIndex;
        return true;
    }

    /** Turns to the next page, where speech goes on (as the volume key does: the turn animates). */
    public void refreshTextLayout() {
        flipNext(false);
        invalidate();
    }

    /** Moves on by a page when the spoken position left it (or when forced), then redraws. */
    public void refreshLayoutWith(boolean force) {
        if (force || needsPageTurn()) {
            gotoNextPage();
        }
        invalidate();
    }
}
