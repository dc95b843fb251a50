/*
 * Declares the device screen's MVP roles. The presenter exposes the user actions (load, logout,
 * block, toggle protection), and the view exposes the callbacks the presenter invokes after each
 * server reply. The model interface adds nothing beyond BaseModel.
 */
package com.tormelin.mvp.devices;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.BaseModel;
import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;
import device.list.DeviceItem;

public class DeviceContract {
    public interface DeviceModel extends BaseModel {
    }

    public interface DevicePresenter extends PresenterLifecycle {
        //删除设备事件
        void logoutDevice(DeviceItem item);
        //封禁设备事件
        void setBlock(DeviceItem item, boolean acctProtect);
        //加载设备列表
        void loadDevices();
        //设置设备切换
        void setAcctProtect(boolean acctProtect);
    }

    /**
     * Each callback is meant to be called only after a successful server result, so
     * implementations can update their UI directly.
     */
    public interface DeviceView extends PresenterView {
        void setSwitchSelected(boolean selected);

        void onDevicesLoaded(ProtocolData.Response_6011 resp);

        void onDeviceRemoved(DeviceItem tag);

        void onBlockToggled(DeviceItem item);
    }
}
