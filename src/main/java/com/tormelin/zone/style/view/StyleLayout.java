/*
 * Hosts a pull-to-refresh list that loads portal pages of forms over HTTP and shows them through a
 * CommentStyleHelper adapter. It also keeps a history of visited page URLs with their scroll
 * positions. Loads enter through loadUrl or the reload methods, which pack flags into a Bundle and
 * go through pullWithFlag to requestPage. The response comes back through onRequestSuccess to
 * handleResponse, which updates history according to the flag's option and calls applyResponse to
 * rebuild the adapter and position the list. Scrolling to the end loads further pages through
 * StyleDataLoader and shows or hides the footer, and style clicks are wrapped so that refresh,
 * login and web-link actions are handled before the caller's listener sees them.
 */
package com.tormelin.zone.style.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.http.TimeListener;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.analytics.ExposeTracker;
import com.tormelin.analytics.LoadTimer;
import analytics.FlagBase;
import com.tormelin.changdulib.LibConfig;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.InterceptTouchListener;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.StyleItemView;
import com.tormelin.common.view.ViewLifecycle;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.frame.ActivityUtil;
import app.device.ActivityRunner;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frameutil.DimenUtils;
import com.tormelin.home.Changdu;
import com.tormelin.mainutil.tutil.ClickThrottle;
import com.tormelin.mainutil.tutil.KeywordConverter;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.PortalClientItem_style2;
import com.tormelin.netprotocol.client.PortalClientItem_style4;
import com.tormelin.netprotocol.client.PortalClientItem_style82;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.NetCheckActivity;
import com.tormelin.tracking.TrackingUtils;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import loading.LoadingView;
import com.tormelin.zone.BookStoreLayout;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.adapter.CommentStyleHelper;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.FormMerger;
import com.tormelin.zone.adapter.StyleItem;
import com.tormelin.zone.adapter.StyleSectionItem;
import com.tormelin.zone.adapter.creator.ReadUserDoCallback;
import com.tormelin.zone.ndaction.BaseNdAction;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.NdActionUtils;
import com.tormelin.zone.ndaction.ReadBtyeNdAction;
import app.session.model.SessionManager;
import com.tormelin.zone.style.StyleDataLoader;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.StylePagination;
import com.tormelin.zone.style.StyleViewBuilder;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The pull, history and response methods share currentIndex, currentUrl, previousIndex and
 * previousUrl. A pull sets the current pair, and the history methods move the current pair into
 * the previous pair once the page's response has arrived.
 */
public class StyleLayout extends RefreshGroup implements ViewLifecycle {
    public interface ScrollTouchListener {

        void onScroll2(AbsListView view);
    }

    /**
     * Snapshot of one visited page: its URL and index, the first visible list position with that
     * row's top offset, the page's extras bundle and the adapter's per-item state bundles.
     */
    public static class HistoryState implements Parcelable {
        public String url;
        public int index;
        public int position;
        public int top;
        public Bundle bundle;
        public SparseArray<Object> states;

        /**
         * Returns null when url is empty, so no history entry can exist without a URL; bundle and
         * states stay null until a caller fills them.
         */
        public static HistoryState create(int index, String url,
                                          int position, int top) {
            HistoryState state = null;
            if (!TextUtils.isEmpty(url)) {
                state = new HistoryState();
                state.url = url;
                state.index = index;
                state.position = position;
                state.top = top;
            }
            return state;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "index: " + index + ", url: " + url + ", position: "
                    + position + ", y: " + top;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here (index, url, position, top, bundle, states) must match the read
            // order in HistoryState(Parcel), or every later field is read from the wrong bytes.
            dest.writeInt(index);
            dest.writeString(url);
            dest.writeInt(position);
            dest.writeInt(top);
            dest.writeBundle(bundle);
            dest.writeSparseArray(states);
        }

        public static final Parcelable.Creator<HistoryState> CREATOR = new Parcelable.Creator<HistoryState>() {

            @Override
            public HistoryState createFromParcel(Parcel source) {
                return new HistoryState(source);
            }

            @Override
            public HistoryState[] newArray(int size) {
                return new HistoryState[size];
            }

        };

        public HistoryState() {
        }

        public HistoryState(Parcel in) {
            index = in.readInt();
            url = in.readString();
            position = in.readInt();
            top = in.readInt();
            bundle = in.readBundle();
            // The class loader is used to unmarshal the stored values, which captureHistoryState
            // fills with Bundles.
            states = in.readSparseArray(getClass().getClassLoader());
        }
    }

    public static final String MODEL_CODE_KEY = "PARAM_MODEL_CODE";

    public static final int MODE_0 = 0;

    public static final int MODE_1 = 1;

    public static final int MODE_2 = 2;

    public static final int MODE_3 = 3;

    public static final String ONLY_FOR_CACHE_KEY = "key_only_for_cache";

    /**
     * These keys are set by pullWithFlags and loadUrl. requestPage reads FORCE_PULL_KEY and
     * CLEAN_CURRENT_KEY, and pullWithFlag reads CLEAR_STATE_KEY and NEED_TO_POSITION_KEY into the
     * pull flag.
     */
    public static final String FORCE_PULL_KEY = "key_force_pull";

    public static final String CLEAN_CURRENT_KEY = "key_clean_current";

    public static final String CLEAR_STATE_KEY = "key_clear_state";

    public static final String NEED_TO_POSITION_KEY = "key_need_to_position";

    /**
     * Created once in initView and shared with the list. Its bundleCache holds per-item state,
     * which history snapshots save and applyResponse restores.
     */
    CommentStyleHelper adapter;

    /**
     * Stays null until setDataPullover is called; while it is null, requestPage returns without
     * sending anything.
     */
    private HttpHelper dataPullover;

    /**
     * Set by reloadWithParams from its showLoading argument and kept afterwards. requestPage shows
     * the loading view only while it is true, so a silent reload also keeps the loading view off
     * for later loadUrl pulls until a reload with showLoading true.
     */
    private boolean loadingEnabled = true;

    private LoadingView loadingView;

    /**
     * onScroll starts next-page loads only while this is true; enablePagination and resetState
     * turn it on.
     */
    private boolean paginationEnabled;

    private StyleDataLoader paginationLoader;

    private IDrawablePullover drawablePullover;

    /**
     * When set, applyResponse schedules scrollToCommentPosition, which clears it after the first
     * successful jump.
     */
    private boolean scrollToComment;

    private FrameLayout footerContainer;

    private View footerView;

    /**
     * Pagination of the section currently being paged. Loader results for any other pagination
     * object leave the footer alone.
     */
    private StylePagination pagination;

    private View errorView;

    private FrameLayout.LayoutParams footerLayoutParams;

    private StyleListView listView;

    private SuperStyleView.StyleClickListener styleClickListener;

    private Bundle arguments;

    private HttpCallback<ProtocolData.Response_8001> pullListener;

    /**
     * The last response given to onRequestSuccess, even a null one. Grouping, the loading-bar
     * check, the tab merge and the error branch all read it.
     */
    private ProtocolData.Response_8001 response;

    /**
     * Only the value 1 makes applyResponse jump to a focus form when a page loads.
     */
    private int modelCode;

    private boolean firstLoad = true;

    private HistoryStack historyStack;

    /**
     * Index and URL of the page most recently requested. handleResponse ignores any response whose
     * flag index no longer equals currentIndex.
     */
    private String currentUrl;

    /**
     * Page shown before the current one. pushHistory saves the list's scroll state under this URL
     * and previousIndex, and buildHistoryState returns null while it is empty.
     */
    private String previousUrl;

    private int currentIndex;

    private int previousIndex;

    /**
     * pushHistory increments it and popHistoryState decrements it; only toDebugString reads it.
     */
    private int layerDepth;

    /**
     * Key/value extras for the page. History snapshots hold this same Bundle object, and
     * applyResponse swaps in a snapshot's bundle when it restores one.
     */
    private Bundle extraBundle;

    // 是否已经滚动到评论位置
    public boolean commentScrolled = false;

    /* 标记是否已经定位好焦点。 true - 已经定位好 false - 反之 防止焦点重复锁定而不能正常滚动屏幕 */
    private boolean focusLocated = false;

    /**
     * 是否支持横向滑动页面的阻尼效果
     */
    private boolean viewPageDampingSupport = true;

    public void setViewPageDampingSupport(boolean viewPageDampingSupport) {
        this.viewPageDampingSupport = viewPageDampingSupport;
    }

    /**
     * Cleared by both loader callbacks and by resetState; while it stays true, onScroll never
     * starts another page load.
     */
    private boolean loadingMore = false;// 防止重复请求loadmore

    /**
     * When non-empty, exposure for this position is tracked after each applied response and each
     * time scrolling goes idle.
     */
    private String trackPosition;

    private HistoryState historyState;

    /**
     * Created lazily by the first request from loadTimePosition and kept for the layout's
     * lifetime.
     */
    private LoadTimer timeTracker;

    /**
     * Key under which ExposeTracker.record stores successful request durations; getLoadTimeByUrl
     * shows how a URL maps to one.
     */
    private long loadTimePosition;

    /**
     * Receives next-page results from paginationLoader. Both outcomes clear loadingMore so the
     * next scroll to the end can load again. The footer is updated only when the finished
     * pagination is still the current one, so a result for an older section cannot hide or show
     * the current section's footer.
     */
    private StyleDataLoader.LoadCallback loaderCallback = new StyleDataLoader.LoadCallback() {

        @Override
        public void onLoadFailed(StylePagination stylePagination) {
            ToastUtil.showToast(R.string.network_error);
            loadingMore = false;
        }

        @Override
        public void onLoadSucceeded(StylePagination stylePagination,
                                ProtocolData.PortalForm form) {
            if (stylePagination == pagination) {
                updateFooter(stylePagination);
            }
            loadingMore = false;
        }
    };

    private RefreshGroup.HeaderRefreshListener refreshListener = new RefreshGroup.HeaderRefreshListener() {

        @Override
        public void onRefresh() {
            // Pull-to-refresh clears the stored history state and reloads without the loading view
            // and without restoring position, so the list returns to the top.
            setmHistoryState(null);
            refreshPage(false, false);
        }

        @Override
        public void onScrollChanged(int l) {
        }
    };

    /**
     * Updated by scrollListener: true during touch scroll and fling, false when idle or in any
     * other state.
     */
    private boolean scrolling;

    /**
     * 是否处于 fling 状态
     */
    private boolean flinging;

    /**
     * Adopts a section's pagination as the current one and redraws the footer for it; enabling
     * goes through enablePaginationStatic.
     */
    private SuperStyleView.PageListener pageListener = new SuperStyleView.PageListener() {

        @Override
        public void onPaginationChanged(StylePagination stylePagination) {
            pagination = stylePagination;
            updateFooter(pagination);
        }

        @Override
        public void onPaginationEnabled(boolean paginationStatus) {
            StyleLayout.enablePaginationStatic(StyleLayout.this,
                    paginationStatus);
        }
    };

    private InterceptTouchListener interceptTouchListener;

    /**
     * Optional outer listener. scrollListener forwards each callback to it before doing its own
     * handling.
     */
    private AbsListView.OnScrollListener wrapScrollListener;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        /*
         * 滚动状态改变时调用
         *
         * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged
         * (android.widget.AbsListView, int)
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (wrapScrollListener != null) {
                wrapScrollListener.onScrollStateChanged(view, scrollState);
            }

            switch (scrollState) {
                case 0:// AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                {
                    scrolling = false;
                    flinging = false;

                    // Exposure is tracked once the list settles rather than on every scroll frame.
                    TrackingUtils.trackExposure(StyleLayout.this);
                }
                break;
                case 1:// AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                {
                    flinging = false;
                    scrolling = true;

                    // Starting a finger scroll sends a local ACTION_LIST_SCROLL broadcast within
                    // the app.
                    Intent intent = new Intent();
                    intent.setAction(Changdu.ACTION_LIST_SCROLL);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
                break;
                case 2:// AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    flinging = true;
                    scrolling = true;
                    break;
                default:
                    scrolling = false;
                    flinging = false;
                    break;
            }

            // Runs after the switch, so an idle state first resets the flags and tracks general
            // exposure, then tracks the position-specific exposure.
            if (scrollState == 0 && !StringUtil.isEmpty(trackPosition)) {
                ExposeTracker.exposeTrackPosition(view, trackPosition);
            }
        }

        /*
         * 当滚动时调用
         *
         * @param firstVisibleItem 当前屏幕显示的第一个listitem的位置
         *
         * @param visibleItemCount 当前屏幕显示的listitem的数量
         *
         * @param totalItemCount 加载的总条目数
         *
         * @see android.widget.AbsListView.OnScrollListener#onScroll
         * (android.widget.AbsListView, int, int, int)
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (wrapScrollListener != null) {
                wrapScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            // Without pagination, only the forwarding above runs; the pressed-state cleanup below
            // is skipped as well.
            if (!paginationEnabled) {
                return;
            }

            if (totalItemCount > 0) {
                // A load starts only when items exist, no load is in flight, more records remain
                // (pageIndex * pageSize below recordNum) and the last visible row reaches the end.
                // Example: firstVisibleItem 10 plus visibleItemCount 8 is at least totalItemCount
                // 18, so the next page is requested.
                if (paginationLoader != null && !loadingMore) {
                    StylePagination stylePagination = StyleLayout.this.pagination;
                    if (null != stylePagination
                            && stylePagination.pageIndex
                            * stylePagination.pageSize < stylePagination.recordNum) {
                        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                            // Set before the request starts; the success and failure callbacks
                            // clear it, and resetState clears it on a reset.
                            loadingMore = true;
                            paginationLoader.load(dataPullover,
                                    stylePagination, loaderCallback);
                        }
                    }
                }
            }

            // On each scroll event, unpresses the view the list reports as its motion view and
            // then clears that reference, so a row touched at the start of a drag does not stay
            // highlighted.
            if (null != listView) {
                View child = listView.getMotionView();
                if (null != child && child.isPressed()) {
                    child.setPressed(false);
                }
                listView.setMotionView(null);
            }
        }

    };

    /**
     * Passed to NdActionHelper with index 1 for readuserdo clicks; the constructor creates it
     * bound to this layout.
     */
    public ReadUserDoCallback actionCallback;

    /**
     * Two key ranges share one SparseArray. push and pop use keyOf (top + 1000), while put takes
     * the caller's key, which StyleLayout derives with historyIndex (index + 1), and only push and
     * pop move top. Example: from an empty stack, two pushes store keys 1000 and 1001 with top 1;
     * one pop returns the entry at 1001 and leaves top at 0.
     */
    protected static class HistoryStack {

        private int top;

        private SparseArray<HistoryState> states;

        public HistoryStack() {
            top = -1;
            states = new SparseArray<>();
        }

        public void clear() {
            if (states != null) {
                states.clear();
            }
        }

        public int nextIndex() {
            return top + 1;
        }

        public int topIndex() {
            return top;
        }

        public HistoryState get(int key) {
            return null != states ? states.get(key) : null;
        }

        public int keyOf(int index) {
            return index + 1000;
        }

        public boolean isEmpty() {
            return top < 0;
        }

        /**
         * Returns null and leaves top unchanged when nothing is stored at the top key.
         */
        public HistoryState pop() {
            if (null == states || isEmpty()) {
                return null;
            }

            HistoryState last = states.get(keyOf(top));
            if (null != last) {
                states.delete(keyOf(top));
                top--;
            }
            return last;
        }

        public void push(HistoryState state) {
            if (null != states && null != state) {
                // Pre-increment, so the first push on an empty stack goes to keyOf(0), which is
                // 1000.
                states.put(keyOf(++top), state);
            }
        }

        public void put(int index, HistoryState state) {
            if (null != states && null != state) {
                states.put(index, state);
            }
        }

    }

    /**
     * Set by onRestoreInstanceState and consumed by the next matching handleResponse, where it
     * replaces the chosen history state once.
     */
    private StyleLayout.SavedState savedState;

    /**
     * Callback for the partial reloads started by the refresh click action.
     */
    private TabCaptionMerger tabCaptionMerger;

    /**
     * Merges a partial reload into the current response. Each current form with a tab caption has
     * its content replaced through FormMerger by every new form that also has a tab caption and
     * the same caption. The adapter regroups once if anything changed. Nothing happens when data
     * is null, resultState is not 10000, the list is gone or the adapter is empty.
     */
    private class TabCaptionMerger extends
            HttpCallback<ProtocolData.Response_8001> {

        @Override
        public void onPulled(@Nullable ProtocolData.Response_8001 data) {
            if (null == data) {
                return;
            } else if (StyleLayout.this.listView == null) {
                return;
            } else if (data.resultState != 10000) {
                return;
            } else if (StyleLayout.this.adapter == null
                    || StyleLayout.this.adapter.getCount() <= 0) {
                return;
            }

            boolean changed = false;
            // Matching is by caption only. Forms without a tab caption on either side are skipped,
            // and several new forms with the same caption are merged into the same old form one
            // after another.
            for (ProtocolData.PortalForm form : StyleLayout.this.response.formList) {
                if (form == null || TextUtils.isEmpty(form.tabButtonCaption)) {
                    continue;
                }

                String caption = form.caption;
                for (ProtocolData.PortalForm form1 : data.formList) {
                    if (form1 == null || TextUtils.isEmpty(form1.tabButtonCaption)) {
                        continue;
                    }

                    if (form1.caption.equals(caption)) {
                        FormMerger.replaceForm(form, form1);
                        changed = true;
                    }
                }
            }

            if (changed) {
                // Runs once after all replacements rather than once per match.
                StyleLayout.this.adapter.group();
            }
        }

        @Override
        public void onError(int errorCode, @Nullable Throwable e) {
            // do nothing
        }
    }

    public StyleLayout(Context context) {
        this(context, null);
    }

    public StyleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * actionCallback is created first, and initFields must run before initView because
     * createAdapter in initView hands paginationLoader to the adapter.
     */
    public StyleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        actionCallback = new ReadUserDoCallback(this);

        initFields(context);

        initView(context);
    }

    public void setStyleViewBuilder(StyleViewBuilder styleViewBuilder) {
        this.styleViewBuilder = styleViewBuilder;
    }

    @Nullable
    private StyleViewBuilder styleViewBuilder;

    @Override
    public void setHeaderViewMarginTop(int topMargin) {
        setHeaderViewMarginTop(topMargin, false);
    }

    /**
     * Passing true also sets the list's top padding to the margin and sets its left, right and
     * bottom padding to 0.
     */
    public void setHeaderViewMarginTop(int topMargin, boolean changePadding) {
        super.setHeaderViewMarginTop(topMargin);
        if (null != listView) {
            if (changePadding) {
                listView.setPadding(0, topMargin, 0, 0);

            }
        }
    }

    /**
     * Builds the children in a fixed order: the list (from layout_stylelistview, or a new
     * StyleListView when the inflated root is not one), then the error view above it, then the
     * loading view, and finally the adapter.
     */
    private void initView(Context context) {
        super.setMode(3);
        super.setOnHeaderViewRefreshListener(this.refreshListener);

        footerContainer = new FrameLayout(getContext());
        footerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        footerView = View.inflate(getContext(), R.layout.meta_footer, null);
        View fastView = View
                .inflate(getContext(), R.layout.layout_stylelistview, null);
        if (null == fastView
                || !(fastView instanceof StyleListView)) {
            listView = new StyleListView(context);
        } else {
            listView = (StyleListView) fastView;
        }
        // Each StyleItemView gets onPause when the list moves it to the scrap heap, in addition to
        // the pause and resume passes over attached children.
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {

            @Override
            public void onMovedToScrapHeap(View view) {
                if (view instanceof StyleItemView) {
                    ((StyleItemView) view).onPause();
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        addView(listView, params);

        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        // The footer container is added before setAdapter, which older Android ListView versions
        // require for footers. updateFooter later adds or removes the real footer view inside this
        // container, so the list's own footer set never changes.
        listView.addFooterView(footerContainer);
        listView.setScrollingCacheEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setOnScrollListener(scrollListener);

        initErrorView();

        initLoadingView();

        // styleClickListener and dataPullover are still null at this point;
        // setOnStyleClickListener and setDataPullover pass them to the adapter later.
        adapter = createAdapter();

        listView.setAdapter(adapter);
    }

    private void initErrorView() {
        errorView = View.inflate(getContext().getApplicationContext(),
                com.tormelin.R.layout.layout_error, null);
        errorView.setClickable(true);
        Button reloadBtn = (Button) errorView.findViewById(R.id.reloadbtn);
        reloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickThrottle, keyed on the button's hash, allows one reload per 1000 ms window.
                // The reload hides the error view and shows the loading view without restoring
                // position.
                if (ClickThrottle.allow(v.hashCode(), 1000)) {
                    hideErrorView();
                    refreshPage(true, false);
                }
            }
        });

        Button btnNetCheck = errorView.findViewById(R.id.bt_net_check);

        btnNetCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.allow(v.hashCode(), 1000)) {
                    Intent intent = new Intent(getContext(),
                            NetCheckActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });

        // Starts GONE and is added after the list, so it draws over the list when showErrorView
        // makes it visible.
        errorView.setVisibility(View.GONE);
        addView(errorView);
    }

    /**
     * Takes the loading view from a BaseActivity host. Otherwise the view stays null until
     * setLoaddingView is called, and the show and hide calls skip it.
     */
    private void initLoadingView() {
        Activity activity = ActivityUtils.getActivity(this);
        if (activity instanceof BaseActivity) {
            this.loadingView = ((BaseActivity) activity).getLoadingView();
        }
    }

    public void showErrorView() {
        if (null != errorView) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * modelCode starts at 0, so focus-form scrolling stays off until setModelCode(1) is called.
     */
    private void initFields(Context context) {
        this.paginationLoader = new StyleDataLoader(context);

        this.historyStack = new HistoryStack();

        this.extraBundle = new Bundle();

        this.modelCode = 0;

        tabCaptionMerger = new TabCaptionMerger();
    }

    private CommentStyleHelper createAdapter() {
        CommentStyleHelper stylePageAdapter = new CommentStyleHelper(getContext(),
                DrawablePulloverFactory.createDrawablePullover(),
                listView);
        stylePageAdapter.setItemClickCallback(this.styleClickListener);
        stylePageAdapter.setStyleHelper(this.paginationLoader);

        stylePageAdapter.setHttpHelper(this.dataPullover);
        stylePageAdapter.setStyleLayout(this);
        return stylePageAdapter;
    }

    /**
     * Returns an empty string only when no arguments are set; with arguments but no searchkey
     * entry, Bundle.getString returns null.
     */
    public String getSearchKey() {
        return null == arguments ? "" : arguments.getString("searchkey");
    }

    /**
     * An external intercept listener gets the first say. When it claims the event, this layout
     * intercepts the touch and RefreshGroup's own interception check is skipped.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (null != interceptTouchListener && interceptTouchListener.intercept(event)) {
            return true;
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * 设置为首次加载
     */
    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * Turns pagination on for the given layout. onScroll starts page loads only after this method
     * or resetState has run.
     */
    static void enablePaginationStatic(StyleLayout styleListView, boolean in) {
        styleListView.enablePagination(true);
    }

    private void enablePagination(boolean is) {
        paginationEnabled = true;
    }

    /**
     * Reloads the current URL with the remove entries stripped and params added, keeping the
     * extras bundle.
     */
    public void reloadWithParamsAndRemove(boolean showLoading,
                                          boolean needPosition, String[] params, String[] remove) {
        reloadWithParams(showLoading, needPosition, false, params,
                remove);
    }

    public void reloadWithExtras(boolean showLoading,
                                 boolean needPosition, String[] params) {
        reloadWithParams(showLoading, needPosition, false, params, null);
    }

    /**
     * Reloads the current page as a RESET pull with forcePull on and cleanCurrent off, so
     * handleResponse resets history and paging for it.
     */
    public void reloadWithParams(boolean showLoading,
                                 boolean needPosition, boolean clearState, String[] params,
                                 String[] remove) {

        if (showLoading) {
            startLoading();
        }

        // Stored for later requests as well. requestPage checks this flag, so a reload without the
        // loading view also suppresses the loading view of later pulls.
        loadingEnabled = showLoading;

        String loadingUrl = currentUrl;

        if (!TextUtils.isEmpty(loadingUrl)) {
            // Each remove entry is a literal substring such as a=1. Example: for x?a=1&b=2, the
            // text ?a=1 is found, so a=1& is removed, giving x?b=2. For x?b=2&a=1, the second
            // branch removes &a=1, also giving x?b=2.
            if (remove != null && remove.length > 0) {
                for (String p : remove) {
                    if (!TextUtils.isEmpty(p)) {
                        if (loadingUrl.indexOf("?" + p) != -1) {
                            loadingUrl = loadingUrl.replace(p + "&", "");
                        } else if (loadingUrl.indexOf("&" + p) != -1) {
                            loadingUrl = loadingUrl.replace("&" + p, "");
                        } else if (loadingUrl.matches(".+&" + p + ".+")) {
                            loadingUrl = loadingUrl.replaceAll("&" + p, "");
                        }
                    }
                }
            }
        }

        if (params != null && params.length > 0) {
            // Each param is inserted as &p at one fixed index, loadingUrl.length() - 1, taken
            // before any insert, so later params land in front of earlier ones. Example: x?b=2/
            // with c=3 then d=4 becomes x?b=2&d=4&c=3/.
            StringBuffer stringBuffer = new StringBuffer(loadingUrl);
            for (String p : params) {
                stringBuffer.insert(loadingUrl.length() - 1, "&" + p);
            }
            loadingUrl = stringBuffer.toString();
        }

        // Reuses currentIndex, so the response flag still matches it in handleResponse.
        pullWithFlags(currentIndex, loadingUrl, StylePullFlag.HDOpt.RESET,
                true, false, needPosition, clearState);
    }

    /**
     * Carries a pull's index (as the FlagBase flag) from the request to handleResponse, together
     * with its bundle, history option and positioning choices.
     */
    protected static class StylePullFlag extends FlagBase {

        /**
         * handleResponse treats PUSH and RESET specially; NONE and GO_BACK both take its remaining
         * branch, which uses the flag's state or pops history.
         */
        public static enum HDOpt {
            NONE,
            /**
             * 在 history 中添加项
             */
            PUSH,

            /**
             * 重置 history
             */
            RESET,

            /**
             * 回到上一个页面
             */
            GO_BACK;
        }

        public Bundle extras;

        public HDOpt option;

        public HistoryState state;

        public boolean needPosition;

        public boolean clearState;

        public static StylePullFlag create(int flag, Bundle extras,
                                           HDOpt option, HistoryState state, boolean needPosition, boolean clearState) {
            StylePullFlag stylePullFlag = new StylePullFlag(flag);
            stylePullFlag.extras = extras;
            stylePullFlag.option = option;
            stylePullFlag.state = state;
            stylePullFlag.needPosition = needPosition;
            stylePullFlag.clearState = clearState;
            return stylePullFlag;
        }

        public StylePullFlag(int flag) {
            super(flag);
        }

        /**
         * Returns null when there are no extras or the key is empty.
         */
        public String getExtra(String key) {
            String extra = null;
            if (extras != null && !TextUtils.isEmpty(key)) {
                extra = extras.getString(key);
            }
            return extra;
        }

        @Override
        public String toString() {
            return "";
        }
    }

    /**
     * Records the target as current before anything else, so a response to an earlier pull with a
     * different index is ignored. The flag's state is always null on this path.
     */
    private void pullWithFlag(int action, String url, Bundle bundle, StylePullFlag.HDOpt hdOpt) {
        boolean clearState = bundle != null ? bundle.getBoolean(CLEAR_STATE_KEY, false) : false;
        boolean needPosition = bundle != null ? bundle.getBoolean(NEED_TO_POSITION_KEY, false) : false;

        HistoryState state = null;
        this.currentIndex = action;
        this.currentUrl = url;
        final StylePullFlag flag = StylePullFlag.create(action, bundle, hdOpt, state, needPosition, clearState);

        // NdActionUtils.handle gets first chance at the URL. When it takes the URL, the callback
        // requests the URL the action resolves to, with its code and parameters. When it returns
        // false, the raw URL is requested with the action id StyleHelper derives from it.
        if (!NdActionUtils.handle(this, currentUrl, new ReadBtyeNdAction.Callback() {
            @Override
            public boolean onResult(int nCode, BaseNdAction.ActionRequest a) {
                if (null != a) {
                    String pullUrl = a.getUrl();

                    // When a global send id exists, the URL is rebuilt through NetWriter. Every
                    // query parameter except sign is appended again, and a sendid parameter that
                    // is present but empty also gets the global id appended before its own empty
                    // value.
                    String sendid = ActivityRunner.sendId;
                    if (!TextUtils.isEmpty(sendid)) {
                        NetWriter nw = new NetWriter();
                        Uri uri = Uri.parse(pullUrl);
                        for (String name : uri.getQueryParameterNames()) {
                            if ("sign".equalsIgnoreCase(name)) {
                                continue;
                            }
                            if ("sendid".equalsIgnoreCase(name)) {
                                if (TextUtils.isEmpty(uri.getQueryParameter(name))) {
                                    nw.append(name, sendid);
                                }
                            }
                            nw.append(name, uri.getQueryParameter(name));
                        }
                        pullUrl = nw.url();
                    }
                    requestPage(nCode, pullUrl, flag, a.toContentValues(), bundle);
                }
                // Returns true even when a is null, in which case nothing is requested.
                return true;
            }
        })) {
            requestPage(StyleHelper.getActionId(currentUrl), currentUrl, flag, null, bundle);
        }
    }

    /**
     * Defaults needPosition to true and clearState to false.
     */
    private void pullByOption(int action, String url, StylePullFlag.HDOpt hdOpt,
                              boolean forcePull, boolean cleanCurrent) {
        pullWithFlags(action, url, hdOpt, forcePull, cleanCurrent, true, false);
    }

    /**
     * Packs the four switches into a fresh Bundle under the *_KEY constants, for pullWithFlag and
     * requestPage to read back.
     */
    private void pullWithFlags(int action, String url, StylePullFlag.HDOpt hdOpt,
                               boolean forcePull, boolean cleanCurrent, boolean needPosition, boolean clearState) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(FORCE_PULL_KEY, forcePull);
        bundle.putBoolean(CLEAN_CURRENT_KEY, cleanCurrent);
        bundle.putBoolean(NEED_TO_POSITION_KEY, needPosition);
        bundle.putBoolean(CLEAR_STATE_KEY, clearState);

        pullWithFlag(action, url, bundle, hdOpt);
    }

    /**
     * Pushes a new page. Once its response arrives, pushHistory saves the scroll state of the page
     * still on screen.
     */
    public void loadUrl(int action, String url, boolean cleanCurrent) {
        pullByOption(action, url, StylePullFlag.HDOpt.PUSH, false, cleanCurrent);
    }

    /**
     * Reuses the caller's Bundle and overwrites the four flag keys in it. The load always uses
     * index -1, so history goes to the stack rather than to indexed slots.
     */
    public void loadUrl(String url, Bundle bundle, boolean forcePull, boolean cleanCurrent,
                        boolean needPosition, boolean clearState) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(FORCE_PULL_KEY, forcePull);
        bundle.putBoolean(CLEAN_CURRENT_KEY, cleanCurrent);
        bundle.putBoolean(NEED_TO_POSITION_KEY, needPosition);
        bundle.putBoolean(CLEAR_STATE_KEY, clearState);
        pullWithFlag(-1, url, bundle, StylePullFlag.HDOpt.PUSH);
    }

    public void loadUrl(String url, boolean cleanCurrent) {
        loadUrl(-1, url, cleanCurrent);
    }

    public void loadUrl(String url, boolean forcePull, boolean cleanCurrent,
                        boolean needPosition, boolean clearState) {
        pullWithFlags(-1, url, StylePullFlag.HDOpt.PUSH, forcePull, cleanCurrent, needPosition, clearState);
    }

    /**
     * Sends the page request and routes both outcomes to onRequestSuccess or onRequestError with
     * the same action and flag. It returns without a request for action -1, an empty URL or a
     * missing HTTP helper.
     */
    private void requestPage(final int action, final String url, final StylePullFlag flag,
                             ContentValues extras, Bundle bundle) {
        if (action == -1 || TextUtils.isEmpty(url)) {
            return;
        }

        if (dataPullover == null) {
            return;
        }

        boolean forcePull = false;
        if (bundle != null) {
            forcePull = bundle.getBoolean(FORCE_PULL_KEY, false);
        }

        boolean cleanCurrent = false;
        if (bundle != null) {
            cleanCurrent = bundle.getBoolean(CLEAN_CURRENT_KEY, false);
        }

        // cleanCurrent is passed on so startLoading can hide the current list while the new page
        // loads.
        if (loadingEnabled) {
            startLoading(cleanCurrent);
        }
        if (timeTracker == null) {
            timeTracker = new LoadTimer(loadTimePosition);
        }

        // 5001、5002 以 POST 方式提交搜索关键字
        if (action == 5001 || action == 5002) {
            BaseBundle params = getArguments();
            // The keyword comes from the arguments' searchkey. It passes through KeywordConverter
            // only when both the stories-product flag and LibConfig are on, and it is URL-encoded
            // as UTF-8 inside an encoded Keyword entity.
            String keyword = null == params ? "" : params.getString("searchkey");

            if (DimenUtils.getBoolean(R.bool.is_stories_product) && LibConfig.isEnabled()) {
                keyword = KeywordConverter.getInstance().convert(keyword);
            }

            byte[] playLoad = null;
            try {
                playLoad = DataHelper.encode(new DataHelper.UploadEntity("Keyword", URLEncoder.encode(keyword, "UTF-8")));
            } catch (Throwable e) {
                e.printStackTrace();
                playLoad = null;
            }

            dataPullover.<ProtocolData.Response_8001>builder().setDataClass(ProtocolData.Response_8001.class).setTag(action)
                    .setUrl(url)
                    .setBody(playLoad)
                    .setListener(new TimeListener() {
                        @Override
                        public void onRequestTime(long time) {

                        }

                        @Override
                        public void onRequestSuccessTime(long time) {
                            // Successful request durations are recorded under loadTimePosition;
                            // the plain request-time callback does nothing.
                            ExposeTracker.record(loadTimePosition, time);
                        }
                    })
                    .setCallback(new HttpCallback<ProtocolData.Response_8001>() {
                        @Override
                        public void onPulled(@Nullable ProtocolData.Response_8001 data) {
                            // Results that arrive after the host activity finished are dropped
                            // before any view is touched.
                            if (ActivityUtil.isActivityFinished(StyleLayout.this)) {
                                return;
                            }
                            // showContent runs before onRequestSuccess, so the list is visible
                            // again when the adapter and selection change. A server error message
                            // is shown as a toast after the page has been applied.
                            showContent();
                            onRequestSuccess(action, data, flag);
                            if (null != data && !TextUtils.isEmpty(data.errMsg)) {
                                ToastUtil.showToast(data.errMsg);
                            }
                        }

                        @Override
                        public void onError(int errorCode, @Nullable Throwable e) {
                            if (ActivityUtil.isActivityFinished(StyleLayout.this)) {
                                return;
                            }
                            onRequestError(action, errorCode);
                        }
                    })
                    .postByteArray();

        } else {
            // Other actions use GET and honour forcePull, which the POST branch does not set.
            dataPullover.<ProtocolData.Response_8001>builder().setDataClass(ProtocolData.Response_8001.class).setTag(action)
                    .setUrl(url)
                    .setForcePull(forcePull)
                    .setListener(new TimeListener() {
                        @Override
                        public void onRequestTime(long time) {

                        }

                        @Override
                        public void onRequestSuccessTime(long time) {
                            ExposeTracker.record(loadTimePosition, time);
                        }
                    })
                    .setCallback(new HttpCallback<ProtocolData.Response_8001>() {
                @Override
                public void onPulled(@Nullable ProtocolData.Response_8001 data) {
                    if (ActivityUtil.isActivityFinished(StyleLayout.this)) {
                        return;
                    }
                    showContent();
                    onRequestSuccess(action, data, flag);
                    if (null != data && !TextUtils.isEmpty(data.errMsg)) {
                        ToastUtil.showToast(data.errMsg);
                    }
                }

                @Override
                public void onError(int errorCode, @Nullable Throwable e) {
                    if (ActivityUtil.isActivityFinished(StyleLayout.this)) {
                        return;
                    }
                    onRequestError(action, errorCode);
                }
            })
                    .get();
        }
    }

    /**
     * @param action
     * @param errorCode
     * @See com.tormelin.netprotocol.ProtocolConst
     */
    public void onRequestError(int action, int errorCode) {
        // Ends the header refresh and the loading view in every case. If an earlier page is shown,
        // only a toast appears and that page stays; if there is none, the full error view covers
        // the empty list.
        completeHeaderRefresh();

        showContent();

        // pullListener receives the error code with a null cause, and pullCallback receives a null
        // response.
        if (null != pullListener) {
            pullListener.onError(errorCode, null);
        }

        if (null != response) {
            ToastUtil.showToast(R.string.tip_net_process);
        } else {
            showErrorView();
        }

        if (null != pullCallback) {
            pullCallback.onLoadFailed(null);
        }
    }

    public void lockLayout() {
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public boolean isFlinging() {
        return flinging;
    }

    public boolean isLoadingShowing() {
        return null == loadingView ? false : loadingView.isShowing();
    }

    /**
     * Stores the response before handleResponse because applyResponse builds groups from
     * this.response, not from its argument. pullListener sees the data before the list is rebuilt,
     * and exposure tracking runs afterwards.
     */
    public void onRequestSuccess(int action,
                                 ProtocolData.Response_8001 data, FlagBase flag) {
        response = data;

        if (null != pullListener) {
            pullListener.onPulled(data);
        }

        handleResponse(action, data, flag);

        TrackingUtils.trackExposure(this);
    }

    /**
     * Only a response whose flag index equals currentIndex updates history and the list; any other
     * response just ends the header refresh and hides the error view. A flag that is not a
     * StylePullFlag is applied with needPosition true and no state.
     */
    public void handleResponse(int action, ProtocolData.Response_8001 response,
                               FlagBase flag) {
        completeHeaderRefresh();

        if (flag != null && flag.flag == currentIndex) {
            boolean clearState = false;
            boolean needPosition = true;
            HistoryState state = null;
            if (flag instanceof StylePullFlag) {
                StylePullFlag stylePullFlag = (StylePullFlag) flag;

                clearState = stylePullFlag.clearState;
                needPosition = stylePullFlag.needPosition;

                if (stylePullFlag.option == StylePullFlag.HDOpt.PUSH) {

                    // PUSH: when previousIndex is 0 or more, popHistoryState reads a saved state,
                    // from slot currentIndex + 1 for a non-negative currentIndex or otherwise by
                    // popping the stack. pushHistory then saves the old page's scroll and makes
                    // current the previous page.
                    if (previousIndex >= 0) {
                        state = popHistoryState();
                    }

                    pushHistory();

                } else if (stylePullFlag.option == StylePullFlag.HDOpt.RESET) {
                    // RESET: resetHistory saves a snapshot, but resetState then clears the whole
                    // stack, so only the returned state survives. For a non-negative currentIndex,
                    // resetHistory returns null and the list goes to the top.
                    state = resetHistory();

                    resetState(needPosition);

                    if (null != adapter) {
                        adapter.clearItems();
                    }

                } else {
                    // Other options use the flag's own state when it has one and otherwise pop
                    // history. Both make the current page the previous one without saving its
                    // scroll state.
                    state = stylePullFlag.state;
                    if (null != state) {
                        previousIndex = currentIndex;
                        previousUrl = currentUrl;
                    } else {
                        state = popHistoryState();
                        previousIndex = currentIndex;
                        previousUrl = currentUrl;
                    }
                }
            }
            // A state restored by onRestoreInstanceState wins once over the state chosen above and
            // is then dropped.
            if (null != savedState && null != savedState.historyState) {
                state = savedState.historyState;
                savedState = null;
            }
            applyResponse(response, state, needPosition, clearState);
        }

        // Runs for stale responses too, so any response hides the error view.
        hideErrorView();
    }

    public final void putIntExtra(String name, int value) {
        putIntExtraIfAbsent(name, value, true);
    }

    /**
     * With force false, an existing value under name is kept; putIntExtra passes true and always
     * overwrites. Calls do nothing while extraBundle is null.
     */
    public void putIntExtraIfAbsent(String name, int value, boolean force) {
        if (null != extraBundle) {
            if (!extraBundle.containsKey(name) || force) {
                extraBundle.putInt(name, value);
            }
        }
    }

    public final void putSerializableExtra(String name, Serializable value) {
        putSerializableExtraIfAbsent(name, value, true);
    }

    public void putSerializableExtraIfAbsent(String name, Serializable value,
                                             boolean force) {
        if (null != extraBundle) {
            if (!extraBundle.containsKey(name) || force) {
                extraBundle.putSerializable(name, value);
            }
        }
    }

    public final void putBooleanExtra(String name, boolean value) {
        putBooleanExtraIfAbsent(name, value, true);
    }

    public void putBooleanExtraIfAbsent(String name, boolean value,
                                        boolean force) {
        if (null != extraBundle) {
            if (!extraBundle.containsKey(name) || force) {
                extraBundle.putBoolean(name, value);
            }
        }
    }

    public final int getIntExtra(String name, int def) {
        return null != extraBundle ? extraBundle.getInt(name, def) : def;
    }

    public final Serializable getSerializableExtra(String name) {
        return null != extraBundle ? extraBundle.getSerializable(name) : null;
    }

    public final boolean getBooleanExtra(String name, boolean def) {
        return null != extraBundle ? extraBundle.getBoolean(name, def) : def;
    }

    /**
     * Reads without removing for a non-negative currentIndex, but pops the stack for a negative
     * one. layerDepth drops in both cases, even when nothing is found.
     */
    public HistoryState popHistoryState() {
        HistoryState retValue = null;
        if (null != historyStack) {
            retValue = currentIndex < 0 ? historyStack.pop() : historyStack
                    .get(historyIndex(currentIndex));
        }
        layerDepth--;
        return retValue;
    }

    /**
     * Maps a page index to its slot key by adding 1, so index 0 uses key 1. Stack entries start at
     * 1000, so page indices below 999 stay clear of them.
     */
    public int historyIndex(int currentIndex) {
        return currentIndex + 1;
    }

    /**
     * Saves the scroll state of the page still on screen, labelled with previousUrl: on the stack
     * when previousIndex is negative, otherwise in slot previousIndex + 1. It then promotes
     * current to previous. With an empty previousUrl, as on the first load, nothing is saved, but
     * the promotion and the layerDepth increment still happen.
     */
    private void pushHistory() {
        if (null != historyStack) {
            if (!TextUtils.isEmpty(previousUrl)) {
                HistoryState state = buildHistoryState();
                if (previousIndex < 0) {
                    historyStack.push(state);
                } else {
                    int index = historyIndex(previousIndex);
                    historyStack.put(index, state);
                }
            }
        }
        previousIndex = currentIndex;
        previousUrl = currentUrl;
        layerDepth++;
    }

    private HistoryState resetHistory() {
        HistoryState state = null;
        if (null != historyStack && !TextUtils.isEmpty(currentUrl)) {
            state = buildHistoryState();
            // A stack page replaces the top entry with the new snapshot and returns it; an indexed
            // page overwrites its slot and the method returns null.
            if (currentIndex < 0) {
                historyStack.pop();
                historyStack.push(state);
                return state;
            } else {
                int index = historyIndex(currentIndex);
                historyStack.put(index, state);
            }
        }
        return null;
    }

    /**
     * Snapshot of the list as it is now, labelled with previousUrl and previousIndex. position is
     * the first visible list position and top is that row's pixel offset, which setHistoryState
     * passes back to setSelectionFromTop. Example: position 12 with its view 30 px above the top
     * records position 12, top -30. A missing or invisible first child gives top 0.
     */
    public HistoryState buildHistoryState() {
        HistoryState retValue = null;
        if (!TextUtils.isEmpty(previousUrl)) {
            int y = 0;
            int position = 0;
            if (null != listView && listView.getChildCount() > 0) {
                position = listView.getFirstVisiblePosition();
                View child = listView.getChildAt(0);
                if (null != child && child.getVisibility() == View.VISIBLE) {
                    y = child.getTop();
                }
            }
            retValue = HistoryState
                    .create(previousIndex, previousUrl, position, y);
            if (null != retValue) {
                // The same Bundle object as extraBundle, so later puts into the extras also show
                // up in this snapshot.
                retValue.bundle = extraBundle;
            }
        }
        return retValue;
    }

    /**
     * Adds the adapter's per-item bundles to the snapshot; onSaveInstanceState uses this.
     */
    public HistoryState captureHistoryState() {
        HistoryState retValue = buildHistoryState();
        if (null != retValue && null != adapter) {
            retValue.states = toObjectArray(adapter.bundleCache);
        }
        return retValue;
    }

    /**
     * Keeps only non-null Bundle values. A null or empty input gives null, while an input whose
     * entries are all filtered out gives an empty array.
     */
    private SparseArray<Bundle> toBundleArray(SparseArray<Object> array) {
        SparseArray<Bundle> result = null;
        if (null != array && array.size() > 0) {
            result = new SparseArray<>();
            int size = array.size();
            for (int i = 0; i < size; i++) {
                int key = array.keyAt(i);
                Object obj = array.get(key);
                if (null != obj && obj instanceof Bundle) {
                    result.put(key, (Bundle) obj);
                }
            }
        }
        return result;
    }

    /**
     * Keeps the non-null bundles under their keys. A null or empty input returns null rather than
     * an empty array.
     */
    private SparseArray<Object> toObjectArray(SparseArray<Bundle> array) {
        SparseArray<Object> result = null;
        if (null != array && array.size() > 0) {
            result = new SparseArray<>();
            int size = array.size();
            for (int i = 0; i < size; i++) {
                int key = array.keyAt(i);
                Bundle item = array.get(key);
                if (null != item) {
                    result.put(key, item);
                }
            }
        }
        return result;
    }

    /**
     * Returns true once a visible row maps to a FormChild item. Header rows give negative
     * positions and are skipped, and the first row past the adapter's items ends the search with
     * false. Example: with one header and visible rows 0 to 3, row 0 is skipped and rows 1 to 3
     * check items 0 to 2.
     */
    public boolean hasVisibleStyleItem() {
        int index = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();

        int headViewSize = listView.getHeaderViewsCount();
        int size = adapter.getCount();
        while (index <= last) {
            int position = index - headViewSize;
            if (position >= size) {
                return false;
            }

            if (position >= 0) {
                StyleItem data = adapter.getItem(position);
                if (data instanceof FormChild) {
                    return true;
                }
            }
            index++;
        }

        return false;
    }

    /**
     * Rebuilds the list from this.response, then positions it. A focus-form jump takes priority;
     * otherwise the list goes to the history state or to the top. A null response returns early
     * and leaves the list untouched.
     */
    private void applyResponse(ProtocolData.Response_8001 response,
                               HistoryState historyState, boolean needPositioning, boolean clearState) {
        if (null == response) {
            return;
        }
        // When the server names a focus form, the name is replaced by the form at the first
        // group's currentIndex in the adapter's existing groups, taken before they are cleared.
        // Any failure here is caught and only logged.
        if (!StringUtil.isEmpty(response.focusFormName) && adapter != null) {
            try {
                ArrayList<StyleHelper.FormGroup> groups = adapter.getStyleList();
                if (groups != null && groups.size() > 0) {
                    int postFormIndex = groups.get(0).currentIndex;
                    ArrayList<ProtocolData.PortalForm> forms = groups.get(0).getForms();
                    if (forms != null && forms.size() > postFormIndex) {
                        response.focusFormName = forms.get(postFormIndex).formName;
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // pullCallback is told of success before the adapter changes.
        if (null != pullCallback) {
            pullCallback.onLoadSucceeded(this.response);
        }

        SparseArray<Bundle> bundleArray = null;

        // Restoring a history state swaps in its extras bundle and per-item bundles; clearState
        // then empties whichever extras bundle is now active.
        if (null != historyState) {
            extraBundle = historyState.bundle;
            bundleArray = toBundleArray(historyState.states);
        }

        if (clearState) {
            extraBundle.clear();
        }

        boolean enableScrolling = false;
        if (null != adapter) {
            adapter.clearItems();
            // Without restored bundles, the per-item cache starts empty and earlier per-item state
            // is discarded.
            adapter.bundleCache = null != bundleArray ? bundleArray
                    : new SparseArray<Bundle>();

            applySearchKey(response.formList);

            // Grouping reads this.response, which onRequestSuccess set to the same object as the
            // response argument.
            ArrayList<StyleHelper.FormGroup> groups = StyleHelper.getFormGroups(this.response);
            adapter.setData(groups);
            adapter.notifyDataSetChanged();

            // 首次加载时定位到签到或评论打赏所在的位置
            enableScrolling = scrollToFocusForm(groups);
        }
        // The comment jump runs 120 ms later, so it takes effect after the positioning below.
        if (scrollToComment) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToCommentPosition();
                }
            }, 120);
        }

        // needPositioning restores the saved position, or the top when the state is null; false
        // always goes to the top.
        if (!enableScrolling) {
            if (null != listView) {
                if (needPositioning) {
                    setHistoryState(historyState);
                } else {
                    listView.setSelectionFromTop(0, 0);
                }
            }
        }

        if (!StringUtil.isEmpty(trackPosition)) {
            ExposeTracker.exposeTrackPosition(this, trackPosition);
        }
    }

    /**
     * Runs only when modelCode is 1 and only once, since focusLocated is never reset. Groups are
     * walked in order. A DETAIL_WEB form stores gift data in the extras. A SIGN_IN form, while the
     * current session is not signed in, ends the search at its group. A comment-reward
     * OPT_WIDGET_BUTTON form marks its group, but later groups can override it. Example: A
     * (DETAIL_WEB), B (reward), C (SIGN_IN) ends at 2. Returns true even when nothing matched and
     * position 0 is selected.
     */
    private boolean scrollToFocusForm(ArrayList<StyleHelper.FormGroup> groups) {
        boolean scrolled = false;
        if (modelCode == 1 && groups != null && !groups.isEmpty() && listView != null && !focusLocated) {
            focusLocated = true;
            int size = groups.size();
            boolean found = false;
            int targetPosition = 0;
            for (int i = 0; i < size && !found; i++) {
                StyleHelper.FormGroup group = groups.get(i);
                if (group == null) {
                    continue;
                }
                ArrayList<ProtocolData.PortalForm> forms = group.getForms();
                if (forms == null || forms.isEmpty()) {
                    continue;
                }
                int formSize = forms.size();
                boolean stop = false;
                for (int j = 0; j < formSize && !stop; j++) {
                    ProtocolData.PortalForm form = forms.get(j);
                    if (form == null) {
                        continue;
                    }
                    switch (NdDataConst.FormStyle.toFormStyle(form.style)) {
                        case DETAIL_WEB:
                            saveGiftData(form.dataItemList);
                            break;
                        case SIGN_IN:
                            if (SessionManager.current != null
                                    && !SessionManager.current.signIn) {
                                targetPosition = i;
                                found = true;
                                stop = true;
                            }
                            break;
                        case OPT_WIDGET_BUTTON:
                            if (hasCommentReward(form.dataItemList)) {
                                targetPosition = i;
                                stop = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            final int position = targetPosition;
            // Posted, so the selection applies after the adapter change made just before; the
            // group index is used directly as the list position.
            post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(position);
                }
            });
            scrolled = true;
        }
        return scrolled;
    }

    /**
     * Reads only the first item and only when it is a PortalItem_Style8. Counts go through
     * ProtocolDataUtils.parseInt, the has-flags are true only for the value 1, and each put
     * overwrites any earlier value.
     */
    private void saveGiftData(ArrayList<ProtocolData.PortalItem_BaseStyle> dataItemList) {
        if (dataItemList != null && !dataItemList.isEmpty()) {
            ProtocolData.PortalItem_BaseStyle item = dataItemList.get(0);
            if (item != null && item instanceof ProtocolData.PortalItem_Style8) {
                ProtocolData.PortalItem_Style8 style8 = (ProtocolData.PortalItem_Style8) item;
                putIntExtra("data_num_flower", ProtocolDataUtils.parseInt(style8.flowerNum));
                putIntExtra("data_num_egg", ProtocolDataUtils.parseInt(style8.eggNum));
                putBooleanExtra("data_has_flower", style8.hasFlower == 1);
                putBooleanExtra("data_has_egg", style8.hasEgg == 1);
                putSerializableExtra("data_old_panda_restype", Integer.valueOf(style8.oldPandaResType));
            }
        }
    }

    /**
     * The footer is shown while more records remain. Example: pageIndex 2, pageSize 20, recordNum
     * 45 gives 40 < 45, so the footer is added once; at pageIndex 3, 60 is not below 45, so it is
     * removed. A null pagination also removes it.
     */
    private void updateFooter(StylePagination stylePagination) {
        if (null != footerContainer && null != footerView && null != footerLayoutParams) {
            if (null != stylePagination
                    && stylePagination.pageIndex * stylePagination.pageSize < stylePagination.recordNum) {
                if (footerContainer.getChildCount() <= 0) {
                    footerContainer.addView(footerView, footerLayoutParams);
                }
            } else if (footerContainer.getChildCount() > 0) {
                footerContainer.removeView(footerView);
            }
        }
    }

    public HistoryState getHistoryState() {
        return historyState;
    }

    /**
     * Only scrolls the list and does not store the state; getHistoryState returns the separate
     * field set by setmHistoryState. A null state scrolls to the top.
     */
    public void setHistoryState(HistoryState historyState) {
        if (null != historyState && null != listView) {
            listView.setSelectionFromTop(historyState.position,
                    historyState.top);
        } else {
            if (null != listView) {
                listView.setSelectionFromTop(0, 0);
            }
        }
    }

    /**
     * Only stores the value for getHistoryState; the refresh listener clears it before reloading.
     */
    public void setmHistoryState(HistoryState historyState) {
        this.historyState = historyState;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    /**
     * Writes the current search key into the items of three form styles, each matched to one
     * client item class, changing the response's items in place. Does nothing without a form list
     * or a search key.
     */
    public void applySearchKey(List<ProtocolData.PortalForm> formList) {
        if (formList == null) {
            return;
        }

        String searchKey = getSearchKey();

        if (TextUtils.isEmpty(searchKey)) {
            return;
        }

        for (ProtocolData.PortalForm portalForm : formList) {
            if (portalForm.style == NdDataConst.FormStyle.WIN_MIX.value) {
                for (ProtocolData.PortalItem_BaseStyle portalItem : portalForm.dataItemList) {
                    if (portalItem instanceof PortalClientItem_style4) {
                        ((PortalClientItem_style4) portalItem).setsearchKey(searchKey);
                    }
                }
            }

            if (portalForm.style == NdDataConst.FormStyle.STYLE_122.value) {
                for (ProtocolData.PortalItem_BaseStyle portalItem : portalForm.dataItemList) {
                    if (portalItem instanceof PortalClientItem_style2) {
                        ((PortalClientItem_style2) portalItem).setsearchKey(searchKey);
                    }
                }
            }

            if (portalForm.style == NdDataConst.FormStyle.STYLE_82.value) {
                for (ProtocolData.PortalItem_BaseStyle portalItem : portalForm.dataItemList) {
                    if (portalItem instanceof PortalClientItem_style82) {
                        ((PortalClientItem_style82) portalItem).setsearchKey(searchKey);
                    }
                }
            }

        }
    }

    public void notifyAdapterChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the sections from the stored response on a later UI pass, discarding the adapter's
     * current items without touching history.
     */
    public void regroupData() {
        if (null == adapter) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                adapter.clearItems();
                adapter.setData(StyleHelper.getFormGroups(response));
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    public void setPullCallback(PullCallback pullCb) {
        this.pullCallback = pullCb;
    }

    /**
     * Plain reload of the current URL: a RESET pull with forcePull on that keeps the extras.
     */
    public void refreshPage(boolean showLoading, boolean needPosition) {
        reloadWithParams(showLoading, needPosition, false, null, null);
    }

    public void clearAdapterData() {
        if (null != adapter) {
            adapter.clearItems();
        }
    }

    public void startLoading() {
        startLoading(false);
    }

    /**
     * Does nothing while a header refresh is running. Otherwise it disables pull-to-refresh until
     * showContent re-enables it.
     */
    public void startLoading(boolean cleanCurrent) {

        if (this.isHeaderRefreshing()) {
            return;
        }

        this.setRefreshEnable(false);

        if (null != loadingView) {
            loadingView.show();
        }

        // With cleanCurrent, the list and the error view are hidden while loading, unless
        // BookStoreLayout.shouldShowBar holds for the last response.
        if (cleanCurrent && !BookStoreLayout.shouldShowBar(response)) {
            if (null != listView) {
                listView.setVisibility(View.GONE);
            }

            if (null != errorView) {
                errorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counterpart of startLoading; it runs for every finished request, successful or not.
     */
    public void showContent() {

        this.setRefreshEnable(true);

        this.firstLoad = false;

        if (null != loadingView) {
            loadingView.hide();
        }

        if (null != listView) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels pending page loads and clears loadingMore itself rather than waiting for a loader
     * callback. It then drops the pagination and re-enables paging for the new page, removes the
     * footer, clears history and resets the view builder.
     */
    public final void resetState(boolean needRest) {
        if (paginationLoader != null) {
            paginationLoader.cancelAll();
        }

        loadingMore = false;// loadmore重置

        pagination = null;
        paginationEnabled = true;
        if (footerContainer.getChildCount() > 0) {
            footerContainer.removeView(footerView);
        }

        if (null != historyStack) {
            historyStack.clear();
        }

        if (null != styleViewBuilder) {
            styleViewBuilder.reset();
        }
    }

    private PullCallback pullCallback;

    /**
     * A result of 0 means no comment section and does nothing. The jump happens at most once per
     * setScrollToCommont(true), shifted by the header count and offset by the navigation bar
     * height. Example: with 2 headers and the comment at item 5, the list goes to position 7.
     */
    public void scrollToCommentPosition() {
        int pos = findCommentPosition();
        if (pos != 0) {
            int offset = SmartBarUtils.getNavigationBarHeight(getContext());
            if (scrollToComment) {
                scrollToComment = false;
                commentScrolled = true;
                listView.setSelectionFromTop(listView.getHeaderViewsCount() + pos, offset);
            }
        }
    }

    /**
     * Smooth-scrolls to the comment section, then sets the same position 200 ms later so the list
     * ends exactly there even if the animation stops elsewhere.
     */
    @TargetApi(11)
    public void smoothScrollToComment() {
        int pos = findCommentPosition();
        if (pos != 0) {
            final int offset = SmartBarUtils.getNavigationBarHeight(getContext());
            final int position = pos;
            listView.smoothScrollToPositionFromTop(listView.getHeaderViewsCount() + pos, offset);
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listView != null) {
                        listView.setSelectionFromTop(listView.getHeaderViewsCount() + position, offset);
                    }
                }
            }, 200);
        }
    }

    /**
     * Returns the adapter index of the first section item whose group currently shows a COMMENT
     * form, or 0 when there is none. A comment at index 0 therefore looks the same to callers as
     * no comment.
     */
    public int findCommentPosition() {
        int commentPos = 0;
        int dataSize = adapter.getCount();
        for (int i = 0; i < dataSize; i++) {
            StyleItem data = adapter.getItem(i);
            if (data instanceof StyleSectionItem) {
                StyleHelper.FormGroup group = ((StyleSectionItem) data).styleInfo;
                ProtocolData.PortalForm form = group.getFormAt(group.currentIndex);
                if (null != form
                        && form.style == NdDataConst.FormStyle.COMMENT.value) {
                    return i;
                }
            }
        }
        return commentPos;
    }

    /** Whether the list shows the comment form at its top or is scrolled past it. */
    public boolean isAtCommentSection() {
        // The first visible list position is turned into an adapter position by subtracting the
        // headers before the comparison.
        int commentPosition = findCommentPosition();
        return null != listView && commentPosition > 0
                && listView.getFirstVisiblePosition() - listView.getHeaderViewsCount() >= commentPosition;
    }

    public void setScrollToCommont(boolean scrollToCommont) {
        this.scrollToComment = scrollToCommont;
    }

    /**
     * Checks only the first item: true when it is a PortalItem_Style7 whose mockType equals
     * DETAIL_COMMENT_REWARD.
     */
    private boolean hasCommentReward(
            ArrayList<ProtocolData.PortalItem_BaseStyle> dataItemList) {
        boolean isCommentReward = false;
        if (dataItemList != null && !dataItemList.isEmpty()) {
            ProtocolData.PortalItem_BaseStyle item = dataItemList.get(0);
            if (item != null && item instanceof ProtocolData.PortalItem_Style7) {
                isCommentReward = ((ProtocolData.PortalItem_Style7) item).mockType == NdDataConst.MockType.DETAIL_COMMENT_REWARD.value;
            }
        }
        return isCommentReward;
    }

    public void hideErrorView() {
        if (null != errorView) {
            errorView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Adds one HistoryState to the view's saved state. It is written after the superclass data and
     * read back in the same order.
     */
    public static class SavedState extends BaseSavedState {
        HistoryState historyState;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(historyState, flags);
        }

        public static final Parcelable.Creator<StyleLayout.SavedState> CREATOR = new Parcelable.Creator<StyleLayout.SavedState>() {
            @Override
            public StyleLayout.SavedState createFromParcel(Parcel in) {
                return new StyleLayout.SavedState(in);
            }

            @Override
            public StyleLayout.SavedState[] newArray(int size) {
                return new StyleLayout.SavedState[size];
            }
        };

        public SavedState(Parcel in) {
            super(in);
            historyState = in.readParcelable(getClass().getClassLoader());
        }
    }

    /**
     * The restored history state is not applied now; handleResponse uses it for the next matching
     * response.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        StyleLayout.SavedState savedState = (StyleLayout.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.savedState = savedState;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        StyleLayout.SavedState savedState = new StyleLayout.SavedState(
                super.onSaveInstanceState());
        // Before the first response, previousUrl is empty and the saved history state is null.
        savedState.historyState = captureHistoryState();
        return savedState;
    }

    public ProtocolData.Response_8001 getResponse() {
        return response;
    }

    /**
     * onLoadFailed always receives null from onRequestError.
     */
    public interface PullCallback {

        void onLoadSucceeded(ProtocolData.Response_8001 response);

        void onLoadFailed(ProtocolData.Response_8001 localResponse);
    }

    public void setLoadTimePosition(long loadTimePosition) {
        this.loadTimePosition = loadTimePosition;
    }

    /**
     * Prefers an explicit loadtimeposition parameter from the parsed action URL. A missing,
     * unparsable or non-positive value falls through to a table keyed by the actionid query
     * parameter, and for action 101 also by formtype. Parsing failures are swallowed, so the
     * result is 0 when nothing matches. Example: actionid=101 with formtype=7 gives 30000012, and
     * actionid=103 gives 60000000.
     */
    public static long getLoadTimeByUrl(String url) {
        long position = 0;

        BaseNdAction.ActionRequest a = BaseNdAction.ActionRequest.parse(url, null);
        Uri uri = Uri.parse(a != null ? a.getUrl() : url);
        try {
            // When the URL does not parse as an action, a is null; the exception from getParam is
            // caught and the value stays 0.
            position = Long.valueOf(a.getParam("loadtimeposition")).longValue();
            if (uri == null) {
                return position;
            }
        } catch (Throwable e) {
        }

        if (position > 0)
            return position;

        //有些Action url没有设置loadtimeposition 参数，由这里统一设置
        int actionId = 0;
        try {
            actionId = Integer.valueOf(uri.getQueryParameter("actionid")).intValue();
        } catch (Throwable e) {
        }

        switch (actionId) {
            case 100:
                position = 30000011;
                break;
            case 103:
            case 8001:
                position = 60000000;
                break;
            case 40014:
                position = 60000014;
                break;
            case 101:
                String formType = uri.getQueryParameter("formtype");
                // A missing formtype becomes empty, because a String switch throws on null; the
                // empty value takes the default branch.
                if (formType == null)
                    formType = "";
                switch (formType) {
                    case "20007":
                        position = 30000014;
                        break;
                    case "7":
                        position = 30000012;
                        break;
                    case "45":
                        position = 30000013;
                        break;
                    case "10029":
                        position = 30000018;
                        break;
                    case "10007":
                        position = 30000015;
                        break;
                    default:
                        position = 30000017;
                }
                break;
        }

        return position;
    }

    /**
     * Always returns the list, whatever the group or event.
     */
    protected View getTouchTargetView(ViewGroup viewGroup, MotionEvent event) {
        return this.listView;
    }

    /**
     * Only rows currently attached to the list are paused; resume visits the same set.
     */
    @Override
    public void pause() {
        if (null != listView && listView.getChildCount() > 0) {
            int size = listView.getChildCount();
            for (int i = 0; i < size; i++) {
                View view = listView.getChildAt(i);
                if (null != view && view instanceof StyleView) {
                    ((StyleView) view).pause();
                }
            }
        }
    }

    @Override
    public void resume() {
        if (null != listView && listView.getChildCount() > 0) {
            int size = listView.getChildCount();
            for (int i = 0; i < size; i++) {
                View view = listView.getChildAt(i);
                if (null != view && view instanceof StyleView) {
                    ((StyleView) view).resume();
                }
            }
        }
    }

    /**
     * The order matters. The loader is cancelled and dropped first, so onScroll's null check stops
     * further page loads. Children are destroyed while still attached, then item listeners and the
     * adapter are detached and the adapter destroyed. Finally the refresh listeners and all child
     * views are removed.
     */
    @Override
    public void destroy() {
        if (null != paginationLoader) {
            paginationLoader.cancelAll();
            paginationLoader = null;
        }

        if (null != listView && listView.getChildCount() > 0) {
            int size = listView.getChildCount();
            for (int i = 0; i < size; i++) {
                View view = listView.getChildAt(i);
                if (null != view && view instanceof StyleView) {
                    ((StyleView) view).destroy();
                }
            }
        }

        // 破坏 OnItemClickListener 和 OnItemLongClickListener 中的对象引用
        listView.setOnItemClickListener(null);
        listView.setOnItemLongClickListener(null);

        if (listView.getAdapter() != null) {
            listView.setAdapter(null);
        }

        if (adapter != null) {
            adapter.onDestroy();
        }

        if (null != errorView) {
            errorView = null;
        }

        release();

        removeAllViews();
    }

    /** Drops the pull listeners, which hold the page that set them. */
    public void release() {
        setOnHeaderViewRefreshListener(null);
        setOnFooterViewRefreshListener(null);
    }

    public void setOnStyleClickListener(
            final SuperStyleView.StyleClickListener listener) {
        this.styleClickListener = new SuperStyleView.StyleClickListener() {
            @Override
            public void onStyleClick(final NdDataConst.FormStyle style, String url, final View view, final Bundle bundle) {
                BaseNdAction.ActionRequest entity = BaseNdAction.ActionRequest.parse(url, null);

                //按钮的统计
                if (entity != null) {
                    //局部刷新
                    if (entity.getAction().equals("refresh")) {
                        String refreshUrl = entity.getUrl();
                        String refreshTrackId = entity.getParam("track_id");
                        if (!StringUtil.isEmpty(refreshTrackId)) {
                            ExposeTracker.track(refreshTrackId);
                        }
                        // Tag 7001 marks the partial reload. Its result never reaches
                        // handleResponse, so history and scroll position stay as they are.
                        dataPullover.<ProtocolData.Response_8001>builder().setDataClass(ProtocolData.Response_8001.class).setTag(7001)
                                .setUrl(refreshUrl)
                                .setForcePull(Boolean.TRUE)
                                .setCallback(tabCaptionMerger)
                                .get();
                        return;
                    }
                    //需要登入
                    else if (entity.getAction().equals("readuserdo")) {
                        // With no host activity, the click falls through to the generic URL
                        // handling below.
                        actionCallback.index = 1;
                        Activity activity = ActivityUtils.getActivity(StyleLayout.this);
                        if (activity != null) {
                            NdActionHelper.doAction(activity, url, "", null, actionCallback);
                            return;
                        }
                    }
                    else if (entity.getAction().equals("readbyte18")) {
                        NdActionUtils.handle(StyleLayout.this, url, new ReadBtyeNdAction.Callback() {
                            @Override
                            public boolean onResult(int nCode, BaseNdAction.ActionRequest result) {
                                if (null == result) {
                                    return true;
                                }
                                String url = result.getRawUrl();

                                if (null != listener) {
                                    listener.onStyleClick(style, url, view, bundle);
                                }
                                return true;
                            }
                        });
                        return;
                    }
                }

                if (url.startsWith("www.") || url.startsWith("http:")) {
                    if (url.startsWith("www.")) {
                        url = "http://" + url;
                    }
                    Intent intent = new Intent(getContext(), CDWebViewActivity.class);
                    intent.putExtra("code_visit_url", url);
                    getContext().startActivity(intent);
                } else {
                    if (!StyleHelper.handleReadAjaxAction(url, view, bundle, dataPullover, true) && null != listener) {
                        listener.onStyleClick(style, url, view, bundle);
                    }
                }
            }
        };
        // The adapter already exists because the constructor created it.
        adapter.setItemClickCallback(this.styleClickListener);
    }

    public void setLoaddingView(LoadingView nLoadingView) {
        if (null != nLoadingView) {
            this.loadingView = nLoadingView;
        }
    }

    public void setStyleLayoutPullListener(
            HttpCallback<ProtocolData.Response_8001> pullListener) {
        this.pullListener = pullListener;
    }

    public void setWrapScrollListener(AbsListView.OnScrollListener listener) {
        this.wrapScrollListener = listener;
    }

    /**
     * Gives the pullover the list and this layout's scroll listener; the pullover must not be
     * null.
     */
    public void setDrawablePullover(IDrawablePullover pullover) {
        drawablePullover = pullover;
        pullover.pauseOnscroll(listView, scrollListener);
    }

    /**
     * Must be set before any load, since requestPage sends nothing while it is null; the adapter
     * receives it as well.
     */
    public void setDataPullover(HttpHelper dataPullover) {
        this.dataPullover = dataPullover;
        adapter.setHttpHelper(dataPullover);
    }

    public void setOnInterceptTouchListener(InterceptTouchListener listener) {
        this.interceptTouchListener = listener;
    }

    public void setTrackPosition(String trackPosition) {
        this.trackPosition = trackPosition;
    }

    public String toDebugString(int pos) {
        return "cIndex=" + currentIndex + ", layer=" + layerDepth
                + ", position=" + pos;
    }

    /**
     * Public entry points to the view's own save and restore, which keep the history state.
     */
    public Parcelable saveState() {
        return onSaveInstanceState();
    }

    public void restoreState(Parcelable savedState) {
        onRestoreInstanceState(savedState);
    }

    public StyleListView getStyleListView() {
        return listView;
    }

    public View getListView() {
        return listView;
    }

    /**
     * Counts the items of the first form in the last response; returns 0 without a response or
     * when the form list is empty.
     */
    public int getFirstFormItemCount() {
        if (null != response && !response.formList.isEmpty()) {
            return response.formList.get(0).dataItemList.size();
        }
        return 0;
    }
}
