/*
 * Shows the signed-in user's own comments and the replies they received in two tabs. Each tab is a
 * pull-to-refresh list fed by its own paged request (tags 30019 and 30020). onCreate sends users
 * who are not logged in to the account screen; otherwise it builds both panels, fires both
 * first-page requests and selects the tab named in the intent. Each response is stored in a field
 * and drawn by resetTabPanel, which draws only the tab held in `tab`, so data for the hidden tab
 * waits until that tab is selected. Footer pulls request the next page from the stored pageinfo,
 * and selecting the reply tab posts a read mark.
 */
package com.tormelin.zone.personal;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.stat.PageId;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.UrlFactory;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ChangduNdDataResolver;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.personal.adapter.MyCommentFirstAdapter;
import com.tormelin.zone.personal.adapter.MyCommentFirstEBaseAdapter;
import com.tormelin.zone.personal.adapter.MyCommentSecondAdapter;
import com.tormelin.zone.personal.adapter.MyCommentSecondEBaseAdapter;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.CrashReporter;
import analytics.DurationTracker;

import app.http.TimeListener;
import app.session.model.SessionManager;
import app.util.ResourceExtractor;

@PageId(pageId = "100475")
public class MyCommentActivity extends BaseActivity {

    /**
     * Created in onCreate only after the login check passes. Every request method checks it for
     * null and sends nothing when it is missing.
     */
    private HttpHelper httpHelper;
    /**
     * Root view inflated by initView; onCreate then adds it at full size into the
     * panel_meta_detail frame.
     */
    protected ViewGroup panelMetaDetail;
    /**
     * 创建列表对象
     */
    MyCommentFirstAdapter mAdapter;
    private ListView lv_first;

    /**
     * Adapter for the reply tab. initView picks the EBase subclass or the plain one from the same
     * boolean resource that picks the first tab's adapter.
     */
    DataAdapter<ProtocolData.Response_30020_Item> simpleAdapter;
    private ListView lv_forth;

    /**
     * Pull-to-refresh wrapper around lv_first. Header pulls reload page one, footer pulls load the
     * next page, and its error view also carries the empty-list message.
     */
    private RefreshGroup rg_first;
    private RefreshGroup rg_forth;
    DurationTracker helper = new DurationTracker(40000018L);
    private FrameLayout panelDetailShell;
    private View panel_first;
    private View panel_forth;

    /**
     * Index of the selected tab: 0 for own comments, 1 for replies. Both callbacks and
     * resetTabPanel read this rather than the request that finished, so it decides which panel a
     * response redraws.
     */
    private int tab;

    public static final int TAG_TAB_FRIST = 0;
    public static final int TAG_TAB_SECOND = 1;

    /**
     * Intent extra read in onCreate to choose the starting tab; when it is absent, the first tab
     * (TAG_TAB_FRIST) is used.
     */
    public static final String TAB_INDEX_KEY = "TAB_INDEX_KEY";

    private IDrawablePullover mDrawablePullover;

    private TabGroup tabGroup;
    /**
     * Shared by the first-page request and every load-more request for own comments, so the
     * response field always holds the most recent page received.
     */
    private HttpCallback<ProtocolData.Response_30019> pullMyCommentHttpCallback = new HttpCallback<ProtocolData.Response_30019>() {

        @Override
        public void onPulled(@Nullable ProtocolData.Response_30019 paramResponseType) {
            // Overwriting the field drives paging: loadMoreData reads this pageinfo for the next
            // index, and resetTabPanel appends or replaces depending on its pageIndex.
            myCommentResponse_30008 = paramResponseType;
            resetTabPanel();
            // Acts only if the current tab's stored response is null or has an empty list; a
            // filled list leaves the error view hidden.
            showEmptyView(tab);
            refreshViewComplete(tab);
            hideWaitting();
        }

        @Override
        public void onError(int code, @Nullable Throwable e) {
            // A failed request keeps the previously stored response, so a list already on screen
            // stays in place.
            showErrorView(tab);
            refreshViewComplete(tab);
            // Ends the comment list's footer spinner whichever tab is current, so a failed
            // load-more on this list does not leave it spinning.
            rg_first.completeFooterRefresh();
            hideWaitting();
        }
    };
    /**
     * Same flow as pullMyCommentHttpCallback, but for the reply list, its response field and
     * rg_forth's footer.
     */
    private HttpCallback<ProtocolData.Response_30020> pullMyCommentReplyDataListener = new HttpCallback<ProtocolData.Response_30020>() {
        @Override
        public void onPulled(@Nullable ProtocolData.Response_30020 response) {
            myCommentResponse_30020 = response;
            resetTabPanel();
            showEmptyView(tab);
            refreshViewComplete(tab);
            hideWaitting();
        }

        @Override
        public void onError(int code, @Nullable Throwable e) {
            showErrorView(tab);
            refreshViewComplete(tab);
            rg_forth.completeFooterRefresh();
            hideWaitting();
        }
    };

    /**
     * 标签更改监听器
     */
    private TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener() {

        @Override
        public void onTabChanged(TabGroup tabGroup,
                                 int firstTime) {
            // The parameter carries the selected tab index. Any index other than 0 or 1 leaves
            // `tab` unchanged and redraws nothing.
            switch (firstTime) {
                case 0:
                    tab = 0;
                    resetTabPanel();
                    break;
                case 1:
                    tab = 1;
                    resetTabPanel();
                    // Runs each time the reply tab is selected through this listener, so the read
                    // mark is posted on every such switch.
                    uploadReadMarkToServer();//我收到评论,上传已读的标记
                    break;
            }


        }
    };

    /**
     * Latest own-comment page received. It stays null until the first request succeeds, and
     * showEmptyView treats null as having no comments.
     */
    private ProtocolData.Response_30019 myCommentResponse_30008;
    private ProtocolData.Response_30020 myCommentResponse_30020;
    /**
     * Last response already appended to mAdapter. resetTabPanel runs on every tab switch and every
     * callback, and this identity check keeps the same page from being added twice. Example: page
     * 2 arrives and is appended; switching to replies and back runs resetTabPanel again, finds the
     * same object here and skips the append.
     */
    private ProtocolData.Response_30019 appendedResponse_30008;
    private ProtocolData.Response_30020 appendedResponse_30020;

    /**
     * Requests the first page of own comments with no paging values and shows the waiting
     * indicator until a callback hides it. It is also used for header pulls and after the reward
     * screen returns.
     */
    private void initData() {
        showWaitting();
        if (null != httpHelper) {
            String url = MetaDetailHelper.getUrl(30019, null);
            httpHelper.<ProtocolData.Response_30019>builder()
                    .setUrl(url)
                    .setTag(30019)
                    .setResolver(ChangduNdDataResolver.class)
                    .setDataClass(ProtocolData.Response_30019.class)
                    .setForcePull(true)
                    .setListener(new TimeListener(){
                        @Override
                        public void onRequestTime(long time) {

                        }

                        @Override
                        public void onRequestSuccessTime(long duration) {
                            // Only successful request durations are reported, under the same id
                            // the page uses in onResume.
                            CrashReporter.reportRequestTime(40000018L, duration);
                        }
                    })
                    .setCallback(pullMyCommentHttpCallback)
                    .get();
        }
    }

    /**
     * Reply-list counterpart of initData. It shows no waiting indicator of its own.
     */
    private void initDataReply() {
        if (null != httpHelper) {
            String url = MetaDetailHelper.getUrl(30020, null);
            httpHelper.<ProtocolData.Response_30020>builder()
                    .setUrl(url)
                    .setTag(30020)
                    .setDataClass(ProtocolData.Response_30020.class)
                    .setForcePull(true)
                    .setCallback(pullMyCommentReplyDataListener)
                    .get();
        }
    }

    public void hideWaitting() {
        hideWaiting();
    }

    public void showWaitting() {
        showWaiting(0);
    }

    /**
     * Builds both tab panels hidden; neither becomes visible until resetTabPanel shows the panel
     * matching `tab`.
     */
    private void initView() {
        // 初始化主界面
        panelMetaDetail = (ViewGroup) View.inflate(this, R.layout.usergrade_type_mycomment,
                null);
        tabGroup = (TabGroup) panelMetaDetail.findViewById(R.id.tabGroup);
        // The tab order fixes the indices: tab 0 is my comments and tab 1 is replies to me, which
        // every switch on `tab` relies on.
        tabGroup.setTabs(new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.label_my_comment)), new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.reply_to_me)));
        tabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
        tabGroup.setTabTextSize(15);
        tabGroup.setTabBackgroundResource(R.drawable.title_selector);
        tabGroup.setOnTabChangeListener(tabChangeListener);
        {
            panel_first = (View) panelMetaDetail.findViewById(R.id.panel_first);
            panel_first.setVisibility(View.INVISIBLE);

            lv_first = (ListView) panelMetaDetail.findViewById(R.id.lv_first);
            lv_first.setSelector(getResources().getDrawable(
                    R.color.transparent));
            lv_first.setFadingEdgeLength(0);
            lv_first.setCacheColorHint(0);
            lv_first.setFastScrollEnabled(true);
            // The same boolean resource is read for both lists, so both tabs use either the EBase
            // adapters or the plain ones.
            if (ResourceExtractor.getBoolean2(R.bool.use_new_my_comment_list_adapter)) {
                mAdapter = new MyCommentFirstEBaseAdapter(this);
            } else {
                mAdapter = new MyCommentFirstAdapter(this);
            }

            lv_first.setAdapter(mAdapter);
            lv_first.setFooterDividersEnabled(true);
            rg_first = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_first);
            rg_first.setMode(1);
            rg_first.hideErrorView();
            // Header pulls reload page one through initData; footer pulls call loadMoreData.
            rg_first.setOnHeaderViewRefreshListener(refreshListener);
            rg_first.setOnFooterViewRefreshListener(
                    footerViewRefreshListener);
        }

        {

            panel_forth = (View) panelMetaDetail.findViewById(R.id.panel_forth);
            panel_forth.setVisibility(View.INVISIBLE);

            lv_forth = (ListView) panelMetaDetail.findViewById(R.id.lv_forth);
            lv_forth.setSelector(getResources().getDrawable(
                    R.color.transparent));
            lv_forth.setFadingEdgeLength(0);
            lv_forth.setCacheColorHint(0);
            if (ResourceExtractor.getBoolean2(R.bool.use_new_my_comment_list_adapter)) {
                simpleAdapter = new MyCommentSecondEBaseAdapter(this);
            } else {
                simpleAdapter = new MyCommentSecondAdapter(this);
            }
            lv_forth.setAdapter(simpleAdapter);
            // Only the reply list gets an item click listener.
            lv_forth.setOnItemClickListener(onItemClickListener);
            lv_forth.setFooterDividersEnabled(true);

            rg_forth = (RefreshGroup) panelMetaDetail.findViewById(R.id.rg_forth);
            rg_forth.setMode(1);
            rg_forth.hideErrorView();
            rg_forth.setOnHeaderViewRefreshListener(refreshListener1);
            rg_forth.setOnFooterViewRefreshListener(
                    footerViewRefreshListener1);
        }

    }

    private RefreshGroup.HeaderRefreshListener refreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onScrollChanged(int headerY) {

        }

        @Override
        public void onRefresh() {
            initData();
        }
    };

    private RefreshGroup.HeaderRefreshListener refreshListener1 = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onScrollChanged(int headerY) {

        }

        @Override
        public void onRefresh() {
            initDataReply();
        }
    };

    /**
     * Typed as the header interface although it is attached as the footer listener; only onRefresh
     * does work.
     */
    private RefreshGroup.HeaderRefreshListener footerViewRefreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onScrollChanged(int headerY) {

        }

        @Override
        public void onRefresh() {
            //加载数据|上拉
            loadMoreData();
        }
    };

    private RefreshGroup.HeaderRefreshListener footerViewRefreshListener1 = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onScrollChanged(int headerY) {

        }

        @Override
        public void onRefresh() {

            //加载数据|上拉
            loadMoreDataReply();
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object cacheView = view.getTag();
            if (cacheView != null && cacheView instanceof MyCommentSecondAdapter.MyCommentViewHolder) {
                MyCommentSecondAdapter.MyCommentViewHolder cacheViewHolder = (MyCommentSecondAdapter.MyCommentViewHolder) cacheView;
            }
            // Reports the click to Sensors Data list-view tracking.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };


    /**
     * Asks for the page after the stored one. It stops the footer spinner instead when there is no
     * stored response or pageinfo, or when the stored pageIndex already equals pageNum. Example:
     * pageIndex 2 of pageNum 5 sends pi=3, while pageIndex 5 of 5 sends nothing.
     */
    private void loadMoreData() {
        if (null == myCommentResponse_30008 || null == myCommentResponse_30008.pageinfo
                || myCommentResponse_30008.pageinfo.pageIndex == myCommentResponse_30008.pageinfo.pageNum) {
            rg_first.completeFooterRefresh();
            return;
        }
        if (null != httpHelper) {
            // The response goes to the same callback as page one, and its pageIndex above 1 makes
            // resetTabPanel append rather than replace.
            String url = MetaDetailHelper.getUrl(30019, getContentValues(myCommentResponse_30008.pageinfo));
            httpHelper.<ProtocolData.Response_30019>builder()
                    .setUrl(url)
                    .setTag(30019)
                    .setDataClass(ProtocolData.Response_30019.class)
                    .setForcePull(true)
                    .setListener(new TimeListener() {
                        @Override
                        public void onRequestTime(long time) {

                        }

                        @Override
                        public void onRequestSuccessTime(long duration) {
                            CrashReporter.reportRequestTime(40000018L, duration);
                        }
                    })
                    .setCallback(pullMyCommentHttpCallback)
                    .get();
        }
    }

    /**
     * Same paging rule for the reply list, using its own response field and footer.
     */
    private void loadMoreDataReply() {
        if (null == myCommentResponse_30020 || null == myCommentResponse_30020.pageinfo
                || myCommentResponse_30020.pageinfo.pageIndex == myCommentResponse_30020.pageinfo.pageNum) {
            rg_forth.completeFooterRefresh();
            return;
        }
        if (null != httpHelper) {
            String url = MetaDetailHelper.getUrl(30020, getContentValues(myCommentResponse_30020.pageinfo));
            httpHelper.<ProtocolData.Response_30020>builder()
                    .setUrl(url)
                    .setTag(30020)
                    .setDataClass(ProtocolData.Response_30020.class)
                    .setForcePull(true)
                    .setCallback(pullMyCommentReplyDataListener)
                    .get();
        }
    }

    /**
     * Ends the header spinner only for the given tab's group; the isHeaderRefreshing check makes
     * this a no-op when no header pull is in progress.
     */
    private void refreshViewComplete(int i) {
        switch (i) {
            case 0:
                if (null != rg_first && rg_first.isHeaderRefreshing()) {
                    rg_first.completeHeaderRefresh();
                }
                break;
            case 1:
                if (null != rg_forth && rg_forth.isHeaderRefreshing()) {
                    rg_forth.completeHeaderRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the panel for `tab` from its stored response. It hides both panels, shows the
     * current one, then fills that panel's adapter. A pageIndex of 1 or less replaces the
     * adapter's data, a higher one appends it once, and an empty list turns on the error view with
     * the empty message. It returns early when the panels have not been inflated yet.
     */
    private void resetTabPanel() {
        // The waiting indicator is hidden first, so it also ends on a tab switch.
        hideWaitting();
        if (null == panel_first || null == panel_forth) {
            return;
        }
        panel_first.setVisibility(View.INVISIBLE);
        panel_forth.setVisibility(View.INVISIBLE);
        switch (tab) {
            case 0:
                panel_first.setVisibility(View.VISIBLE);
                if (null != myCommentResponse_30008) {
                    if (myCommentResponse_30008.myComments != null && myCommentResponse_30008.myComments.size() > 0) {
                        lv_first.setVisibility(View.VISIBLE);
                        // Example: page 1 sets 20 items, page 2 adds 20 more for 40, and a later
                        // header pull that returns page 1 resets the list to 20.
                        if (myCommentResponse_30008.pageinfo.pageIndex > 1) {
                            if (appendedResponse_30008 != myCommentResponse_30008) {
                                mAdapter.addDataArray(myCommentResponse_30008.myComments);
                                appendedResponse_30008 = myCommentResponse_30008;
                            }
                        } else {
                            mAdapter.setDataArray(myCommentResponse_30008.myComments);
                        }
                        mAdapter.notifyDataSetChanged();
                        rg_first.hideErrorView();
                    } else {
                        showEmptyView(tab);
                    }
                    // Runs whenever a stored response exists, ending any footer spinner whether
                    // the page was filled or empty.
                    rg_first.completeFooterRefresh();
                }
                break;
            case 1:
                panel_forth.setVisibility(View.VISIBLE);
                if (null != myCommentResponse_30020) {
                    if (myCommentResponse_30020.myComments != null && myCommentResponse_30020.myComments.size() > 0) {
                        lv_forth.setVisibility(View.VISIBLE);
                        if (myCommentResponse_30020.pageinfo.pageIndex > 1) {
                            if (appendedResponse_30020 != myCommentResponse_30020) {
                                simpleAdapter.addDataArray(myCommentResponse_30020.myComments);
                                appendedResponse_30020 = myCommentResponse_30020;
                            }
                        } else {
                            simpleAdapter.setDataArray(myCommentResponse_30020.myComments);
                        }
                        simpleAdapter.notifyDataSetChanged();
                        rg_forth.hideErrorView();
                    } else {
                        showEmptyView(tab);
                    }
                    rg_forth.completeFooterRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the read mark for replies, building the URL with UrlFactory rather than
     * MetaDetailHelper. The result and any error are ignored; only the upload time is reported.
     */
    private void uploadReadMarkToServer() {
        if (null == httpHelper) {
            return;
        }
        String url = UrlFactory.buildUrl(30021);
        httpHelper.<ProtocolData.BaseResponse>builder()
                .setUrl(url)
                .setTag(30021)
                .setDataClass(ProtocolData.BaseResponse.class)
                .setForcePull(true)
                .setListener(new TimeListener(){
                    @Override
                    public void onRequestTime(long time) {

                    }

                    @Override
                    public void onRequestSuccessTime(long duration) {
                        CrashReporter.reportUploadTime(40000018L, duration);
                    }
                })
                .setCallback(new HttpCallback<ProtocolData.BaseResponse>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {

                    }

                    @Override
                    public void onError(int code, @Nullable Throwable e) {

                    }
                })
                .get();
    }

    /**
     * Shows the empty-list message when the response for tab i is null or holds a list of size
     * zero. A response whose list is null leaves the views unchanged.
     */
    private void showEmptyView(int i) {
        switch (i) {
            case 0:
                //暂无我的评论,加载异常
                if (null == myCommentResponse_30008 || (myCommentResponse_30008.myComments != null && myCommentResponse_30008.myComments.size() == 0)) {
                    if (null != lv_first)
                        lv_first.setVisibility(View.GONE);
                    if (null != rg_first) {
                        rg_first.setErrorMessage(getString(R.string.meta_my_comment));
                        rg_first.showErrorView();
                    }
                }
                break;
            case 1:
                //暂无我的回复
                if (null == myCommentResponse_30020 || (myCommentResponse_30020.myComments != null && myCommentResponse_30020.myComments.size() == 0)) {
                    if (null != lv_forth)
                        lv_forth.setVisibility(View.GONE);
                    if (null != rg_forth) {
                        rg_forth.setErrorMessage(getString(R.string.meta_my_comment_reply));
                        rg_forth.showErrorView();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both error callbacks pass the current tab, not the tab whose request failed, so the toast
     * and error view follow what the user is looking at.
     */
    private void showErrorView(int i) {
        switch (i) {
            case 0:
                // Unlike showEmptyView, a missing myComments list also counts as empty here. A list
                // that is already shown stays visible, and only the toast reports the failure.
                if (null == myCommentResponse_30008 || null == myCommentResponse_30008.myComments || myCommentResponse_30008.myComments.size() <= 0) {
                    if (null != lv_first)
                        lv_first.setVisibility(View.GONE);

                    if (null != rg_first) {
                        rg_first.resetErrorMessage();
                        rg_first.showErrorView();
                    }
                }
                ToastUtil.show(R.string.meta_network_error);
                break;
            case 1:
                if (null == myCommentResponse_30020 || null == myCommentResponse_30020.myComments || myCommentResponse_30020.myComments.size() <= 0) {
                    if (null != lv_forth)
                        lv_forth.setVisibility(View.GONE);
                    if (null != rg_forth) {
                        rg_forth.resetErrorMessage();
                        rg_forth.showErrorView();
                    }
                }
                ToastUtil.show(R.string.meta_network_error);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the paging query for the next page: pi is the stored pageIndex plus one, and ps
     * repeats the stored pageSize. Example: pageIndex 3 and pageSize 20 give pi=4, ps=20. A null
     * pagination gives null.
     */
    private ContentValues getContentValues(BaseNdData.Pagination info) {
        if (info == null) {
            return null;
        }

        ContentValues values = new ContentValues();
        values.put("pi", info.pageIndex + 1);
        values.put("ps", info.pageSize);

        return values;
    }

    /*
     * 结束非当前标签页的刷新状态
     */
    private void forceRefreshComplete() {
        if (null != rg_first && rg_first.isHeaderRefreshing() && tab != 0) {
            rg_first.completeHeaderRefresh();
        }
        if (null != rg_forth && rg_forth.isHeaderRefreshing() && tab != 1) {
            rg_forth.completeHeaderRefresh();
        }
    }

    /**
     * The login check comes after setContentView. Its early return leaves httpHelper and
     * mDrawablePullover null, which onDestroy and the request methods both check for.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_comment);
        //未登录,跳到登录页面
        if(!SessionManager.isLoggedIn()){
            startActivity(new Intent(this,SwitchAccountActivity.class));
            finish();
            return;
        }
        httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
        mDrawablePullover = DrawablePulloverFactory.createDrawablePullover();

        initView();
        // 主界面默认数据
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        panelDetailShell = (FrameLayout) findViewById(R.id.panel_meta_detail);
        // Must follow initView, since panelMetaDetail is created there.
        panelDetailShell.addView(panelMetaDetail, layoutParams);

        // Both lists are requested up front, so switching tabs can show data without another
        // request.
        initData();
        initDataReply();
        if (tabGroup != null) {
            int position = getIntent().getIntExtra(TAB_INDEX_KEY, MyCommentActivity.TAG_TAB_FRIST);
            // The chosen index sets which panel resetTabPanel shows once data arrives.
            tabGroup.setSelectedTabIndex(position, position != TAG_TAB_FRIST, false);
        }
    }

    /**
     * Releases the drawable pullover before super.onDestroy. The null check covers an onCreate
     * that returned early for a logged-out user.
     */
    @Override
    public void onDestroy() {
        if (mDrawablePullover != null) {
            mDrawablePullover.releaseHolderCache();
            mDrawablePullover.releaseResource();
            mDrawablePullover.destroy();
            mDrawablePullover = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page timing under the same id used for request and upload timings.
        reportTimingOnCreate(40000018L);
    }

    /**
     * Only INTENT_CODE_REWARD is handled: it reloads the first page of own comments, which
     * replaces that list. Other request codes do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTENT_CODE_REWARD:
                initData();
                break;
        }
    }

    /**
     * Request code matched in onActivityResult to reload the comment list.
     */
    public static final int INTENT_CODE_REWARD = 555;
}
