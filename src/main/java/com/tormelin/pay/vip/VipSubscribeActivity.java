/*
 * Runs the VIP subscription screen and acts as the view side of VipContract. onCreate builds the
 * views, applies intent flags and shows the cached session user, then asks the presenter to load.
 * The presenter answers through showVipInfo, setChargeItems and updatePayPanel, which fill two
 * horizontal card lists (normal and SVIP), a rules list, the header and the pay panel. Card taps
 * record an analytics event and hand the item to presenter.buy. Pay-type taps select a type and
 * then call pay.
 */
package com.tormelin.pay.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.analytics.AnalyticsManager;
import com.tormelin.analytics.AnalyticsPageIds;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.mvp.vipMember2.VipRuleAdapter;
import com.tormelin.netprotocol.ProtocolData.Response_10301;
import com.tormelin.netprotocol.ProtocolData.Response_10301_ChargeItem;
import com.tormelin.pay.AbsPayActivity;
import com.tormelin.pay.PayPanel;
import com.tormelin.pay.SubscriptionPolicyView;
import com.tormelin.pay.shop.CoinShopActivity;
import com.tormelin.widgets.ColorUtil;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.ralmetix.app.PayActivity;

import app.data.AppUtils;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import com.tormelin.zone.style.view.ExpandableHeightListView;

import java.util.List;

public class VipSubscribeActivity extends AbsPayActivity<VipContract.Presenter> implements VipContract.View2, View.OnClickListener {

    UserHeadView avatarView;
    TextView goVipView;

    PayPanel payPanel;

    TextView wxPayView;
    TextView aliPayView;
    View categoriesView;
    private ExpandableHeightListView rulesView;
    private VipRuleAdapter rulesAdapter;
    View bgVipView;
    RecyclerView signCardsView, signCardsPlusView;
    NavigationBar navigationBar;

    VipCardAdapter signCardAdapter, signCardPlusAdapter;
    TextView signCardsDescView, signCardsPlusDescView;

    TextView nameView, describeView, signCardTitleView, signCardPlusTitleView;

    /**
     * Fills the header from the cached session so something shows before the server answers;
     * showVipInfo later overwrites the avatar, name and selection. With no session it changes
     * nothing.
     */
    private void bindUserInfo() {
        UserSessionInfo userSession = SessionManager.getSession();
        if (null == userSession) {
            return;
        }

        avatarView.setHeadUrl(userSession.getUserHeadImg());
        avatarView.setVip(userSession.isVip, userSession.headFrameUrl);
        nameView.setText(userSession.nickName);

        nameView.setSelected(userSession.isVip);
        goVipView.setSelected(userSession.isVip);

        // Leave room at the right of the name for the go-VIP button
        goVipView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right padding equals the button's measured width, so the name text stops before it
        // reaches the button.
        nameView.setPadding(0, 0, goVipView.getMeasuredWidth(), 0);
    }

    private void initData() {
        // The bar is shown by default and hidden only when the caller passes false for
        // show_navigation_bar.
        navigationBar.setVisibility(getIntent().getBooleanExtra("show_navigation_bar", true) ? View.VISIBLE : View.GONE);

        // Hidden at start; nothing in this class makes it visible again, so payment goes through
        // payPanel.
        categoriesView.setVisibility(View.GONE);
    }

    /**
     * Must run before initData, bindUserInfo and any presenter callback, because those only use
     * the fields assigned here.
     */
    private void initView() {
        new SubscriptionPolicyView(findViewById(R.id.vip_agreement)).showSubscriptionServices(this);
        navigationBar = findViewById(R.id.navigation_bar);

        avatarView = findViewById(R.id.avatar);
        avatarView.setBorderColor(Color.WHITE);
        avatarView.setBorderWidth(CommonUtil.dp(1));
        bgVipView = findViewById(R.id.bg_vip);
        nameView = findViewById(R.id.name);

        signCardsDescView = findViewById(R.id.sign_cards_desc);
        ViewCompat.setBackground(
                signCardsDescView,
                DrawableFactory.solidRoundRect(getContext(), Color.parseColor("#f3f3f3"), 0, 0, CommonUtil.dp(2))
        );

        signCardsPlusDescView = findViewById(R.id.sign_cards_plus_desc);
        ViewCompat.setBackground(
                signCardsPlusDescView,
                DrawableFactory.solidRoundRect(getContext(), Color.parseColor("#f3f3f3"), 0, 0, CommonUtil.dp(2))
        );

        // The colors change with the selected state, which bindUserInfo and showVipInfo set from
        // the user's VIP status.
        nameView.setTextColor(ColorUtil.selector(Color.parseColor("#333333"),
                Color.parseColor("#ffe6bb")));
        describeView = findViewById(R.id.describe);
        describeView.setTextColor(ColorUtil.selector(Color.parseColor("#999999"),
                Color.parseColor("#ffe6bb")));

        goVipView = findViewById(R.id.go_vip);
        goVipView.setOnClickListener(this);

        // A pay-type choice reports track position 9, then selects the type before calling pay,
        // since pay acts on the selected type.
        payPanel = new PayPanel(
                (ViewStub) findViewById(R.id.panel_pay_google_huawei_stub),
                new PayPanel.OnPayTypeListener() {
                    @Override
                    public void onPayTypeSelected(int id) {
                        reportTrackPositionRelative(9);
                        getPresenter().selectPayType(id);
                        getPresenter().pay();
                    }
                }
        );
        payPanel.init();

        wxPayView = findViewById(R.id.wx_pay);
        wxPayView.setOnClickListener(this);

        categoriesView = findViewById(R.id.categories);
        aliPayView = findViewById(R.id.ali_pay);
        aliPayView.setOnClickListener(this);

        signCardTitleView = findViewById(R.id.sign_card_title);
        signCardPlusTitleView = findViewById(R.id.sign_card_plus_title);

        signCardsView = findViewById(R.id.sign_cards);
        signCardsPlusView = findViewById(R.id.sign_cards_plus);

        signCardAdapter = new VipCardAdapter<VipCardViewHolder>(this);

        // Shared by both lists. With three cards, position 0 gets 12dp on the left, position 1
        // gets 8dp on the left, and position 2 (equal to count 2) gets 8dp on the left and 12dp on
        // the right. A single card gets 12dp on both sides.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount() - 1;

                int left = position == 0 ? CommonUtil.dp(12) : CommonUtil.dp(8);
                int right = position == count ? CommonUtil.dp(12) : 0;
                outRect.set(left, 0, right, 0);
            }

            // Empty on purpose in effect: the decoration only spaces cards and paints nothing
            // between them.
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            }
        };

        signCardAdapter.setItemType(VipCardAdapter.TYPE_NORMAL);
        // The tapped item is read from the view's style_click_wrap_data tag. The event position is
        // built from this page's id plus 8, with 4 and the item id, and then the item goes to
        // presenter.buy.
        signCardAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Response_10301_ChargeItem data = (Response_10301_ChargeItem) v.getTag(R.id.style_click_wrap_data);
                AnalyticsManager.trackEvent(
                        AnalyticsPageIds.buildPosition(AnalyticsPageIds.getPageId(VipSubscribeActivity.this)
                                        + 8L, 4,
                                data.itemId));
                getPresenter().buy(data);
            }
        });
        signCardsView.setAdapter(signCardAdapter);

        signCardsView.setLayoutManager(createLayoutManager(3, signCardAdapter));
        signCardsView.addItemDecoration(decoration);

        signCardPlusAdapter = new VipCardAdapter<VipCardViewHolder>(this);

        signCardPlusAdapter.setItemType(VipCardAdapter.TYPE_SVIP);
        // Uses the same tracking position as the normal list, so taps in both lists are reported
        // alike and differ only by item id.
        signCardPlusAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Response_10301_ChargeItem data = (Response_10301_ChargeItem) v.getTag(R.id.style_click_wrap_data);

                AnalyticsManager.trackEvent(
                        AnalyticsPageIds.buildPosition(AnalyticsPageIds.getPageId(VipSubscribeActivity.this)
                                        + 8L,
                                4,
                                data.itemId));

                getPresenter().buy(data);
            }
        });

        signCardsPlusView.setAdapter(signCardPlusAdapter);
        // The resource flag hides the SVIP title and list, but setChargeItems still fills the
        // adapter.
        boolean visible = ResourceUtil.getBoolean(R.bool.support_vip_upgrade);
        signCardPlusTitleView.setVisibility(visible?View.VISIBLE:View.GONE);
        signCardsPlusView.setVisibility(visible?View.VISIBLE:View.GONE);

        signCardsPlusView.setLayoutManager(createLayoutManager(3, signCardPlusAdapter));
        signCardsPlusView.addItemDecoration(decoration);
        rulesView = findViewById(R.id.rules);
        rulesView.setExpanded(true);
        rulesAdapter = new VipRuleAdapter(this);
        rulesView.setAdapter(rulesAdapter);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    /**
     * Builds the description from the end dates. With both dates it gives two lines joined by
     * "\n"; with only the SVIP date it gives one line with no leading newline; a non-member gets
     * noVipRemark; a null userVipInfo leaves it empty. setChargeItems gets a null selection here.
     */
    @Override
    public void showVipInfo(Response_10301 vipInfo) {
        signCardTitleView.setText(vipInfo.vipTitle);
        signCardPlusTitleView.setText(vipInfo.svipTitle);

        setChargeItems(vipInfo.vipItems, vipInfo.items, null);
        rulesAdapter.setDataArray(vipInfo.Rules);

        String describe = "";

        if (null != vipInfo.userVipInfo) {
            if (vipInfo.userVipInfo.isVipOrSvip) {
                if (!StringUtil.isEmpty(vipInfo.userVipInfo.vipEndDate)) {
                    describe = ResUtil.format(
                            ResourceUtil.getString(R.string.coinshop_tab_info_6),
                            AppUtils.formatDateShort(vipInfo.userVipInfo.vipEndDate, true));
                }

                if (!StringUtil.isEmpty(vipInfo.userVipInfo.svipEndDate)) {
                    if (!StringUtil.isEmpty(describe)) {
                        describe += "\n";
                    }

                    describe += ResUtil.format(
                            ResourceUtil.getString(R.string.coinshop_tab_info_7),
                            AppUtils.formatDateShort(vipInfo.userVipInfo.svipEndDate, true));
                }
            } else {
                describe = vipInfo.userVipInfo.noVipRemark;
            }
        }

        describeView.setText(describe);

        // Replaces the session values from bindUserInfo with the server's. The stored toVipUrl tag
        // is what onClick reads for the go-VIP button.
        if (null != vipInfo.userVipInfo) {
            avatarView.setHeadUrl(vipInfo.userVipInfo.headImg);
            avatarView.setVip(vipInfo.userVipInfo.isVipOrSvip, vipInfo.userVipInfo.headFrameUrl);
            nameView.setText(vipInfo.userVipInfo.nick);

            bgVipView.setSelected(vipInfo.userVipInfo.isVipOrSvip);
            nameView.setSelected(vipInfo.userVipInfo.isVipOrSvip);
            describeView.setSelected(vipInfo.userVipInfo.isVipOrSvip);
            goVipView.setTag(vipInfo.userVipInfo.toVipUrl);
        }
    }

    @Override
    protected VipContract.Presenter createPresenter() {
        return new VipSubscribePresenter(this);
    }

    @Override
    public String getBookId() {
        return getIntent().getStringExtra(CoinShopActivity.bookIdKey);
    }

    @Override
    public String getPayChannel() {
        return getIntent().getStringExtra(PayActivity.PAY_CHANNEL_KEY);
    }

    /**
     * The source sent to loadData is the pay channel extra from the launching intent.
     */
    protected String getSource() {
        return getPayChannel();
    }

    /**
     * Checks for a null presenter first; onCreate and onActivityResult call loadData directly
     * without that check.
     */
    protected void requestData() {
        if (null != getPresenter()) {
            getPresenter().loadData(getBookId(), getSource());
        }
    }

    /**
     * The aliPay flag drives the Google pay entry and the wxPay flag drives the Huawei entry.
     */
    @Override
    public void updatePayPanel(boolean visibleAliPay, boolean visibleWxPay) {
        payPanel.setGooglePayVisible(visibleAliPay);
        payPanel.setHuaweiPayVisible(visibleWxPay);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Data is reloaded only for request code 99 with RESULT_OK; every other result is ignored
        // here.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 99) {
                getPresenter().loadData(getBookId(), getSource());
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Clicks refused by CommonUtil.isClickAllowed for this id with 500 return before any
        // presenter call.
        if (!CommonUtil.isClickAllowed(id, 500)) {
            return;
        }

        switch (v.getId()) {
            case R.id.ali_pay:
                // ali_pay selects type 3 and wx_pay selects type 14, each followed by pay.
                getPresenter().selectPayType(3);
                getPresenter().pay();
                break;
            case R.id.wx_pay:
                getPresenter().selectPayType(14);
                getPresenter().pay();
                break;
            case R.id.go_vip:
                // The tag is set only in showVipInfo, so before data arrives, or when the URL is
                // empty, a tap does nothing.
                final String toVipUrl = (String) v.getTag();

                if (!StringUtil.isEmpty(toVipUrl)) {
                    executeNdAction(toVipUrl);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which finds every view in it; loading starts
        // last, once all views exist.
        setContentView(R.layout.activity_vip_subscribe);
        initView();
        initData();
        bindUserInfo();
        getPresenter().loadData(getBookId(), getSource());
    }

    @Override
    public void setChargeItems(List<Response_10301_ChargeItem> normal, List<Response_10301_ChargeItem> supernAtional, Response_10301_ChargeItem select) {
        signCardAdapter.setDataArray(normal);
        signCardAdapter.setSelectItem(select);

        signCardPlusAdapter.setDataArray(supernAtional);
        signCardPlusAdapter.setSelectItem(select);

        boolean has = normal.indexOf(select) > -1;
        signCardsDescView.setVisibility(has ? View.VISIBLE : View.GONE);

        boolean plusHas = supernAtional.indexOf(select) > -1;
        signCardsPlusDescView.setVisibility(plusHas ? View.VISIBLE : View.GONE);

        if (null != select) {
            signCardsDescView.setText(select.tip);
            signCardsPlusDescView.setText(select.tip);
        }
    }

    private RecyclerView.LayoutManager createLayoutManager(int spanCount, AbsRecycleViewAdapter adapter) {
        // The list scrolls horizontally, and views without layout params fill the list's height,
        // so every card stretches to the same height.
        return new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams lp = super.generateDefaultLayoutParams();
                lp.height = RecyclerView.LayoutParams.MATCH_PARENT;
                return lp;
            }
        };
    }
}
