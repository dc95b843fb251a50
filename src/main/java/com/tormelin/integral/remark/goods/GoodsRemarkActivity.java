/*
 * Shows a paged list of LogItem rows through RemarkListAdapter. onCreate fetches the first page
 * from PagedLogFetcher. Later pages are started as a footer refresh by a scroll listener on the
 * list's ViewTreeObserver. Every page lands in pageCallback, which appends the rows, and when the
 * fetcher reports the end it changes the refresh mode and detaches the scroll listener. onDestroy
 * detaches the listener and nulls it, so later removals do nothing.
 */
package com.tormelin.integral.remark.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import app.stat.PageId;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.integral.remark.jifen.JifenRemarkActivity;
import com.tormelin.netprotocol.data.LogItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import log.paging.PagedLogFetcher;

import app.remark.RemarkListAdapter;

@PageId(pageId = "100237")
public class GoodsRemarkActivity extends BaseActivity {
    public PagedLogFetcher presenter = new PagedLogFetcher();
    public RemarkListAdapter adapter;
    public RefreshGroup refreshGroup;
    public ListView remarkList;
    public View noDataPanel;
    public NavigationBar navigationBar;

    public PagedLogFetcher.LogListCallback pageCallback = new PagedLogFetcher.LogListCallback() {
        @Override
        public void onLogsLoaded(List<LogItem> items, boolean isEnd) {
            adapter.addDataArray(items);

            // At the end the listener is detached but the field is kept, so onDestroy can still
            // run its removal.
            if (isEnd) {
                refreshGroup.setMode(0);
                removeOnScrollListener(false);
            }

            refreshGroup.finishRefresh();

            // Empty state is judged on all rows loaded so far, not on this page alone.
            boolean noData = adapter.getCount() == 0;
            noDataPanel.setVisibility(noData ? View.VISIBLE : View.GONE);
            remarkList.setVisibility(noData ? View.GONE : View.VISIBLE);
        }
    };

    public ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Loads more only at the bottom, only while no refresh is running, so requests are not
            // doubled, and only once the list holds at least one full page. With a page size of 20
            // and 12 rows, no more pages are requested.
            if (refreshGroup.isReachBottom(remarkList) && !refreshGroup.isRefreshing() && remarkList.getAdapter().getCount() >= presenter.getPageSize()) {
                refreshGroup.startFooterRefresh();
            }
        }
    };

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GoodsRemarkActivity.class);
        activity.startActivity(intent);
    }

    private void initData() {
        // The first request passes false; footer load-more requests pass true.
        presenter.requestLogs(false, pageCallback);
    }

    private void initView() {
        // Built without data; rows arrive through addDataArray in pageCallback.
        adapter = new RemarkListAdapter(this, null);
        noDataPanel = findViewById(R.id.panel_no_data);
        refreshGroup = findViewById(R.id.refresh_group);
        refreshGroup.setMode(2);
        refreshGroup.finishRefresh();

        refreshGroup.setOnFooterViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {
            @Override
            public void onScrollChanged(int y) {

            }

            @Override
            public void onRefresh() {
                presenter.requestLogs(true, pageCallback);
            }
        });

        adapter.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Relies on the adapter tagging each clickable view with its LogItem; that item's
                // btnUrl is run as an ndaction.
                LogItem item = (LogItem) view.getTag();
                executeNdAction(item.btnUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        remarkList = findViewById(R.id.remark_list);
        remarkList.setAdapter(adapter);

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        // The link to the points log screen is added only when UrlConfig.doToVipFlag is set.
        if (UrlConfig.doToVipFlag) {
            navigationBar.setRightText(getString(R.string.jifen_remark));
            navigationBar.setUpRightViewTextColor(getResources().getColor(R.color.uniform_text_1));
            navigationBar.setUpRightListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    JifenRemarkActivity.launch(GoodsRemarkActivity.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Must run after remarkList is found, because the listener is attached to that list's
        // ViewTreeObserver.
        setListScrollListener();
    }

    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.act_goods_remark_layout);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while remarkList is still set, and passes true so the field
        // is cleared.
        removeOnScrollListener(true);
        super.onDestroy();
    }

    public final void removeOnScrollListener(boolean setNull) {
        // The null check makes a second removal after onDestroy a no-op.
        if (scrollListener != null) {
            remarkList.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            if (setNull)
                scrollListener = null;
        }
    }

    public void setListScrollListener() {
        remarkList.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }
}
