/*
 * Empty model for the device screen; both constructors hold no state.
 */
package com.tormelin.mvp.devices;

public class DeviceModelImpl implements DeviceContract.DeviceModel {
    public DeviceModelImpl() {
    }

    public DeviceModelImpl(int i) {
    }
}
