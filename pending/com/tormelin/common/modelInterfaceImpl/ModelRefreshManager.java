/*
 * Keeps one shared instance whose public fields hold two pay-first observers, a refresh observer,
 * a coupon observer and an HTTP helper, all set and read directly by callers.
 */
package com.tormelin.common.modelInterfaceImpl;

import com.tormelin.extend.HttpHelper;

import advertise.AdvertiseBase;
import advertise.AdvertiseConstants;
import advertise.AdvertiseDisposable;

public enum  ModelRefreshManager {

    INSTANCE;

    public AdvertiseConstants mGetPayFirstObserver_11003;
    public AdvertiseConstants mGetPayFirstObserver_11004;
    public AdvertiseDisposable mRefreshObserver;
    public AdvertiseBase mGetCouponObserver;

    public HttpHelper httpHelper;
}
