/*
 * Lets a signed-in user pick a gift for one book, choose a quantity and a message, and send it,
 * while a second tab lists the users who have given gifts to that book. onCreate builds the views
 * and then requests the gift catalogue and the first page of givers. giftCallback and userCallback
 * store each reply in giftResponse or userResponse and call resetTabPanel, which draws only the
 * panel named by tabIndex. Tapping a gift opens the detail panel and stores that gift in
 * presentHint's tag, so the quantity watcher, the wheel's complete button and the price hint all
 * price the same gift. sendGift posts the order and, on success, notifies listeners registered
 * under PRESENT_CALLBACK_KEY and reloads both lists. The back key and the navigation bar close the
 * wheel first, then the detail panel, then the activity.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.wheel.widget.WheelView;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.personal.MetaDetailHelper;
import com.tormelin.zone.personal.adapter.MyCommentSecondAdapter;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.adapter.BookGiftAdapter;
import app.adapter.GiftUserAdapter;
import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.session.model.SessionManager;
import app.util.FormatUtils;
import wheellistener.WheelListener;
import wheeladapter.ArrayWheelAdapter;

import java.util.ArrayList;

/**
 * The activity is the click listener for the buttons wired in initView and the changing listener
 * for the quantity wheel, though its onChanged body is empty.
 */
public class GivePresentActivity extends BaseActivity implements View.OnClickListener, WheelListener {

    public TabGroup tabGroup;
    public RefreshGroup refreshGroupFirst;
    public View panelFirst;
    /**
     * Grid of gifts from giftResponse.gifts; the tapped position is used directly as an index into
     * that list by showDetailPanel.
     */
    public GridView gridFirst;

    public RefreshGroup refreshGroupForth;
    public View panelForth;
    public ListView listForth;
    /**
     * Footer inflated from meta_footer; finishFooterLoad and onDestroy detach it from listForth
     * when it is attached.
     */
    public LinearLayout footerView;
    /**列表页数*/
    public BaseNdData.Pagination pagination;

    /**
     * Intent and callback keys; onCreate reads BOOK_ID_KEY from the launching intent's extras and
     * sendGift dispatches its reply under PRESENT_CALLBACK_KEY.
     */
    public final static String CODE_VISIT_URL_KEY = "code_visit_url";
    public final static String BOOK_ID_KEY = "bookId";
    public final static String RES_TYPE_KEY = "resType";
    public final static String ND_ACTION_URL_KEY = "ndAction_url";
    public final static String PRESENT_CALLBACK_KEY = "present_callback";

    public final static int REQUEST_CODE_PRESENT = 777;

    /**
     * TAB_ values are the indices TabGroup reports; tabChangeListener maps them onto the PAGE_
     * values kept in tabIndex, and both pairs are 0 and 1.
     */
    public final static int TAB_GIFT = 0;
    public final static int TAB_USER = 1;

    public final static int PAGE_FIRST = 0;
    public final static int PAGE_FORTH = 1;
    /**
     * Current tab, 0 for gifts and 1 for givers. Every reply is stored at once but drawn only for
     * this tab, so a reply for the other tab shows when that tab is next selected and
     * resetTabPanel runs.
     */
    public int tabIndex;

    public BookGiftAdapter giftAdapter;
    public GiftUserAdapter userAdapter;

    public IDrawablePullover pullover;
    /**
     * Recycled in onDestroy when set and not already recycled.
     */
    public Bitmap cachedBitmap;

    /**
     * Gift shown in the detail panel; set by showDetailPanel and read when sending and when
     * focusListener restores the message hint.
     */
    public ProtocolData.BookGiftInfo selectedGift;

    public ViewGroup rootView;
    public FrameLayout metaDetailContainer;

    public TextView coinView;
    public Button rechargeButton;

    public RelativeLayout presentDetailPanel;
    public ScrollView detailScrollView;
    public ImageView detailExitButton;
    public ImageView detailImage;
    public TextView presentName;
    public TextView presentPrice;
    public TextView presentInstruct;

    public EditText numEdit;
    /**
     * Shows the price for the chosen quantity; its tag holds the selected gift, so the quantity
     * watcher and the complete button can price without reading selectedGift.
     */
    public TextView presentHint;
    public ImageView numListButton;
    public EditText sayEdit;
    public RelativeLayout toRechargeView;
    public RelativeLayout toGiveView;

    public View wheelPanel;
    public View presentWheelPanel;
    public WheelView numWheel;
    public Button completeButton;

    /**
     * The six quantities the wheel offers; numLabels holds the label for each at the same index,
     * so both arrays must keep the length maxNumCount.
     */
    public Integer[] numValues;
    public String[] numLabels;
    public ArrayWheelAdapter<String> wheelAdapter;

    public NavigationBar navigationBar;

    /**
     * Latest replies, replaced whole on each reply, null included; the empty and error views test
     * these for null.
     */
    public ProtocolData.Response_40018 giftResponse;
    public ProtocolData.Response_40021 userResponse;

    public HttpHelper httpHelper;
    /**
     * First load needed.
     */
    public boolean firstLoad = true;
    /**
     * If the gift user list needs to be rebuilt.
     */
    public boolean needRefresh = true;
    /**
     * Book id.
     */
    public String bookId = "";
    public int presentNum;
    public String presentMessage;
    /**
     * Givers shown so far; userCallback replaces it with each first-page reply and the footer load
     * appends later pages to it.
     */
    public ArrayList<ProtocolData.GiftUserItem> userItems;
    public final int maxNumCount = 6;
    /**
     * Message limit in characters, enforced by messageTextWatcher.
     */
    public int maxMessageLength = 140;

    /**
     * Sets the quantity choices and the defaults of one gift and an empty message. The labels stay
     * null until updateWheelItems fills them for a chosen gift.
     */
    public GivePresentActivity() {
        this.numValues = new Integer[] { 1, 3, 18, 36, 66, 99 };
        this.numLabels = new String[maxNumCount];
        this.presentNum = 1;
        this.presentMessage = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.give_present_layout);
        // Without a session the user is sent to the account screen and this activity closes before
        // any view or request is set up.
        if (!SessionManager.isLoggedIn()) {
            Intent it = new Intent(this, SwitchAccountActivity.class);
            this.startActivity(it);
            this.finish();
        } else {
            // httpHelper must exist before the first request; requestGiftList and requestUserList
            // do nothing while it is null.
            this.httpHelper = HttpHelperFactory.create(HttpHelper.Companion);
            this.pullover = DrawablePulloverFactory.createDrawablePullover();
            // initView inflates rootView, so it must run before rootView is added to the container
            // below.
            initView();

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.metaDetailContainer = (FrameLayout)findViewById(R.id.panel_meta_detail);
            this.metaDetailContainer.addView(this.rootView, params);

            // If reading the extras throws, bookId keeps its initial empty string and the activity
            // closes; when no exception is thrown the returned value is used as is.
            try {
                this.bookId = this.getIntent().getExtras().getString(BOOK_ID_KEY);
            } catch (Exception e) {
                e.printStackTrace();
                if (TextUtils.isEmpty(this.bookId)) {
                    this.finish();
                    return;
                }
            }
            // Givers are fetched ten per page starting at page 1; the footer listener advances
            // pageIndex and the header listener starts again from page 1.
            pagination = new BaseNdData.Pagination();
            pagination.pageIndex = 1;
            pagination.pageSize = 10;

            // Both lists are requested together; each reply is stored and then drawn only if its
            // tab is current.
            this.requestGiftList();
            this.requestUserList();
            // Binds the wheel to numLabels; real labels arrive when a gift is opened and
            // updateWheelItems installs a new adapter.
            setupWheel();

            // tabIndex already starts at 0, so the gift panel is the one drawn by the first
            // replies.
            if (tabGroup != null) {
                this.tabGroup.setSelectedTabIndex(0);
            }
        }
    }

    /**
     * Looks up the navigation bar, the two tab panels inside the inflated rootView, and the detail
     * and wheel panels in the activity layout, then wires each view to the listeners declared
     * below. Both list panels start invisible until resetTabPanel shows the one for tabIndex, and
     * the detail panel starts gone.
     */
    private void initView() {
    	this.navigationBar = (NavigationBar)this.findViewById(R.id.navigationBar);
        this.navigationBar.setTitle(this.getString(R.string.present_title));
        this.navigationBar.setUpLeftListener(this);
        
        this.rootView = (ViewGroup)View.inflate(this, R.layout.present_refresh_layout, null);
        this.tabGroup = (TabGroup)this.rootView.findViewById(R.id.tabGroup);
        // Tab order fixes the indices that tabChangeListener receives: the first tab is TAB_GIFT
        // (0) and the second TAB_USER (1).
        this.tabGroup.setTabs(new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.give_present_type)), new TabGroup.TabItem(ApplicationInit.appContext.getString(R.string.give_present_list)));
        this.tabGroup.setTabDividerResource(R.drawable.title_center_separator, 2);
        this.tabGroup.setTabTitleColorStateListResource(R.color.title_text_selector);
        this.tabGroup.setTabBackgroundResource(R.drawable.title_selector);
        this.tabGroup.setOnTabChangeListener(this.tabChangeListener);
        this.panelFirst = this.rootView.findViewById(R.id.panel_first);
        this.panelFirst.setVisibility(View.INVISIBLE);
        this.gridFirst = (GridView) this.rootView.findViewById(R.id.lv_first);
        this.gridFirst.setSelector(getResources().getDrawable(R.color.transparent));
        this.gridFirst.setOnItemClickListener(this.giftItemClickListener);
        this.refreshGroupFirst = (RefreshGroup) this.rootView.findViewById(R.id.rg_first);
        this.refreshGroupFirst.setMode(3);
        this.refreshGroupFirst.hideErrorPanel();
        // Pulling the gift grid down fetches the whole catalogue again; giftCallback ends the
        // header refresh through refreshViewComplete.
        this.refreshGroupFirst.setOnHeaderViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {
            @Override
            public void onRefresh() {
                GivePresentActivity.this.requestGiftList();
            }

            @Override
            public void onScrollChanged(int scrollY) {
            }
        });
        this.panelForth = this.rootView.findViewById(R.id.panel_forth);
        this.panelForth.setVisibility(View.INVISIBLE);
        this.listForth = (ListView) this.rootView.findViewById(R.id.lv_forth);
        this.listForth.setSelector(this.getResources().getDrawable(R.color.transparent));
        this.listForth.setDivider(this.getResources().getDrawable(R.color.transparent));
        this.listForth.setDividerHeight(0);
        this.listForth.setFadingEdgeLength(0);
        this.listForth.setCacheColorHint(0);
        this.listForth.setFastScrollEnabled(true);
        this.listForth.setOnScrollListener(this.listScrollListener);
        this.listForth.setOnItemClickListener(this.userItemClickListener);
        this.listForth.setFooterDividersEnabled(true);
        this.footerView = (LinearLayout) View.inflate(this, R.layout.meta_footer, null);
        this.refreshGroupForth = (RefreshGroup) this.rootView.findViewById(R.id.rg_forth);
        this.refreshGroupForth.setMode(1);
        this.refreshGroupForth.hideErrorPanel();
        // Pulling the giver list down restarts paging with a fresh Pagination at page 1;
        // userCallback then replaces userItems with that first page.
        this.refreshGroupForth.setOnHeaderViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {
            @Override
            public void onRefresh() {
                GivePresentActivity.this.pagination = new BaseNdData.Pagination();
                GivePresentActivity.this.pagination.pageIndex = 1;
                GivePresentActivity.this.requestUserList();
            }

            @Override
            public void onScrollChanged(int scrollY) {
            }
        });
        this.refreshGroupForth.setOnFooterViewRefreshListener(new RefreshGroup.HeaderRefreshListener() {
            @Override
            public void onRefresh() {
                // Loads the next page of givers and appends it to userItems. The reply arrives
                // through a callback, so the request does not block.
                NetWriter netWriter = new NetWriter();
                netWriter.append("BookId", GivePresentActivity.this.bookId);
                GivePresentActivity activity = GivePresentActivity.this;
                // The index is advanced before the URL is built, so after the first page this
                // request asks for page 2, then 3, and so on.
                activity.pagination.pageIndex += 1;
                netWriter.append("pi", activity.pagination.pageIndex);
                netWriter.append("ps", GivePresentActivity.this.pagination.pageSize);
                String url = netWriter.url(40021);
                HttpHelper.Builder builder = GivePresentActivity.this.httpHelper.builder();
                builder.tag = 7001;
                builder.forcePull = true;
                builder.url = url;
                builder.sync = false;
                builder.dataClass = ProtocolData.Response_40021.class;
                builder.callback = new HttpCallback<ProtocolData.Response_40021>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_40021 resData) {
                        // A reply that is null, not in result state 10000 or without items leaves
                        // the list unchanged, but the footer load is still finished below.
                        if (resData != null && resData.resultState == 10000 && resData.items.size() > 0) {
                            // userItems is filled by userCallback from the first page.
                            GivePresentActivity.this.userItems.addAll(resData.items);
                            GivePresentActivity.this.userAdapter.setGiftUsers(GivePresentActivity.this.userItems);
                            GivePresentActivity.this.userAdapter.notifyDataSetChanged();
                        }

                        // Called on both success and error, so the footer spinner stops whatever
                        // the outcome.
                        GivePresentActivity.this.finishFooterLoad(GivePresentActivity.this.listForth, GivePresentActivity.this.footerView);
                    }

                    @Override
                    public void onError(int errCode, @Nullable Throwable err) {
                        GivePresentActivity.this.finishFooterLoad(GivePresentActivity.this.listForth, GivePresentActivity.this.footerView);
                    }
                };
                builder.get();

            }

            @Override
            public void onScrollChanged(int scrollY) {
            }
        });
        this.coinView = (TextView)this.rootView.findViewById(R.id.money_2);
        this.rechargeButton = (Button)this.rootView.findViewById(R.id.recharge);
        this.rechargeButton.setOnClickListener(this);

        // The detail and wheel panels are found in the activity layout, not in rootView; a click
        // on the detail panel itself is handled in onClick.
        this.presentDetailPanel = (RelativeLayout)this.findViewById(R.id.present_detail_panel);
        this.presentDetailPanel.setOnClickListener(this);
        this.presentDetailPanel.setVisibility(View.GONE);
        this.detailScrollView = (ScrollView)this.findViewById(R.id.scView);
        this.detailExitButton = (ImageView)this.findViewById(R.id.p_detail_exit);
        this.detailExitButton.setOnClickListener(this);
        this.detailImage = (ImageView)this.findViewById(R.id.p_detail_img);
        this.presentName = (TextView)this.findViewById(R.id.present_name);
        this.presentPrice = (TextView)this.findViewById(R.id.present_price);
        this.presentInstruct = (TextView)this.findViewById(R.id.present_instruct);
        this.numEdit = (EditText)this.findViewById(R.id.present_num);
        // Both edit fields share focusListener, which tells them apart by view id.
        this.numEdit.addTextChangedListener(this.numTextWatcher);
        this.numEdit.setOnFocusChangeListener(this.focusListener);
        this.presentHint = (TextView)this.findViewById(R.id.present_hint);
        this.numListButton = (ImageView)this.findViewById(R.id.p_num_list);
        this.numListButton.setOnClickListener(this);
        this.sayEdit = (EditText)this.findViewById(R.id.edit_say);
        this.sayEdit.addTextChangedListener(this.messageTextWatcher);
        this.sayEdit.setOnFocusChangeListener(this.focusListener);
        this.toRechargeView = (RelativeLayout)this.findViewById(R.id.to_recharge);
        this.toRechargeView.setOnClickListener(this);
        this.toGiveView = (RelativeLayout)this.findViewById(R.id.to_give);
        this.toGiveView.setOnClickListener(this);
        this.wheelPanel = this.findViewById(R.id.wheel_present_panel);
        this.presentWheelPanel = this.wheelPanel.findViewById(R.id.presentWheelPanel);
        this.numWheel = (WheelView)this.wheelPanel.findViewById(R.id.present_wheel);
        this.completeButton = (Button)this.wheelPanel.findViewById(R.id.btn_complete);
        this.completeButton.setOnClickListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    /**
     * Maps the wheel's current position to a quantity, for example position 2 gives 18; returns 0
     * when the wheel view was never found.
     */
    public final int getSelectedNumber() {
        return this.numWheel != null ? this.numValues[this.numWheel.getCurrentItem()] : 0;
    }

    /**
     * Removes the footer only when it is a child of the list, then ends the footer refresh of the
     * current tab's group; the next-page request calls this on both outcomes.
     */
    public void finishFooterLoad(ListView lv, View footer) {
        if (this.isFooterAttached(lv, footer)) {
            lv.removeFooterView(footer);
        }

        this.finishRefreshing(this.tabIndex);
    }

    /**
     * Acts only while the panel is visible; clearing the image releases the loaded picture from
     * the view, and full screen is applied again afterwards.
     */
    public final void hideDetailPanel() {
        if (this.presentDetailPanel != null && this.presentDetailPanel.getVisibility() == View.VISIBLE) {
            this.presentDetailPanel.setVisibility(View.GONE);
            this.detailScrollView.setVisibility(View.GONE);
            this.detailImage.setImageBitmap((Bitmap)null);
            AppUtils.applyFullScreen(this);
        }
    }

    /**
     * Acts only while visible: visibility is set to GONE first, then presentWheelPanel plays
     * hide_anim for 300 ms and full screen is applied again.
     */
    public final void hideWheelPanel() {
        if (this.wheelPanel != null && this.wheelPanel.getVisibility() == View.VISIBLE) {
            this.wheelPanel.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.hide_anim);
            anim.setDuration(300L);
            this.presentWheelPanel.startAnimation(anim);
            AppUtils.applyFullScreen(this);
        }
    }

    /**
     * Shows seven rows, starts at the first quantity and registers this activity for wheel
     * changes.
     */
    public final void setupWheel() {
        this.numWheel.setVisibleItems(7);
        this.numWheel.setViewAdapter(new ArrayWheelAdapter<>(this, this.numLabels));
        this.numWheel.setCurrentItem(0);
        this.numWheel.addChangingListener(this);
        this.numWheel.setWheelForeground(R.drawable.present_wheel_bg);
    }

    /**
     * Requests the current page of givers for this book. The reply goes to userCallback, which
     * stores it in userResponse.
     */
    public final void requestUserList() {
        // Skipped once onDestroy has cleared httpHelper; forcePull is set on every list request.
        if (this.httpHelper != null) {
            NetWriter netWriter = new NetWriter();
            netWriter.append("BookId", this.bookId);
            // Sends the current pageIndex, so the header refresh must reset pagination to page 1
            // before calling this.
            netWriter.append("pi", this.pagination.pageIndex);
            netWriter.append("ps", this.pagination.pageSize);
            String url = netWriter.url(40021);
            HttpHelper.Builder builder = this.httpHelper.builder();
            builder.dataClass = ProtocolData.Response_40021.class;
            builder.tag = 40021;
            builder.url = url;
            builder.forcePull = true;
            builder.callback = this.userCallback;
            builder.get();
        }
    }

    /**
     * Fetches the gift catalogue, which also carries the coin value shown in coinView. The URL
     * comes from MetaDetailHelper with no extra parameters, and the reply goes to giftCallback.
     */
    public final void requestGiftList() {
        if (this.httpHelper != null) {
            String postData = MetaDetailHelper.getUrl(40018, null);
            HttpHelper.Builder builder = this.httpHelper.builder();
            builder.dataClass = ProtocolData.Response_40018.class;
            builder.tag = 40018;
            builder.url = postData;
            builder.forcePull = true;
            builder.callback = this.giftCallback;
            builder.get();
        }
    }

    /**
     * Handles the gift list request. Each reply replaces giftResponse and then redraws the panel of
     * the current tab.
     */
    public HttpCallback<ProtocolData.Response_40018> giftCallback = new HttpCallback<ProtocolData.Response_40018>() {
        @Override
        public void onPulled(@Nullable ProtocolData.Response_40018 resData) {
            // The reply, even null, replaces giftResponse before drawing, so resetTabPanel and
            // showEmptyView both see the new state.
            GivePresentActivity.this.giftResponse = resData;
            GivePresentActivity.this.resetTabPanel();
            // With tabIndex 1 this checks userResponse instead, so an empty gift reply is only
            // shown once the gift tab is drawn.
            GivePresentActivity.this.showEmptyView(tabIndex);
            GivePresentActivity.this.refreshViewComplete(tabIndex);
            // The coin value is updated only for a non-null reply; a null reply keeps the number
            // already shown.
            if (giftResponse != null) {
                GivePresentActivity.this.updateCoin(giftResponse.coin);
            }
            GivePresentActivity.this.hideWaitting();
        }

        @Override
        public void onError(int errCode, @Nullable Throwable err) {
            GivePresentActivity.this.showErrorView(GivePresentActivity.this.tabIndex);
            GivePresentActivity.this.refreshViewComplete(GivePresentActivity.this.tabIndex);
            GivePresentActivity.this.hideWaitting();
        }
    };

    /**
     * Handles a first-page giver reply: stores it in userResponse and starts userItems afresh from
     * its items, so later pages append after this one.
     */
    private HttpCallback<ProtocolData.Response_40021> userCallback = new HttpCallback<ProtocolData.Response_40021>() {
        @Override
        public void onPulled(@Nullable ProtocolData.Response_40021 resData) {
            GivePresentActivity.this.userResponse = resData;
            // A new list on each reply means a header refresh discards any pages the footer load
            // appended.
            GivePresentActivity.this.userItems = new ArrayList<>();
            if (resData != null && resData.items != null) {
                GivePresentActivity.this.userItems.addAll(resData.items);
            }
            // Redraws the current tab, then finishes any header refresh and hides the parent's
            // progress indicator.
            GivePresentActivity.this.resetTabPanel();
            GivePresentActivity.this.showEmptyView(GivePresentActivity.this.tabIndex);
            GivePresentActivity.this.refreshViewComplete(GivePresentActivity.this.tabIndex);
            GivePresentActivity.this.hideWaitting();
        }

        @Override
        public void onError(int errCode, @Nullable Throwable err) {
            GivePresentActivity.this.showErrorView(GivePresentActivity.this.tabIndex);
            GivePresentActivity.this.refreshViewComplete(GivePresentActivity.this.tabIndex);
            GivePresentActivity.this.hideWaitting();
        }
    };

    /**
     * Finishes a header refresh still running on a panel other than the current tab.
     */
    public final void forceRefreshComplete() {
        // For example with tabIndex 0 only the giver list's refresh is finished, and the gift
        // grid's refresh is left running.
        if (this.refreshGroupFirst != null && this.refreshGroupFirst.isHeaderRefreshing() && this.tabIndex != 0) {
            this.refreshGroupFirst.finishHeaderRefresh();
        }
        if (this.refreshGroupForth != null && this.refreshGroupForth.isHeaderRefreshing() && this.tabIndex != 1) {
            this.refreshGroupForth.finishHeaderRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the wheel first, then the detail panel, and only
        // then the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.wheelPanel.getVisibility() == View.VISIBLE) {
                this.hideWheelPanel();
            } else if (this.presentDetailPanel.getVisibility() == View.VISIBLE) {
                this.hideDetailPanel();
            } else {
                this.finish();
            }

            // Returning true consumes the back key, so the default handling does not finish the
            // activity a second time.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the footer from the list before the activity goes away; an exception from
        // removeView is printed and teardown continues.
        if (this.listForth != null && this.footerView != null && this.listForth.indexOfChild(this.footerView) > 0) {
            try {
                this.listForth.removeView(this.footerView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.footerView = null;
        }

        if (this.httpHelper != null) {
            // Cancels the requests built from this helper and clears the field, so requestGiftList
            // and requestUserList do nothing afterwards.
            this.httpHelper.cancelAll();
            this.httpHelper = null;
        }

        // Releases the image loader that both adapters were given in resetTabPanel and that
        // loadGiftImage uses.
        if (this.pullover != null) {
            this.pullover.releaseHolderCache();
            this.pullover.releaseResource();
            this.pullover.destroy();
            this.pullover = null;
        }

        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }

        // Each adapter is released only if resetTabPanel created it.
        if (this.giftAdapter != null) {
            this.giftAdapter.release();
        }

        if (this.userAdapter != null) {
            this.userAdapter.release();
        }

        super.onDestroy();
    }

    /**
     * Hides both panels and shows only the one for tabIndex. When that tab's reply holds items,
     * the first call builds an adapter and sets it on the view, and later calls only hand the
     * adapter the new data. When the reply is null or empty, showEmptyView shows the no-data
     * message instead.
     */
    public final void resetTabPanel() {
        this.hideWaitting();
        if (this.panelFirst != null && this.panelForth != null) {
            this.panelFirst.setVisibility(View.INVISIBLE);
            this.panelForth.setVisibility(View.INVISIBLE);
            switch(this.tabIndex) {
                case 0:
                    this.panelFirst.setVisibility(View.VISIBLE);
                    if (this.giftResponse != null && this.giftResponse.gifts != null && this.giftResponse.gifts.size() > 0) {
                        // firstLoad becomes false once the grid has an adapter, so later gift
                        // replies only swap the data; nothing here sets it back to true.
                        if (this.firstLoad) {
                            this.gridFirst.setVisibility(View.VISIBLE);
                            this.giftAdapter = new BookGiftAdapter(this, this.pullover);
                            this.giftAdapter.setBookGifts(this.giftResponse.gifts);
                            this.giftAdapter.notifyDataSetChanged();
                            this.gridFirst.setAdapter(this.giftAdapter);
                            this.firstLoad = false;
                        } else {
                            this.giftAdapter.setBookGifts(this.giftResponse.gifts);
                            this.giftAdapter.notifyDataSetChanged();
                        }

                        this.refreshGroupFirst.hideErrorPanel();
                        return;
                    }

                    this.showEmptyView(this.tabIndex);
                    return;
                case 1:
                    this.panelForth.setVisibility(View.VISIBLE);
                    if (this.userResponse != null && this.userResponse.items != null && this.userResponse.items.size() > 0) {
                        // needRefresh is cleared here and set again by sendGift after a successful
                        // send, which makes the next draw create a new GiftUserAdapter.
                        if (this.needRefresh) {
                            this.listForth.setVisibility(View.VISIBLE);
                            this.userAdapter = new GiftUserAdapter(this, this.pullover);
                            // The adapter receives the items of the latest first-page reply held
                            // in userResponse.
                            this.userAdapter.setGiftUsers(this.userResponse.items);
                            this.userAdapter.notifyDataSetChanged();
                            this.listForth.setAdapter(this.userAdapter);
                            this.needRefresh = false;
                        } else {
                            this.userAdapter.setGiftUsers(this.userResponse.items);
                            this.userAdapter.notifyDataSetChanged();
                        }

                        this.refreshGroupForth.hideErrorPanel();
                        return;
                    }

                    this.showEmptyView(this.tabIndex);
            }
        }

    }

    /**
     * Shows the coin value as a plain number; skipped if the view was not found.
     */
    public final void updateCoin(int coin) {
        if(this.coinView != null) {
            this.coinView.setText(String.valueOf(coin));
        }
    }

    /**
     * Sends one gift order with the book id, gift id, quantity and message as request parameters
     * under protocol code 40019, and handles the reply here. Only resultState 10000 takes the
     * success path; any other state shows the server's message, or a generic failure text when
     * that message is empty.
     */
    public final void sendGift(String bookId, int giftId, int giftNum, String message) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        netWriter.append("GiftId", giftId);
        netWriter.append("Num", giftNum);
        netWriter.append("Msg", message);
        String url = netWriter.url(40019);
        HttpHelper.Builder builder = this.httpHelper.builder();
        builder.forcePull = true;
        builder.dataClass = ProtocolData.Response_40006.class;
        builder.url = url;
        builder.tag = 40019;
        builder.callback = new HttpCallback<ProtocolData.Response_40006>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_40006 resData) {
                // A null reply ends handling silently, with no toast.
                if(resData == null) {
                    return;
                }
                if(resData.resultState == 10000) {
                    // The detail panel closes before listeners are told about the gift.
                    GivePresentActivity.this.hideDetailPanel();
                    Bundle args = new Bundle();
                    // Listeners registered under PRESENT_CALLBACK_KEY receive the whole reply
                    // under the key action_data.
                    args.putSerializable("action_data", resData);
                    CallbackRegistry.getInstance().dispatchCallback(PRESENT_CALLBACK_KEY, args);
                    // Makes resetTabPanel build a new giver adapter, and reloads both lists so the
                    // coin value and the giver list reflect the new gift.
                    GivePresentActivity.this.needRefresh = true;
                    GivePresentActivity.this.requestGiftList();
                    GivePresentActivity.this.requestUserList();
                    if (TextUtils.isEmpty(resData.errMsg)) {
                        ToastUtil.showToast(R.string.ticket_successed, Gravity.CENTER, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.showTextToast(resData.errMsg, Gravity.CENTER, Toast.LENGTH_SHORT);
                    }
                    // RESULT_OK tells the launching screen that a gift was sent; the activity
                    // stays open for more.
                    GivePresentActivity.this.setResult(Activity.RESULT_OK);
                } else {
                    if (TextUtils.isEmpty(resData.errMsg)) {
                        ToastUtil.showToast(R.string.present_failed, Gravity.CENTER,
                                Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.showTextToast(resData.errMsg, Gravity.CENTER,
                                Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onError(int i, @Nullable Throwable throwable) {
                // A transport failure only shows a toast; the detail panel stays open with its
                // inputs.
                ToastUtil.show(R.string.network_request_error);
            }
        };
        builder.get();
    }

    /**
     * Ends a pull-down refresh on page 0 or 1 if one is running; any other page value does
     * nothing.
     */
    public final void refreshViewComplete(int page) {
        switch(page) {
            case 0:
                if (this.refreshGroupFirst != null && this.refreshGroupFirst.isHeaderRefreshing()) {
                    this.refreshGroupFirst.finishHeaderRefresh();
                }
                break;
            case 1:
                if (this.refreshGroupForth != null && this.refreshGroupForth.isHeaderRefreshing()) {
                    this.refreshGroupForth.finishHeaderRefresh();
                }
        }

    }

    /**
     * For each page the message shows when the response is null or holds an empty list; a response
     * whose list is null does not show it. On show, the list view is hidden and the group's error
     * panel carries the page's no-data text.
     */
    public final void showEmptyView(int page) {
        switch(page) {
            case PAGE_FIRST:
                if(this.giftResponse == null
                        || (this.giftResponse.gifts != null
                        && this.giftResponse.gifts.size() <= 0)) {
                    if(this.gridFirst != null) {
                        this.gridFirst.setVisibility(View.GONE);
                    }
                    if(this.refreshGroupFirst != null) {
                        this.refreshGroupFirst.setErrorMessage(this.getString(R.string.present_no_gift));
                        this.refreshGroupFirst.showErrorPanel();
                    }
                }
                break;
            case PAGE_FORTH:
                if(this.userResponse == null
                        || (this.userResponse.items != null
                        && this.userResponse.items.size() <= 0)) {
                    if(this.listForth != null) {
                        this.listForth.setVisibility(View.GONE);
                    }
                    if(this.refreshGroupForth != null) {
                        this.refreshGroupForth.setErrorMessage(this.getString(R.string.present_no_gift_ban));
                        this.refreshGroupForth.showErrorPanel();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the content with the default error only when nothing usable is on screen: for
     * gifts, no reply or an empty list; for givers, no reply at all. The network error toast shows
     * in both cases, even when older data stays visible.
     */
    public final void showErrorView(int page) {
        switch(page) {
            case PAGE_FIRST:
                if(this.giftResponse == null
                            || (this.giftResponse.gifts != null
                            && this.giftResponse.gifts.size() <= 0)) {
                        if(this.gridFirst != null) {
                            this.gridFirst.setVisibility(View.GONE);
                        }
                        if (this.refreshGroupFirst != null) {
                            this.refreshGroupFirst.setDefaultErrorMessage();
                            this.refreshGroupFirst.showErrorPanel();
                        }
                    }
                    ToastUtil.show(R.string.meta_network_error);
                    break;
            case PAGE_FORTH:
                    if (this.userResponse == null) {
                        if(this.listForth != null) {
                            this.listForth.setVisibility(View.GONE);
                        }
                        if(this.refreshGroupForth != null) {
                            this.refreshGroupForth.setDefaultErrorMessage();
                            this.refreshGroupForth.showErrorPanel();
                        }
                    }
                    ToastUtil.show(R.string.meta_network_error);
                    break;
            default:
                break;
        }
    }

    /**
     * The progress indicator belongs to the parent activity; when this activity has no parent of
     * type BaseActivity the call does nothing.
     */
    public void showWaitting() {
        Activity parent = this.getParent();
        if (parent != null && parent instanceof BaseActivity) {
            ((BaseActivity)parent).showWaiting(false, 1);
        }

    }

    /**
     * Same parent rule as showWaitting; every reply callback calls this, so an indicator started
     * by the parent is cleared either way.
     */
    public void hideWaitting() {
        Activity parent = this.getParent();
        if (parent != null && parent instanceof BaseActivity) {
            ((BaseActivity)parent).hideWaiting();
        }

    }

    /**
     * True when the footer is a direct child of the list; false when either argument is null.
     */
    public boolean isFooterAttached(ListView lv, View footer) {
        return lv != null && footer != null && lv.indexOfChild(footer) > -1;
    }

    /**
     * Ends a footer load on page 0 or 1 if one is running; other values do nothing.
     */
    public final void finishRefreshing(int page) {
        switch(page) {
            case 0:
                if (this.refreshGroupFirst != null && this.refreshGroupFirst.isFooterRefreshing()) {
                    this.refreshGroupFirst.finishFooterRefresh();
                }
                break;
            case 1:
                if (this.refreshGroupForth != null && this.refreshGroupForth.isFooterRefreshing()) {
                    this.refreshGroupForth.finishFooterRefresh();
                }
        }

    }

    /**
     * Loads imageUrl into the view through the shared pullover with present_ticket as placeholder;
     * skipped after onDestroy has cleared pullover.
     */
    public void loadGiftImage(ImageView imgView, String imageUrl) {
        if(imgView != null
                && this.pullover != null) {
            this.pullover.pullForImageView(imageUrl, R.drawable.present_ticket, imgView);
        }
    }

    /**
     * Fills the detail panel for the gift at grid position index, only while the panel is hidden,
     * so a second tap while it is open changes nothing. The gift goes into selectedGift and
     * presentHint's tag before numEdit is set to "1", so numTextWatcher can already price that
     * quantity; the lines after it compute the same hint again.
     */
    public final void showDetailPanel(int index) {
        if (this.presentDetailPanel != null && this.presentDetailPanel.getVisibility() == View.GONE) {
            this.presentDetailPanel.setVisibility(View.VISIBLE);
            this.detailScrollView.setVisibility(View.VISIBLE);
            this.selectedGift = this.giftResponse.gifts.get(index);
            this.presentHint.setTag(this.selectedGift);
            this.loadGiftImage(this.detailImage, this.selectedGift.imgSrc);
            this.presentName.setText(this.selectedGift.name);
            this.presentPrice.setText(String.valueOf(this.selectedGift.coin));
            this.sayEdit.setHint(this.selectedGift.msg);
            this.presentInstruct.setText(this.getResources().getString(R.string.present_instruction) + this.selectedGift.desc);
            // Rebuilds the wheel labels from this gift's price and the catalogue's base, and moves
            // the wheel back to the first quantity.
            this.updateWheelItems(this.selectedGift.coin, this.giftResponse.sendGiftBase, this.selectedGift.noTicket);
            this.numEdit.setText("1");
            int price = this.selectedGift.coin;
            ProtocolData.BookGiftInfo gift = this.selectedGift;
            // Price for one unit after free units: the gift's leftCount is taken off the quantity
            // first. Example with leftCount 0, coin 10, discount 8: left is 1, and 1 * 10 * 0.8
            // gives 8.
            int left = 1 - gift.leftCount;
            String hintStr;
            if (left <= 0) {
                hintStr = this.getResources().getString(R.string.free);
            } else {
                price = (int)((float)(left * price) * (float)(gift.discount * 0.1));
                StringBuilder tempPriceBuilder = new StringBuilder();
                tempPriceBuilder.append(price);
                tempPriceBuilder.append(this.getResources().getString(R.string.present_yuebi));
                if (this.selectedGift.leftCount > 0) {
                    // When free units remain, their count is appended to the price through the
                    // givepresent_free format text.
                    String freeNum = FormatUtils.format(this.getResources().getString(R.string.givepresent_free), this.selectedGift.leftCount);
                    tempPriceBuilder.append(freeNum);
                }

                hintStr = tempPriceBuilder.toString();
            }

            this.presentHint.setText(hintStr);
            // An empty message field lets the gift's default message show as the hint set above.
            this.sayEdit.setText("");
        }

    }

    /**
     * Full screen is applied on every call; the wheel is shown, with show_anim over 300 ms, only
     * when it is currently gone.
     */
    public final void showWheelPanel() {
        AppUtils.applyFullScreen(this);
        if (this.wheelPanel != null && this.wheelPanel.getVisibility() == View.GONE) {
            this.wheelPanel.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.show_anim);
            anim.setDuration(300L);
            this.presentWheelPanel.startAnimation(anim);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Handling runs only when DeviceUtils2.isSameDimension returns true for this view's hash
        // code and 1000; on either branch the click is passed once to the tracking helper.
        if(DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
            // The navigation bar's left button follows the same order as the back key: wheel, then
            // detail panel, then finish.
            if(this.navigationBar != null
                    && this.navigationBar.isLeftTarget(v)) {
                if(this.wheelPanel.getVisibility() == View.VISIBLE) {
                    this.hideWheelPanel();
                } else if(this.presentDetailPanel.getVisibility() == View.VISIBLE) {
                    this.hideDetailPanel();
                } else {
                    this.finish();
                }
            } else {
                int price;
                switch(v.getId()) {
                    case R.id.btn_complete:
                        // Copies the wheel's quantity into numEdit, which also runs
                        // numTextWatcher, then prices it from the gift in presentHint's tag.
                        // Example: quantity 18, leftCount 3, coin 10, discount 5 gives left 15,
                        // and 15 * 10 * 0.5 is 75.
                        price = this.getSelectedNumber();
                        this.numEdit.setText(String.valueOf(price));
                        ProtocolData.BookGiftInfo giftInfo = (ProtocolData.BookGiftInfo)this.presentHint.getTag();
                        int price_1 = giftInfo.coin;
                        int left = price - giftInfo.leftCount;
                        String hintStr;
                        if (left <= 0) {
                            hintStr = this.getResources().getString(R.string.free);
                        } else {
                            price_1 = (int)((float)(left * price_1) * (float)(giftInfo.discount * 0.1));
                            StringBuilder tempPriceBuilder = new StringBuilder();
                            tempPriceBuilder.append(price_1);
                            tempPriceBuilder.append(this.getResources().getString(R.string.present_yuebi));
                            if (giftInfo.leftCount > 0) {
                                String freeNum = FormatUtils.format(this.getResources().getString(R.string.givepresent_free), giftInfo.leftCount);
                                tempPriceBuilder.append(freeNum);
                            }

                            hintStr = tempPriceBuilder.toString();
                        }

                        this.presentHint.setText(hintStr);
                        this.hideWheelPanel();
                        break;
                    case R.id.p_detail_exit:
                        this.hideWheelPanel();
                        this.hideDetailPanel();
                        break;
                    case R.id.p_num_list:
                        this.showWheelPanel();
                        break;
                    case R.id.to_give:
                        // Sends only when the quantity text is non-empty and above 0; otherwise a
                        // toast asks for a quantity.
                        if(!TextUtils.isEmpty(this.numEdit.getText().toString()) && Integer.valueOf(numEdit.getText().toString()) > 0) {
                            // An empty message falls back to the gift's default message, the same
                            // text the field shows as its hint.
                            this.presentMessage = TextUtils.isEmpty(this.sayEdit.getText().toString())
                                    ? this.selectedGift.msg : this.sayEdit.getText().toString();
                            this.presentNum = Integer.valueOf(this.numEdit.getText().toString());
                            this.sendGift(this.bookId, this.selectedGift.id,
                                    this.presentNum, this.presentMessage);
                        } else {
                            ToastUtil.show(R.string.present_num_null);
                        }
                        break;
                    case R.id.recharge:
                    case R.id.to_recharge:
                        // Both recharge entries, on the tab header and in the detail panel, open
                        // the recharge action.
                        NdActionHelper.from(this).toRecharge();
                        break;
                    // A click on the detail panel view itself closes the wheel and then the panel.
                    case R.id.present_detail_panel:
                        this.hideWheelPanel();
                        this.hideDetailPanel();
                        break;
                    default:
                        break;
                }
            }
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores the page for the selected tab and redraws; indices other than the two tabs are
     * ignored.
     */
    public TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener() {
        @Override
        public void onTabChanged(TabGroup tabGroup, int tabIndex) {
            switch(tabIndex) {
                case GivePresentActivity.TAB_GIFT:
                    GivePresentActivity.this.tabIndex = GivePresentActivity.PAGE_FIRST;
                    GivePresentActivity.this.resetTabPanel();
                    break;
                case GivePresentActivity.TAB_USER:
                    GivePresentActivity.this.tabIndex = GivePresentActivity.PAGE_FORTH;
                    GivePresentActivity.this.resetTabPanel();
                    break;
                default:
                    break;
            }
        }
    };
    public AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };
    /**
     * The grid position is passed straight to showDetailPanel as an index into giftResponse.gifts,
     * then the click is tracked.
     */
    public AdapterView.OnItemClickListener giftItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            GivePresentActivity.this.showDetailPanel(index);
			SensorsDataAutoTrackHelper.trackListView(parent, view, index);
        }
    };

    /**
     * Each tapped giver row is passed to the tracking helper with its position.
     */
    public AdapterView.OnItemClickListener userItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            Object tag = view.getTag();
            if (tag != null) {
                if(tag instanceof MyCommentSecondAdapter.MyCommentViewHolder) {
                    MyCommentSecondAdapter.MyCommentViewHolder holder = (MyCommentSecondAdapter.MyCommentViewHolder)tag;

                }
            }
			SensorsDataAutoTrackHelper.trackListView(parent, view, index);
        }
    };

    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            switch(view.getId()) {
                case R.id.edit_say:
                    // The hint is cleared while the message field has focus; when focus leaves an
                    // empty field, the selected gift's default message comes back as the hint.
                    if (hasFocus) {
                        GivePresentActivity.this.sayEdit.setHint("");
                    } else if (GivePresentActivity.this.sayEdit.getText().toString().length() == 0) {
                        if (GivePresentActivity.this.selectedGift != null) {
                            GivePresentActivity.this.sayEdit.setHint(GivePresentActivity.this.selectedGift.msg);
                        }
                    }
                    break;
                case R.id.present_num:
                    // Focus on the quantity field closes the wheel panel.
                    GivePresentActivity.this.hideWheelPanel();
                    break;
                default:
                    break;
            }
        }
    };

    public TextWatcher numTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // More than two characters replaces the text with "99" and puts the cursor after it,
            // so typing 123 leaves 99. That setText runs this watcher again, but the second pass
            // sees two characters and goes straight to pricing.
            CharSequence editable = GivePresentActivity.this.numEdit.getText();
            if(editable.length() > 2) {
                ToastUtil.showToast(R.string.present_length_max, Gravity.CENTER, 300);
                CharSequence newEditable = editable.subSequence(0, 2);
                GivePresentActivity.this.numEdit.setText("99");
                GivePresentActivity.this.numEdit.setSelection(newEditable.length());
            }

            // Prices the quantity against the gift in presentHint's tag; with no gift or empty
            // text the hint is cleared. Example: 5 units, leftCount 2, coin 10, discount 8 gives
            // left 3, and 3 * 10 * 0.8 is 24; with 2 units or fewer the hint reads free.
            ProtocolData.BookGiftInfo info = (ProtocolData.BookGiftInfo)GivePresentActivity.this.presentHint.getTag();
            String hintStr = "";
            String num_str = GivePresentActivity.this.numEdit.getText().toString();
            if(info != null) {
                int price = info.coin;
                if(!TextUtils.isEmpty(num_str)) {
                    int left = Integer.parseInt(num_str) - info.leftCount;
                    if (left <= 0) {
                        hintStr = GivePresentActivity.this.getResources().getString(R.string.free);
                    } else {
                        price = (int)((float)(left * price) * (float)(info.discount * 0.1));
                        StringBuilder tempPriceBuilder = new StringBuilder();
                        tempPriceBuilder.append(price);
                        tempPriceBuilder.append(GivePresentActivity.this.getResources().getString(R.string.present_yuebi));
                        if (info.leftCount > 0) {
                            String freeNum = FormatUtils.format(GivePresentActivity.this.getResources().getString(R.string.givepresent_free), info.leftCount);
                            tempPriceBuilder.append(freeNum);
                        }

                        hintStr = tempPriceBuilder.toString();
                    }
                }
            }

            GivePresentActivity.this.presentHint.setText(hintStr);
        }
    };

    public TextWatcher messageTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text over maxMessageLength is cut to its first 140 characters with the cursor at the
            // end; that setText runs this watcher again, and the second pass finds the length
            // within the limit.
            CharSequence editable = GivePresentActivity.this.sayEdit.getText();
            if(editable.length() > maxMessageLength) {
                ToastUtil.showToast(R.string.user_length_max, Gravity.CENTER, 300);
                CharSequence newEditable = editable.subSequence(0, maxMessageLength);
                GivePresentActivity.this.sayEdit.setText(newEditable);
                GivePresentActivity.this.sayEdit.setSelection(newEditable.length());
            }
        }
    };

    /**
     * Builds one wheel label per quantity. When nCharge is positive and the gift is not noTicket,
     * the quantity times nPrice divided by nCharge, in integer division, is appended in the
     * present_num2 form closed with ")" if above 0; every other case uses the plain present_num
     * label. Example: nPrice 20, nCharge 10 turns quantity 3 into 6, while nPrice 5, nCharge 10
     * turns quantity 1 into 0 and keeps the plain label.
     */
    public final void updateWheelItems(int nPrice, int nCharge, boolean noTicket) {
        int wheelValue;
        for(int i = 0; i < this.numValues.length; ++i) {
            if (nCharge > 0) {
                wheelValue = this.numValues[i] * nPrice / nCharge;
                if (noTicket) {
                    this.numLabels[i] = this.numValues[i] + this.getResources().getString(R.string.present_num);
                } else if (wheelValue > 0) {
                    this.numLabels[i] = this.numValues[i] + this.getResources().getString(R.string.present_num2) + wheelValue + ")";
                } else {
                    this.numLabels[i] = this.numValues[i] + this.getResources().getString(R.string.present_num);
                }
            } else {
                this.numLabels[i] = this.numValues[i] + this.getResources().getString(R.string.present_num);
            }
        }

        // A new adapter is needed for the wheel to show the rewritten labels; the wheel returns to
        // the first quantity, 1.
        this.wheelAdapter = new ArrayWheelAdapter<>(this, numLabels);
        this.numWheel.setViewAdapter(this.wheelAdapter);
        this.numWheel.setCurrentItem(0);
    }
}
