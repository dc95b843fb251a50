/*
 * Shows a two-tab payment panel. The first tab lists past consumption records, loaded page by
 * page. The second lists auto-purchase entries, each of which can be closed. onCreate must run
 * first: initData sets up the page state, entry list and adapter, and initView inflates the layout
 * and wires the listeners. The history list has three request paths: first tab selection,
 * pull-to-refresh and scrolling to the bottom. All three report to getUserFavoriteResponsePulled
 * or getUserFavoriteResponseError, which share pageInfo, entryList, isOverdue and mCall. The auto
 * tab has its own request and callback, and isNeedAutoPayment decides whether it fetches again.
 */
package com.tormelin.zone.personal;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tracking.ClickTrackUtils;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.HttpRequestFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.style.StyleViewBuilder;
import com.tormelin.zone.personal.adapter.AutoPaymentAdapter;
import com.tormelin.zone.personal.adapter.PaymentEBaseAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;

import app.data.AppUtils;

import app.http.RequestHandle;
import app.http.TimeListener;

import analytics.CrashReporter;
import analytics.DurationTracker;

import app.util.ActionDispatcher;
import app.util.FormatUtils;

import java.util.ArrayList;

/**
 * activity, httpHelper, showWaitting, hideWaitting, showFooterView, hideFooterView, getTotalCount
 * and reportTimingOnCreate are not declared here, so they come from MetaDetail.
 */
public class PaymentEBaseMetaDetail extends MetaDetail {

    /**
     * These match the order passed to setTabs in initView (history first, auto second). They are
     * also the tab argument that picks which panel showErrorView and showEmptyView change.
     */
    private static final int TAG_TAB_HISTORY = 0;
    private static final int TAG_TAB_AUTO = 1;

    protected View panelMetaDetail;
    private StyleViewBuilder mStyleViewBuilder;
    private boolean isInit;

    /**
     * Holds the last history response. While it is null the history tab has not loaded yet, and
     * selecting that tab sends a request.
     */
    private ProtocolData.RecentConsumBooksResponse ndPaymentData;
    /**
     * pageIndex starts at 1 and is compared against pageNum to decide whether more pages remain.
     * Refresh replaces the whole object, so both values reset.
     */
    private BaseNdData.Pagination pageInfo;
    /**
     * The same list instance is handed to the adapter in initData, so clearing or appending here
     * changes what the adapter shows.
     */
    private ArrayList<ProtocolData.RecentConsumBook> entryList;
    private PaymentEBaseAdapter adapter;
    private ListView lv_more;
    private ListView lv_more_auto;
    AutoPaymentAdapter autoPaymentAdapter;
    /**
     * Stays true until an auto response returns at least one item. Pull-to-refresh on the auto
     * list sets it back to true.
     */
    private boolean isNeedAutoPayment = true;
    private LinearLayout footer;
    /**
     * When true, the next history response replaces entryList instead of appending to it.
     */
    private boolean isOverdue;//是否过期
    private TextView tv_title_auto;
    private IDrawablePullover mDrawablePullover;
    private TabGroup mTabGroup;
    private View view_more;
    private RefreshGroup refreshGroup;
    private RefreshGroup refreshGroup_auto;
    private View panel_first;
    /**
     * Handle of the history request in flight, stored in onRequestStart. onScroll only starts
     * another page when this is null or already executed.
     */
    private RequestHandle mCall;
    /**
     * The currently selected tab, read by the error and empty views.
     */
    private int tab;

    /**
     * The same id is passed to reportRequestTime and reportTimingOnCreate. This instance is also
     * passed to the cache path lookup on the first history load.
     */
    DurationTracker helper = new DurationTracker(40000013L);

    /**
     * Builds the page query: pi is the page index and ps is a fixed page size of 20. For example,
     * getContentValues(3) yields pi=3, ps=20.
     */
    private ContentValues getContentValues(int pi) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pi", pi);
        contentValues.put("ps", 20);
        return contentValues;
    }

    /**
     * The history branch requests only while ndPaymentData is null, so switching tabs back and
     * forth does not refetch. The auto branch refetches only while isNeedAutoPayment is true.
     */
    private TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener(0) {
        @Override
        public void onTabChanged(TabGroup mTabGroup, int index) {
            switch (index) {
                case TAG_TAB_HISTORY:
                    tab = TAG_TAB_HISTORY;
                    if (refreshGroup_auto != null) {
                        refreshGroup_auto.setVisibility(View.INVISIBLE);
                    }
                    if (panel_first != null) {
                        panel_first.setVisibility(View.VISIBLE);
                    }
                    if (ndPaymentData == null) { //为空时才请求
                        if (httpHelper != null) {
                            // On the first selection after initData, pageIndex is 1, so page 1 is
                            // requested.
                            ContentValues contentValues = getContentValues(pageInfo.pageIndex);
                            String filePath = DataCacheUtil.getNdDataPath(1005, helper, contentValues, ProtocolData.RecentConsumBooksResponse.class);
                            // Marks the coming response as a replacement, so it clears entryList
                            // before adding items.
                            isOverdue = true;
                            String url = MetaDetailHelper.getUrl(1005, contentValues);
                            HttpHelper.Builder builder = httpHelper.builder();
                            builder.dataClass = ProtocolData.RecentConsumBooksResponse.class;
                            builder.forcePull = true;
                            builder.tag = 1005;
                            builder.url = url;
                            builder.filePath = filePath;
                            builder.listener = new TimeListener() {
                                @Override
                                public void onRequestTime(long netReqTime) {

                                }

                                @Override
                                public void onRequestSuccessTime(long totalReqTime) {
                                    CrashReporter.reportRequestTime(40000013L, totalReqTime);
                                }
                            };
                            builder.callback = new HttpCallback<ProtocolData.RecentConsumBooksResponse>(0) {
                                @Override
                                public void onRequestStart(@NonNull RequestHandle call) {
                                    mCall = call;
                                }

                                @Override
                                public void onError(int status, @Nullable Throwable tr) {
                                    getUserFavoriteResponseError();
                                }

                                @Override
                                public void onPulled(@Nullable ProtocolData.RecentConsumBooksResponse response) {
                                    getUserFavoriteResponsePulled(response, 1005);
                                }
                            };
                            builder.get();
                            // The waiting indicator is hidden again by the pulled or error
                            // handler.
                            showWaitting();
                        }
                    }
                    break;
                case TAG_TAB_AUTO:
                    tab = TAG_TAB_AUTO;
                    if (refreshGroup_auto != null) {
                        refreshGroup_auto.setVisibility(View.VISIBLE);
                    }
                    if (panel_first != null) {
                        panel_first.setVisibility(View.INVISIBLE);
                    }
                    lv_more_auto.setVisibility(View.VISIBLE);
                    // Once items have loaded, the adapter's own count drives the title. For
                    // example, 3 items format the title string with 3.
                    if (isNeedAutoPayment) {
                        getAutoPayment();
                        showWaitting();
                    } else if (autoPaymentAdapter.getCount() > 0 && tv_title_auto != null) {
                        tv_title_auto.setVisibility(View.VISIBLE);
                        String title = FormatUtils.format(ApplicationInit.appContext.getString(R.string.usergrade_auto_payment_title), autoPaymentAdapter.getCount());
                        tv_title_auto.setText(title);
                    } else {
                        if (tv_title_auto != null) {
                            tv_title_auto.setVisibility(View.GONE);
                        }
                        showEmptyView(tab);
                    }
                    break;
            }
            // Exposure tracking runs after either tab switch.
            ClickTrackUtils.trackExposure(panelMetaDetail);
        }
    };

    /**
     * Sends the auto-purchase list request. It sets no cache path or timing listener and does not
     * store its handle in mCall. The result goes to mOnPullDataListener.
     */
    private void getAutoPayment() {
        String url = MetaDetailHelper.getUrl(20006, null);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.GetAutoBuyListResponse.class;
        builder.url = url;
        builder.tag = 20006;
        builder.forcePull = true;
        builder.callback = mOnPullDataListener;
        builder.get();
    }

    /**
     * 自动购买数据包
     */
    private HttpCallback<ProtocolData.GetAutoBuyListResponse> mOnPullDataListener = new HttpCallback<ProtocolData.GetAutoBuyListResponse>(0) {
        @Override
        public void onPulled(@Nullable ProtocolData.GetAutoBuyListResponse response) {
            // Only a non-null response updates the panel.
            if (response != null) {
                hideWaitting();
                if (refreshGroup_auto != null && refreshGroup_auto.isRefreshing()) {
                    refreshGroup_auto.finishRefresh();
                }
                // Replaces the adapter contents. isNeedAutoPayment is cleared only when there are
                // items, so an empty result is fetched again on the next visit to the tab.
                autoPaymentAdapter.setDataArray(response.items);
                if (response.items.size() > 0 && tv_title_auto != null) {
                    tv_title_auto.setVisibility(View.VISIBLE);
                    String title = FormatUtils.format(ApplicationInit.appContext.getString(R.string.usergrade_auto_payment_title), response.items.size());
                    tv_title_auto.setText(title);
                    isNeedAutoPayment = false;
                } else {
                    if (tv_title_auto != null) {
                        tv_title_auto.setVisibility(View.GONE);
                    }
                    showEmptyView(tab);
                }
            }
        }

        @Override
        public void onError(int status, @Nullable Throwable tr) {
            // Shows the error for whichever tab is current when the failure arrives.
            hideWaitting();
            showErrorView(tab);
        }
    };

    /**
     * 网络请求回调
     *
     * @param ndPaymentData
     * @param requestCode
     */
    private void getUserFavoriteResponsePulled(@Nullable ProtocolData.RecentConsumBooksResponse ndPaymentData, int requestCode) {
        // The waiting indicator and the refresh animation are stopped first, whatever the outcome.
        hideWaitting();
        if (refreshGroup != null && refreshGroup.isRefreshing()) {
            refreshGroup.finishRefresh();
        }
        // Every caller passes 1005. A null response goes straight to the error view, and the field
        // keeps its previous value.
        if (requestCode == 1005 && ndPaymentData != null) {
            this.ndPaymentData = ndPaymentData;
            // Only resultState 10000 counts as success; any other value shows the error view.
            if (this.ndPaymentData.resultState == 10000) {
                if (panelMetaDetail != null)
                    panelMetaDetail.setVisibility(View.VISIBLE);
                if (this.ndPaymentData.items != null && !this.ndPaymentData.items.isEmpty()) {
                    if (this.refreshGroup != null && this.refreshGroup.isErrorViewShowing()) {
                        this.refreshGroup.hideErrorPanel();
                    }
                    if (lv_more != null) {
                        lv_more.setVisibility(View.VISIBLE);
                    }

                    // Replace or append. On refresh, 20 shown entries are cleared and page 1 is
                    // added. Page 2 from scrolling is appended, giving 40.
                    if (entryList != null) {
                        //刷新的时候先清空
                        if (isOverdue) {
                            entryList.clear();
                        }
                        entryList.addAll(this.ndPaymentData.items);
                    }

                    // The footer stays while pages remain. For example, pageIndex 2 with pageNum 5
                    // shows it, and 5 of 5 hides it.
                    if (pageInfo != null) {
                        if (pageInfo.pageIndex < pageInfo.pageNum) {
                            showFooterView(lv_more, footer);
                        } else {
                            hideFooterView(lv_more, footer);
                        }
                    }

                    // Setting the adapter again after a replacement rebinds the list from the
                    // cleared and refilled data.
                    if (isOverdue) {
                        if (lv_more != null && adapter != null) {
                            lv_more.setAdapter(adapter);
                        }
                    }

                    // Attaches the adapter the first time data arrives, but only once it has rows.
                    if (lv_more != null && lv_more.getAdapter() == null) {
                        if (adapter != null && !adapter.isEmpty()) {
                            lv_more.setAdapter(adapter);
                        }
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    showEmptyView(tab);
                }
            } else {
                showErrorView(tab);
            }
        } else {
            showErrorView(tab);
        }
        // Here ndPaymentData is the parameter, not the field. A null or unsuccessful page beyond
        // the first is rolled back, so a failed page 2 leaves pageIndex at 1.
        if ((ndPaymentData == null || ndPaymentData.resultState != 10000) && pageInfo != null && pageInfo.pageIndex > 1) {
            pageInfo.pageIndex--;
        }
        // Later responses append again. Clearing mCall lets onScroll start the next page.
        isOverdue = false;
        mCall = null;
    }

    /**
     * 请求错误回调
     */
    private void getUserFavoriteResponseError() {
        // The failure path mirrors the pulled handler. It leaves mCall set, but onScroll also
        // proceeds once that handle reports it has executed.
        hideWaitting();
        if (refreshGroup != null && refreshGroup.isRefreshing()) {
            refreshGroup.finishRefresh();
        }
        showErrorView(tab);
        if (pageInfo != null && pageInfo.pageIndex > 1) {
            pageInfo.pageIndex--;
        }
        isOverdue = false;
    }

    /**
     * The error panel replaces a list only when that list has nothing to show, so a failed later
     * page keeps the loaded rows visible. For the auto tab the condition is whether ndPaymentData
     * is null.
     */
    private void showErrorView(int tab) {
        switch (tab) {
            case TAG_TAB_HISTORY:
                if (this.entryList == null || this.entryList.isEmpty()) {
                    if (lv_more != null) {
                        lv_more.setVisibility(View.GONE);
                    }
                    if (refreshGroup != null) {
                        refreshGroup.setDefaultErrorMessage();
                        refreshGroup.showErrorPanel();
                    }
                }
                break;
            case TAG_TAB_AUTO:
                if (ndPaymentData == null) {
                    if (tv_title_auto != null) {
                        tv_title_auto.setVisibility(View.GONE);
                    }
                    if (lv_more != null) {
                        lv_more_auto.setVisibility(View.GONE);
                    }
                    if (refreshGroup_auto != null) {
                        refreshGroup_auto.setDefaultErrorMessage();
                        refreshGroup_auto.showErrorPanel();
                    }
                }
                break;
        }
        // The network toast is shown on every call, even when no panel changes.
        ToastUtil.show(R.string.meta_network_error);
    }

    /**
     * Unlike showErrorView, this shows no toast. The history message has an empty second line,
     * while the auto message uses two strings.
     */
    private void showEmptyView(int tab) {
        switch (tab) {
            case TAG_TAB_HISTORY:
                if (this.entryList == null || this.entryList.isEmpty()) {
                    if (lv_more != null) {
                        lv_more.setVisibility(View.GONE);
                    }
                    if (refreshGroup != null) {
                        refreshGroup.setErrorMessage(activity.getString(R.string.meta_payment_none));
                        refreshGroup.setErrorMessage2("");
                        refreshGroup.showErrorPanel();
                    }
                }
                break;
            case TAG_TAB_AUTO:
                // With a null adapter nothing changes. Otherwise the empty panel appears only when
                // no auto items remain.
                if (autoPaymentAdapter != null && autoPaymentAdapter.getCount() == 0) {
                    if (tv_title_auto != null) {
                        tv_title_auto.setVisibility(View.GONE);
                    }
                    if (lv_more_auto != null) {
                        lv_more_auto.setVisibility(View.GONE);
                    }
                    if (refreshGroup_auto != null) {
                        refreshGroup_auto.setErrorMessage(activity.getString(R.string.meta_auto_payment_none));
                        refreshGroup_auto.setErrorMessage2(activity.getString(R.string.meta_auto_payment_none_1));
                        refreshGroup_auto.showErrorPanel();
                    }
                }
                break;
        }
    }

    @Override
    public Meta getMeta() {
        return Meta.payment;
    }

    @Override
    public View getView() {
        return panelMetaDetail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        if (mTabGroup != null) {
            mTabGroup.setSelectedTabIndex(0, true, false);
        }
    }

    /**
     * Resets all history state: no response yet, page 1, an empty entry list shared with a new
     * adapter, and append mode.
     */
    private void initData() {
        mStyleViewBuilder = new StyleViewBuilder(0);
        mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();

        isInit = false;
        ndPaymentData = null;
        pageInfo = new BaseNdData.Pagination();
        pageInfo.pageIndex = 1;
        entryList = new ArrayList<ProtocolData.RecentConsumBook>();
        adapter = new PaymentEBaseAdapter(activity);
        adapter.setDrawablePullover(mDrawablePullover);
        adapter.setEntryList(entryList);
        isOverdue = false;
    }

    private void initView() {
        panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_6_ebase, null);
        mTabGroup = (TabGroup) panelMetaDetail.findViewById(R.id.tabGroup);
        TabGroup.TabItem item1 = new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.payment_history_tab));
        TabGroup.TabItem item2 = new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.payment_auto));
        mTabGroup.setTabs(item1, item2);
        mTabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
        mTabGroup.setTabBackgroundResource(R.drawable.title_selector_payment);
        // Top and bottom padding are each 9dp, converted by two different helpers.
        mTabGroup.setTabPadding(0, AppUtils.dpToPxPlain(9.0f), 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 9.0f));
        mTabGroup.setOnTabChangeListener(tabChangeListener);

        panel_first = panelMetaDetail.findViewById(R.id.panel_first);
        view_more = panelMetaDetail.findViewById(R.id.view_more);
        // The view_more control opens PaymentSearchActivity.
        view_more.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                PaymentSearchActivity.start(v.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        refreshGroup = (RefreshGroup) panelMetaDetail.findViewById(R.id.refreshGroup);
        refreshGroup.setMode(3);
        refreshGroup.hideErrorPanel();
        refreshGroup.setOnHeaderViewRefreshListener(onHeaderViewRefreshListener);
        lv_more = (ListView) panelMetaDetail.findViewById(R.id.lv_more);
        // Transparent selector and dividers with zero height and no fading edge give the list no
        // separators or highlight.
        lv_more.setSelector(activity.getResources().getDrawable(R.color.transparent));
        lv_more.setDivider(activity.getResources().getDrawable(R.color.transparent));
        lv_more.setDividerHeight(0);
        lv_more.setFadingEdgeLength(0);
        lv_more.setCacheColorHint(0);
        lv_more.setFastScrollEnabled(true);
        lv_more.setOnScrollListener(onScrollListener);
        lv_more.setOnItemClickListener(bookClickListener);
        lv_more.setFooterDividersEnabled(true);
        // The list stays hidden until a successful history response makes it visible.
        lv_more.setVisibility(View.GONE);

        refreshGroup_auto = (RefreshGroup) panelMetaDetail.findViewById(R.id.refreshGroup_auto);
        refreshGroup_auto.setMode(3);
        refreshGroup_auto.hideErrorPanel();

        // Pull-to-refresh on the auto list forces a fresh fetch and allows the title and flag to
        // update again.
        refreshGroup_auto.setOnHeaderViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {
            @Override
            public void onRefresh() {
                isNeedAutoPayment = true;
                getAutoPayment();
            }

            @Override
            public void onScrollChanged(int curY) {

            }
        });
        tv_title_auto = (TextView) panelMetaDetail.findViewById(R.id.tv_title_auto);
        lv_more_auto = (ListView) panelMetaDetail.findViewById(R.id.lv_more_auto);
        lv_more_auto.setSelector(activity.getResources().getDrawable(R.color.transparent));
        lv_more_auto.setDivider(activity.getResources().getDrawable(R.color.transparent));
        lv_more_auto.setDividerHeight(0);
        lv_more_auto.setFadingEdgeLength(0);
        lv_more_auto.setCacheColorHint(0);
        lv_more_auto.setFastScrollEnabled(true);
        lv_more_auto.setOnScrollListener(onScrollListener);
        lv_more_auto.setOnItemClickListener(onItemClickListener);
        lv_more_auto.setFooterDividersEnabled(true);
        lv_more_auto.setVisibility(View.GONE);
        // The footer is inflated once and then shown or hidden by the history response handler and
        // passed to getTotalCount.
        footer = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);

        autoPaymentAdapter = new AutoPaymentAdapter(activity, mDrawablePullover);
        autoPaymentAdapter.setOnCloseClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The clicked item is read from the view's tag, so the adapter must tag its close
                // views with the item.
                final ProtocolData.AutoBuyItem item = (ProtocolData.AutoBuyItem) v.getTag();
                NdActionHelper.executeReadUserDo(
                        activity,
                        item.closeUrl,
                        null,
                        null,
                        new ReaduserdoNdAction.ReadUserDoCallback() {
                            @Override
                            public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
                            }

                            @Override
                            public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                                // The item is removed and the title recounted only in the fail
                                // callback, and only when resultState is 10000. The success
                                // callback does nothing.
                                if (response.resultState == 10000) {
                                    autoPaymentAdapter.removeItem(item);
                                    updataTitleCount(autoPaymentAdapter.getCount());
                                }
                            }
                        }
                );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lv_more_auto.setAdapter(autoPaymentAdapter);
    }

    /**
     * Both lists share this listener. It tracks exposure whenever scrolling stops and loads the
     * next history page near the bottom.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                ClickTrackUtils.trackExposure(panelMetaDetail);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (totalItemCount > 0) {
                // 是否移动到了底部
                if (mCall == null // 请求已经完成
                        || mCall.isExecuted()) {
                    // A page is requested only while pages remain and the last visible row reaches
                    // the total given by getTotalCount for lv_more and its footer.
                    if (pageInfo != null && pageInfo.pageIndex < pageInfo.pageNum
                            && firstVisibleItem + visibleItemCount >= getTotalCount(
                            totalItemCount, lv_more, footer)) {
                        // pageIndex is advanced before the request is sent, and a failed load
                        // rolls it back. Example: a failed page 3 puts pageIndex back at 2, so the
                        // next trigger asks for page 3 again.
                        int pageIndex = ++pageInfo.pageIndex;
                        ContentValues contentValues = getContentValues(pageIndex);
                        String url = MetaDetailHelper.getUrl(1005, contentValues);
                        // Later pages set no cache path, unlike the first-page and refresh
                        // requests.
                        HttpHelper.Builder builder = httpHelper.builder();
                        builder.dataClass = ProtocolData.RecentConsumBooksResponse.class;
                        builder.forcePull = true;
                        builder.tag = 1005;
                        builder.url = url;
                        builder.callback = new HttpCallback<ProtocolData.RecentConsumBooksResponse>(0) {
                            @Override
                            public void onRequestStart(@NonNull RequestHandle call) {
                                mCall = call;
                            }

                            @Override
                            public void onError(int status, @Nullable Throwable tr) {
                                getUserFavoriteResponseError();
                            }

                            @Override
                            public void onPulled(@Nullable ProtocolData.RecentConsumBooksResponse response) {
                                getUserFavoriteResponsePulled(response, 1005);
                            }
                        };
                        builder.get();
                    }
                }
            }

        }

    };

    private RefreshGroup.HeaderRefreshListener onHeaderViewRefreshListener = new RefreshGroup.HeaderRefreshListener() {

        @Override
        public void onRefresh() {
            // Any unfinished page request is cancelled first, and then all of the helper's
            // requests. This keeps a stale page from appending to the refreshed list.
            if ((mCall != null) && !mCall.isExecuted()) {
                mCall.cancel();
                mCall = null;
            }
            if (httpHelper != null) {
                httpHelper.cancelAll();
            }
            //刷新时且从新设置为第一页数据
            pageInfo = new BaseNdData.Pagination();
            pageInfo.pageIndex = 1;
            // Together with the new Pagination, this makes the response replace the list from page
            // 1.
            isOverdue = true;
            ContentValues contentValues = getContentValues(pageInfo.pageIndex);
            String url = MetaDetailHelper.getUrl(1005, contentValues);
            // The cache path here is computed with a null tracker, unlike the first load, which
            // passes helper.
            String filePath = DataCacheUtil.getNdDataPath(1005, null, contentValues, ProtocolData.RecentConsumBooksResponse.class);
            HttpHelper.Builder builder = httpHelper.builder();
            builder.dataClass = ProtocolData.RecentConsumBooksResponse.class;
            builder.forcePull = true;
            builder.tag = 1005;
            builder.url = url;
            builder.filePath = filePath;
            builder.callback = new HttpCallback<ProtocolData.RecentConsumBooksResponse>(0) {
                @Override
                public void onRequestStart(@NonNull RequestHandle call) {
                    mCall = call;
                }

                @Override
                public void onError(int status, @Nullable Throwable tr) {
                    getUserFavoriteResponseError();
                }

                @Override
                public void onPulled(@Nullable ProtocolData.RecentConsumBooksResponse response) {
                    getUserFavoriteResponsePulled(response, 1005);
                }
            };
            builder.get();
        }

        @Override
        public void onScrollChanged(int curY) {

        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @SensorsDataInstrumented
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null item is only tracked. Otherwise its actionUrl is dispatched with the clicked
            // view.
            ProtocolData.AutoBuyItem item = autoPaymentAdapter.getItem(position);
            if (item == null) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }

            ActionDispatcher.executeForViewWithCallback(view, item.actionUrl, null);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };
    private AdapterView.OnItemClickListener bookClickListener = new AdapterView.OnItemClickListener() {

        @SensorsDataInstrumented
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The entry comes from the row's view holder tag. Rows without one, or with a null
            // entry, open nothing, but the click is still tracked.
            Object o = view.getTag();
            if (o != null && o instanceof PaymentEBaseAdapter.PaymentViewHolder) {
                ProtocolData.RecentConsumBook entry = ((PaymentEBaseAdapter.PaymentViewHolder) o).entry;
                if (entry != null)
                    PaymentHistoryActivity.start(activity, entry.bookId);
            }
            ClickTrackUtils.trackClick(view);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reports timing under the same id used by the duration tracker and the request timer.
        reportTimingOnCreate(40000013L);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The pending history call is cancelled before the helpers are released. httpHelper is
        // then nulled, so a later history-tab selection skips its request because of the null
        // check there.
        if (mCall != null && !mCall.isExecuted()) {
            mCall.cancel();
        }
        if (mStyleViewBuilder != null) {
            mStyleViewBuilder.reset();
            mStyleViewBuilder = null;
        }
        if (httpHelper != null) {
            httpHelper.cancelAll();
            httpHelper = null;
        }
        // The image loader is released in three steps and then dropped, and the adapters created
        // in initData still hold references to it.
        if (mDrawablePullover != null) {
            mDrawablePullover.releaseHolderCache();
            mDrawablePullover.releaseResource();
            mDrawablePullover.destroy();
            mDrawablePullover = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        super.saveInstanceState(outState);
    }

    @Override
    public void skinChanged() {
        super.skinChanged();
    }

    /**
     * Called after a close removes an item. A positive count rewrites the title. For example,
     * closing the last item leaves 0, which hides the title and shows the empty auto panel.
     */
    public void updataTitleCount(int size) {
        if (tv_title_auto != null && size > 0) {
            String title = FormatUtils.format(ApplicationInit.appContext.getString(R.string.usergrade_auto_payment_title), size);
            tv_title_auto.setText(title);
        } else {
            if (tv_title_auto != null) {
                tv_title_auto.setVisibility(View.GONE);
            }
            showEmptyView(tab);
        }
    }
}
