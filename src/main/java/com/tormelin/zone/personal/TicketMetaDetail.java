/*
 * Shows a two-tab ticket panel. One tab renders a single 40015 response as a title, link text and
 * two HTML bodies in WebViews. The other shows a paged ListView of 40016 entries and loads the
 * next page when the user scrolls to the end. onCreate runs initData, then initView, then selects
 * the first tab, and each tab switch goes through resetTabPanel, which first applies a
 * synchronously cached response and then requests fresh data when there is no cache or it has
 * expired. Results and failures come back through one of two TicketPullDataListener instances,
 * which route by tag to updateTabPanel, refreshViewComplete and showErrorView, while mCall and the
 * isOverdue flags are shared state that decides whether a request is in flight and whether a page
 * replaces or extends the list.
 */
package com.tormelin.zone.personal;

import android.content.ContentValues;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.component.webviewcache.CDWebView;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.NdMonthTicketData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.personal.adapter.TicketAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import app.data.AppUtils;
import app.http.RequestHandle;
import app.text2.WebViewUtil;
import app.util.core.ErrorLogger;

import java.util.ArrayList;

public class TicketMetaDetail extends MetaDetail {
    public static final int TAG_TAB_FRIST = 0;
    public static final int TAG_TAB_SECOND = 1;
    /**
     * Holds the value set by tabChangeListener: 1 for the first panel and 4 for the list panel. It
     * stays 0 until the first tab change, and with 0 resetTabPanel shows neither panel and
     * forceRefreshComplete finishes both refresh indicators.
     */
    private int tab;
    private ScrollView sv_more;
    private WebView webContent;
    private WebView webFooter;
    private View panel_first;
    private TextView tv_title;
    private TextView tv_url;
    protected ViewGroup panelMetaDetail;
    private View panel_forth;
    /**
     * Set by TicketPullDataListener.onRequestStart for whichever request started last. The scroll
     * loader treats a non-null, unexecuted handle as a request in flight and starts no further
     * page while it is set.
     */
    private RequestHandle mCall;
    private ProtocolData.Response_40015 ndMyTicketData;
    private ProtocolData.Response_40016 ndMonthTicketData;
    private RefreshGroup rg_first;
    private RefreshGroup rg_forth;
    private boolean isOverdue_first;
    /**
     * True while the next 40016 response should replace the list instead of extending it. The
     * list's pull-to-refresh and an expired first-page cache set it, and updateTabPanel and
     * refreshViewComplete clear it after each response or error.
     */
    private boolean isOverdue_forth;
    /**
     * Becomes true after the first successful 40015 response and is never reset, so later 40015
     * failures keep the shown content and only raise a toast.
     */
    private boolean hasContent;
    /**
     * Pagination for the list tab: pageIndex starts at 1, is advanced before each scroll load,
     * takes the response's pageinfo on success and drops back by one on a 40016 error.
     */
    private BaseNdData.Pagination pageInfo_forth;
    /**
     * Entries shown in the list tab; updateTabPanel appends each page here, and resetTabPanel
     * requests list data only while this list is empty.
     */
    private ArrayList<NdMonthTicketData.Entry> entryList_forth;
    private TicketAdapter adapter_forth;
    private ListView lv_forth;
    private LinearLayout footer_forth;
    private TicketPullDataListener<ProtocolData.Response_40015> mMyTicketPullDataListener;
    private TicketPullDataListener<ProtocolData.Response_40016> mMonthTicketPullDataListener;

    /**
     * Maps the TabGroup index to the tab value resetTabPanel switches on: index 0 gives 1 for the
     * first panel, index 1 gives 4 for the list panel, and any other index is ignored.
     */
    private TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener(0) {
        @Override
        public void onTabChanged(TabGroup sender, int index) {
            switch (index) {
                case 0:
                    TicketMetaDetail.this.tab = TAG_TAB_SECOND;
                    resetTabPanel();
                    break;
                case 1:
                    TicketMetaDetail.this.tab = 4;
                    ndMonthTicketData = null;//布局刷新，清空缓存
                    resetTabPanel();
                    break;
                default:
                    break;
            }
        }
    };
    private TabGroup tabGroup;
    private AbsListView.OnScrollListener onScrollListener_forth = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The next page loads only when the list has rows, no request is in flight and
            // pageIndex is below pageNum; with pageIndex 3 and pageNum 3 nothing more is asked
            // for.
            if (totalItemCount > 0 && (mCall == null || mCall.isExecuted())
                    && pageInfo_forth != null && pageInfo_forth.pageIndex < pageInfo_forth.pageNum) {
                int currentScroll = firstVisibleItem
                        + visibleItemCount;
                // The load starts once the first visible position plus the visible count reaches
                // the count getTotalCount derives from the item count, the list and its footer.
                int pullUpPageContentCount = getTotalCount(
                        totalItemCount, lv_forth, footer_forth);

                if (currentScroll >= pullUpPageContentCount) {
                    // The pre-increment moves pageIndex forward before the request is sent, so
                    // repeated onScroll calls cannot ask for the same page twice. For example,
                    // pageIndex 1 becomes 2 and the request carries "pi"=2. If the request fails,
                    // showErrorView rolls the index back.
                    String url = MetaDetailHelper.getUrl(40016, getContentValues(++pageInfo_forth.pageIndex));
                    // Unlike the first-page request, no filePath is given here, and
                    // isOverdue_forth stays false, so updateTabPanel appends this page to the rows
                    // already listed.
                    HttpHelper.Builder builder = httpHelper.builder();
                    builder.dataClass = ProtocolData.Response_40016.class;
                    builder.tag = 40016;
                    builder.url = url;
                    builder.setCallback(mMonthTicketPullDataListener);
                    builder.get();
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only a row whose tag is a TicketViewHolder with a non-null entry opens that entry's
            // actionUrl through metaAction; the tracking call below runs for every click,
            // including rows without such a tag.
            Object object = view.getTag();
            if (object != null && object instanceof TicketAdapter.TicketViewHolder) {
                if (((TicketAdapter.TicketViewHolder) object).entry != null) {
                    metaAction(activity, ((TicketAdapter.TicketViewHolder) object).entry.actionUrl);
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    public TicketMetaDetail() {
        super();
    }

    @Override
    public Meta getMeta() {
        return Meta.ticket;
    }

    @Override
    public View getView() {
        return panelMetaDetail;
    }

    @Override
    public void destroy() {
        super.destroy();
        // All view cleanup shares one try block, so an exception skips the remaining steps inside
        // it, while the request cancellation after the catch still runs.
        try {
            if (lv_forth != null && footer_forth != null) {

                // The footer is removed only when indexOfChild reports it at a position above 0;
                // otherwise footer_forth keeps its reference.
                if (lv_forth.indexOfChild(footer_forth) > 0) {
                    lv_forth.removeFooterView(footer_forth);
                    footer_forth = null;
                }
            }

            if (panelMetaDetail != null && webContent != null) {
                // Each WebView is destroyed and detached from whichever parent initView added it
                // to, and its field is cleared so a second destroy skips it.
                if (webContent.getParent() instanceof ViewGroup) {
                    ViewGroup contentParent = (ViewGroup) webContent.getParent();
                    WebViewUtil.destroyWebView(webContent);
                    contentParent.removeView(webContent);
                    webContent = null;
                }
            }
            if (panelMetaDetail != null && webFooter != null) {
                if (webFooter.getParent() instanceof ViewGroup) {
                    ViewGroup footerParent = (ViewGroup) webFooter.getParent();
                    WebViewUtil.destroyWebView(webFooter);
                    footerParent.removeView(webFooter);
                    webFooter = null;
                }
            }
            if (mDrawablePullover != null) {
                mDrawablePullover.releaseHolderCache();
                mDrawablePullover.releaseResource();
                mDrawablePullover.destroy();
                mDrawablePullover = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancels the tracked request if it has not run yet, then every request on httpHelper, so
        // pending loads are stopped once the views are torn down.
        if (mCall != null && !mCall.isExecuted()) {
            mCall.cancel();
        }
        if (httpHelper != null) {
            httpHelper.cancelAll();
        }

    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Stops the pull-to-refresh indicator of the panel that is not the current tab: with tab 4 it
     * finishes rg_first, with tab 1 it finishes rg_forth, so a refresh left running on a hidden
     * panel does not keep spinning.
     */
    private void forceRefreshComplete() {
        if (rg_first != null && rg_first.isRefreshing()) {
            if (tab != TAG_TAB_SECOND) {
                rg_first.finishRefresh();
            }
        }
        if (rg_forth != null && rg_forth.isRefreshing()) {
            if (tab != 4) {
                rg_forth.finishRefresh();
            }
        }

    }

    /**
     * Must run before initView and the first tab change: it creates the drawable pullover the
     * adapter uses, both listeners, and the 40016 pagination at page 1. The two listeners differ
     * only by tag, which decides where their results are routed.
     */
    private void initData() {
        ndMyTicketData = null;
        ndMonthTicketData = null;
        mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();
        mMyTicketPullDataListener = new TicketPullDataListener<ProtocolData.Response_40015>(40015);
        mMonthTicketPullDataListener = new TicketPullDataListener<>(40016);
        isOverdue_first = false;
        hasContent = false;
        pageInfo_forth = new BaseNdData.Pagination();
        pageInfo_forth.pageIndex = 1;/*1,2,3....*/
        entryList_forth = new ArrayList<>();
        adapter_forth = new TicketAdapter(activity);
        adapter_forth.setDrawablePullover(mDrawablePullover);
        adapter_forth.setEntryList(entryList_forth);
        isOverdue_forth = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        if (tabGroup != null) {
            // Selecting the first tab is what makes a panel visible; initView leaves both panels
            // INVISIBLE until resetTabPanel shows one.
            tabGroup.setSelectedTabIndex(TAG_TAB_FRIST);
        }
    }

    private void initView() {
        panelMetaDetail = (ViewGroup) View.inflate(activity, R.layout.usergrade_type_3, null);
        tabGroup = panelMetaDetail.findViewById(R.id.tabGroup);
        tabGroup.setTabs(
                new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.usergrade_ticket_first)),
                new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.usergrade_ticket_forth)));
        tabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
        tabGroup.setTabBackgroundResource(R.drawable.title_selector);
        tabGroup.setOnTabChangeListener(tabChangeListener);
        panel_first = (View) panelMetaDetail.findViewById(R.id.panel_first);
        panel_first.setVisibility(View.INVISIBLE);
        tv_title = (TextView) panelMetaDetail.findViewById(R.id.tv_title);
        tv_url = (TextView) panelMetaDetail.findViewById(R.id.url);
        rg_first = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_first);
        // Both RefreshGroups use mode 3 and start with the error view hidden; showErrorView and
        // showEmptyView bring it back later.
        rg_first.setMode(3);
        rg_first.hideErrorView();
        rg_first.setOnHeaderViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-to-refresh on the first panel drops any pending request and reloads 40015
                // with the same filePath key resetTabPanel reads from the cache.
                if (mCall != null && !mCall.isExecuted()) {
                    mCall.cancel();
                    mCall = null;
                }

                if (httpHelper != null) {
                    httpHelper.cancelAll();
                    String url = MetaDetailHelper.getUrl(40015, null);
                    String key = DataCacheUtil.getNdDataPath(40015, null, null, ProtocolData.Response_40015.class);
                    HttpHelper.Builder builder = httpHelper.builder();
                    builder.dataClass = ProtocolData.Response_40015.class;
                    builder.tag = 40015;
                    builder.url = url;
                    builder.filePath = key;
                    builder.setCallback(mMyTicketPullDataListener);
                    builder.get();
                }
                isOverdue_first = true;
            }

            @Override
            public void onScrollChanged(int mLastDownScroll) {
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // If a CDWebView cannot be created, the Throwable is logged and a plain WebView is used
        // instead, so both panels still get a WebView.
        try {
            webContent = new CDWebView(activity);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            webContent = new WebView(activity);
        }
        // 2 is WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE: http images and media may load inside
        // https content, http scripts and frames may not.
        webContent.getSettings().setMixedContentMode(2);
        LinearLayout linearLayout = (LinearLayout) panelMetaDetail.findViewById(R.id.panel_content);
        linearLayout.addView(webContent, params);
        setWebView(webContent);

        try {
            webFooter = new CDWebView(activity);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            webFooter = new WebView(activity);
        }
        webFooter.getSettings().setMixedContentMode(2);
        LinearLayout linearLayout1 = (LinearLayout) panelMetaDetail.findViewById(R.id.panel_footer);
        linearLayout1.addView(webFooter, params);
        setWebView(webFooter);
        sv_more = (ScrollView) panelMetaDetail.findViewById(R.id.sv_more);
        sv_more.setVisibility(View.GONE);
        panel_forth = (View) panelMetaDetail.findViewById(R.id.panel_forth);
        panel_forth.setVisibility(View.INVISIBLE);
        lv_forth = (ListView) panelMetaDetail.findViewById(R.id.lv_forth);
        lv_forth.setSelector(activity.getResources().getDrawable(R.color.transparent));
        lv_forth.setDivider(activity.getResources().getDrawable(R.color.transparent));
        lv_forth.setDividerHeight(0);
        lv_forth.setFadingEdgeLength(0);
        lv_forth.setCacheColorHint(0);
        lv_forth.setFastScrollEnabled(true);
        lv_forth.setOnScrollListener(onScrollListener_forth);
        lv_forth.setOnItemClickListener(onItemClickListener);
        lv_forth.setFooterDividersEnabled(true);
        lv_forth.setVisibility(View.GONE);
        // The footer is only inflated here; updateTabPanel later passes it to showFooterView or
        // hideFooterView depending on whether pages remain.
        footer_forth = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);

        rg_forth = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_forth);
        rg_forth.setMode(3);
        rg_forth.hideErrorView();
        rg_forth.setOnHeaderViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {

            @Override
            public void onRefresh() {
                if (mCall != null && !mCall.isExecuted()) {
                    mCall.cancel();
                    mCall = null;
                }

                if (httpHelper != null) {
                    httpHelper.cancelAll();
                }

                // A list refresh restarts at page 1 with new pagination and sets isOverdue_forth
                // so updateTabPanel clears the old rows before adding the new page; pageIndex is 1
                // here, so the ternary below always gives the page-1 cache key.
                pageInfo_forth = new BaseNdData.Pagination();
                pageInfo_forth.pageIndex = 1;
                isOverdue_forth = true;
                ContentValues values = getContentValues(pageInfo_forth.pageIndex);
                String url = MetaDetailHelper.getUrl(40016, values);
                String key = DataCacheUtil.getNdDataPath(40016, null, values, NdMonthTicketData.class);
                HttpHelper.Builder builder = httpHelper.builder();
                builder.dataClass = ProtocolData.Response_40016.class;
                builder.tag = 40016;
                builder.url = url;
                builder.filePath = pageInfo_forth.pageIndex == 1 ? key : null;
                builder.setCallback(mMonthTicketPullDataListener);
                builder.get();
            }

            @Override
            public void onScrollChanged(int mLastDownScroll) {
            }
        });
    }

    /**
     * Returns at once on null; otherwise gives both WebViews the same look and settings, with
     * JavaScript on and utf-8 as the default text encoding for the HTML loaded in updateTabPanel.
     */
    private void setWebView(WebView webView) {
        if (null == webView) return;
        AppUtils.applyViewFlags(webView, 1);
        webView.setBackgroundColor(ApplicationInit.appContext.getResources().getColor(R.color.common_background));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
        webView.setFocusable(true);
        webView.requestFocus();

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void saveInstanceState(Bundle bundle) {
        super.saveInstanceState(bundle);
    }

    @Override
    public void skinChanged() {
        super.skinChanged();
    }

    /**
     * Cancels the tracked request, hides both panels, then shows the panel for tab and loads its
     * data if none is held yet.
     */
    private void resetTabPanel() {
        hideWaitting();
        if (httpHelper != null && isWaitting()) {
            httpHelper.cancelAll();
        }
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }

        panel_first.setVisibility(View.INVISIBLE);
        panel_forth.setVisibility(View.INVISIBLE);

        switch (tab) {
            case 1:
                forceRefreshComplete();
                panel_first.setVisibility(View.VISIBLE);
                // The first panel loads only while no 40015 response is held: a synchronously read
                // cached copy goes straight through the listener, and the network is asked only
                // when there is no cache or it has expired.
                if (ndMyTicketData == null) {
                    String key = DataCacheUtil.getNdDataPath(40015, null, null, ProtocolData.Response_40015.class);
                    HttpCacheHelper.Builder cacheBuilder = CacheBuilderFactory.createCacheBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_40015.class);
                    cacheBuilder.setSync(true);
                    cacheBuilder.setCacheKey(key);
                    ProtocolData.Response_40015 response = (ProtocolData.Response_40015) cacheBuilder.fetch();
                    if (mMyTicketPullDataListener != null && response != null) {
                        mMyTicketPullDataListener.onPulled(response);
                    }

                    // 10 * 60 * 1000 is 600000 ms, the age window passed to isExpiredAfter; when
                    // the entry counts as expired, the cached data stays on screen while a network
                    // request brings a newer copy.
                    long elapsed = 10 * 60 * 1000;
                    isOverdue_first = HttpCacheHelper.INSTANCE.isExpiredAfter(key, elapsed);

                    if (response == null || isOverdue_first) {
                        String url = MetaDetailHelper.getUrl(40015, null);
                        HttpHelper.Builder builder = httpHelper.builder();
                        builder.dataClass = ProtocolData.Response_40015.class;
                        builder.tag = 40015;
                        builder.url = url;
                        builder.filePath = key;
                        builder.setCallback(mMyTicketPullDataListener);
                        builder.get();
                        showWaitting();
                    }
                }
                break;
            case 4:
                forceRefreshComplete();
                panel_forth.setVisibility(View.VISIBLE);
                // The list tab loads only while entryList_forth is empty, so switching back to a
                // tab that already has rows keeps them without a request, even though
                // tabChangeListener cleared ndMonthTicketData.
                if (entryList_forth == null || (entryList_forth != null && entryList_forth.isEmpty())) {
                    ContentValues values = getContentValues(pageInfo_forth.pageIndex);
                    String key = DataCacheUtil.getNdDataPath(40016, null, values, NdMonthTicketData.class);
                    HttpCacheHelper.Builder cacheBuilder = CacheBuilderFactory.createCacheBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response_40016.class);
                    cacheBuilder.setSync(true);
                    cacheBuilder.setCacheKey(key);
                    ProtocolData.Response_40016 response = (ProtocolData.Response_40016) cacheBuilder.fetch();
                    if (mMonthTicketPullDataListener != null && response != null) {
                        mMonthTicketPullDataListener.onPulled(response);
                    }

                    long elapsed = 10 * 60 * 1000;
                    // isOverdue_forth is computed after the cached page was applied, so the cache
                    // appends into the empty list, and when the cache has expired the later
                    // network response clears and replaces those rows.
                    isOverdue_forth = HttpCacheHelper.INSTANCE.isExpiredAfter(key, elapsed);

                    if (response == null || isOverdue_forth) {
                        String url = MetaDetailHelper.getUrl(40016, values);
                        HttpHelper.Builder builder = httpHelper.builder();
                        builder.dataClass = ProtocolData.Response_40016.class;
                        builder.tag = 40016;
                        builder.url = url;
                        // A filePath is given only when pageIndex is 1, so only the first page is
                        // written under a cache key.
                        builder.filePath = pageInfo_forth.pageIndex == 1 ? key : null;
                        builder.setCallback(mMonthTicketPullDataListener);
                        builder.get();
                        showWaitting();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新UI
     */
    private void updateTabPanel(int tag, BaseNdData baseNdData) {
        // Routes a parsed response by request tag. resultState 10000 is the only state handled as
        // success and any other state goes to showErrorView, while a null or mistyped 40016
        // response goes to showEmptyView instead.
        switch (tag) {
            case 40015:
                if (baseNdData != null && baseNdData instanceof ProtocolData.Response_40015) {
                    ProtocolData.Response_40015 response_40015 = (ProtocolData.Response_40015) baseNdData;
                    // The response is kept even when resultState is not 10000, so resetTabPanel
                    // does not reload it on the next switch to this tab.
                    ndMyTicketData = response_40015;
                    if (response_40015.resultState == 10000) {
                        if (rg_first != null && rg_first.isErrorViewShowing()) {
                            rg_first.hideErrorView();
                        }
                        if (sv_more != null) {
                            sv_more.setVisibility(View.VISIBLE);
                        }
                        hasContent = true;
                        if (tv_title != null) {
                            tv_title.setTextColor(activity.getResources().getColor(R.color.black));
                            tv_title.setTextSize(16.0f);
                            tv_title.setText(ndMyTicketData.title);
                        }
                        // On this one device model the url TextView is allowed to wrap over
                        // several lines.
                        if ("MI 1SC".equals(Build.MODEL)) {
                            tv_url.setSingleLine(false);
                        }
                        TextViewHelper.setLinkTextPlain(activity, tv_url, ndMyTicketData.url);
                        if (webContent != null) {
                            JSHookAop.loadDataWithBaseURL(webContent, "", ndMyTicketData.content, "text/html", "utf-8", "");
                            webContent.loadDataWithBaseURL("", ndMyTicketData.content, "text/html", "utf-8", "");
                        }
                        if (webFooter != null) {
                            JSHookAop.loadDataWithBaseURL(webFooter, "", ndMyTicketData.footer, "text/html", "utf-8", "");
                            webFooter.loadDataWithBaseURL("", ndMyTicketData.footer, "text/html", "utf-8", "");
                        }
                    } else {
                        showErrorView(40015);
                    }
                } else {
                    showErrorView(40015);
                }
                isOverdue_first = false;
                break;

            case 40016:
                if (baseNdData != null && baseNdData instanceof ProtocolData.Response_40016) {
                    ProtocolData.Response_40016 response_40016 = (ProtocolData.Response_40016) baseNdData;
                    ndMonthTicketData = response_40016;
                    if (response_40016.resultState == 10000) {
                        // An empty content list counts as empty, not as an error, and
                        // showEmptyView shows the none message only if no rows are listed yet.
                        if (ndMonthTicketData.content != null && !ndMonthTicketData.content.isEmpty()) {
                            if (rg_forth != null && rg_forth.isErrorViewShowing()) {
                                rg_forth.hideErrorView();
                            }
                            pageInfo_forth.setPageInfo(ndMonthTicketData.pageinfo);
                            if (lv_forth != null) {
                                lv_forth.setVisibility(View.VISIBLE);
                            }
                            if (entryList_forth != null) {
                                // With isOverdue_forth set, the old rows are cleared and this page
                                // replaces them; otherwise the page is appended, so a first page
                                // of 20 plus a second page of 20 lists 40 rows.
                                if (isOverdue_forth) {
                                    entryList_forth.clear();
                                }
                                ArrayList<NdMonthTicketData.Entry> tempList = new ArrayList<NdMonthTicketData.Entry>();
                                for (int i = 0; i < ndMonthTicketData.content.size(); i++) {
                                    // Each item is copied into a new Entry, with authorName going
                                    // to author and ticketCount converted through Integer.valueOf.
                                    NdMonthTicketData.Entry entry = new NdMonthTicketData().new Entry();
                                    entry.resName = ndMonthTicketData.content.get(i).resName;
                                    entry.resImg = ndMonthTicketData.content.get(i).resImg;
                                    entry.addTime = ndMonthTicketData.content.get(i).addTime;
                                    entry.actionUrl = ndMonthTicketData.content.get(i).actionUrl;
                                    entry.ticketCount = Integer.valueOf(ndMonthTicketData.content.get(i).ticketCount);
                                    entry.author = ndMonthTicketData.content.get(i).authorName;
                                    tempList.add(entry);
                                }
                                entryList_forth.addAll(tempList);
                            }
                            if (pageInfo_forth != null) {
                                // The footer shows while pages remain: pageIndex 2 of pageNum 3
                                // shows it, and 3 of 3 hides it.
                                if (pageInfo_forth.pageIndex < pageInfo_forth.pageNum) {
                                    showFooterView(lv_forth, footer_forth);
                                } else {
                                    hideFooterView(lv_forth, footer_forth);
                                }
                            }
                            // After a refresh the adapter is set again so the ListView rebuilds
                            // from the cleared and refilled list; the next check attaches the
                            // adapter the first time it has entries.
                            if (isOverdue_forth) {
                                if (lv_forth != null && adapter_forth != null) {
                                    lv_forth.setAdapter(adapter_forth);
                                }
                            }
                            if (lv_forth != null && lv_forth.getAdapter() == null && adapter_forth != null && !adapter_forth.isEmpty()) {
                                lv_forth.setAdapter(adapter_forth);
                            }
                            if (adapter_forth != null) {
                                adapter_forth.notifyDataSetChanged();
                            }
                        } else {
                            showEmptyView(40016);
                        }
                    } else {
                        showErrorView(40016);
                    }
                } else {
                    showEmptyView(40016);
                }
                isOverdue_forth = false;
                break;
        }
    }

    /**
     * 刷新完成
     */
    private void refreshViewComplete(int tag) {
        // Runs after every response and every error for its tag: it ends that panel's
        // pull-to-refresh animation and clears the overdue flag, so the next page from a scroll
        // load is appended.
        switch (tag) {
            case 40015:
                if (rg_first != null && rg_first.isRefreshing()) {
                    rg_first.finishRefresh();
                }
                isOverdue_first = false;
                break;
            case 40016:
                if (rg_forth != null && rg_forth.isRefreshing()) {
                    rg_forth.finishRefresh();
                }
                isOverdue_forth = false;
                break;
            default:
                break;
        }
    }

    /**
     * 错误视图
     */
    private void showErrorView(int tag) {
        switch (tag) {
            case 40015:
                // The first panel switches to the error view only if nothing has been shown yet;
                // after content has loaded, a failure only raises the toast.
                if (!hasContent) {
                    if (sv_more != null) {
                        sv_more.setVisibility(View.GONE);
                    }
                    if (rg_first != null) {
                        rg_first.resetErrorMessage();
                        rg_first.showErrorView();
                    }
                }
                ToastUtil.showToast(R.string.meta_network_error);
                break;
            case 40016:
                // Undoes the scroll loader's pre-increment, never going below 1: a failed request
                // for page 3 leaves pageIndex at 2, so the next scroll to the end asks for page 3
                // again.
                if (pageInfo_forth != null && pageInfo_forth.pageIndex > 1) {
                    pageInfo_forth.pageIndex--;
                }
                // The list error view replaces the ListView only when no rows are loaded; with
                // rows already listed, the toast is the only sign of the failure.
                if (entryList_forth == null || (entryList_forth != null && entryList_forth.isEmpty())) {
                    if (lv_forth != null) {
                        lv_forth.setVisibility(View.GONE);
                    }
                    if (rg_forth != null) {
                        rg_forth.resetErrorMessage();
                        rg_forth.showErrorView();
                    }
                }
                ToastUtil.showToast(R.string.meta_network_error);
                break;
            default:
                break;
        }
    }

    /**
     * 空视图
     */
    private void showEmptyView(int tag) {
        // Does nothing for 40015. For 40016 it shows the none message in the error area only when
        // the list is empty, so an empty later page leaves earlier rows in place.
        switch (tag) {
            case 40015:
                break;
            case 40016:
                if (entryList_forth == null || (entryList_forth != null && entryList_forth.isEmpty())) {
                    if (lv_forth != null) {
                        lv_forth.setVisibility(View.GONE);
                    }
                    if (rg_forth != null) {
                        rg_forth.setErrorMessage(activity.getString(R.string.meta_ticket_none));
                        rg_forth.showErrorView();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the values for one 40016 page: the page index under "pi" and a fixed 20 under "ps".
     * The same values feed both the request URL and the cache key path, so each page index gets
     * its own key.
     */
    private ContentValues getContentValues(int pageIndex) {
        ContentValues values = new ContentValues();
        values.put("pi", Integer.valueOf(pageIndex));
        values.put("ps", Integer.valueOf(20));
        return values;
    }

    /**
     * One instance per tag. onPulled runs updateTabPanel before refreshViewComplete, and
     * resetTabPanel also calls onPulled directly with a cached response, so cached and network
     * data take the same path.
     */
    public class TicketPullDataListener<T extends BaseNdData> extends HttpCallback<T> {
        int tag;

        public TicketPullDataListener(int tag) {
            super(0);
            this.tag = tag;
        }

        @Override
        public void onError(int errorCode, @Nullable Throwable ex) {
            // On failure the waiting indicator and refresh animation stop first, then
            // showErrorView runs, which for 40016 also rolls back the page index.
            hideWaitting();
            refreshViewComplete(tag);
            showErrorView(tag);
        }

        @Override
        public void onRequestStart(@NonNull RequestHandle receiver) {
            // Both listeners write this same field, so it tracks only the request that started
            // last.
            mCall = receiver;
        }

        @Override
        public void onPulled(@Nullable T data) {
            hideWaitting();
            updateTabPanel(tag, data);
            refreshViewComplete(tag);
        }
    }

}
