/*
 * Lists the user's coupons from request 50037 and lets the user pick one that the recharge amount
 * qualifies for. startVoucher picks the mode: money of 0 or more opens selection mode (visitMode
 * 0) for a result, and a negative value opens browse mode (visitMode -1) with the bottom bar
 * hidden and every row disabled. onCreate reads the extras, initViews builds the views and
 * adapter, and loadVouchers fills them; there bindVouchers puts usable coupons first and
 * preselects the best one. Confirm returns either the no-coupon choice or the selected coupon,
 * with result code -1 (Activity.RESULT_OK).
 */
package com.tormelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.DashedLineView;
import com.tormelin.widgets.DashedLineView1;
import com.tormelin.zone.adapter.ViewHolderAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.stat.PageId;
import app.util.ResourceExtractor;

import java.util.ArrayList;
import java.util.List;

@PageId(pageId = "100022")
public class VoucherActivity extends BaseActivity {

    public TextView confirmButton;
    public ImageView useButton;
    public LinearLayout mainLayout;
    public View emptyView;
    public ViewStub footerStub;
    public RelativeLayout bottomLayout;
    public List<VoucherItem> voucherItems;
    public ListView listView;
    public VoucherAdapter voucherAdapter;
    public long selectedCouponId;
    /**
     * 0 means selection mode and -1 (INVALID_MODE) means browse-only; the value changes row
     * styling, row enabling and bottom bar visibility.
     */
    public int visitMode = 0;
    public int reserved = 0;
    public int rechargeAmount = 0;
    /**
     * 1 means the caller's no-coupon choice was active, so the use button starts selected.
     */
    public int noUserCoupon = 0;
    /**
     * A flag rather than a list index: -1 means nothing is chosen, and 0 (ZERO_MODE) is written
     * whenever a coupon gets selected. Confirm reads the adapter's selection only when the flag is
     * not -1.
     */
    public int selectedPosition = -1;

    /**
     * Intent extra keys: the first four are read in onCreate, and the two result keys are written
     * by the confirm button.
     */
    public static final String EXTRA_RECHARGE = "recharge";
    public static final String EXTRA_IS_VISIT = "isvisit";
    public static final String EXTRA_NO_USER_COUPON = "nousercoupon";
    public static final String EXTRA_SELECTED_COUPON = "SELECTED_COUPON";
    public static final String EXTRA_RESULT_CODE = "RESULT_CODE";
    public static final String EXTRA_RESULT_DATA = "RESULT_DATA";
    public static final int INVALID_ID = -1;
    public static final int ZERO_ID = 0;
    public static final int INVALID_MODE = -1;
    public static final int ZERO_MODE = 0;

    /**
     * Keeps the recharge amount given at construction time and reads visitMode from the enclosing
     * activity on each call.
     */
    public class VoucherAdapter extends ViewHolderAdapter<VoucherItem, VoucherAdapter.VoucherViewHolder> {

        public Context context;
        public int recharge;

        public VoucherAdapter(Context context, int recharge) {
            super(context);
            this.context = context;
            this.recharge = recharge;
        }

        @Override
        public VoucherViewHolder createViewHolder(ViewGroup parent, int viewType) {
            View view = inflateView(R.layout.voucher_lv_item);
            return new VoucherViewHolder(this, view);
        }

        @Override
        public boolean isEnabled(int position) {
            // A row is enabled only when the amount meets the coupon's threshold and the page is
            // not in browse mode; for example, recharge 1000 with needCharge 1500 gives false in
            // either mode.
            if (recharge >= getItem(position).needCharge) {
                if (visitMode == INVALID_MODE) {
                    return false;
                } else {
                    return super.isEnabled(position);
                }
            } else {
                return false;
            }
        }

        public class VoucherViewHolder extends ViewHolder<VoucherItem> {

            /**
             * Kept to ask the adapter whether a coupon is the selected one.
             */
            public ViewHolderAdapter adapter;

            public TextView yuanText;
            public TextView priceText;
            public TextView typeText;
            public TextView detailText;
            public TextView validityText;
            public ImageView checkedIcon;
            public ImageView bottomBackground;
            public DashedLineView normalDashLine;
            public DashedLineView1 unusefulDashLine;

            public VoucherViewHolder(ViewHolderAdapter adapter, View root) {
                super(root);
                this.adapter = adapter;
                yuanText = (TextView) root.findViewById(R.id.voucher_item_yuan);
                priceText = (TextView) root.findViewById(R.id.voucher_item_price);
                typeText = (TextView) root.findViewById(R.id.voucher_item_type);
                detailText = (TextView) root.findViewById(R.id.voucher_item_detail);
                validityText = (TextView) root.findViewById(R.id.voucher_item_validity);
                checkedIcon = (ImageView) root.findViewById(R.id.voucher_item_ischecked);
                bottomBackground = (ImageView) root.findViewById(R.id.voucher_bg_bottom);
                normalDashLine = (DashedLineView) root.findViewById(R.id.voucher_item_dashline_normal);
                unusefulDashLine = (DashedLineView1) root.findViewById(R.id.voucher_item_dashline_unuseful);
            }

            @Override
            public void bindData(VoucherItem data) {
                priceText.setText(data.money);
                typeText.setText(data.name);
                detailText.setText(data.desc);
                validityText.setText(data.expireTime);
                // An unmet threshold in selection mode greys the row and hides the check mark. In
                // browse mode every row keeps the normal style, though isEnabled still disables
                // it.
                if (recharge < data.needCharge && visitMode == ZERO_MODE) {
                    checkedIcon.setVisibility(View.INVISIBLE);
                    bottomBackground.setBackgroundResource(R.drawable.voucher_item_bottom_unuseful);
                    ColorTextUtils.setTextColor(context, R.color.voucher_text_unuseful, yuanText);
                    ColorTextUtils.setTextColor(context, R.color.voucher_text_unuseful, priceText);
                    ColorTextUtils.setTextColor(context, R.color.voucher_text_unuseful, typeText);
                    ColorTextUtils.setTextColor(context, R.color.voucher_text_unuseful, detailText);
                    ColorTextUtils.setTextColor(context, R.color.voucher_text_unuseful, validityText);
                    normalDashLine.setVisibility(View.GONE);
                    unusefulDashLine.setVisibility(View.VISIBLE);
                } else {
                    // The check mark shows only for the adapter's selected coupon.
                    boolean selected = adapter.isSelected(data);
                    checkedIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                    bottomBackground.setBackgroundResource(R.drawable.voucher_item_bottom_normal);
                    ColorTextUtils.setTextColor(context, R.color.voucher_text_red, yuanText);
                    ColorTextUtils.setTextColor(context, R.color.voucher_text_red, priceText);
                    ColorTextUtils.setTextColor(context, R.color.voucher_text_red, typeText);
                    ColorTextUtils.setTextColor(context, R.color.voucher_text_gray, detailText);
                    ColorTextUtils.setTextColor(context, R.color.voucher_text_gray, validityText);
                    normalDashLine.setVisibility(View.VISIBLE);
                    unusefulDashLine.setVisibility(View.GONE);
                }

            }

            /**
             * The size is picked by the length of the money string: "12345" gives 20, "1000" gives
             * 28, "50" gives 35, and a null item gives 35.
             */
            public final int getPriceTextSize(VoucherItem data) {
                int textSize = 35;
                if (null != data) {
                    String money = String.valueOf(data.money);
                    if (money.length() > 4) {
                        textSize = 20;
                    } else if (money.length() > 3) {
                        textSize = 28;
                    } else {
                        textSize = 35;
                    }
                }
                return textSize;
            }
        }
    }

    // 在可用券中选面额最大的，面额无法解析时选门槛最高的
    public static VoucherItem findBestVoucher(List<VoucherItem> voucherItems, int recharge) {
        VoucherItem result = null;
        for (int i = 0; i < voucherItems.size(); i++) {
            VoucherItem item = voucherItems.get(i);
            if (item.needCharge <= recharge) {
                if (result == null) {
                    result = item;
                } else {
                    try {
                        // Integer.valueOf throws NumberFormatException for a non-numeric or null
                        // money string, and the catch turns that into a threshold comparison.
                        if (Integer.valueOf(result.money) < Integer.valueOf(item.money)) {
                            result = item;
                        }
                    } catch (Throwable e) {
                        if (result.needCharge < item.needCharge) {
                            result = item;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher);
        Intent intent = getIntent();

        // Defaults when an extra is absent: recharge 1000, browse mode, no-coupon choice off,
        // selected coupon 0.
        rechargeAmount = intent.getIntExtra(EXTRA_RECHARGE, 1000);
        visitMode = intent.getIntExtra(EXTRA_IS_VISIT, INVALID_MODE);
        noUserCoupon = intent.getIntExtra(EXTRA_NO_USER_COUPON, ZERO_MODE);
        selectedCouponId = intent.getLongExtra(EXTRA_SELECTED_COUPON, ZERO_ID);
        // Runs after the extras are read, since the adapter built there copies rechargeAmount.
        initViews();

        // Tapping an enabled row drops the no-coupon choice and selects that coupon; ListView does
        // not deliver clicks on rows whose isEnabled is false.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                useButton.setSelected(false);
                VoucherItem voucherItem = (VoucherItem) adapterView.getItemAtPosition(i);
                if (null != voucherItem) {
                    voucherAdapter.setSelectItem(voucherItem);
                    selectedPosition = ZERO_MODE;
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        // loadVouchers shows the bottom bar again in selection mode once coupons arrive; browse
        // mode keeps it hidden here.
        loadVouchers(getApplicationContext());
        if (visitMode == INVALID_MODE) {
            bottomLayout.setVisibility(View.GONE);
        }
        if (noUserCoupon == 1) {
            useButton.setSelected(true);
        }
    }

    /**
     * Must run after setContentView, because every view here is looked up from that layout.
     */
    public final void initViews() {
        voucherItems = new ArrayList<VoucherItem>();
        listView = (ListView) findViewById(R.id.voucher_body_lv);
        // The use button's drawable switches on its selected state, which marks the no-coupon
        // choice that confirm checks.
        Drawable useBackground = DrawableUtils.createSelectedStateDrawable(ResourceExtractor.getDrawable(R.drawable.voucher_item_use), ResourceExtractor.getDrawable(R.drawable.voucher_item_unuse));
        useButton = (ImageView) findViewById(R.id.voucher_bottom_unuse);
        useButton.setImageDrawable(useBackground);
        bottomLayout = (RelativeLayout) findViewById(R.id.voucher_bottom);
        // Stays hidden until coupons load in selection mode.
        bottomLayout.setVisibility(View.GONE);
        mainLayout = (LinearLayout) findViewById(R.id.voucher_main);
        emptyView = findViewById(R.id.voucher_isempty);
        footerStub = (ViewStub) findViewById(R.id.voucher_footer);
        voucherAdapter = new VoucherAdapter(this, rechargeAmount);
        listView.setAdapter(voucherAdapter);
        confirmButton = (TextView) findViewById(R.id.voucher_bottom_confirm);
        // A left-to-right gradient between the two button colors, with 13dp corners.
        Drawable confirm = DrawableUtils.createGradientDrawableWithRadius(this, new int[]{ResourceExtractor.getColor(R.color.bg_btn_left), ResourceExtractor.getColor(R.color.bg_btn_right)}, GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, AppUtils.dpToPxPlain(13.0F));
        ViewCompat.setBackground(confirmButton, confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // When the no-coupon choice is selected, confirm returns code -1 with an empty
                // VoucherItem. Otherwise it returns the first selected coupon's id and item. With
                // no selection the result carries no extras but is still RESULT_OK.
                boolean isSelected = useButton.isSelected();
                Intent result = new Intent();
                if (isSelected) {
                    result.putExtra(EXTRA_RESULT_CODE, -1L);
                    result.putExtra(EXTRA_RESULT_DATA, new VoucherItem());
                } else {
                    if (selectedPosition != -1) {
                        List<VoucherItem> selections = voucherAdapter.getSelectItems();
                        if (selections.size() > 0) {
                            result.putExtra(EXTRA_RESULT_CODE, selections.get(0).iD);
                            result.putExtra(EXTRA_RESULT_DATA, selections.get(0));
                        }
                    }
                }
                setResult(-1, result);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * In selection mode, splits the coupons into usable ones (needCharge at most the amount) and
     * the rest, keeping each group in its original order, and puts the usable ones first; with
     * recharge 100, thresholds 200, 50, 100 become 50, 100, 200. The best usable coupon is
     * preselected, and the bottom bar is hidden when none is usable. Other modes show the list
     * unchanged.
     */
    public void bindVouchers(VoucherAdapter voucherAdapter, List<VoucherItem> vouchers, int rechargeAmount, int visitMode) {
        List<VoucherItem> useableVouchers = new ArrayList<VoucherItem>();
        List<VoucherItem> recommendVouchers = new ArrayList<VoucherItem>();
        if (visitMode == ZERO_MODE) {
            for (int i = 0; i < vouchers.size(); i++) {
                VoucherItem voucherItem = vouchers.get(i);
                if (voucherItem.needCharge <= rechargeAmount) {
                    useableVouchers.add(vouchers.get(i));
                } else {
                    recommendVouchers.add(vouchers.get(i));
                }
            }
            VoucherItem selectedVoucher = findBestVoucher(useableVouchers, rechargeAmount);
            // removeAll with the list itself empties it in place, so the same list object, also
            // held in voucherItems, is refilled in the new order.
            vouchers.removeAll(vouchers);
            vouchers.addAll(useableVouchers);
            vouchers.addAll(recommendVouchers);
            voucherAdapter.setDataArray(vouchers);
            // selectedVoucher is null when no coupon qualifies.
            voucherAdapter.setSelectItem(selectedVoucher);
            if (null != selectedVoucher) {
                this.selectedPosition = ZERO_MODE;
            }
            if (useableVouchers.size() == 0) {
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            voucherAdapter.setDataArray(vouchers);
        }

    }

    /**
     * Sends a GET for protocol 50037; onPulled turns each ticket item into a VoucherItem and
     * switches between the empty layout and the list layout.
     */
    public void loadVouchers(final Context context) {
        String url = UrlFactory.buildUrl(50037);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.tag = 50037;
        builder.url = url;
        builder.dataClass = ProtocolData.Response_50037.class;
        builder.callback = new HttpCallback<ProtocolData.Response_50037>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_50037 response50037) {
                List<VoucherItem> voucherItems = new ArrayList<VoucherItem>();
                // response50037 is annotated @Nullable; a null response or null items list is
                // ignored, as onError is.
                if (response50037 == null || response50037.items == null) {
                    return;
                }
                for (ProtocolData.Response_50037_TicketItem ticketItem : response50037.items) {
                    VoucherItem voucherItem = new VoucherItem();
                    voucherItem.iD = ticketItem.iD;
                    voucherItem.money = ticketItem.money;
                    voucherItem.name = ticketItem.name;
                    voucherItem.desc = ticketItem.desc;
                    voucherItem.expireTime = ticketItem.expireTime;
                    voucherItem.needCharge = ticketItem.needCharge;
                    voucherItem.endTime = ticketItem.endTime;
                    voucherItem.couponExtIcon = ticketItem.couponExtIcon;
                    voucherItem.couponRemark = ticketItem.couponRemark;
                    voucherItems.add(voucherItem);
                }
                // Replaces the list created in initViews; bindVouchers reorders this same list.
                VoucherActivity.this.voucherItems = voucherItems;
                // 初始化优惠券列表
                if (voucherItems.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (visitMode != INVALID_MODE) {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    footerStub.inflate();
                    mainLayout.setVisibility(View.GONE);
                    useButton.setClickable(false);
                    // With no coupons, confirm then skips the selection lookup and returns no
                    // extras.
                    selectedPosition = -1;
                } else {
                    // Browse mode keeps the bottom bar hidden.
                    if (visitMode != INVALID_MODE) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                    bindVouchers(voucherAdapter, voucherItems, rechargeAmount, visitMode);
                    emptyView.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    // This listener is attached only when coupons exist. Turning the no-coupon
                    // choice on clears the selection; turning it off reselects the best usable
                    // coupon from the adapter's data, which bindVouchers has already reordered.
                    useButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            useButton.setSelected(!useButton.isSelected());
                            if (useButton.isSelected()) {
                                voucherAdapter.setSelectItem(null);
                                voucherAdapter.notifyDataSetChanged();
                            } else {
                                VoucherItem voucherItem = findBestVoucher(voucherAdapter.getData(), rechargeAmount);
                                voucherAdapter.setSelectItem(voucherItem);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }

            // Errors are ignored, leaving the page as initViews set it up: an empty list and a
            // hidden bottom bar.
            @Override
            public void onError(int code, @Nullable Throwable ex) {

            }
        };
        builder.get();
    }

    /**
     * Passes INVALID_MODE (-1) as money, so startVoucher takes its browse branch and starts the
     * page with startActivity rather than for a result.
     */
    public static final void startVoucherForResult(Activity act, int requestCode) {
        startVoucher(act, requestCode, INVALID_MODE, ZERO_MODE, ZERO_ID);
    }

    /**
     * Money of 0 or more opens selection mode for a result with all extras. A negative money opens
     * browse mode with only the visit extra, so onCreate falls back to its defaults for the rest.
     */
    public static final void startVoucher(Activity act, int requestCode, int money, int noUserCoupon, long selectedCouponId) {
        Intent intent = new Intent(act, VoucherActivity.class);
        if (money >= ZERO_MODE) {
            intent.putExtra(EXTRA_IS_VISIT, ZERO_MODE);
            intent.putExtra(EXTRA_RECHARGE, money);
            intent.putExtra(EXTRA_NO_USER_COUPON, noUserCoupon);
            intent.putExtra(EXTRA_SELECTED_COUPON, selectedCouponId);
            act.startActivityForResult(intent, requestCode);
        } else {
            intent.putExtra(EXTRA_IS_VISIT, INVALID_MODE);
            act.startActivity(intent);
        }
    }
}
