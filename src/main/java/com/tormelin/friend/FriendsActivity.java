/*
 * Shows two server-loaded lists of friend entries, followed users and fans, as tabs, each inside
 * its own pull-to-refresh group. Selecting a tab goes through tabChangeListener, setTabMode and
 * updateTabVisibility: that path shows the tab's refresh group, sets the shared requestCode, and
 * fetches the list the first time the tab appears. A pull-down reloads the current tab through
 * loadCurrentFriends. Each list is a mutable ArrayList that its adapter reads by reference, so a
 * response clears and refills it in place and then notifies the adapter. initData must run before
 * initViews, because the adapters are built over the lists that initData creates.
 */
package com.tormelin.friend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.tormelin.common.view.TabGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class FriendsActivity extends BaseActivity {

    public static final String EXTRA_TAG_MODE = "_FRIENDS_TAG_MODE";
    /**
     * Tab indices follow the order in which initViews adds the tabs: the interest tab first, then
     * fans.
     */
    public static final int TAB_INTEREST = 0;
    public static final int TAB_FANS = 1;
    /**
     * Passed to NetWriter.url to build the request URL and also used as the request tag;
     * updateTabVisibility copies one of them into requestCode.
     */
    private final int fansRequestCode = 40023;
    private final int interestRequestCode = 40022;


    /**
     * Request code of the current tab, read by loadCurrentFriends; it stays 0 until
     * updateTabVisibility first selects a tab.
     */
    private int requestCode;
    /**
     * Created once in initData and shared with the adapters; loadFriends clears and refills these
     * lists instead of replacing them, so each adapter keeps reading the same object.
     */
    private List<ProtocolData.FriendInfo> fansData;
    private List<ProtocolData.FriendInfo> interestData;
    /**
     * When an activity result with this code carries param_change_account set to true,
     * onActivityResult reloads the interest list.
     */
    public static final int REQUEST_ACCOUNT_CHANGE = 1118481;
    /**
     * Caches a row's subviews; it is stored as the row view's tag so a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        UserHeadView headView;
        TextView nicknameView;
        ImageView vipView;
        ImageView sexView;
    }

    /**
     * Measured from the default avatar bitmap in initData.
     */
    private int avatarWidth, avatarHeight;

    /**
     * Read from the intent, saved across recreation, cleared after a fans list loads, and handed
     * back to the caller in finish.
     */
    private boolean hasNewFans;

    /**
     * Reads its list by reference; mode decides only whether new fans get the highlighted row
     * background.
     */
    private class FriendAdapter extends BaseAdapter {
        List<ProtocolData.FriendInfo> friends;
        int mode;
        /**
         * Updated by scrollListener on every scroll-state change of the list that owns this
         * adapter.
         */
        int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

        FriendAdapter(List<ProtocolData.FriendInfo> friends, int mode) {
            this.friends = friends;
            this.mode = mode;
        }

        public void setScrollState(int scrollState) {
            this.scrollState = scrollState;
        }

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids are not stable across reloads that reorder or remove
            // entries.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ProtocolData.FriendInfo info = friends.get(position);
            ViewHolder holder = null;
            // A row is inflated and its holder attached only once; later calls with a recycled row
            // reuse the holder stored in its tag.
            if (convertView == null) {
                convertView = View.inflate(FriendsActivity.this, R.layout.layout_friend_item, null);
                holder = new ViewHolder();
                holder.headView = (UserHeadView) convertView.findViewById(R.id.friend_head);
                holder.nicknameView = (TextView) convertView.findViewById(R.id.friend_nicename);
                holder.vipView = (ImageView) convertView.findViewById(R.id.user_vip);
                holder.sexView = (ImageView) convertView.findViewById(R.id.user_sex);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches set a background, so a recycled row never keeps the new-fan highlight
            // of the entry it showed before.
            if (mode == TAB_FANS && info.isNewFans) {
                convertView.setBackgroundResource(R.drawable.list_selector);
            } else {
                convertView.setBackgroundResource(R.drawable.list_selector_old);
            }

            holder.headView.setHeadUrl(info.img);
            holder.headView.setVip(info.isVip == 1, info.headFrameUrl);

            // A row recycled from a VIP friend has its VIP image hidden when this friend has none,
            // because loadVipImage hides the view before returning early.
            loadVipImage(holder.vipView,info.vIPImg);

            // Sex 1 shows the boy icon and 2 the girl icon; 3 and any other value hide the icon.
            // Every branch sets visibility, so recycled rows are reset.
            if (info.sex == 1) {
                holder.sexView.setBackgroundResource(R.drawable.user_sex_boy);
                holder.sexView.setVisibility(View.VISIBLE);
            } else if (info.sex == 2) {
                holder.sexView.setBackgroundResource(R.drawable.user_sex_gril);
                holder.sexView.setVisibility(View.VISIBLE);
            } else if(info.sex == 3){
                holder.sexView.setVisibility(View.GONE);
            } else{
                holder.sexView.setVisibility(View.GONE);
            }
            holder.nicknameView.setText(info.nickName);

            return convertView;
        }
    }

    private NavigationBar navigationBar;
    private TabGroup tabGroup;
    private ListView interestList;
    private ListView fansList;
    private RefreshGroup fansRefresh, interestRefresh;
    private BaseAdapter interestAdapter;
    private BaseAdapter fansAdapter;

    /**
     * Shared by both refresh groups; only the current tab's group is visible, so a pull always
     * reloads the current tab. Exceptions from starting the load are printed and then dropped.
     */
    private RefreshGroup.HeaderRefreshListener refreshListener = new RefreshGroup.HeaderRefreshListener() {
        @Override
        public void onRefresh() {
            try {
                loadCurrentFriends();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScrollChanged(int status) {
        }
    };

    /**
     * -1 means no tab is selected yet, so the first real selection always differs from it and
     * passes the early return in setTabMode.
     */
    private int tabMode = -1;

    /**
     * Indices other than the two known tabs are ignored.
     */
    private TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener(0) {
        @Override
        public void onTabChanged(TabGroup group, int index) {
            switch (index) {
                case TAB_FANS:
                case TAB_INTEREST:
                    setTabMode(index);
                    break;
            }
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            ((FriendAdapter) view.getAdapter()).setScrollState(scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }

    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ignores repeated clicks on the same list within 1000 ms
            if (AppUtils.checkDeviceFlag(parent.hashCode(), 1000)) {
                // The clicked entry's actionUrl is executed together with its avatar URL.
                ProtocolData.FriendInfo info = (ProtocolData.FriendInfo) parent.getAdapter().getItem(position);
                NdActionHelper.executeAction(FriendsActivity.this, info.actionUrl, info.img);
            }
            // Tracking runs on every click, including clicks dropped by the repeat check.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };
    private IDrawablePullover drawablePullover;

    // the VIP image arrives wrapped in an <img src='...'/> tag
    private void loadVipImage(ImageView imageView,String imageUrl){
        if(TextUtils.isEmpty(imageUrl)){
            if(imageView != null){
                imageView.setVisibility(View.GONE);
            }
            return;
        }
        // Stripping the tag pieces turns "<img src='v.png'/>" into "v.png"; a value without them
        // passes through unchanged.
        imageUrl = imageUrl.replace("<img src='","");
        imageUrl = imageUrl.replace("'/>","");
        // If stripping leaves nothing, as with "<img src=''/>", the view's visibility is left as
        // it was.
        if(imageView != null && !TextUtils.isEmpty(imageUrl)){
            if(drawablePullover  != null){
                imageView.setTag(imageUrl);
                drawablePullover.pullForImageView(imageUrl,imageView);
            }
            // The view is made visible even when the pullover is already released, so it keeps
            // whatever image it held.
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires initData to have run, since the adapters wrap interestData and fansData.
     */
    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setTitle(this.getString(R.string.head_id_friends));

        tabGroup = (TabGroup) findViewById(R.id.tabGroup);
        tabGroup.setTabs(new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.add_interest)),
                new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.friends_fans)));
        tabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
        tabGroup.setTabBackgroundResource(R.drawable.title_selector);
        tabGroup.setOnTabChangeListener(tabChangeListener);

        interestList = (ListView) findViewById(R.id.flow_interest);
        fansList = (ListView) findViewById(R.id.fans);
        interestList.setEmptyView(findViewById(R.id.empty_view_interest));
        fansList.setEmptyView(findViewById(R.id.empty_view_fans));

        // Both empty views must contain an R.id.empty_hint TextView, or setText throws a
        // NullPointerException.
        TextView empty_fans = (TextView) fansList.getEmptyView().findViewById(R.id.empty_hint);
        empty_fans.setText(getResources().getString(R.string.friends_fans_empty));
        TextView empty_interest=(TextView) interestList.getEmptyView().findViewById(R.id.empty_hint);
        empty_interest.setText(getResources().getString(R.string.friends_interest_empty));

        fansList.setOnScrollListener(scrollListener);
        interestList.setOnScrollListener(scrollListener);

        fansList.setOnItemClickListener(itemClickListener);
        interestList.setOnItemClickListener(itemClickListener);


        // Transparent selector and divider with zero height and no fading edge leave all row
        // styling to the row backgrounds set in getView.
        fansList.setSelector(this.getResources().getDrawable(R.color.transparent));
        fansList.setDivider(this.getResources().getDrawable(R.color.transparent));
        fansList.setDividerHeight(0);
        fansList.setFadingEdgeLength(0);
        fansList.setCacheColorHint(0);

        interestList.setSelector(this.getResources().getDrawable(R.color.transparent));
        interestList.setDivider(this.getResources().getDrawable(R.color.transparent));
        interestList.setDividerHeight(0);
        interestList.setFadingEdgeLength(0);
        interestList.setCacheColorHint(0);

        fansRefresh = (RefreshGroup) findViewById(R.id.refresh_fans);
        fansRefresh.setMode(3);
        fansRefresh.hookEmpty();
        fansRefresh.setOnHeaderViewRefreshListener(refreshListener);

        interestRefresh = (RefreshGroup) findViewById(R.id.refresh_interest);
        interestRefresh.setMode(3);
        interestRefresh.hookEmpty();
        interestRefresh.setOnHeaderViewRefreshListener(refreshListener);

        // Each adapter wraps its own list and tab mode; the lists are later refilled in place by
        // loadFriends.
        interestAdapter = new FriendAdapter(interestData, TAB_INTEREST);
        fansAdapter = new FriendAdapter(fansData, TAB_FANS);
        interestList.setAdapter(interestAdapter);
        fansList.setAdapter(fansAdapter);

        // Resetting to -1 overrides any intent value, so the interest selection reaching
        // setTabMode is never treated as unchanged and the first load always runs.
        tabMode = -1;
        tabGroup.setSelectedTabIndex(TAB_INTEREST);
    }


    /**
     * Selecting the already current tab does nothing, so it neither reloads nor resets
     * requestCode.
     */
    private void setTabMode(int mode) {
        if (tabMode == mode) {
            return;
        }

        tabMode = mode;
        updateTabVisibility();
    }

    /**
     * Example: the first switch to fans shows fansRefresh, sets requestCode to 40023, finds no
     * tag, starts the load and tags the group; later switches to fans only change visibility.
     */
    private void updateTabVisibility() {
        RefreshGroup refreshView = null;
        if (tabMode == TAB_INTEREST) {
            fansRefresh.setVisibility(View.GONE);
            interestRefresh.setVisibility(View.VISIBLE);
            refreshView = interestRefresh;
            requestCode = interestRequestCode;
        } else if (tabMode == TAB_FANS) {
            interestRefresh.setVisibility(View.GONE);
            fansRefresh.setVisibility(View.VISIBLE);
            refreshView = fansRefresh;
            requestCode = fansRequestCode;
        }
        // the tag marks a tab whose list has already been loaded once
        if (refreshView != null && refreshView.getTag() == null) {
            loadCurrentFriends();
            refreshView.setTag(1);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // tabMode may be preset from the intent, but initViews resets it and later selects
        // TAB_INTEREST, so the first load always runs.
        tabMode = intent.getIntExtra(EXTRA_TAG_MODE, tabMode);
        hasNewFans = intent.getBooleanExtra("hasNewFans", hasNewFans);
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        fansData = new ArrayList<ProtocolData.FriendInfo>();
        interestData = new ArrayList<ProtocolData.FriendInfo>();
        Drawable avatarDrawable = getResources().getDrawable(R.drawable.default_avatar);
        // Throws ClassCastException if default_avatar does not resolve to a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) avatarDrawable).getBitmap();
        avatarWidth = bitmap.getWidth();
        avatarHeight = bitmap.getHeight();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_friends);
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        // The pullover is released before super.onDestroy and then nulled, so any later
        // loadVipImage call skips pulling.
        if(drawablePullover != null){
            drawablePullover.releaseHolderCache();
            drawablePullover.releaseResource();
            drawablePullover.destroy();
            drawablePullover = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under a key different from the intent extra "hasNewFans".
        outState.putBoolean("friends_hasNewFriends", hasNewFans);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        hasNewFans = savedInstanceState.getBoolean("friends_hasNewFriends", false);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    public void finish() {
        // Result code 4370 carries hasNewFans back to the caller, whether the activity closes
        // normally or by any other path through finish.
        Intent intent = new Intent();
        intent.putExtra("hasNewFans", hasNewFans);
        this.setResult(4370, intent);
        super.finish();
    }

    /**
     * These three getters choose by tabMode; any value other than TAB_INTEREST, including -1,
     * selects the fans objects.
     */
    public BaseAdapter getAdapter() {
        return tabMode == TAB_INTEREST ? interestAdapter : fansAdapter;
    }

    public List<ProtocolData.FriendInfo> getDatas() {
        return tabMode == TAB_INTEREST ? interestData : fansData;
    }

    public RefreshGroup getRefreshView() {
        return tabMode == TAB_INTEREST ? interestRefresh : fansRefresh;
    }

    /**
     * Builds the request URL from requestCode with "ps" set to Integer.MAX_VALUE, then issues a
     * forced GET whose callback replaces dataList with the returned entries.
     */
    public void loadFriends(final View modelView, final List<ProtocolData.FriendInfo> dataList, final RefreshGroup refreshGroup, final BaseAdapter adapter, int requestCode) {

        // No request is started for a destroyed activity.
        if (DeviceUtils2.isActivityDestroyed(this)) return;

        NetWriter netWriter = new NetWriter();
        netWriter.append("ps", Integer.MAX_VALUE);
        String url = netWriter.url(requestCode);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_40022.class;
        builder.forcePull = true;
        builder.tag = requestCode;
        builder.url = url;
        builder.callback = new HttpCallback<ProtocolData.Response_40022>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_40022 response) {
                        // If the response or any of these references is null, the header refresh
                        // is not completed here.
                        if (response != null && refreshGroup != null && dataList != null && adapter != null && fansRefresh != null) {
                            refreshGroup.completeHeaderRefresh();
                            dataList.clear();
                            // A null friend array leaves the list empty after the clear, so the
                            // list's empty view shows.
                            ArrayList<ProtocolData.FriendInfo> friendInfoArrayList = response.frients;
                            if (friendInfoArrayList != null)
                                dataList.addAll(friendInfoArrayList);
                            adapter.notifyDataSetChanged();

                            // The hashCode comparison identifies the fans group, so only a fans
                            // load with a response clears hasNewFans.
                            if (refreshGroup.hashCode() == fansRefresh.hashCode()) {
                                hasNewFans = false;
                            }
                        }
                    }

                    @Override
                    public void onError(int code, @Nullable Throwable error) {
                        if (refreshGroup != null) {
                            refreshGroup.completeHeaderRefresh();
                        }
                    }
                };
        builder.get();
    }

    public void loadInterestFriends() {
        loadFriends(null, interestData, interestRefresh, interestAdapter, interestRequestCode);
    }

    /**
     * Uses the current tab's list, group, adapter and requestCode, which stay consistent only
     * after updateTabVisibility has set requestCode for that tab.
     */
    public void loadCurrentFriends() {
        loadFriends(getLayer(), getDatas(), getRefreshView(), getAdapter(), requestCode);
    }

    /**
     * Always null; loadCurrentFriends passes it as modelView.
     */
    public View getLayer() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here the parameter requestCode hides the field of the same name, so only the incoming
        // result code is checked.
        if (requestCode == REQUEST_ACCOUNT_CHANGE) {
            if (null != data && data.getBooleanExtra("param_change_account", false)) {
                loadInterestFriends();
            }
        }
    }
}
