/*
 * Shows a book's gift records and its gift-sender ranking as two tabs over one list, each fetched
 * from the server page by page. onCreate reads the book id and type from the intent extras, wires
 * up the tab bar, the pull-to-refresh group and the send-gift button, and starts the first-page
 * load of both tabs. loadGifts and loadRanks fill GiftListAdapter and GiftRankAdapter and store
 * each tab's caption and action on that tab view's tag. The header listener reloads a tab from its
 * first page, while the footer listener and scrollListener fetch the next page. Both tabs share
 * one loading flag and one scroll listener.
 */
package com.tormelin.zone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tormelin.common.ToastUtil;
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

public class GiftListActivity extends BaseActivity {

    public NavigationBar navigationBar;

    public ListView listView;
    public TextView sendGiftButton;
    public TextView[] tabViews;
    public RefreshGroup refreshGroup;
    public ImageView noDataView;

    /**
     * Empty means no book was passed; onCreate then returns before setContentView, so the views,
     * adapters and tab array stay null.
     */
    public String bookId = "";

    public final static String BOOK_TYPE_PARAM = "PARA_BOOK_TYPE";
    /**
     * Sent as BookType on both requests; stays "0" unless the intent carries BOOK_TYPE_PARAM.
     */
    public String bookType = "0";


    public GiftListAdapter giftAdapter;
    public GiftRankAdapter rankAdapter;

    public ProtocolData.Response_9002 infoResponse;

    public TabInfo giftTab, rankTab;
    /**
     * Last successful ranking reply, replaced on every successful page.
     */
    public ProtocolData.Response_40021 rankData;

    public final int firstPage = 1;

    /**
     * Per-tab page counters starting at firstPage; each request sends the current value as pi, the
     * footer listener increments it before loading, and onError steps it back but never below
     * firstPage.
     */
    public int giftPage = firstPage, rankPage = firstPage;

    /**
     * Items per page, sent as ps; a reply with fewer items than this counts as the last page and
     * stops scroll-triggered loading.
     */
    public final int pageSize = 20;

    /**
     * Set when either request starts and cleared when its callback runs, and scrollListener starts
     * no footer refresh while it is true; both tabs share it, so whichever reply comes first
     * clears it.
     */
    public boolean loading = false;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        navigationBar = findViewById(R.id.navigationBar);
        listView = findViewById(R.id.giftList);
        sendGiftButton = findViewById(R.id.sendgift);
        refreshGroup = findViewById(R.id.refreshGroup);
        noDataView = findViewById(R.id.none_data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras may be absent, in which case bookId and bookType keep their defaults.
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("bookid")) {
            bookId = b.getString("bookid");
        }
        if (b != null && b.containsKey("bookid")) {
            bookId = b.getString("bookid");
        }
        if (b != null && b.containsKey(BOOK_TYPE_PARAM)) {
            bookType = b.getString(BOOK_TYPE_PARAM);
        }

        // Without a book id the activity stays blank: no layout, listeners or requests.
        if (TextUtils.isEmpty(bookId))
            return;
        setContentView(R.layout.activity_gift_list);

        // Index 0 is the gift tab and index 1 the ranking tab throughout this class.
        tabViews = navigationBar.getTabViews();
        navigationBar.setTabTextSize(AppUtils.dpToPxPlain(16f));
        navigationBar.setTabPadding(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 11f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 11f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f));
        // On a tab switch the list swaps to that tab's adapter, the send button takes that tab's
        // caption once its reply has arrived, and the empty-state image follows the adapter's
        // count; the scroll listener is attached again because a short page may have removed it.
        navigationBar.setTabChangeListener(new NavigationView.TabChangeListener() {
            @Override
            public void onTabChanged(int currentItem, String data) {
                setListScrollListener();
                if (currentItem == 0) {
                    updateTabCaption(0);
                    listView.setAdapter(giftAdapter);
                    if (giftAdapter.getCount() < 1) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else { //有数据隐藏相对应的view
                        noDataView.setVisibility(View.GONE);
                    }
                } else {
                    updateTabCaption(1);
                    listView.setAdapter(rankAdapter);
                    if (rankAdapter.getCount() < 1) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else { //有数据隐藏相对应的view
                        noDataView.setVisibility(View.GONE);
                    }
                }
            }
        });


        refreshGroup.setMode(3);

        refreshGroup.hookEmpty();

        refreshGroup.setOnHeaderViewRefreshListener(headerRefreshListener);

        refreshGroup.setOnFooterViewRefreshListener(footerRefreshListener);

        giftAdapter = new GiftListAdapter(this);

        rankAdapter = new GiftRankAdapter(this);

        // The gift tab shows first, so its adapter is attached before any data arrives.
        listView.setAdapter(giftAdapter);

        //自动加载
        setListScrollListener();

        // Both tabs are requested at once and may answer in either order; each reply touches the
        // overlay and empty-state view only when its own tab is selected.
        loadRanks();

        loadGifts();

        sendGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Runs the action of each selected tab whose reply supplied a non-empty action; a
                // tab without a TabInfo tag yet does nothing.
                for (int i = 0, j = tabViews.length; i < j; i++) {
                    if (tabViews[i].isSelected()) {
                        TabInfo info = (TabInfo) tabViews[i].getTag();
                        if (info != null && !TextUtils.isEmpty(info.action)) {
                            NdActionHelper.executeAction((Activity) GiftListActivity.this.mContext, info.action, "", null, null);
                        }
                    }
                }

            }
        });
    }

    /**
     * Requests page giftPage of the gift records: the first page replaces the adapter's data and
     * later pages are appended, so callers set giftPage first. For example, with pageSize 20 a
     * reply of 7 items on page 3 appends 7 rows and removes the scroll listener.
     */
    public final void loadGifts() {

        loading = true;
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("pi", giftPage);  //第几页
        writer.append("ps", pageSize + "");  //一页显示多少条
        writer.append("BookType", bookType);
        // The URL is built from the appended parameters and the numeric protocol id, and the same
        // id is passed as the request tag below.
        String url = writer.url(40064);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        HttpHelper.Builder data = builder.setDataClass(ProtocolData.Response_40064.class).setUrl(url).setTag(40064).setForcePull(true);
        // If the reply is null, the loading flag is cleared and the refresh spinners stopped. On a
        // non-success state the message is shown as well.
        data.setCallback(new HttpCallback<ProtocolData.Response_40064>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40064 t) {
                if (t != null) {
                    // Only a resultState of 10000 updates the list and the tab; any other value
                    // just shows errMsg.
                    if (t.resultState == 10000) {
                        if (giftPage == firstPage) {
                            giftAdapter.setDataArray(t.items);
                        } else {
                            giftAdapter.addDataArray(t.items);
                        }


                        // A short page ends scroll-triggered paging until a tab change or a
                        // pull-down refresh attaches the listener again.
                        if (t.items.size() < pageSize) {
                            GiftListActivity.this.removeOnScrollListener();
                        }

                        // updateTabCaption and the send button read this tag.
                        giftTab = new TabInfo(t.tabButtonCaption, t.tabButtonAction);
                        tabViews[0].setTag(giftTab);
                        updateTabCaption(0);
                        if (refreshGroup != null && refreshGroup.isRefreshing()) {
                            refreshGroup.finishRefresh();
                        }
                        if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                            refreshGroup.completeFooterRefresh();
                        }
                    } else {
                        ToastUtil.showMessage(t.errMsg);
                    }

                    // Only runs while the gift tab is selected, so a late gift reply doesn't
                    // change the ranking tab's overlay or empty-state view.
                    if (tabViews[0].isSelected()) {

                        hideWaiting();

                        //有数据隐藏相对应的view
                        if (giftAdapter.getCount() < 1) {
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                        }
                    }

                }
                if (refreshGroup != null && refreshGroup.isRefreshing()) {
                    refreshGroup.finishRefresh();
                }
                loading = false;
            }

            @Override
            public void onError(int tag, @Nullable Throwable e) {

                if (refreshGroup != null && refreshGroup.isRefreshing()) {
                    refreshGroup.finishRefresh();
                }
                if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                    refreshGroup.completeFooterRefresh();
                }
                // Undoes the failed page so that the next footer refresh asks for it again; for
                // example, if page 3 fails giftPage drops back to 2, and the next pull retries
                // page 3.
                if (giftPage > firstPage) {
                    giftPage--;
                }
                loading = false;
            }
        });
        data.get();
    }

    /**
     * Same paging as loadGifts, for the ranking tab with rankPage, and it also keeps the reply in
     * rankData. Unlike loadGifts it doesn't update the button caption; that happens on the next
     * switch to this tab.
     */
    public final void loadRanks() {
        loading = true;
        NetWriter writer = new NetWriter();
        writer.append("BookId", bookId);
        writer.append("pi", rankPage);  //第几页
        writer.append("ps", pageSize + "");  //一页显示多少条
        writer.append("BookType", bookType);
        String url = writer.url(40021);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        HttpHelper.Builder data = builder.setDataClass(ProtocolData.Response_40021.class).setUrl(url).setTag(40021).setForcePull(true);
        data.setCallback(new HttpCallback<ProtocolData.Response_40021>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40021 t) {
                // Any non-success or null reply is ignored apart from stopping the refresh and
                // clearing the loading flag.
                if (t != null && t.resultState == 10000) {
                    rankData = t;
                    // Any page other than the first is appended.
                    if (rankPage != firstPage)
                        rankAdapter.addDataArray(t.items);
                    else
                        rankAdapter.setDataArray(t.items);

                    if (t.items.size() < pageSize) {
                        GiftListActivity.this.removeOnScrollListener();
                    }

                    rankTab = new TabInfo(t.tabButtonCaption, t.tabButtonAction);
                    tabViews[1].setTag(rankTab);

                    if (refreshGroup != null && refreshGroup.isRefreshing()) {
                        refreshGroup.finishRefresh();
                    }
                    if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                        refreshGroup.completeFooterRefresh();
                    }

                    //只有选中状态才需要去掉遮罩提示信息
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
            public void onError(int tag, @Nullable Throwable e) {

                if (refreshGroup != null && refreshGroup.isRefreshing()) {
                    refreshGroup.finishRefresh();
                }
                if (refreshGroup != null && refreshGroup.isFooterRefreshing()) {
                    refreshGroup.completeFooterRefresh();
                }

                // Undoes the failed page so that the next footer refresh retries it.
                if (rankPage > firstPage) {
                    rankPage--;
                }
                loading = false;
            }
        });
        data.get();
    }

    /**
     * Pull-down refresh: reloads only the selected tab from its first page, which replaces that
     * adapter's data.
     */
    public RefreshGroup.HeaderRefreshListener headerRefreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onScrollChanged(int dy) {

        }

        @Override
        public void onRefresh() {

            if (tabViews == null)
                return;

            setListScrollListener();  //下拉刷新的时候重新监听

            // The first selected tab view decides what reloads; index 0 means gifts and any other
            // index the ranking.
            int count = tabViews.length, tab = -1;
            for (int i = 0; i < count; i++) {
                if (tabViews[i].isSelected()) {
                    tab = i;
                    break;
                }
            }

            // no tab selected
            if (tab < 0)
                return;

            if (tab == 0) { // gift tab
                giftPage = firstPage;
                loadGifts();
            } else {
                rankPage = firstPage;
                loadRanks();
            }

        }
    };

    /**
     * Pull-up load: fetches the next page of the selected tab, and scrollListener also starts it
     * on reaching the bottom.
     */
    public RefreshGroup.HeaderRefreshListener footerRefreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onScrollChanged(int dy) {

        }

        @Override
        public void onRefresh() {

            if (tabViews == null)
                return;

            int count = tabViews.length, tab = -1;
            for (int i = 0; i < count; i++) {
                if (tabViews[i].isSelected()) {
                    tab = i;
                    break;
                }
            }

            // no tab selected
            if (tab < 0)
                return;

            if (tab == 0) { // gift tab
                // The counter is advanced before the request and is rolled back if the request
                // fails.
                giftPage++;
                loadGifts();
            } else {
                //自动加载
                rankPage++;
                loadRanks();
            }
        }
    };


    /**
     * Copies the tab's TabInfo caption onto the send button and makes the button visible; until
     * that tab's reply has set the tag it returns at once, so the button keeps its earlier text
     * and visibility.
     */
    public final void updateTabCaption(int tabIndex) {

        if (tabViews[tabIndex].getTag() == null || !(tabViews[tabIndex].getTag() instanceof TabInfo))
            return;

        TabInfo info = (TabInfo) tabViews[tabIndex].getTag();

        if (!sendGiftButton.getText().toString().equals(info.caption)) {
            sendGiftButton.setText(info.caption);
        }

        if (sendGiftButton.getVisibility() != View.VISIBLE) {
            sendGiftButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caption and action from a reply's tab button fields, stored as a tab view's tag.
     */
    public class TabInfo {
        public String caption;
        public String action;

        public TabInfo(String caption, String action) {
            this.caption = caption;
            this.action = action;
        }
    }


    /**
     * Renders gift records, reusing each row's GiftItemHolder through the view tag.
     */
    public static class GiftListAdapter extends DataAdapter<ProtocolData.Response_40064_Item> {

        public Context context;

        public GiftListAdapter(Context context) {
            super(context, null);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GiftItemHolder holder = null;


            // A new row is inflated and its views are looked up once; a recycled row reuses the
            // holder kept in its tag.
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_list, null);

                holder = new GiftItemHolder();

                holder.bindViews(convertView);

                convertView.setTag(holder);
            } else {
                holder = (GiftItemHolder) convertView.getTag();
            }

            final ProtocolData.Response_40064_Item item = getItem(position);
            holder.bind(item);

            return convertView;
        }

        public class GiftItemHolder {

            public View itemView;
            public UserHeadView userHead;
            public TextView userName;

            public TextView tipText;
            public TextView statText;

            public ImageView giftImage;

            public ImageView vipIcon, levelIcon, authorIcon;

            public void bindViews(View v) {

                itemView = v;

                userHead = v.findViewById(R.id.user_head);

                userName = v.findViewById(R.id.userName);
                giftImage = v.findViewById(R.id.giftImg);
                tipText = v.findViewById(R.id.content);
                statText = v.findViewById(R.id.time);

                levelIcon = v.findViewById(R.id.level);
                authorIcon = v.findViewById(R.id.author);
                vipIcon = v.findViewById(R.id.vip_v);


            }

            /**
             * All three icons are hidden first because rows are recycled and would otherwise keep
             * an icon from their previous item; after that only vipIcon is shown again, loaded
             * from levelImgUrl when that is non-empty.
             */
            public void bind(final ProtocolData.Response_40064_Item item) {

                userHead.setHeadUrl(item.img);
                userHead.setVip(item.isVip == 1, item.headFrameUrl);

                IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();

                pullover.pullForImageView(item.giftImg, giftImage);

                vipIcon.setVisibility(View.GONE);
                levelIcon.setVisibility(View.GONE);
                authorIcon.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.levelImgUrl)) {
                    pullover.pullForImageView(item.levelImgUrl, vipIcon);
                    vipIcon.setVisibility(View.VISIBLE);
                }

                userName.setText(item.userName);
                // The tip is the localized send_gift_tip text directly followed by the reward coin
                // amount.
                tipText.setText(context.getString(R.string.send_gift_tip) + item.rewardCoin);
                statText.setText(item.statInfo);


                // A tap runs the item's userNameHref action with the adapter's context cast to
                // Activity, so this adapter needs an Activity context.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        NdActionHelper.with((Activity) context).execute(null, item.userNameHref, null, null, 0);

                    }
                });
            }
        }
    }

    /**
     * Renders ranking rows; the rank colours are resolved once, in the constructor.
     */
    public static class GiftRankAdapter extends DataAdapter<ProtocolData.GiftUserItem> {

        public int[] rankColors;

        public GiftRankAdapter(Context context) {
            super(context, null);
            // Indexes 0 to 2 colour the first three rows and index 3 every later row.
            rankColors = new int[]{
                    this.context.getResources().getColor(R.color.no_1),
                    this.context.getResources().getColor(R.color.no_2),
                    this.context.getResources().getColor(R.color.no_3),
                    this.context.getResources().getColor(R.color.no_other),
            };
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RankItemHolder holder = null;

            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_rank, null);

                // Each holder gets its own pullover and reuses it on every bind of that row.
                holder = new RankItemHolder(DrawablePulloverFactory.createDrawablePullover());

                holder.bindViews(convertView);

                convertView.setTag(holder);
            } else {
                holder = (RankItemHolder) convertView.getTag();
            }
            holder.bind(getItem(position), position);
            return convertView;
        }

        public class RankItemHolder {

            public View itemView;
            public UserHeadView userHead;
            public TextView userName;
            public ImageView[] giftImages;
            public TextView[] giftCounts;
            public TextView rankText;
            public ImageView vipIcon, levelIcon, authorIcon;

            public IDrawablePullover pullover;

            public RankItemHolder(IDrawablePullover pullover) {
                this.pullover = pullover;
            }

            public void bindViews(View v) {

                userHead = v.findViewById(R.id.userHead);

                userName = v.findViewById(R.id.userName);

                // Five slots to match the five gift views in the layout, so each row shows at most
                // five gifts.
                giftImages = new ImageView[5];
                giftCounts = new TextView[5];

                giftImages[0] = v.findViewById(R.id.gift1);
                giftCounts[0] = v.findViewById(R.id.num1);

                giftImages[1] = v.findViewById(R.id.gift2);
                giftCounts[1] = v.findViewById(R.id.num2);

                giftImages[2] = v.findViewById(R.id.gift3);
                giftCounts[2] = v.findViewById(R.id.num3);

                giftImages[3] = v.findViewById(R.id.gift4);
                giftCounts[3] = v.findViewById(R.id.num4);

                giftImages[4] = v.findViewById(R.id.gift5);
                giftCounts[4] = v.findViewById(R.id.num5);

                rankText = v.findViewById(R.id.rank);

                levelIcon = v.findViewById(R.id.level);
                authorIcon = v.findViewById(R.id.author);
                vipIcon = v.findViewById(R.id.vip_v);

                itemView = v;
            }

            public void bind(final ProtocolData.GiftUserItem item, int position) {

                userHead.setHeadUrl(item.headImg);
                userHead.setVip(item.isVip == 1, item.headFrameUrl);

                vipIcon.setVisibility(View.GONE);
                levelIcon.setVisibility(View.GONE);
                authorIcon.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.levelImgUrl)) {
                    pullover.pullForImageView(item.levelImgUrl, vipIcon);
                    vipIcon.setVisibility(View.VISIBLE);
                }

                // The colour follows the row position, not item.rank; for example, position 1 uses
                // rankColors[1] and position 7 uses rankColors[3].
                if (position < 3) {
                    rankText.setTextColor(rankColors[position]);
                } else {
                    rankText.setTextColor(rankColors[3]);
                }

                rankText.setText(String.valueOf(item.rank));

                userName.setText(String.valueOf(item.name));
                int sum = item.gifts.size(), max = giftImages.length;

                // Fills the first min(sum, 5) slots and hides the rest; for example, 2 gifts show
                // slots 0 and 1 and hide slots 2 to 4, and gifts past the fifth are not shown.
                for (int i = 0; i < max; i++) {

                    if (i < sum) {
                        ProtocolData.UserGiftInfo info = item.gifts.get(i);
                        pullover.pullForImageView(info.img, giftImages[i]);
                        giftCounts[i].setText(String.valueOf(info.num));
                    }

                    giftImages[i].setVisibility(i < sum ? View.VISIBLE : View.GONE);
                    giftCounts[i].setVisibility(i < sum ? View.VISIBLE : View.GONE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NdActionHelper.with((Activity) context).execute(null, item.userNameHref, null, null, 0);
                    }
                });
            }
        }
    }

    /**
     * Starts a footer refresh when the list is at the bottom, no request is in flight and the
     * current adapter holds at least 20 rows, so a first page with fewer rows never triggers
     * paging.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (refreshGroup.isAtBottom(listView) && !loading && listView.getAdapter().getCount() >= 20) {
                refreshGroup.startFooterRefresh();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // listView is null when onCreate returned before setContentView, so the guard keeps its
        // observer from being touched.
        if (listView != null)
            removeOnScrollListener(false);
    }

    /**
     * Detaches the scroll listener but keeps the field, so setListScrollListener can attach it
     * again.
     */
    public final void removeOnScrollListener() {
        this.removeOnScrollListener(false);
    }

    public void setListScrollListener() {
        // This is called on every tab change and every refresh, so any earlier registration is
        // removed before the listener is added again.
        listView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // Removing it first keeps repeated calls from registering the same listener twice.
        listView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    /**
     * When force is set the field is cleared as well; every call shown passes false, so the
     * listener stays available for reuse.
     */
    private void removeOnScrollListener(boolean force) {
        if (scrollListener != null) {
            listView.getViewTreeObserver().removeOnScrollChangedListener(
                    scrollListener);
            if (force)
                scrollListener = null;
        }
    }


}
