/*
 * Shows a paged list of purchases for one book, whose id comes from the "bookId" intent extra,
 * loading pages of 20 from request 1006 into a PaymentHistoryAdapter. A pull-down goes back to
 * page 1 and replaces the adapter data. Reaching the bottom of the list starts a footer refresh
 * that requests the next page and appends it. The listeners and the HTTP callback share listPi and
 * isRefreshWork: the callback steps listPi back on failure and clears isRefreshWork when a request
 * ends. initView runs before initData so the adapter and refresh group exist before the first
 * callback uses them.
 */
package com.tormelin.zone.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.personal.adapter.PaymentHistoryAdapter;

import app.data.AppUtils;

public class PaymentHistoryActivity extends BaseActivity {

    private NavigationBar navigationBar;
    private RefreshGroup refreshGroup;
    private ListView lv;
    private PaymentHistoryAdapter adapter;
    private HttpHelper httpHelper;

    /**
     * Page numbers start at 1 and listPi holds the page requested last, so after two successful
     * footer loads it is 3.
     */
    private final int DEFAUTPI = 1;
    private final int PAGESIZE = 20;
    private int listPi = DEFAUTPI;
    /**
     * Set when a request starts and cleared in onPulled or onError, so the scroll listener cannot
     * start a second footer load while one is in flight.
     */
    private boolean isRefreshWork;
    private long bookId;

    /**
     * Pull-down handler: drops any pending request, re-registers the scroll listener that a short
     * last page may have removed, and reloads page 1.
     */
    private RefreshGroup.HeaderRefreshListener headerRefreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onScrollChanged(int scrollY) {

        }

        @Override
        public void onRefresh() {
            // 下拉刷新
            if (null != httpHelper)
                httpHelper.cancelAll();

            setListScrollListener();
            listPi = DEFAUTPI;
            loadChapterList();
        }
    };

    /**
     * Footer handler: advances listPi before loading, e.g. from 1 to 2 so the request sends pi=2.
     * If that request fails, the callback steps listPi back to 1, so the next footer load asks for
     * page 2 again.
     */
    private RefreshGroup.HeaderRefreshListener footerRefreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onScrollChanged(int scrollY) {

        }

        @Override
        public void onRefresh() {
            // 滑动停止后，自动加载
            listPi++;
            loadChapterList();
        }
    };

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

        public void onScrollChanged() {
            // Starts a footer load only at the bottom, with no request running, and only when the
            // list holds at least one full page. With 12 rows, fewer than 20, nothing starts.
            if (refreshGroup.isAtBottom(lv) && !isRefreshWork && lv.getAdapter().getCount() >= PAGESIZE)
                refreshGroup.startFooterRefresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        initView();
        initData();
    }

    private void initData() {
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);

        Intent intent = getIntent();
        // Stays 0 when the launching intent carries no "bookId" extra.
        bookId = intent.getLongExtra("bookId", 0);
        loadChapterList();
    }

    private void initView() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);

        navigationBar.setTabTextSize(AppUtils.dpToPxPlain(18.0F));

        refreshGroup = (RefreshGroup) findViewById(R.id.refresh_group);
        refreshGroup.setMode(3);
        refreshGroup.hideErrorView();
        refreshGroup.setOnHeaderViewRefreshListener(headerRefreshListener);
        refreshGroup.setOnFooterViewRefreshListener(footerRefreshListener);

        lv = (ListView) findViewById(R.id.lv_payment_history);

        lv.setDividerHeight(0);
        lv.setSelector(getResources().getDrawable(R.color.transparent));
        lv.setFadingEdgeLength(0);
        lv.setCacheColorHint(0);
        lv.setFastScrollEnabled(true);
        lv.setFooterDividersEnabled(true);
        adapter = new PaymentHistoryAdapter(this);
        lv.setAdapter(adapter);

        setListScrollListener();
    }

    /**
     * Registers the scroll listener with the list's view tree observer; the pull-down handler
     * calls it again to resume paging after removeOnScrollListener dropped it.
     */
    public void setListScrollListener() {
        if (lv != null) {
            lv.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    /**
     * 加载 购买的章节列表
     */
    private void loadChapterList() {
        isRefreshWork = true;

        if (null == httpHelper)
            return;

        // The query carries the book id, page number and page size; the second page sends pi=2 and
        // ps=20.
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("pi", listPi);
        writer.append("ps", PAGESIZE);
        String url = writer.url(1006);
        HttpHelper.Builder b = httpHelper.builder();
        b.dataClass = ProtocolData.GetBuyListResponse.class;
        b.tag = 1006;
        b.url = url;
        b.forcePull = true;
        b.callback = new HttpCallback<ProtocolData.GetBuyListResponse>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.GetBuyListResponse response) {
                // onError also clears isRefreshWork, so a failed request does not block later
                // loading.
                if (null != response) {
                    if (response.resultState == 10000) {

                        // Page 1 replaces the adapter data, so a pull-down shows only fresh rows;
                        // later pages append to what is already shown.
                        if (listPi != DEFAUTPI) {
                            adapter.addDataArray(response.items);
                        } else {
                            adapter.setDataArray(response.items);
                        }

                        // A page shorter than PAGESIZE, e.g. 7 items, is treated as the last one.
                        // The scroll listener is removed, so no more footer loads start until a
                        // pull-down re-adds it.
                        if (response.items.size() < PAGESIZE)
                            removeOnScrollListener();

                        if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                            refreshGroup.completeHeaderRefresh();
                        }

                        if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                            refreshGroup.completeFooterRefresh();
                        }
                    } else {
                        // On a non-success state the header and footer spinners are finished
                        // below.
                        ToastUtil.show(response.errMsg);
                    }
                }
                // Runs for every outcome, including a null response, so the refresh state ends
                // even when the success branch was skipped.
                if (refreshGroup != null && refreshGroup.isRefreshing()) {
                    refreshGroup.finishRefresh();
                }

                // A null or non-10000 response undoes the page step made by the footer handler.
                // Page 1 is never decremented, so listPi stays at least 1.
                if (null == response || response.resultState != 10000) {
                    if (listPi > DEFAUTPI)
                        listPi--;
                }

                isRefreshWork = false;
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                // Mirrors the failure path of onPulled: rolls listPi back to the last loaded page
                // and completes whichever spinner is running.
                isRefreshWork = false;
                if (listPi > DEFAUTPI)
                    listPi--;

                if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                    refreshGroup.completeHeaderRefresh();
                }

                if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                    refreshGroup.completeFooterRefresh();
                }
            }
        };
        b.get();
    }

    private void removeOnScrollListener() {
        removeOnScrollListener(false);
    }

    /**
     * With isTerminate true the field is also nulled, so later calls skip the removal; the shown
     * code only ever passes false.
     */
    private void removeOnScrollListener(boolean isTerminate) {
        if (scrollChangedListener != null) {
            lv.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            if (isTerminate)
                scrollChangedListener = null;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context, start
     * this screen.
     */
    public static void start(Context context, long bookId) {
        Intent intent = new Intent(context, PaymentHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }
}
