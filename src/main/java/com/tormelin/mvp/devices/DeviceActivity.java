/*
 * Shows the list of devices signed in to the account, with a switch for account protection. The
 * activity is the view side of DeviceContract. onCreate inflates the layout, wires the list
 * adapter and switch in initView, then asks the presenter to load devices. Row clicks for block
 * and logout, and taps on the switch, become presenter requests. The presenter reports back
 * through setSwitchSelected, onDevicesLoaded, onDeviceRemoved and onBlockToggled, which update the
 * adapter or switch only after the server replies.
 */
package com.tormelin.mvp.devices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.data.AppUtils;
import app.mvp.PresenterView;
import device.list.DeviceAdapter;
import device.list.DeviceItem;

import com.tormelin.R;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 页面：我的登录设备列表
 */
public class DeviceActivity extends BaseMvpActivity<DeviceContract.DevicePresenter> implements DeviceContract.DeviceView {

    /**
     * Static accessor used by the anonymous row-click listener to read the current switch state.
     */
    public static ImageView getSwitchImg(DeviceActivity deviceActivity) {
        return deviceActivity.switchImg;
    }

    /**
     * A null context is ignored and nothing is started.
     */
    public static void start(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, DeviceActivity.class);
            context.startActivity(intent);
        }
    }

    public ListView listView;
    public DeviceAdapter adapter;
    public ImageView switchImg;

    private void initView() {
        listView = (ListView) findViewById(R.id.list);

        // The adapter starts without data. Rows appear only once onDevicesLoaded supplies the
        // server list.
        adapter = new DeviceAdapter(this, null);
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.block:
                        // The clicked view's tag must hold a DeviceItem, or this cast throws
                        // ClassCastException.
                        DeviceItem item = (DeviceItem) v.getTag();
                        // The switch's current selected state is sent along as the acctProtect
                        // value for the block request.
                        getPresenter().setBlock(item,getSwitchImg(DeviceActivity.this).isSelected());
                        break;
                    case R.id.logout:
                        item = (DeviceItem) v.getTag();
                        getPresenter().logoutDevice(item);
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        switchImg = (ImageView) findViewById(R.id.switch_img);
        switchImg.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When AppUtils.checkDeviceFlag rejects the click, only the tracking call runs and
                // no request is sent.
                if(!AppUtils.checkDeviceFlag(v.getId(),1000)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;

                }
                // Requests the opposite of the current state. The switch itself is not flipped
                // here but only later, by setSwitchSelected after a successful reply.
                getPresenter().setAcctProtect(!v.isSelected());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public DeviceContract.DevicePresenter createPresenter() {
        return new DevicePresenterImpl((PresenterView) this);
    }

    @Override
    public void setSwitchSelected(boolean selected) {
        this.switchImg.setSelected(selected);
    }

    @Override
    public void onDevicesLoaded(ProtocolData.Response_6011 resp) {
        // The guid and the new rows both come from the same 6011 response.
        adapter.setCurrentGuid(resp.vipDeviceGuid);
        adapter.setDataArray(DeviceItem.buildList(resp.items));
    }

    @Override
    public void onDeviceRemoved(DeviceItem item) {
        adapter.removeItem2(item);
    }

    @Override
    public void onBlockToggled(DeviceItem item) {
        // The presenter has already inverted isBlock before calling this, so the value is the
        // item's new state.
        boolean isBlock = item.item.isBlock;
        adapter.addOrRemoveItem(isBlock, item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_layout);

        // Must run before loadDevices, because the presenter's callbacks use adapter and
        // switchImg.
        initView();

        getPresenter().loadDevices();
    }

}
