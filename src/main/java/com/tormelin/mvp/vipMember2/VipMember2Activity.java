/*
 * Shows the signed-in user's membership status, the purchase rules and a two-column grid of charge
 * items, and passes buy and selection taps to a presenter. onCreate inflates the layout, registers
 * this screen for pay events, wires the views in initView, fills the avatar and nickname from the
 * session, asks the presenter to load data and then starts a pay task that onDestroy closes.
 * showMemberInfo renders the card status and rules, marks the preselected charge item and passes
 * the list to showChargeItems. showChargeItems inserts a full-width detail row (itemType 1)
 * directly after the grid row that holds the chosen item. onSuccess reloads the data and sets
 * RESULT_OK for a caller that used launch.
 */
package com.tormelin.mvp.vipMember2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.NavigationHelper;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.SubscriptionPolicyView;
import com.tormelin.zone.ndaction.NdActionRunner;
import com.tormelin.zone.style.view.ExpandableHeightListView;
import com.ralmetix.business.PayBusiness;
import com.ralmetix.business.PayBusinessImpl;
import com.ralmetix.event.PayEventBroadcaster;
import com.ralmetix.util.PayInit;

import app.data.AppUtils;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

import java.util.ArrayList;

public class VipMember2Activity extends BaseMvpActivity<VipMember2Contract.IPresenter> implements VipMember2Contract.IView, com.ralmetix.event.PayEventListener {
    private Vip2OrderItemAdapter orderAdapter;
    private RecyclerView ordersView;
    /**
     * Number of grid columns; a detail row with itemType 1 spans both of them.
     */
    private final int spanCount = 2;
    private SpaceItemDecoration spaceDecoration;
    /**
     * Created in onCreate only if it is still null, started there, and closed in onDestroy.
     */
    private PayBusiness payTask = null;

    private ExpandableHeightListView rulesList;
    private VipRuleAdapter rulesAdapter;

    SubscriptionPolicyView agreementHelper;
    UserHeadView headView;
    TextView nameView;
    TextView signCardView;
    TextView vipCardView;
    TextView descView;
    TextView buyButton;
    View firstDivider;
    View secondDivider;

    public static class DisplayItem {
        /**
         * 是否被选中
         */
        public boolean selected;
        /**
         * 剩余天数文本显示
         */
        public int remainDays;
        /**
         * 布局使用哪个模板
         */
        public int templateType;

        public String text;
    }

    /**
     * Uses startActivityForResult when the context resolves to an Activity, so that caller
     * receives the RESULT_OK set in onSuccess; any other context starts the screen with no result.
     */
    public static void launch(Context context, int requestCode) {
        Intent intent = new Intent(context, VipMember2Activity.class);
        Activity activity = com.tormelin.ActivityUtils.findActivity(context);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Must run after initView, because headView and nameView are assigned there; with no session
     * the avatar and name keep their layout defaults.
     */
    private void initData() {
        UserSessionInfo userSession = SessionManager.getSession();
        if (userSession == null)
            return;

        headView.setHeadUrl(userSession.getUserHeadImg());
        nameView.setText(userSession.nickName);
    }

    private void initView() {
        rulesList = findViewById(R.id.rules);
        rulesList.setExpanded(true);
        rulesAdapter = new VipRuleAdapter(this);
        rulesList.setAdapter(rulesAdapter);

        agreementHelper = new SubscriptionPolicyView(findViewById(R.id.vip_agreement));
        agreementHelper.showSubscriptionServices(this);

        // 判断是否显示导航栏
        final Intent intent = getIntent();
        // The extra defaults to true, so the bar hides only when a caller passes false; the bar is
        // still configured further down even when hidden.
        boolean showNavigateBar = intent.getBooleanExtra("show_navigation_bar", true);
        if (!showNavigateBar) {
            findViewById(R.id.navigationBar).setVisibility(View.GONE);
        }

        headView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name);
        signCardView = findViewById(R.id.message);
        vipCardView = findViewById(R.id.message2);
        descView = findViewById(R.id.desc);
        buyButton = findViewById(R.id.buy);

        // canClick is keyed by the view id and filters repeated taps before the presenter starts a
        // purchase.
        buyButton.setOnClickListener(v -> {
            if (CommonUtil.canClick(v.getId()))
                getPresenter().buy();
        });

        NavigationBar navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setUpRightListener(v -> {
            NdActionRunner.from(VipMember2Activity.this).showHelp();
        });
        navigationBar.setRightText(getString(R.string.help));

        ordersView = findViewById(R.id.orders);

        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        // The lookup reads orderAdapter, which is assigned further down; this works because spans
        // are only queried at layout time, after the adapter is set. For example, the two cells of
        // a row each return 1, and a detail row returns 2.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (orderAdapter.items.get(position).itemType == 1) {
                    return spanCount;
                }
                return 1;
            }
        });
        ordersView.setLayoutManager(layoutManager);

        // Lets the grid scroll as part of the outer NestedScrollView instead of scrolling on its
        // own.
        ordersView.setNestedScrollingEnabled(false);

        orderAdapter = new Vip2OrderItemAdapter();
        orderAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on each clicked item view carrying its Response_1030_ChargeItem
                // as its tag.
                ProtocolData.Response_1030_ChargeItem responseBody = (ProtocolData.Response_1030_ChargeItem) v.getTag();
                getPresenter().selectChargeItem(responseBody);
            }
        });
        ordersView.setAdapter(orderAdapter);

        ordersView.setNestedScrollingEnabled(false);

        spaceDecoration = new SpaceItemDecoration(
                0
        );

    }

    @Override
    public void showMemberInfo(ProtocolData.Response_1030 body) {
        // A null body leaves the screen as it was.
        if (body == null)
            return;
        boolean isMonthClub = false;
        // forceVip overrides the server flag; otherwise the badge needs a VipCard with IsBuyVip
        // set.
        if (NavigationHelper.forceVip) {
            isMonthClub = true;
        } else {
            if (body.VipCard != null) {
                if (body.VipCard.IsBuyVip) {
                    isMonthClub = true;
                }
            }
        }
        headView.setVip(isMonthClub, "");
        boolean hasCard = false;
        // A sign card with an expiry date always takes the first text line. A VIP expiry then goes
        // on the second line, or takes the first line when there is no sign card. For example,
        // with only a VipCard date the first line shows the VIP text and the second line is
        // hidden.
        if (body.SignCard != null && !TextUtils.isEmpty(body.SignCard.ExpireDate)) {
            signCardView.setText(ResUtil.formatString(R.string.sign_card_remain, AppUtils.formatDateShort(body.SignCard.ExpireDate, true)));
            hasCard = true;
        }
        if (body.VipCard != null && !TextUtils.isEmpty(body.VipCard.ExpireDate)) {
            if (hasCard) {
                vipCardView.setText(ResUtil.formatString(R.string.vip_remain, AppUtils.formatDateShort(body.VipCard.ExpireDate, true)));
                vipCardView.setVisibility(View.VISIBLE);
            } else {
                signCardView.setText(ResUtil.formatString(R.string.vip_remain, AppUtils.formatDateShort(body.VipCard.ExpireDate, true)));
                vipCardView.setVisibility(View.GONE);
            }
        }
        // Neither card has an expiry date, so the first line shows the not-bought text and the
        // second line is hidden.
        if ((body.VipCard == null || TextUtils.isEmpty(body.VipCard.ExpireDate)) && (body.SignCard == null || TextUtils.isEmpty(body.SignCard.ExpireDate))) {
            signCardView.setText(R.string.not_buy_sign_card);
            vipCardView.setVisibility(View.GONE);
        }

        rulesAdapter.setDataArray(body.Rules);

        // ChargeItems must be non-null and have an entry at selectedIndex, or this throws. Setting
        // isChoose to 1 is what tells showChargeItems where to add the detail row.
        ProtocolData.Response_1030_ChargeItem orItem = body.ChargeItems.get(orderAdapter.selectedIndex);
        orItem.isChoose = 1;
        showChargeItems(body.ChargeItems);

        // Posted so the reset to the top runs after the new content has been laid out.
        NestedScrollView scrollView = findViewById(R.id.scroll_view);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    @Override
    protected VipMember2Contract.IPresenter createPresenter() {
        return new VipMember2Presenter(this);
    }

    /**
     * Reloads the status and items after a purchase and marks the result OK for the caller that
     * launched this screen.
     */
    @Override
    public void onSuccess() {
        if (getPresenter() != null) {
            getPresenter().loadData();
        }
        setResult(RESULT_OK);
    }

    /**
     * Empty remarks leave whatever descView already shows.
     */
    public void showRemarks(ProtocolData.Response_1027_Card card) {
        if (!TextUtils.isEmpty(card.remarks)) {
            String remarks = card.remarks;
            descView.setText(remarks);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the base handling so the presenter sees every result this screen receives.
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_member2);

        // The pay module is initialised before this screen registers as a listener and before the
        // pay task is built.
        PayInit.init(this);
        PayEventBroadcaster.addListener(this);
        initView();
        initData();

        getPresenter().loadData();
        if (this.payTask == null) {
            payTask = new PayBusinessImpl(ApplicationInit.appContext, 12);
        }
        payTask.start();
    }

    /**
     * The pay task is closed and the listener removed before super.onDestroy; the removal matches
     * the addListener in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (payTask != null) {
            payTask.close();
        }
        PayEventBroadcaster.removeListener(this);
        super.onDestroy();
    }

    /**
     * Changes the given list in place and hands it to the adapter, so the caller's list ends up
     * holding the detail row too.
     */
    @Override
    public void showChargeItems(ArrayList<ProtocolData.Response_1030_ChargeItem> chargeItems) {
        ProtocolData.Response_1030_ChargeItem viewItem = null;
        ProtocolData.Response_1030_ChargeItem realItem = null;
        int pos = 0;
        // Removes the last earlier detail row, scanning from the end, so calling this again on the
        // same list does not stack rows; only one is removed.
        for (int i = chargeItems.size() - 1; i >= 0; i--) {
            if (chargeItems.get(i).itemType == 1) {
                chargeItems.remove(i);
                break;
            }
        }
        for (int i = 0, size = chargeItems.size(); i < size; i++) {
            ProtocolData.Response_1030_ChargeItem _viewItem = chargeItems.get(i);
            if (_viewItem.isChoose == 1) {
                // A copy is used so the real item stays a normal cell while the copy is drawn as
                // the full-width detail row.
                viewItem = ProtocolData.getInstance().new Response_1030_ChargeItem(_viewItem);
                viewItem.itemType = 1;
                realItem = _viewItem;
                // For example, with the choice at index 2 (left column) pos is 4, after its
                // partner at 3; with the choice at index 3 (right column) pos is also 4.
                if (i % 2 == 0) {
//                  选中项在左列，插入到本行之后
                    pos = i + 2;
                } else {
//                  选中项在右列，插入到本行之后
                    pos = i + 1;
                    viewItem.isRight = true;
                }
                break;
            }
        }
        // With five items and the choice at index 4, pos is 6 while the size is 5, so an empty
        // item is added at index 5 and the copy lands at 6.
        if (viewItem != null) {
            if (pos > chargeItems.size()) {
//                选中项是最后一行左列，右列没有数据，需要补位
                chargeItems.add(ProtocolData.getInstance().new Response_1030_ChargeItem());
            }
            chargeItems.add(pos, viewItem);
        }
        orderAdapter.setItems(chargeItems);

        // The default label is reset on every call so a trial label from an earlier selection does
        // not remain; only a chosen item with freeDays above 0 shows the trial text.
        buyButton.setText(R.string.btn_buy_now);
        if (realItem != null && realItem.freeDays > 0) {
            buyButton.setText(ResUtil.format(
                    ResourceUtil.getString(R.string.subscription_free_trial),
                    realItem.freeDays));
        }
    }

    public void onItemSelected(int pos) {
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onContinue() {

    }

    @Override
    public void finish() {
        super.finish();
    }
}
