/*
 * Lets the user buy a VIP membership, acting as the view side of a presenter that loads prices,
 * payment methods and privileges. onCreate binds the views, fills the avatar and name from the
 * cached session, asks the presenter to load and starts a payment helper. The presenter answers
 * through showUserInfo, showMoneyItems, showPayWays and showPrivileges, which fill two grids and a
 * privilege list. Taps on the grids and on the pay button only forward choices to the presenter.
 * The screen registers as a payment event listener in onCreate and unregisters in onDestroy, where
 * it also closes the helper; a successful payment reloads the data and sets RESULT_OK for the
 * caller.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.vipMember.VipMemberContract;
import com.tormelin.mvp.vipMember.VipMemberPresenter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.DataAdapter;
import com.tormelin.zone.style.view.ExpandableHeightGridView;
import com.ralmetix.business.PayBusiness;
import com.ralmetix.business.PayBusinessImpl;
import com.ralmetix.event.PayEventBroadcaster;
import com.ralmetix.event.PayEventListener;
import com.ralmetix.util.PayInit;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.tormelin.ActivityUtils;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

import java.util.ArrayList;
import java.util.List;

public class VipMemberActivity extends BaseMvpActivity<VipMemberContract.Presenter> implements VipMemberContract.VipView, PayEventListener {

    private final int defaultPayMode = 2;

    UserHeadView avatarView;
    TextView nameView;
    TextView messageView;
    TextView payTipView;
    TextView payButton;
    ExpandableHeightGridView orderGrid;
    ExpandableHeightGridView payWayGrid;
    View payTipContainer;
    View dividerView;

    private OrderAdapter orderAdapter;
    private PayWayAdapter payWayAdapter;
    private PayBusiness payHelper = null;

    private ViewGroup privilegeContainer;

    /**
     * Starts the screen for a result when the context resolves to an Activity. Otherwise it falls
     * back to startActivity, the request code is dropped and no result comes back.
     */
    public static void start(Context context, int requestCode) {
        Intent target = new Intent(context, VipMemberActivity.class);

        Activity act = ActivityUtils.getActivity(context);

        if (act != null) {
            act.startActivityForResult(target, requestCode);
        } else {
            context.startActivity(target);
        }
    }

    @Override
    protected VipMemberContract.Presenter createPresenter() {
        return new VipMemberPresenter(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Shows the session's avatar and name until showUserInfo replaces them; with no session both
     * stay as inflated.
     */
    private void initData() {
        UserSessionInfo session = SessionManager.getSession();

        if (null == session) {
            return;
        }

        avatarView.setHeadUrl(session.getUserHeadImg());
        nameView.setText(session.nickName);
    }

    private void initView() {
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name);
        messageView = findViewById(R.id.message);
        payTipView = findViewById(R.id.payTip);
        payButton = findViewById(R.id.pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // pay is called only when checkClick accepts the tap for this view ID, and the tap
                // is tracked either way.
                if (CommonUtil.checkClick(v.getId())) {
                    getPresenter().pay();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        orderGrid = findViewById(R.id.orders);
        orderGrid.setTouchable(true);
        orderGrid.setExpanded(true);
        // Two price options per row.
        orderGrid.setNumColumns(2);
        orderAdapter = new OrderAdapter(this);
        orderGrid.setAdapter(orderAdapter);
        orderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Hands the tapped MoneyItem itself to the presenter, which decides what selection
                // means; this grid's content changes only through showMoneyItems.
                getPresenter().selectMoneyItem((ProtocolData.MoneyItem) adapterView.getItemAtPosition(position));
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });


        payWayGrid = findViewById(R.id.payway_list);
        payWayGrid.setTouchable(true);
        payWayGrid.setExpanded(true);
        payWayGrid.setNumColumns(1);
        payWayAdapter = new PayWayAdapter(this);
        payWayGrid.setAdapter(payWayAdapter);
        payWayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Pay ways are selected by index, whereas orders pass the item itself.
                getPresenter().selectPayWay(index);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
            }
        });


        privilegeContainer = findViewById(R.id.vip_privilege);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vip_member);

        // Payment setup and listener registration come before any view work; the listener is
        // removed again in onDestroy.
        PayInit.init(this);
        PayEventBroadcaster.addListener(this);

        initView();
        initData();

        // Must follow initView, because the presenter's answers write into the views and adapters
        // built there.
        getPresenter().loadData();

        // Created only once, started here and closed in onDestroy.
        if (payHelper == null) {
            payHelper = new PayBusinessImpl(ApplicationInit.appContext, 11);
        }
        payHelper.start();
    }

    @Override
    protected void onDestroy() {
        if (payHelper != null) {
            payHelper.close();
        }
        PayEventBroadcaster.removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started during payment are passed on to the presenter.
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess() {
        // Reloads so the page shows the new VIP state, then sets RESULT_OK so a caller that used
        // start learns of the purchase even if the user leaves with back.
        if (getPresenter() != null) {
            getPresenter().loadData();
        }

        setResult(RESULT_OK);
    }

    public void onPayFailed(int code) {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onContinue() {

    }

    @Override
    public void showUserInfo(ProtocolData.Response_40071 response) {
        // Server data replaces what initData took from the session, and the pay button's text
        // changes for users who are already VIP.
        avatarView.setHeadUrl(response.headImgUrl);
        nameView.setText(response.userName);
        messageView.setText(response.subTitle);
        avatarView.setVip(response.isVip, response.headFrameUrl);

        payButton.setText(getString(response.isVip ? R.string.recharge_vip_againt : R.string.recharge_vip));

        showMoneyItems(response.listMoney);
        showPrivileges(response.vipPrivileges);
    }

    @Override
    public void showMoneyItems(ArrayList<ProtocolData.MoneyItem> items) {
        orderAdapter.setDataArray(items);

        // The total tip takes the money of the last item with isChoose 1. For choose flags 0, 1, 1
        // it shows the third item's money; if no item is chosen, the previous tip stays.
        for (int index = 0; index < items.size(); index++) {
            ProtocolData.MoneyItem item = items.get(index);

            if (item.isChoose == 1) {
                payTipView.setText(getString(R.string.total_money) + item.money);
            }
        }
    }

    @Override
    public void showPayWays(List<PayWayItem> payWayItems) {
        payWayAdapter.setDataArray(payWayItems);
    }

    @Override
    public void showPrivileges(List<ProtocolData.Privilege> privileges) {
        // A null list leaves the current privilege views in place, while an empty list clears
        // them.
        if (privileges != null) {
            privilegeContainer.removeAllViews();

            LinearLayout itemContainer = null;

            // two privileges per row
            for (int i = 0; i < privileges.size(); i++) {
                ProtocolData.Privilege privilege = privileges.get(i);

                // Every even index opens a new horizontal row, so five privileges give rows of
                // two, two and one.
                if (i % 2 == 0) {
                    itemContainer = new LinearLayout(this);
                    itemContainer.setOrientation(LinearLayout.HORIZONTAL);
                    privilegeContainer.addView(itemContainer);
                }

                // Always set from index 0 onward, because index 0 opens the first row.
                if (itemContainer != null) {
                    View itemView = createPrivilegeView(privilege);
                    // Zero width with weight 1 splits each row into equal halves. An odd last item
                    // has its row to itself and spans the full width.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    itemContainer.addView(itemView, layoutParams);
                }
            }
        }
    }

    public View createPrivilegeView(ProtocolData.Privilege item) {
        // Inflated with no parent, so the layout's own root params are dropped and the params the
        // caller passes in apply.
        View itemView = LayoutInflater.from(this).inflate(R.layout.style_56_item_sub, null);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        TextView titleView = (TextView) itemView.findViewById(R.id.tv_title);
        TextView subTitleView = (TextView) itemView.findViewById(R.id.tv_sub_title);

        ImageLoader.getInstance().pullForImageView(item.icon, imageView);
        titleView.setText(item.title);
        subTitleView.setText(item.subTitle);

        return itemView;
    }

    /**
     * Recycles rows through an OrderViewHolder kept in each row's tag.
     */
    private class OrderAdapter extends DataAdapter<ProtocolData.MoneyItem> {


        public OrderAdapter(Context c) {
            super(c);
        }

        private class OrderViewHolder {
            View root;
            TextView leftWordView;
            TextView midWordView;
            TextView moneyView;
            View background;
            View recommendBadge;

            public OrderViewHolder(View root) {
                this.root = root;
                recommendBadge = root.findViewById(R.id.vip_recommend);
                leftWordView = root.findViewById(R.id.leftWord);
                midWordView = root.findViewById(R.id.midWord);
                moneyView = root.findViewById(R.id.money);
                background = root.findViewById(R.id.bgItem);
            }

            public void bind(ProtocolData.MoneyItem moneyItem) {
                // Visibility and selected state are set on every bind, because recycled rows keep
                // whatever the previous item left.
                recommendBadge.setVisibility(moneyItem.isRecomment == 1 ? View.VISIBLE: View.GONE);
                moneyView.setText(ResUtil.format(getString(R.string.menoy_formate), moneyItem.money));
                midWordView.setText(moneyItem.midWord);

                // Hides the middle line when it is empty, so it leaves no gap.
                if (TextUtils.isEmpty(moneyItem.midWord)) {
                    midWordView.setVisibility(View.GONE);
                } else {
                    midWordView.setVisibility(View.VISIBLE);
                }

                leftWordView.setText(moneyItem.leftWord);
                // isChoose 1 marks the background as selected.
                background.setSelected(moneyItem.isChoose == 1);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderViewHolder viewHolder;

            // A recycled row already carries its holder in its tag.
            if (convertView != null) {
                viewHolder = (OrderViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(VipMemberActivity.this.mContext).inflate(R.layout.vip_center_order_layout, null);
                viewHolder = new OrderViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            if (viewHolder != null) {
                viewHolder.bind((ProtocolData.MoneyItem) getItem(position));
            }

            return convertView;
        }
    }

    private class PayWayAdapter extends DataAdapter<PayWayItem> {

        public PayWayAdapter(Context c) {
            super(c);
        }

        public PayWayAdapter(Context c, List<PayWayItem> list) {
            super(c, list);
        }

        private class PayWayViewHolder {
            private View itemParent;
            ImageView typeImage;
            ImageView checkImage;
            TextView typeText;
            public View divider;

            public PayWayViewHolder(View view) {
                itemParent = view;
                typeImage = itemParent.findViewById(R.id.type_img);
                checkImage = itemParent.findViewById(R.id.type_check);
                typeText = itemParent.findViewById(R.id.type_text);
                divider = itemParent.findViewById(R.id.line);
            }

            public void bind(PayWayItem item) {
                typeImage.setImageResource(item.imageRes);
                typeText.setText(StringUtil.convert(item.text));
                // The check image is selected for the chosen pay way.
                checkImage.setSelected(item.isChoose);
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayWayViewHolder viewHolder;

            if (convertView != null) {
                viewHolder = (PayWayViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(VipMemberActivity.this.mContext).inflate(R.layout.vip_member_pay_way_item_layout, null);
                viewHolder = new PayWayViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            if (viewHolder != null) {
                viewHolder.bind((PayWayItem) getItem(position));


                // the last item's divider spans the full width, the others are inset
                if (getCount() - 1 == position) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.divider.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    viewHolder.divider.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.divider.getLayoutParams();
                    // A recycled row that was last has zero margins, so a zero right margin means
                    // the 12 dp inset must be restored; rows already inset are left alone. With
                    // three items, rows 0 and 1 are inset and row 2 is flush.
                    if (layoutParams.rightMargin == 0) {
                        layoutParams.setMargins(CommonUtil.dpToPx(12.0f), 0, CommonUtil.dpToPx(12.0f), 0);
                        viewHolder.divider.setLayoutParams(layoutParams);
                    }
                }
            }


            return convertView;
        }
    }

    /**
     * Data for one payment-method row: isChoose drives the check image, imageRes the icon and text
     * the label. type is not read in this file.
     */
    public static class PayWayItem {
        public boolean isChoose;
        public int imageRes;
        public int type;
        public String text;
    }

}
