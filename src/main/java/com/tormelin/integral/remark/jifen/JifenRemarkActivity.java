/*
 * Shows a paged log of points with totals for points gained and points used. Pull-down refresh is
 * off, and only automatic load-more is enabled on the SmartRefreshLayout. onCreate requests the
 * first page from PagedLogFetcher with false, and each load-more requests the next with true. Each
 * response appends its logItems, updates the two totals and switches between the list and the
 * empty panel. The rule button in the navigation bar opens a MessageDialog.
 */
package com.tormelin.integral.remark.jifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.window.MessageDialog;
import com.tormelin.netprotocol.ProtocolData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ResourceExtractor;

import log.paging.PagedLogFetcher;


import points.log.JiFenLogAdapter;

public class JifenRemarkActivity extends BaseActivity {
    public NavigationBar navigationBar;
    public JiFenLogAdapter remarkAdapter;
    public SmartRefreshLayout refreshLayout;
    public View noDataPanel;
    public View infoPanel;
    public ListView remarkList;
    public TextView gainText;
    public TextView useText;

    public PagedLogFetcher presenter = new PagedLogFetcher();
    public PagedLogFetcher.ResponseCallback callback = new PagedLogFetcher.ResponseCallback() {
        @Override
        public void onResponseLoaded(ProtocolData.Response_3507 response, boolean isEnd) {
            // Rows accumulate across pages because the adapter starts empty and is only appended
            // to.
            remarkAdapter.addDataArray(response.logItems);

            refreshLayout.finishLoadMore();
            // finishLoadMore closes the current load, and on the last page
            // finishLoadMoreWithNoMoreData stops further load-more triggers.
            if (isEnd)
                refreshLayout.finishLoadMoreWithNoMoreData();

            // The totals are overwritten by each response, so the values from the latest page are
            // shown.
            gainText.setText(String.valueOf(response.sumAdd));
            useText.setText(String.valueOf(response.sumConsume));

            // The empty state counts every row loaded so far, and the totals panel is hidden with
            // the list.
            boolean noData = remarkAdapter.getCount() == 0;
            noDataPanel.setVisibility(noData ? View.VISIBLE : View.GONE);
            remarkList.setVisibility(noData ? View.GONE : View.VISIBLE);
            infoPanel.setVisibility(noData ? View.GONE : View.VISIBLE);
        }
    };

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, JifenRemarkActivity.class);
        activity.startActivity(intent);
    }

    private void initData() {
        presenter.requestDetails(false, callback);
    }

    private void initView() {
        navigationBar = findViewById(R.id.navigation_bar);
        refreshLayout = findViewById(R.id.refresh_group);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        // Together with load-more enabled, reaching the bottom starts the next page without a
        // drag.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshView) {
                presenter.requestDetails(true, callback);
            }
        });

        // Starts with no data; rows come only through callback.
        remarkAdapter = new JiFenLogAdapter(this, null);
        noDataPanel = findViewById(R.id.panel_no_data);
        infoPanel = findViewById(R.id.panel_info);
        remarkList = findViewById(R.id.remark_list);
        remarkList.setAdapter(remarkAdapter);
        gainText = findViewById(R.id.gain_text);
        useText = findViewById(R.id.use_text);

        navigationBar.setUpRightView(0, R.string.rule, 0, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Showing a dialog on a finishing or destroyed activity would fail, so the dialog
                // is skipped then; the click is still tracked.
                if (!isFinishing() && !isDestroyed()) {
                    new MessageDialog(JifenRemarkActivity.this,
                            ResourceExtractor.getString(R.string.points_rule_title),
                            ResourceExtractor.getString(R.string.points_rule1), true).show();

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.act_jifen_remark_layout);
        initView();
        initData();
    }
}
