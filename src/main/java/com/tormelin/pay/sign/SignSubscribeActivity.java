/*
 * Shows the sign-card subscription page and turns the user's choices into payment calls on its
 * presenter. onCreate wires the views, applies intent options and the session header, then asks
 * the presenter for data using the book id and pay channel from the intent. The presenter answers
 * through showSignData, showChargeItems and updatePayPanel. Card clicks go back as
 * selectChargeItem, and the pay buttons or pay panel set a pay type and call pay. The two
 * SignCardAdapter instances, normal and plus, share one item spacing and receive the same selected
 * item.
 */
package com.tormelin.pay.sign;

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
import com.tormelin.netprotocol.ProtocolData;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SignSubscribeActivity extends AbsPayActivity<SignContract.Presenter> implements SignContract.SignView, View.OnClickListener {
    NavigationBar navigationBar;
    TextView signCardTitle;
    TextView signCardPlusTitle;
    RecyclerView signCardsRecycler;
    RecyclerView signCardsPlusRecycler;

    /**
     * signCardAdapter renders the normal tier and signCardPlusAdapter the plus tier;
     * showChargeItems feeds each its own list.
     */
    SignCardAdapter signCardAdapter, signCardPlusAdapter;

    private VipRuleAdapter ruleAdapter;
    private ExpandableHeightListView rules;
    UserHeadView avatar;
    TextView name;
    TextView describe;
    TextView wxPay, aliPay;
    View categories;
    View bgSign;
    PayPanel payPanel;
    TextView signCardsDesc;
    TextView signCardsPlusDesc;

    @Override
    protected SignContract.Presenter createPresenter() {
        return new SignSubscribePresenter(this);
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    /**
     * Without a session the header keeps its layout defaults. Otherwise the avatar, frame and
     * nickname are filled, and the name's selected state follows the VIP flag.
     */
    private void updateUserInfo() {
        UserSessionInfo userSession = SessionManager.getSession();
        if (userSession == null) {
            return;
        }
        avatar.setHeadUrl(userSession.getUserHeadImg());
        avatar.setVip(userSession.isVip, userSession.headFrameUrl);
        name.setText(userSession.nickName);
        name.setSelected(userSession.isVip);
    }

    private void initData() {
        // The navigation bar shows unless the caller passes false under "show_navigation_bar".
        boolean isShowNavigationBar = getIntent().getBooleanExtra("show_navigation_bar", true);
        navigationBar.setVisibility(isShowNavigationBar ? View.VISIBLE : View.GONE);


        categories.setVisibility(View.GONE);
    }

    private void initView() {
        new SubscriptionPolicyView(findViewById(R.id.vip_agreement)).showSubscriptionServices(this);

        navigationBar = findViewById(R.id.navigation_bar);

        // The pay panel lives in a ViewStub. Choosing a pay type there reports a tracked position,
        // stores the type on the presenter and starts payment at once.
        payPanel = new PayPanel((ViewStub) findViewById(R.id.panel_pay_google_huawei_stub), new PayPanel.OnPayTypeListener() {
            @Override
            public void onPayTypeSelected(int payType) {
                reportTrackPositionRelative(6);
                getPresenter().setPayType(payType);
                getPresenter().pay();
            }
        });
        payPanel.init();

        bgSign = findViewById(R.id.bg_sign);

        signCardsDesc = findViewById(R.id.sign_cards_desc);
        ViewCompat.setBackground(signCardsDesc, DrawableFactory.createRoundRectDrawable(getContext(), Color.parseColor("#f3f3f3"), 0, 0, CommonUtil.dpToPx(2)));

        signCardsPlusDesc = findViewById(R.id.sign_cards_plus_desc);
        ViewCompat.setBackground(signCardsPlusDesc, DrawableFactory.createRoundRectDrawable(getContext(), Color.parseColor("#f3f3f3"), 0, 0, CommonUtil.dpToPx(2)));

        name = findViewById(R.id.name);

        // name uses a color state list because updateUserInfo toggles its selected state by VIP
        // status; here both states share one color.
        name.setTextColor(ColorUtil.createColorStateList(Color.parseColor("#333333"), Color.parseColor("#333333")));
        wxPay = findViewById(R.id.wx_pay);
        wxPay.setOnClickListener(this);
        categories = findViewById(R.id.categories);
        aliPay = findViewById(R.id.ali_pay);
        aliPay.setOnClickListener(this);

        avatar = findViewById(R.id.avatar);
        avatar.setBorderColor(Color.WHITE);
        avatar.setBorderWidth(CommonUtil.dpToPx(1));

        describe = findViewById(R.id.describe);
        // describe changes color through its selected state, which showSignData sets from
        // HasMonthCard.
        describe.setTextColor(ColorUtil.createColorStateList(Color.parseColor("#666666"),Color.parseColor("#806242")));

        signCardTitle = findViewById(R.id.sign_card_title);
        signCardPlusTitle = findViewById(R.id.sign_card_plus_title);
        signCardsRecycler = findViewById(R.id.sign_cards);
        signCardsPlusRecycler = findViewById(R.id.sign_cards_plus);

        signCardAdapter = new SignCardAdapter(this);
        signCardAdapter.setViewType(SignCardAdapter.TYPE_NORMAL);

        // Shared by both card lists: the first card gets 12 dp on its left and later cards 8 dp,
        // and the last card gets 12 dp on its right.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int size = parent.getAdapter().getItemCount() - 1;
                // With three cards, positions 0, 1 and 2 get left offsets of 12, 8 and 8 dp and
                // right offsets of 0, 0 and 12 dp. A single card gets 12 dp on both sides.
                outRect.set(position == 0 ? CommonUtil.dpToPx(12) : CommonUtil.dpToPx(8), 0, position == size ? CommonUtil.dpToPx(12) : 0, 0);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            }
        };
        signCardAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The clicked item is read from the view tag under style_click_wrap_data. The
                // click is reported with a position built from this page's id plus 5, the value 4
                // and the item's ItemId, and then the presenter selects the item.
                ProtocolData.Response_1030_ChargeItem item = (ProtocolData.Response_1030_ChargeItem) v.getTag(R.id.style_click_wrap_data);
                AnalyticsManager.reportClick(AnalyticsPageIds.buildPosition(AnalyticsPageIds.getPageId(SignSubscribeActivity.this) + 5L, 4, item.ItemId));
                getPresenter().selectChargeItem(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        signCardsRecycler.setAdapter(signCardAdapter);
        signCardsRecycler.setLayoutManager(createLayoutManager(3, signCardAdapter));
        signCardsRecycler.addItemDecoration(itemDecoration);

        signCardPlusAdapter = new SignCardAdapter(this);
        signCardPlusAdapter.setViewType(SignCardAdapter.TYPE_PLUS);
        signCardPlusAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ProtocolData.Response_1030_ChargeItem item = (ProtocolData.Response_1030_ChargeItem) v.getTag(R.id.style_click_wrap_data);
                AnalyticsManager.reportClick(AnalyticsPageIds.buildPosition(AnalyticsPageIds.getPageId(SignSubscribeActivity.this) + 5L, 4, item.ItemId));
                getPresenter().selectChargeItem(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        signCardsPlusRecycler.setAdapter(signCardPlusAdapter);
        signCardsPlusRecycler.setLayoutManager(createLayoutManager(3, signCardPlusAdapter));
        signCardsPlusRecycler.addItemDecoration(itemDecoration);

        rules = (ExpandableHeightListView) findViewById(R.id.rules);
        rules.setExpanded(true);
        ruleAdapter = new VipRuleAdapter(this);
        rules.setAdapter(ruleAdapter);

        // The plus title and list show only when the support_vip_upgrade boolean resource is true;
        // otherwise they take no space, though the plus adapter is still built and fed.
        boolean isVipUpgrade = ResourceUtil.getBoolean(R.bool.support_vip_upgrade);
        signCardPlusTitle.setVisibility(isVipUpgrade?View.VISIBLE:View.GONE);
        signCardsPlusRecycler.setVisibility(isVipUpgrade?View.VISIBLE:View.GONE);
    }

    @Override
    public void showSignData(ProtocolData.Response_1030 data) {
        // Rules are applied before the sign-card check, so they update even when SignCard is null.
        setRules(data.Rules);

        ProtocolData.Response_1030_SignCard signCard = data.SignCard;
        if (signCard != null) {
            String text = "";
            // With a month card, the text lists the normal expiry and then the plus expiry on a
            // new line. Each part appears only when its date is not empty, and the newline is
            // added only when text already precedes it, so a plus-only card gives one line.
            // Without a month card, noMonthCardRemark is shown as is.
            if (signCard.HasMonthCard) {
                if (!StringUtil.isEmpty(signCard.ExpireDate)) {
                    text =  text + ResUtil.format(ResourceUtil.getString(R.string.coinshop_tab_info_4), AppUtils.formatDateShort(data.SignCard.ExpireDate, true));
                }

                if (!StringUtil.isEmpty(data.SignCard.plusExpireDate)) {
                    if (!StringUtil.isEmpty(text)) {
                        text = text + "\n";
                    }
                    text = text + ResUtil.format(ResourceUtil.getString(R.string.coinshop_tab_info_5), AppUtils.formatDateShort(data.SignCard.plusExpireDate, true));
                }
            } else {
                text = signCard.noMonthCardRemark;
            }
            describe.setText(text);
            // describe's color state list switches on this flag, and bgSign gets the same selected
            // state.
            describe.setSelected(data.SignCard.HasMonthCard);
            bgSign.setSelected(data.SignCard.HasMonthCard);
        }
    }

    protected void loadData() {
        if (getPresenter() != null) {
            getPresenter().requestData(getBookId(), getSource());
        }
    }

    @Override
    public void updatePayPanel(boolean hasWxPay, boolean hasAlipay) {
        payPanel.setHuaweiPayVisible(hasWxPay);
        payPanel.setGooglePayVisible(hasAlipay);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the page data after an OK result for request code 99, so the cards and expiry
        // text are rebuilt from fresh data.
        if (resultCode == RESULT_OK && requestCode == 99) {
            getPresenter().requestData(getBookId(), getSource());
        }
    }

    @Override
    public void showChargeItems(List<ProtocolData.Response_1030_ChargeItem> data, List<ProtocolData.Response_1030_ChargeItem> data2, ProtocolData.Response_1030_ChargeItem chargeItem) {
        // Each adapter gets its own list but the same selected item, so a selection from one list
        // simply matches nothing in the other.
        signCardAdapter.setDataArray(data);
        signCardAdapter.setSelectItem(chargeItem);

        signCardPlusAdapter.setDataArray(data2);
        signCardPlusAdapter.setSelectItem(chargeItem);

        // Each description strip shows only under the list that contains the selected item. A null
        // item is in neither list unless a list holds null, so both strips hide.
        boolean isNormal = data.indexOf(chargeItem)>-1;
        signCardsDesc.setVisibility(isNormal?View.VISIBLE:View.GONE);

        boolean isPlus = data2.indexOf(chargeItem)>-1;
        signCardsPlusDesc.setVisibility(isPlus?View.VISIBLE:View.GONE);

        // A null selection leaves the strips' previous text untouched.
        if (chargeItem !=null){
            signCardsDesc.setText(chargeItem.Tip);
            signCardsPlusDesc.setText(chargeItem.Tip);
        }
    }

    private RecyclerView.LayoutManager createLayoutManager(int columns, AbsRecycleViewAdapter adapter) {
        // A horizontal, non-reversed layout whose children without their own layout params get the
        // full parent height, so cards fill the list's height.
        return new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                return params;
            }
        };
    }

    @Override
    public String getPayChannel() {
        // This intent value also serves as the source for data requests, through getSource.
        return getIntent().getStringExtra(PayActivity.PAY_CHANNEL_KEY);
    }

    protected String getSource() {
        return getPayChannel();
    }

    public void setRules(ArrayList<ProtocolData.Response_1030_Rule> datas) {
        ruleAdapter.setDataArray(datas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getBookId() {
        return getIntent().getStringExtra(CoinShopActivity.bookIdKey);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // When CommonUtil.checkClickInterval rejects this id with 500, the click is only tracked
        // and does nothing else. The tracking call runs on every path.
        if (!CommonUtil.checkClickInterval(id, 500)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Each button stores its pay type and starts payment at once, just as the pay panel path
        // does.
        if (id == R.id.ali_pay) {
            getPresenter().setPayType(3);
            getPresenter().pay();
        } else if (id == R.id.wx_pay) {
            getPresenter().setPayType(14);
            getPresenter().pay();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_subscribe);
        // initView must run first because initData and updateUserInfo use the views it looks up.
        // The request comes last, so the presenter's callbacks find the adapters and views ready.
        initView();
        initData();
        updateUserInfo();
        getPresenter().requestData(getBookId(), getSource());
    }
}
