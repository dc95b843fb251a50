/*
 * Shows the filter groups that narrow a keyword search and returns the user's choices to the
 * caller. onCreate either reuses an NdSearchFilterData passed in the "args_filter" extra or
 * fetches one from the "url" extra through HttpHelper. Both paths end in
 * FilterPullListener.onPulled, which stores the data in filterData and hands the same filter list
 * to SearchFilterAdapter. Because the adapter and filterData share those objects, reset clears
 * selection flags in place, and confirm sends filterData back with the keyword through setResult.
 * A RefreshDispatcher laid over the list switches between loading, error and empty-result views,
 * and a pull refresh reloads in query mode 1 instead of 0.
 */
package com.tormelin.zone.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.UrlUtils;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.common.data.SimpleOnPullDataListener;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshDispatcher;
import com.tormelin.common.view.RefreshListLayout;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.NdSearchFilterData;
import com.tormelin.zone.style.StyleHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;

import search.SearchFilterAdapter;
import app.data.AppUtils;

// com.tormelin.zone.search.SearchFilterActivity
public class SearchFilterActivity extends BaseActivity {

    /**
     * Extra key under which callers pass the filter source URL; both the keyword and the request's
     * action id are derived from it.
     */
    public static final String URL_KEY = "url";

    public static final int REQUEST_CODE_FILTER = 151486;

    public NavigationBar navigationBar;
    public View toolbar;
    public RefreshDispatcher dispatcher;
    public RefreshListLayout listLayout;
    public TextView footerView;
    public HttpHelper httpHelper;
    public SearchFilterAdapter adapter;
    public String sourceUrl;
    public String keyword;
    /**
     * The last successful response that had at least one filter group; confirm returns it, so it
     * stays null until such a response arrives.
     */
    public NdSearchFilterData filterData;
    /**
     * The list currently given to the adapter; after a successful load it is the same object as
     * filterData.searchFilters.
     */
    public ArrayList<NdSearchFilterData.SearchFilter> searchFilters;

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The back arrow closes the page without a result; reset and confirm are dispatched by
            // view id.
            if (navigationBar != null && navigationBar.isLeftTarget(v)) {
                // 退出搜索过滤结果页
                finish();
            } else {
                switch (v.getId()) {
                    case R.id.btn_reset:
                        // 清空联想筛选条件
                        clearSelections();
                        break;
                    case R.id.btn_confirm:
                        // 确认联想筛选条件
                        confirmSelection();
                        break;
                }
            }

            // The tracking call runs after every click, whichever branch ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    //数据加封装层加载界面时的接口
    public RefreshDispatcher.RetryListener dispatcherListener = new RefreshDispatcher.RetryListener() {

        @Override
        public void onRetry() {
            // Retry from the error view uses first-load mode 0, so the adapter is set up afresh.
            if (dispatcher != null) {
                dispatcher.showLoading(false);
                dispatcher.setVisibility(View.VISIBLE);
            }

            requestFilterData(0);
        }
    };

    //列表刷新监听
    public RefreshListLayout.OnLoadMoreListener listLayoutListener = new RefreshListLayout.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
        }

        @Override
        public void onRefresh() {
            // Pull-to-refresh uses mode 1, which swaps the new list into an adapter that may
            // already be attached.
            requestFilterData(1);
        }

        @Override
        public void onScrollChanged(int arg0) {
        }
    };

    private void exitPage() {
        finish();
    }

    /**
     * Puts the overlay into a hidden, neutral state and ends any footer refresh before each
     * response is rendered, so each result branch only shows what applies to it.
     */
    private void hideResultList() {
        if (dispatcher != null) {
            dispatcher.hideContent();
            dispatcher.hideError();
            dispatcher.hideLoading();
            dispatcher.setVisibility(View.INVISIBLE);
        }

        if(listLayout != null) {
            listLayout.completeFooterRefresh();
        }
    }

    private String getUrlArg() {
        String url = null;

        Bundle bundle = getIntentExtras();

        if(bundle != null) {
            url = bundle.getString(URL_KEY);
        }

        return url;
    }

    /**
     * With no list layout nothing can be refreshing, so false lets reset and confirm go ahead.
     */
    private boolean isRefreshing() {
        boolean isRefreshing = false;

        if(listLayout != null) {
            isRefreshing = listLayout.isHeaderRefreshing();
        }

        return isRefreshing;
    }

    private void clearSelections() {
        // Ignored during a header refresh, so selections are not changed on a list that is about
        // to be replaced.
        if(!isRefreshing()) {
            if (filterData != null && adapter != null) {
                if (filterData.searchFilters != null && !filterData.searchFilters.isEmpty()) {
                    ArrayList<NdSearchFilterData.SearchFilter> filters = filterData.searchFilters;

                    int size = filters.size();

                    // Flags are cleared on filterData's own objects, which are the ones the
                    // adapter renders, so the notifyDataSetChanged call below shows the reset.
                    for (int i = 0; i < size; i++) {
                        NdSearchFilterData.SearchFilter filter = filters.get(i);

                        if (filter != null) {
                            if (filter.searchFilterInfos != null && !filter.searchFilterInfos.isEmpty()) {
                                ArrayList<NdSearchFilterData.SearchFilterInfo> filterInfos = filter.searchFilterInfos;

                                int infoSize = filterInfos.size();

                                for (int j = 0; j < infoSize; j++) {
                                    NdSearchFilterData.SearchFilterInfo filterInfo = filterInfos.get(j);

                                    if (filterInfo != null) {
                                        if (filterInfo.isSelected) {
                                            filterInfo.isSelected = false;

                                            // A radio group holds at most one selection, so the
                                            // scan of that group stops at the first item it
                                            // clears; multi-select groups are scanned to the end.
                                            if (filter.selectModel == NdDataConst.SelectModel.RADIO) {
                                                // 单选，后面不需再次反选
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initData() {
        // httpHelper must exist before requestFilterData runs, because that method does nothing
        // while it is null.
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        //数据适配
        adapter = new SearchFilterAdapter(this);
        sourceUrl = getUrlArg();
        // The keyword is read from the URL after stripUrlSign and is returned unchanged on
        // confirm.
        keyword = AppUtils.getUrlParam(UrlUtils.stripUrlSign(sourceUrl), "keyword");
    }

    private void initView() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setTitle(getString(R.string.search_filter));
        navigationBar.setUpLeftListener(clickListener);

        // 联想词筛选条件控制区域
        toolbar = findViewById(R.id.toolbar);
        // The reset and confirm bar stays hidden until a response with at least one filter group
        // arrives.
        toolbar.setVisibility(View.GONE);
        View reset = findViewById(R.id.btn_reset);
        reset.setOnClickListener(clickListener);
        View confirm = findViewById(R.id.btn_confirm);
        confirm.setOnClickListener(clickListener);

        // 联想词筛选FOOTER说明
        footerView = (TextView) View.inflate(this, R.layout.layout_search_filter_footer, null);

        // This empty-result view becomes the dispatcher's content, so dispatcher.showContent()
        // shows the no-filters message, not the list.
        View none = View.inflate(this, R.layout.layout_none, null);
        ((TextView) none.findViewById(R.id.none)).setText(R.string.search_filter_none);

        dispatcher = new RefreshDispatcher(SearchFilterActivity.this);
        dispatcher.setOnDispatcherListener(dispatcherListener);
        // The overlay starts invisible and is stacked over the list at full size below; onCreate
        // makes it visible only for the initial loading state.
        dispatcher.setVisibility(View.INVISIBLE);
        dispatcher.setContentView(none);

        //获取列表并设置监听
        listLayout = (RefreshListLayout) findViewById(R.id.refreshListLayout);
        listLayout.setDivider(null);
        listLayout.setDividerHeight(0);
        listLayout.setOnRefreshListListener(listLayoutListener);
        listLayout.setModeNone();

        //装饰搜索页面视图
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        listLayout.addView(dispatcher, viewParams);
    }

    /**
     * Does nothing while refreshing. Without filterData the page closes without setting a result.
     * Otherwise the keyword and the filterData object, with its selection flags, go back under
     * "args_filter", the same key that getFilterDataArg reads, so the result can be passed into
     * this page again.
     */
    public final void confirmSelection() {
        if(!isRefreshing()) {
            if (filterData != null) {
                // 返回原过滤查询界面
                Intent intent = new Intent();
                intent.putExtra("args_keyword", keyword);
                intent.putExtra("args_filter", filterData);
                setResult(RESULT_OK, intent);
            }

            finish();
        }
    }

    /**
     * Picks one of three outcomes, using the dispatcher state captured before hideResultList. If
     * the empty-result view was visible, it is shown again with a toast. If earlier filters are
     * loaded, only a toast appears and the hidden overlay leaves the list in view. If nothing is
     * loaded, the error view with its retry listener is shown.
     */
    public final void showLoadFailure(boolean isContentVisible) {
        // 网络加载错误
        if (isContentVisible) {
            // 内容数据存在，作为部分刷新数据而失败，所以显示原有的数据
            if (dispatcher != null) {
                dispatcher.showContent();
                dispatcher.setVisibility(View.VISIBLE);
            }

            // 提示错误
            ToastUtil.show(R.string.network_error);
        } else {
            // 内容数据不存在，作为首次加载数据而失败
            if (searchFilters != null && !searchFilters.isEmpty()) {
                // 非首次加载数据，所以显示原有的数据
                ToastUtil.show(R.string.network_error);
            } else {
                if (dispatcher != null) {
                    // 不存在可用的内容数据，所以显示错误提示
                    dispatcher.showError();
                    dispatcher.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final Bundle getIntentExtras() {
        Bundle extras = null;

        Intent intent = getIntent();

        if (intent != null) {
            extras = intent.getExtras();
        }

        return extras;
    }

    public final NdSearchFilterData getFilterDataArg() {
        NdSearchFilterData filterData = null;

        Bundle bundle = getIntentExtras();

        // A missing bundle or an extra of another type yields null, which sends onCreate down the
        // network path.
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("args_filter");

            // 继承了Serializable接口
            if (serializable != null && serializable instanceof NdSearchFilterData) {
                filterData =  (NdSearchFilterData) serializable;
            }
        }

        return filterData;
    }

    /**
     * loadType is handed to FilterPullListener and decides in onPulled whether the list is set up
     * fresh (0) or replaced (1); the action id derived from sourceUrl both tags the request and
     * keys the cache file path.
     */
    public final void requestFilterData(int loadType) {
        if (httpHelper != null) {
            int actionId = StyleHelper.getActionId(sourceUrl);
            String filePath = DataCacheUtil.getNdDataPath(actionId, null, null, NdSearchFilterData.class);
            HttpHelper.Builder builder = httpHelper.builder();
            builder.dataClass = NdSearchFilterData.class;
            builder.tag = actionId;
            builder.url = UrlUtils.stripUrlSign(sourceUrl);
            builder.forcePull = false;
            builder.filePath = filePath;
            builder.callback = new FilterPullListener(loadType);
            builder.get();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    //第一次创建该activity，可以放整个activity结构布局的文件，不变的东西
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //引用布局
        setContentView(R.layout.layout_search_filter);
        // setContentView must come first because initView looks up views, and initData must run
        // before any request because requestFilterData needs httpHelper and sourceUrl.
        initData();
        initView();

        // Passed-in data is fed straight to onPulled in mode 0, so it renders exactly like a
        // fetched first load; it still needs resultState 10000 and non-empty filters, or the
        // failure or empty path applies.
        filterData = getFilterDataArg();

        if(filterData == null) {
            if(dispatcher != null) {
                // 显示等待效果
                dispatcher.showLoading(true);
                dispatcher.setVisibility(View.VISIBLE);
            }

            requestFilterData(0);
        } else {
            // 直接复用传入的数据
            new FilterPullListener(0).onPulled(filterData);
        }
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled and the helper is dropped, which also makes any later
        // requestFilterData call a no-op.
        if(httpHelper != null) {
            httpHelper.cancelAll();
            httpHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed and closes the page without setting a result, unlike confirm.
            case KeyEvent.KEYCODE_BACK:
                exitPage();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The query mode given to the constructor is read back through getQueryMode in onPulled.
     */
    public class FilterPullListener extends SimpleOnPullDataListener<NdSearchFilterData> {

        public FilterPullListener(int queryMode) {
            super(queryMode);
        }

        @Override
        public void onPulled(@Nullable NdSearchFilterData data) {
            // Visibility must be read before hideResultList resets the dispatcher, because
            // showLoadFailure depends on it.
            boolean isContentVisible = dispatcher != null && dispatcher.isContentVisible();

            hideResultList();

            // Only a response whose resultState equals 10000 is rendered; null data or any other
            // state goes to showLoadFailure.
            if (data != null && data.resultState == 10000) {
                if (data.searchFilters != null && !data.searchFilters.isEmpty()) {
                    // filterData is replaced only when the response has filter groups, so a
                    // successful empty response keeps the earlier selections available to confirm.
                    filterData = data;

                    if(toolbar != null) {
                        toolbar.setVisibility(View.VISIBLE);
                    }

                    int queryMode = getQueryMode();

                    switch (queryMode) {
                        // 首次加载
                        case 0: {
                            searchFilters = data.searchFilters;

                            if (adapter != null && listLayout != null) {
                                if (footerView != null) {
                                    // The footer is attached only when the tooltip is non-empty
                                    // and removed when it is empty; the isFooterView checks keep
                                    // it from being added twice.
                                    footerView.setText(data.toolTip);

                                    if (TextUtils.isEmpty(data.toolTip)) {
                                        if (listLayout.isFooterView(footerView)) {
                                            listLayout.removeFooterView(footerView);
                                        }
                                    } else {
                                        if (!listLayout.isFooterView(footerView)) {
                                            listLayout.addFooterView(footerView);
                                        }
                                    }

                                    adapter.setFilters(searchFilters);
                                    // Mode 0 always sets the adapter on the list, whether or not
                                    // one was set before.
                                    listLayout.setAdapter(adapter);
                                    listLayout.removeFooterViewFromParent();
                                }
                            }
                        }
                        break;
                        // 重新加载
                        case 1: {
                            if(searchFilters != null) {
                                // The previous list is emptied before it is replaced; it belongs
                                // to the earlier response, since filterData already points to the
                                // new data.
                                searchFilters.clear();
                                searchFilters = null;
                            }

                            searchFilters = data.searchFilters;

                            if (adapter != null && listLayout != null) {
                                if (footerView != null) {
                                    footerView.setText(data.toolTip);

                                    if (TextUtils.isEmpty(data.toolTip)) {
                                        if (listLayout.isFooterView(footerView)) {
                                            listLayout.removeFooterView(footerView);
                                        }
                                    } else {
                                        if (!listLayout.isFooterView(footerView)) {
                                            listLayout.addFooterView(footerView);
                                        }
                                    }

                                    adapter.setFilters(searchFilters);

                                    // If an earlier load attached the adapter, it is only
                                    // notified; otherwise, for example after a failed first load,
                                    // the refresh attaches it.
                                    if(listLayout.getAdapter() != null) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        listLayout.setAdapter(adapter);
                                    }

                                    listLayout.removeFooterViewFromParent();
                                }
                            }
                        }
                        break;
                    }
                } else {
                    // A success without filter groups shows the dispatcher's content, which is the
                    // empty-result message.
                    if (dispatcher != null) {
                        dispatcher.showContent();
                        dispatcher.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                showLoadFailure(isContentVisible);
            }
        }

        @Override
        public void onError(int errorCode, @Nullable Throwable e) {
            // Errors follow the same order as onPulled, capturing visibility and then hiding,
            // before the failure is reported.
            boolean isContentVisible = dispatcher != null && dispatcher.isContentVisible();

            hideResultList();
            showLoadFailure(isContentVisible);
        }
    }
}
