/*
 * Shows an order screen for exchanging points for one item and submits that order. launch passes
 * the item id as an extra. onCreate binds the views, starts the delivery-address load through
 * JiFenShopApi and asks the presenter to load the item by that id; the presenter then calls back
 * into showItem and, after a submit, onPurchaseSuccess. The addressInfo field is shared between
 * the address callback and the click handler, and an order is only submitted while it holds a
 * name, phone and address. Tapping the address opens ExchangeAddressActivity under requestCode 88,
 * and a RESULT_OK reply reloads the address.
 */
package com.tormelin.integral.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.integral.address.ExchangeAddressActivity;
import com.tormelin.integral.exchange.JiFenShopApi;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utils.dialog.SimpleDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;

import app.data.AppUtils;

import app.text2.StringUtils;

import shopitem.ShopItemPresenter;
import shopitem.ShopItemPresenterImpl;
import shopitem.ShopItemView;

import app.recycle.DrawableUtils;

public class ExchangeOrderActivity extends BaseMvpActivity<ShopItemPresenter> implements ShopItemView, View.OnClickListener {
    public static final String EXTRA_PARA_ID = "PARA_ID";
    /**
     * Request code for the address screen; onActivityResult has a parameter with the same name, so
     * it must compare against this.requestCode.
     */
    public final int requestCode = 88;

    public JiFenShopApi addressLoader = new JiFenShopApi();

    public TextView addAddressText;
    public View addressPanel;
    public AddressInfo addressInfo;

    public View adjustPanel;
    public TextView addressNameText;
    public TextView phoneText;
    public TextView addressText;
    public ImageView coverImage;
    public TextView nameText;
    public TextView countText;
    public TextView creditText;
    public TextView totalCreditText;
    public TextView editNumText;
    public View exchangeButton;
    public View reduceButton;
    public View addButton;

    public static void launch(Activity activity, ProtocolData.Response_3523 item, int requestCode) {
        Intent intent = new Intent(activity, ExchangeOrderActivity.class);
        // Only the item id travels in the intent; the presenter reloads the rest. The caller's own
        // requestCode is used here, not the field.
        intent.putExtra(EXTRA_PARA_ID, item.id);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initView() {
        disableFlingExit();
        addressNameText = findViewById(R.id.address_name);
        adjustPanel = findViewById(R.id.panel_adjust);
        ViewCompat.setBackground(adjustPanel,
                DrawableUtils.createDrawable(this,
                        Color.TRANSPARENT, Color.parseColor("#e5e5e5"),
                        AppUtils.dipToPx(0.5f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3f)));
        phoneText = findViewById(R.id.phone);
        addressText = findViewById(R.id.address);
        addAddressText = findViewById(R.id.add_address);
        addAddressText.setOnClickListener(this);
        addressPanel = findViewById(R.id.panel_address);
        addressPanel.setOnClickListener(this);
        nameText = findViewById(R.id.name);
        countText = findViewById(R.id.count);
        creditText = findViewById(R.id.credit);
        totalCreditText = findViewById(R.id.total_credit);
        exchangeButton = findViewById(R.id.exchange);
        exchangeButton.setOnClickListener(this);
        coverImage = findViewById(R.id.cover);
        editNumText = findViewById(R.id.edit_num);
        reduceButton = findViewById(R.id.reduce);
        addButton = findViewById(R.id.add);
        addButton.setClickable(false);
        reduceButton.setClickable(false);
    }

    /**
     * Shows either the add-address prompt or the filled panel, never both. When the info is
     * invalid, the hidden panel keeps whatever text it had before.
     */
    public void bindAddress(AddressInfo addressInfo) {
        boolean validInfo = isAddressValid(addressInfo);
        addAddressText.setVisibility(validInfo ? View.GONE : View.VISIBLE);
        addressPanel.setVisibility(validInfo ? View.VISIBLE : View.GONE);

        if (validInfo) {
            addressNameText.setText(addressInfo.name);
            phoneText.setText(addressInfo.phone);
            addressText.setText(addressInfo.address);
        }
    }

    @Override
    public ShopItemPresenter createPresenter() {
        return new ShopItemPresenterImpl(this);
    }

    /**
     * Returns false for a null object or when any of address, phone or name is empty according to
     * StringUtils.isEmpty.
     */
    public boolean isAddressValid(AddressInfo addressInfo) {
        return addressInfo != null
                && !StringUtils.isEmpty(addressInfo.address)
                && !StringUtils.isEmpty(addressInfo.phone)
                && !StringUtils.isEmpty(addressInfo.name);
    }

    public final void loadAddress() {
        addressLoader.loadSendAddress(new JiFenShopApi.AddressCallback() {
            @Override
            public void onAddressLoaded(AddressInfo addressInfo) {
                // Stored before binding so that the exchange click checks the address most
                // recently loaded. A null result clears it, and exchange then shows
                // address_needed.
                ExchangeOrderActivity.this.addressInfo = addressInfo;
                bindAddress(addressInfo);
            }

            @Override
            public void onError(String error) {
                // A failed load only shows a toast; the previous addressInfo and panel are left
                // unchanged.
                ToastUtil.show(error);
            }
        });
    }

    @Override
    public void showItem(ProtocolData.Response_3523 item, int count) {
        if (item == null)
            return;

        // Expects the item to carry at least one image entry, and the first one becomes the cover.
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.response_3523_ImgItems.get(0).response_3523_Img, coverImage);

        nameText.setText(item.name);
        creditText.setText(String.valueOf(item.needJiFen));
        editNumText.setText(String.valueOf(count));
        countText.setText("x" + count);
        // The total is the unit cost times the count; for example, 150 points with a count of 3
        // shows 450.
        totalCreditText.setText(String.valueOf(item.needJiFen * count));
    }

    @Override
    public void onPurchaseSuccess() {
        // Both buttons dismiss the dialog, return RESULT_OK to the launching activity and finish.
        // The second button also runs an ndaction before finishing.
        SimpleDialog dialog = new SimpleDialog(this, 0,
                R.string.dui_success,
                R.string.continue_exchange,
                R.string.view_exchange);
        dialog.callback = new SimpleDialog.ButtonCallback() {
            @Override
            public void doButton1() {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void doButton2() {
                dialog.dismiss();
                setResult(RESULT_OK);
                //跳入兑换记录
                executeNdAction("ndaction:tomyexchange()");
                finish();
            }
        };

        // The presenter can report success after the screen is closing, and showing a dialog on a
        // finishing or destroyed activity would fail, so the dialog is skipped then.
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled address screen leaves the current address untouched.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == this.requestCode) {
            loadAddress();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks with no matching case do nothing, but every click still reaches the tracking call
        // below.
        switch (v.getId()) {
            case R.id.exchange:
                if (isAddressValid(addressInfo)) {
                    getPresenter().submitOrder();
                } else {
                    showMessageRes(R.string.address_needed);
                }
                break;
            case R.id.add_address:
            case R.id.panel_address:
                // Both the empty prompt and the filled panel open the same address editor.
                ExchangeAddressActivity.startForResult(this, requestCode);
                break;
            case R.id.reduce:
                getPresenter().decrementNum();
                break;
            case R.id.add:
                getPresenter().incrementNum();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_exchange_order);
        initView();
        initData();
        // The address and item loads run independently, and either may arrive first.
        loadAddress();
        // A missing extra yields id 0.
        getPresenter().loadItem(getIntent().getIntExtra(EXTRA_PARA_ID, 0));
    }

    private void initData() {

    }
}
