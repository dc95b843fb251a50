/*
 * Shows a book's reward page: a header with the cover, name, weekly rank and weekly reward, and
 * one list that switches between gift records (tab 0) and the reward ranking (tab 1). onCreate
 * reads the book id, wires the views and requests the first page of both lists at once. Each
 * successful reply fills its adapter and stores a RewardInfo as the tag of its tab view. The
 * header and send button are bound from the tag of whichever tab is selected. Pull-down reloads
 * the selected tab from FIRST_PAGE, and reaching the bottom loads its next page; the shared
 * loading flag and the scroll listener decide when a further page may start.
 */
package com.tormelin.zone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.adapter.creator.widget.NavigationView;
import com.tormelin.zone.ndaction.NdActionHelper;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.util.FormatUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 打赏列表
 */
public class RewardListActivity extends BaseActivity {
    /**
     * The fields from navigationBar through refreshGroup are looked up in onContentChanged, which
     * setContentView triggers, so they stay null until onCreate reaches setContentView; the header
     * views are found separately in initHeaderViews.
     */
    public NavigationBar navigationBar;
    public ListView listView;
    public GiftListAdapter giftAdapter;
    public RankListAdapter rankAdapter;
    public ImageView bookImg;
    public TextView bookNameView;
    public TextView weekRankView;
    public TextView weekRewardView;
    public TextView nextRewardView;
    public TextView sendRewardButton;
    /**
     * Created on the first bindRewardInfo call and then reused for every later header cover load.
     */
    public IDrawablePullover pullover;
    /**
     * Stays empty when the intent carries no id, and onCreate then stops before any layout is set.
     */
    public String bookId = "";
    public ProtocolData.Response_9002 detailResponse;
    /**
     * The info last drawn into the header; bindRewardInfo compares against it with
     * RewardInfo.equals to skip redrawing unchanged data.
     */
    public RewardInfo currentInfo;
    public View headerView;
    /**
     * Index 0 is the gift tab and index 1 the rank tab; each view's tag holds the RewardInfo from
     * that tab's latest successful reply, and is null until one arrives.
     */
    public TextView[] tabViews;
    public ImageView noDataView;
    public RefreshGroup refreshGroup;
    /**
     * Pages are numbered from 1. PAGE_SIZE is sent as the page size and is also the row threshold
     * the scroll listener uses before it asks for another page.
     */
    public final int FIRST_PAGE = 1;
    public final int PAGE_SIZE = 20;
    /**
     * Each tab keeps its own counter, so switching tabs does not lose the other list's paging
     * position.
     */
    public int giftPage = FIRST_PAGE;  //送打赏请求页号
    public int rankPage = FIRST_PAGE;  //打赏排行榜请求页号
    /**
     * One flag is shared by both loaders: set when either request starts and cleared in either
     * callback. Because onCreate starts both requests, the first reply clears it while the other
     * request may still be pending.
     */
    public boolean loading = false;  //是否正在加载列表数据
    /**
     * When true, both requests add BookType=1 to their query.
     */
    public boolean voiceOnly = false; // 是否仅有声数据

    public static String EXTRA_BOOK_ID = "bookid";
    public static String EXTRA_SHOW_RANK = "show_rank";
    public static String EXTRA_IS_VOICE = "is_voice";

    /**
     * Same as launchDetail with isVoice false.
     */
    public static void launch(Activity activity, String bookId, boolean showRank) {
        launchDetail(activity, bookId, showRank, false);
    }

    public static void launchDetail(Activity activity, String bookId, boolean showRank, boolean isVoice) {
        Intent i = new Intent(activity, RewardListActivity.class);
        i.putExtra(EXTRA_BOOK_ID, bookId);
        i.putExtra(EXTRA_SHOW_RANK, showRank);
        i.putExtra(EXTRA_IS_VOICE, isVoice);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle may be null, so each read below checks it first.
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey(EXTRA_BOOK_ID)) {
            bookId = b.getString(EXTRA_BOOK_ID);
        }
        // Returning here leaves the activity without content, listeners or requests; onDestroy
        // still works because removeOnScrollListener checks listView for null.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        if (b != null && b.containsKey(EXTRA_IS_VOICE)) {
            voiceOnly = b.getBoolean(EXTRA_IS_VOICE, false);
        }
        // Must come before the refreshGroup calls below, because those fields are only filled by
        // onContentChanged during this call.
        setContentView(R.layout.activity_reward_list);
        // The header is inflated without a parent and attached with addHeaderView before the first
        // setAdapter, an order that older platform versions require for list headers.
        headerView = View.inflate(this, R.layout.reward_list_header, null);
        initHeaderViews();
        //上拉下拉刷新
        refreshGroup.setMode(3);
        refreshGroup.hookEmpty();
        refreshGroup.setOnHeaderViewRefreshListener(headerRefreshListener);
        refreshGroup.setOnFooterViewRefreshListener(footerRefreshListener);

        // Once a header is present, ListView wraps each adapter, so getAdapter().getCount() in the
        // scroll listener counts the header row as well.
        listView.addHeaderView(headerView);
        tabViews = navigationBar.getTabViews();
        navigationBar.setTabTextSize(AppUtils.dpToPxPlain(16.0F));
        // Tabs get 11dp horizontal and 6dp vertical padding, converted to pixels with the
        // application context.
        int padding = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 11.0F);
        int paddingV = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6.0F);
        navigationBar.setTabPadding(padding, paddingV, padding, paddingV);
        giftAdapter = new GiftListAdapter(this);
        rankAdapter = new RankListAdapter(this);
        listView.setAdapter(giftAdapter);
        // Registers the tab change listener that swaps adapters; it has to be set before
        // selectRankIfRequested clicks a tab.
        initData();
        setListScrollListener();
        // Both lists are requested at start whatever tab is shown, so both tab tags get a
        // RewardInfo and a later tab switch can fill the header at once.
        loadGifts();
        loadRanks();

        // Runs the action of the selected tab's RewardInfo; nothing happens while that tab's reply
        // has not yet set its tag or its action is empty.
        sendRewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                for (int i = 0, size = tabViews.length; i < size; i++) {
                    if (tabViews[i].isSelected()) {
                        RewardInfo info = (RewardInfo) tabViews[i].getTag();
                        if (info != null && !TextUtils.isEmpty(info.tabButtonAction)) {
                            NdActionHelper.execute((Activity) mContext, info.tabButtonAction, "", null, null);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs last, after the tab listener exists, so the simulated click on the rank tab goes
        // through the same switch as a user tap.
        selectRankIfRequested(getIntent().getExtras());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Called when setContentView installs the layout; it fills the view fields onCreate
        // depends on.
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        listView = (ListView) findViewById(R.id.rewardList);
        sendRewardButton = (TextView) findViewById(R.id.send_reward);
        noDataView = (ImageView) findViewById(R.id.none_data);
        refreshGroup = (RefreshGroup) findViewById(R.id.refreshGroup);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the scroll listener from the list's view tree observer when the screen closes.
        removeOnScrollListener();
    }

    public void initHeaderViews() {
        bookImg = (ImageView) headerView.findViewById(R.id.book_img);
        bookNameView = (TextView) headerView.findViewById(R.id.book_name);
        weekRankView = (TextView) headerView.findViewById(R.id.week_rank);
        weekRewardView = (TextView) headerView.findViewById(R.id.week_reward);
        nextRewardView = (TextView) headerView.findViewById(R.id.next_reward);
    }

    /**
     * Index 1 is the rank tab; the flag must be present and true for the click to happen.
     */
    public final void selectRankIfRequested(Bundle extras) {
        if (extras != null && extras.containsKey(EXTRA_SHOW_RANK) && extras.getBoolean(EXTRA_SHOW_RANK, false)) {
            TextView[] views = navigationBar.getTabViews();
            views[1].performClick();
        }
    }

    private void initData() {
        navigationBar.setTabChangeListener(new NavigationView.TabChangeListener() {
            @Override
            public void onTabChanged(final int index, final String name) {
                // Switching tabs redraws the header from that tab's tag, swaps the list's adapter
                // and shows the empty image when the new list has no rows.
                if (index == 0) {
                    refreshTabInfo(0);
                    listView.setAdapter(giftAdapter);
                    if (giftAdapter.getCount() < 1) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                    }
                } else {
                    refreshTabInfo(1);
                    listView.setAdapter(rankAdapter);
                    if (rankAdapter.getCount() < 1) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                    }
                }
                // Adds the scroll listener back, so a tab whose earlier list hit its last page can
                // page again after a switch.
                setListScrollListener();
            }
        });
    }

    /**
     * Binds only once the tab's reply has stored a RewardInfo; before that the header keeps
     * whatever it last showed.
     */
    public void refreshTabInfo(int currentTabNumber) {
        if (tabViews[currentTabNumber].getTag() != null && tabViews[currentTabNumber].getTag() instanceof RewardInfo) {
            bindRewardInfo((RewardInfo) tabViews[currentTabNumber].getTag(), currentTabNumber);
        }
    }

    /**
     * The send button is updated on every call, but the header is redrawn only when info differs
     * from currentInfo. For example, if both replies carry the same book data, a tab switch
     * changes just the button caption.
     */
    public void bindRewardInfo(RewardInfo info, int currentTabNumber) {
        updateSendRewardButton(currentTabNumber);
        if (currentInfo != null) {
            if (currentInfo.equals(info)) {
                return;
            } else {
                currentInfo = info;
            }
        } else {
            currentInfo = info;
        }
        // The header image loader is made once and reused.
        if (pullover == null) {
            pullover = DrawablePulloverFactory.createDrawablePullover();
        }
        pullover.pullForImageView(info.cover, bookImg);
        // Passing true makes a weekly rank of "0" show the no-rank string instead of a highlighted
        // zero.
        setHighlightText(weekRankView, info.weekRank,
                getString(R.string.reward_week_rank), true);
        setNumHightLight(weekRewardView, info.weekReward, getString(R.string.reward_week));
        // With an empty content, indexOf returns 0 and the span has zero length, so the name shows
        // with no highlight.
        setNumHightLight(bookNameView, "", info.name);
    }

    /**
     * Reads the tab's RewardInfo directly; callers reach it only after that tab's tag is set. The
     * text is written only when it changes, and the button is made visible the first time.
     */
    private void updateSendRewardButton(int currentTabNumber) {
        RewardInfo info = (RewardInfo) tabViews[currentTabNumber].getTag();
        if (!sendRewardButton.getText().toString().equals(info.tabButtonCaption)) {
            sendRewardButton.setText(info.tabButtonCaption);
        }
        if (sendRewardButton.getVisibility() != View.VISIBLE) {
            sendRewardButton.setVisibility(View.VISIBLE);
        }
    }

    public void setNumHightLight(TextView view, String amount, String range) {
        setHighlightText(view, amount, range, false);
    }

    /**
     * Formats range with content and colors the first place where content appears in the result.
     * For example, if the result is "rank 12" and content is "12", indices 5 to 7 are colored.
     * When content is not found, or it is "0" and zeroHideFlag is set, the no-rank string is shown
     * instead.
     */
    public void setHighlightText(TextView view, String content, String range, boolean zeroHideFlag) {
        String str = FormatUtils.format(range, content);
        int highlightLen = content.length();
        int rangeStartIndex = str.indexOf(content);
        if (rangeStartIndex == -1 || (content.trim().equals("0") && zeroHideFlag)) {//值为0时隐藏
            view.setText(getString(R.string.reward_week_rank_no));
        } else {
            SpannableString spannable = new SpannableString(str);
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the color and
            // text at its end does not.
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.uniform_text_5)), rangeStartIndex, rangeStartIndex + highlightLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(spannable);
        }
    }

    /**
     * Keeps the listener object, so setListScrollListener can register it again later.
     */
    private void removeOnScrollListener() {
        removeOnScrollListener(false);
    }

    /**
     * Passing true also drops the reference held in scrollChangedListener after detaching it.
     */
    private void removeOnScrollListener(boolean liveModeSwitch) {
        if (scrollChangedListener != null && listView != null) {
            listView.getViewTreeObserver().
                    removeOnScrollChangedListener(scrollChangedListener);
            if (liveModeSwitch) {
                scrollChangedListener = null;
            }
        }
    }

    /**
     * Removing before adding keeps repeated calls, one on each tab switch and pull-down, from
     * registering the same listener twice and firing twice per scroll.
     */
    public void setListScrollListener() {
        listView.getViewTreeObserver().
                removeOnScrollChangedListener(scrollChangedListener);
        listView.getViewTreeObserver().
                addOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * Starts a footer refresh, which runs footerRefreshListener, only when the list sits at its
     * bottom, no request is running and the list holds at least a page of rows.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (refreshGroup.isAtBottom(listView)) {
                if (!loading) {
                    // The count includes the header row. With 20 gift rows it is 21, so paging
                    // starts; with 15 rows it is 16, so nothing loads. With 19 rows the header
                    // makes it exactly 20, which also passes.
                    if (listView.getAdapter().getCount() >= PAGE_SIZE) {
                        refreshGroup.startFooterRefresh();
                    }
                }
            }
        }
    };

    /**
     * Pull-down reloads the selected tab from FIRST_PAGE and first adds the scroll listener back
     * in case an earlier last page removed it.
     */
    public RefreshGroup.HeaderRefreshListener headerRefreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onScrollChanged(int mode) {

        }

        @Override
        public void onRefresh() {
            if (tabViews == null) {
                return;
            }
            setListScrollListener();
            int index = 0;
            // Scans for the selected tab; index ends equal to the tab count when none is selected.
            for (; index < tabViews.length; index++) {
                if (tabViews[index].isSelected()) {
                    break;
                }
            }
            // 没有选中的标签时不加载
            if (index >= tabViews.length) {
                return;
            }
            if (index == 0) {
                giftPage = FIRST_PAGE;
                loadGifts();
            } else {
                rankPage = FIRST_PAGE;
                loadRanks();
            }
        }
    };

    /**
     * The footer uses the same listener type as the header; its refresh loads the next page of the
     * selected tab.
     */
    public RefreshGroup.HeaderRefreshListener footerRefreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onScrollChanged(int mode) {
        }

        @Override
        public void onRefresh() {
            //上拉加载下一页
            if (tabViews == null) {
                return;
            }
            int index = 0;
            for (; index < tabViews.length; index++) {
                if (tabViews[index].isSelected()) {
                    break;
                }
            }
            // 没有选中的标签时不加载
            if (index >= tabViews.length) {
                return;
            }
            if (index == 0) {
                // The page counter is raised before the request and lowered again on error, so a
                // failed load retries that page on the next attempt.
                giftPage++;
                loadGifts();
            } else {
                rankPage++;
                loadRanks();
            }
        }
    };

    /**
     * Sends BookId, page index pi, page size ps and, for voice-only, BookType=1 to request 40063.
     * The tag is set to the same number, and forcePull is set on the request.
     */
    public final void loadGifts() {
        loading = true;
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("pi", giftPage);
        writer.append("ps", PAGE_SIZE);
        if (voiceOnly) {
            writer.append("BookType", 1);
        }
        final String url = writer.url(40063);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_40063.class;
        builder.url = url;
        builder.tag = 40063;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_40063>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_40063 response) {
                        // Only this result state updates the list and the tab info; any other
                        // state just clears the loading flag and stops the spinners.
                        if (response.resultState == 10000) {
                            // Page 1 replaces the rows, so a pull-down drops older pages; any
                            // later page is appended.
                            if (giftPage != FIRST_PAGE) {
                                giftAdapter.addDataArray(response.items);
                            } else {
                                giftAdapter.setDataArray(response.items);
                            }
                            // A reply shorter than a full page is treated as the last one. For
                            // example, page 3 with 7 items is appended and the scroll listener is
                            // removed, so no further footer loads start until a pull-down or tab
                            // switch adds it back.
                            if (response.items.size() < PAGE_SIZE) {
                                removeOnScrollListener();
                            }
                            RewardInfo info = new RewardInfo(response.name, response.weekReward, response.weekRank,
                                    response.nextReward, response.cover, response.tabButtonCaption,
                                    response.tabButtonAction);
                            tabViews[0].setTag(info);
                            // The gift reply fills the header unless the rank tab is shown; each
                            // reply binds its own info only while its tab is selected.
                            if (!tabViews[1].isSelected()) {
                                bindRewardInfo(info, 0);
                            }

                            if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                                refreshGroup.completeHeaderRefresh();
                            }
                            if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                                refreshGroup.completeFooterRefresh();
                            }
                            // The waiting indicator and empty image are touched only while the
                            // gift tab is shown, so this reply does not change what the rank tab
                            // displays.
                            if (tabViews[0].isSelected()) {
                                hideWaiting();
                                if (giftAdapter.getCount() < 1) {
                                    noDataView.setVisibility(View.VISIBLE);
                                } else {
                                    noDataView.setVisibility(View.GONE);
                                }
                            }
                        } else if (refreshGroup != null && refreshGroup.isRefreshing()) {
                            refreshGroup.finishRefresh();
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        // Rolls back the page raised by the footer listener, never below
                        // FIRST_PAGE, so the same page is asked for again.
                        if (giftPage > FIRST_PAGE) {
                            giftPage--;
                        }
                        if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                            refreshGroup.completeHeaderRefresh();
                        }
                        hideWaiting();
                        if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                            refreshGroup.completeFooterRefresh();
                        }
                        loading = false;
                    }
                };
        builder.get();
    }

    /**
     * Same request shape as loadGifts, sent to 40065, with the result stored in tab 1's tag and
     * rank list.
     */
    public final void loadRanks() {
        loading = true;
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("pi", rankPage);
        writer.append("ps", PAGE_SIZE);
        if (voiceOnly) {
            writer.append("BookType", 1);
        }
        final String url = writer.url(40065);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_40065.class;
        builder.url = url;
        builder.tag = 40065;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_40065>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_40065 response) {
                        if (response.resultState == 10000) {
                            if (rankPage != FIRST_PAGE) {
                                rankAdapter.addDataArray(response.items);
                            } else {
                                rankAdapter.setDataArray(response.items);
                            }
                            // Unlike the gift list, only an empty reply counts as the last page.
                            // For example, page 2 with 5 items keeps the listener, and the next
                            // bottom reach asks for page 3; if that page is empty, the listener is
                            // removed.
                            if (response.items.isEmpty()) {
                                removeOnScrollListener();
                            }
                            RewardInfo info = new RewardInfo(response.name,
                                    response.weekReward, response.weekRank, response.nextReward,
                                    response.cover, response.tabButtonCaption,
                                    response.tabButtonAction);
                            tabViews[1].setTag(info);
                            // The rank reply binds the header only while the rank tab is selected.
                            if (tabViews[1].isSelected()) {
                                bindRewardInfo(info, 1);
                            }
                            if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                                refreshGroup.completeHeaderRefresh();
                            }
                            if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                                refreshGroup.completeFooterRefresh();
                            }
                            if (tabViews[1].isSelected()) {
                                hideWaiting();
                                if (rankAdapter.getCount() < 1) {
                                    noDataView.setVisibility(View.VISIBLE);
                                } else {
                                    noDataView.setVisibility(View.GONE);
                                }
                            }
                        } else if (refreshGroup != null && refreshGroup.isRefreshing()) {
                            refreshGroup.finishRefresh();
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        // Rolls back a failed next-page request; unlike the gift error path, this
                        // one does not call hideWaiting.
                        if (rankPage > FIRST_PAGE) {
                            rankPage--;
                        }
                        if (refreshGroup != null && refreshGroup.isHeaderRefreshing()) {
                            refreshGroup.completeHeaderRefresh();
                        }
                        if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                            refreshGroup.completeFooterRefresh();
                        }
                        loading = false;
                    }
                };
        builder.get();
    }


    /**
     * DataAdapter starts with no data; getView reuses rows and keeps each row's holder in the view
     * tag.
     */
    public class GiftListAdapter extends DataAdapter<ProtocolData.Response_40063_Item> {

        public GiftListAdapter(Context context) {
            super(context, null);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GiftViewHolder viewHolder;
            if (convertView == null) {
                // Inflated with no parent; the holder found here is stored as the row's tag for
                // reuse.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_list, null);
                viewHolder = new GiftViewHolder();
                viewHolder.bindViews(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GiftViewHolder) convertView.getTag();
            }
            ProtocolData.Response_40063_Item itemData = (ProtocolData.Response_40063_Item) getItem(position);
            viewHolder.bind(itemData);
            return convertView;
        }

        public class GiftViewHolder {
            public UserHeadView headView;
            public ImageView giftImage;
            public TextView userNameView;
            public TextView contentView;
            public TextView timeView;
            public ImageView levelIcon;
            public ImageView authorIcon;
            public ImageView vipIcon;
            public View itemView;

            /**
             * Every optional icon is reset first because recycled rows carry the previous item's
             * state. The level image goes into vipIcon, while levelIcon and authorIcon stay
             * hidden. giftImage is made invisible, which keeps its space.
             */
            public void bind(final ProtocolData.Response_40063_Item item) {
                // A new image loader is made for each bind.
                IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
                headView.setHeadUrl(item.img);
                headView.setVip(item.isVip == 1, item.headFrameUrl);
                giftImage.setVisibility(View.INVISIBLE);
                vipIcon.setVisibility(View.GONE);
                levelIcon.setVisibility(View.GONE);
                authorIcon.setVisibility(View.GONE); //对方楼主
                if (!TextUtils.isEmpty(item.levelImgUrl)) {
                    pullover.pullForImageView(item.levelImgUrl, vipIcon);
                    vipIcon.setVisibility(View.VISIBLE);
                }
                // An unparsable rewardCoin leaves giftNum at 0. Values up to 1 use the singular
                // string and larger ones the plural, for example "1" gives reward_content_single
                // and "5" gives reward_content.
                int giftNum = 0;
                try {
                    giftNum = Integer.valueOf(item.rewardCoin);
                } catch (Throwable e) {
                }
                setNumHightLight(contentView, item.rewardCoin,
                        context.getResources().getString(giftNum <= 1 ? R.string.reward_content_single : R.string.reward_content));
                userNameView.setText(item.userName);
                // If the date cannot be formatted, the raw statInfo text is shown.
                try {
                    timeView.setText(AppUtils.formatDateShort(item.statInfo, true));
                } catch (Exception ex) {
                    timeView.setText(item.statInfo);
                }

                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The context is the activity passed in onCreate, which is why the cast to
                        // Activity holds; the click opens the user's link.
                        NdActionHelper.from((Activity) context).executeUrl(null, item.userNameHref, null,
                                null, 0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            public void bindViews(View convertView) {
                itemView = convertView;
                headView = (UserHeadView) convertView.findViewById(R.id.user_head);
                userNameView = (TextView) convertView.findViewById(R.id.userName);
                giftImage = (ImageView) convertView.findViewById(R.id.giftImg);
                contentView = (TextView) convertView.findViewById(R.id.content);
                timeView = (TextView) convertView.findViewById(R.id.time);
                levelIcon = (ImageView) convertView.findViewById(R.id.level);
                authorIcon = (ImageView) convertView.findViewById(R.id.author);
                vipIcon = (ImageView) convertView.findViewById(R.id.vip_v);
            }
        }
    }

    /**
     * Colors rows by list position: the first three rows get their own colors and every later row
     * gets the fourth.
     */
    public class RankListAdapter extends DataAdapter<ProtocolData.Response_40065_Item> {
        public int[] rankColors;

        public RankListAdapter(Context context) {
            super(context, null);
            rankColors = new int[]{
                    this.context.getResources().getColor(R.color.no_1),
                    this.context.getResources().getColor(R.color.no_2),
                    this.context.getResources().getColor(R.color.no_3),
                    this.context.getResources().getColor(R.color.no_other)};
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RankViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(
                        context).inflate(
                        R.layout.item_reward_rank, parent, false);
                // Each holder gets one image loader, made here and reused every time the row is
                // rebound.
                viewHolder = new RankViewHolder(DrawablePulloverFactory.createDrawablePullover());
                //设置界面的缓存View
                viewHolder.bindViews(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RankViewHolder) convertView.getTag();
            }
            ProtocolData.Response_40065_Item itemData = (ProtocolData.Response_40065_Item) getItem(position);
            viewHolder.bind(itemData, position);
            return convertView;
        }

        public class RankViewHolder {
            public UserHeadView headView;
            public TextView userNameView;
            public TextView rewardNumView;
            public TextView rankView;
            public ImageView levelIcon;
            public ImageView authorIcon;
            public ImageView vipIcon;
            public IDrawablePullover pullover;
            public View itemView;

            public void bind(final ProtocolData.Response_40065_Item item, int position) {
                headView.setHeadUrl(item.headImg);
                headView.setVip(item.isVip == 1, item.headFrameUrl);
                vipIcon.setVisibility(View.GONE); //vip图标
                levelIcon.setVisibility(View.GONE); //等级图标
                authorIcon.setVisibility(View.GONE); //对方楼主
                if (!TextUtils.isEmpty(item.levelImgUrl)) {
                    pullover.pullForImageView(item.levelImgUrl, vipIcon);
                    vipIcon.setVisibility(View.VISIBLE);
                }
                // Uses the row position, not item.rank, to choose the color: positions 0 to 2 get
                // rankColors[0] to [2], and position 7 gets rankColors[3]. The shown number still
                // comes from item.rank.
                if (position < 3) {
                    rankView.setTextColor(rankColors[position]);
                } else {
                    rankView.setTextColor(rankColors[3]);
                }
                rankView.setText(String.valueOf(item.rank));
                // String.valueOf shows "null" when the name is missing rather than throwing.
                userNameView.setText(String.valueOf(item.name));
                setNumHightLight(rewardNumView, item.rewardCoin, context.getString(R.string.reward_content));
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NdActionHelper.from((Activity) context).executeUrl(null, item.userNameHref, null,
                                null, 0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            public RankViewHolder(IDrawablePullover pullover) {
                this.pullover = pullover;
            }

            public void bindViews(View convertView) {
                headView = (UserHeadView) convertView.findViewById(R.id.userHead);
                userNameView = (TextView) convertView.findViewById(R.id.userName);
                rewardNumView = (TextView) convertView.findViewById(R.id.reward_num);
                rankView = (TextView) convertView.findViewById(R.id.rank);
                levelIcon = (ImageView) convertView.findViewById(R.id.level);
                authorIcon = (ImageView) convertView.findViewById(R.id.author);
                vipIcon = (ImageView) convertView.findViewById(R.id.vip_v);
                itemView = convertView;
            }
        }
    }

    /**
     * Header data from one list reply, plus the caption and action for the send button on that
     * tab.
     */
    public class RewardInfo {
        public String name;
        public String weekReward;
        public String weekRank;
        public String nextReward;
        public String cover;
        public String tabButtonCaption;
        public String tabButtonAction;

        public RewardInfo(String name, String weekReward, String weekRank, String nextReward, String cover, String tabButtonCaption, String tabButtonAction) {
            this.name = name;
            this.weekReward = weekReward;
            this.weekRank = weekRank;
            this.nextReward = nextReward;
            this.cover = cover;
            this.tabButtonCaption = tabButtonCaption;
            this.tabButtonAction = tabButtonAction;
        }

        /**
         * Compares only name, weekRank, weekReward, nextReward and cover, so two infos that differ
         * only in button caption or action count as equal. Any of those fields being null on this
         * object would throw.
         */
        @Override
        public boolean equals(Object obj) {
            boolean flag = false;
            if (obj instanceof RewardInfo) {
                RewardInfo info = (RewardInfo) obj;
                if (name.equals(info.name) && weekRank.equals(info.weekRank) && weekReward.equals(info.weekReward)
                        && nextReward.equals(info.nextReward) && cover.equals(info.cover)) {
                    flag = true;
                }
            }
            return flag;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }
}
