/*
 * Runs reward ads in a separately bound service through a binder proxy. show and preload wrap
 * their work in a Runnable that bindAndRun runs at once if the proxy exists, or else after the
 * bind connects. Items are sent as fastjson JSON and extras via BundleJsonUtil. The proxy is
 * dropped on disconnect or on a RemoteException, so the next call binds again. clear closes the
 * reward ad and unbinds.
 */
package com.tormelin.advertise;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.tormelin.common.BoundServiceHelper;

import java.util.ArrayList;
import java.util.List;

import utils.BundleJsonUtil;

public class AdRewardServiceImpl implements AdRewardService {

    /**
     * True only while a bind request is outstanding; cleared on connect, on disconnect or on a
     * failed bind.
     */
    public boolean binding = false;
    public BoundServiceHelper serviceConnector;
    /**
     * Null until onServiceConnected, and reset to null on disconnect or a RemoteException.
     */
    public IAdvertiseRewardService service;
    public Context context;

    public AdRewardServiceImpl(Context context) {
        this.serviceConnector = new BoundServiceHelper(context, AdvertiseService.class);
        this.context = context;
    }

    public static void setBinding(AdRewardServiceImpl impl, boolean binding) {
        impl.binding = binding;
    }

    @Override
    public void reset() {
    }

    @Override
    public void clear() {
        // The reward ad is closed under the hash code of the stored context before unbinding; the
        // connector is then nulled, so repeated clear calls do nothing.
        if (serviceConnector != null) {
            if (service != null) {
                try {
                    service.closeRewardAd(context.hashCode());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            serviceConnector.unbind();
            serviceConnector = null;
        }
    }

    @Override
    public List<String> getSdkList() {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public void destroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void show(final Activity activity, final List<AdvertiseHelper.AdvertiseItem> items, final Bundle extras, final RewardVediolAdvertiseListener listener) {
        bindAndRun(new Runnable() {
            @Override
            public void run() {
                showAdInternal(activity, items, extras, listener);
            }
        });
    }

    @Override
    public int countGranted(String[] permissions) {
        return 0;
    }

    @Override
    public void setTags(ArrayList<String> requiredTags) {

    }

    @Override
    public boolean tryShow(Activity activity, List<AdvertiseHelper.AdvertiseItem> advertises, Bundle bundle, RewardVediolAdvertiseListener listener) {
        return false;
    }

    @Override
    public void preload(final List<AdvertiseHelper.AdvertiseItem> items, final Bundle extras) {
        final AdvertiseRewardListenerStub stub = new AdvertiseRewardListenerStub(null);
        bindAndRun(new Runnable() {
            @Override
            public void run() {
                try {
                    service.loadAd(JSON.toJSONString(items), BundleJsonUtil.bundleToJsonString(extras), stub);
                } catch (RemoteException e) {
                    // Dropping the proxy forces the next bindAndRun to bind again instead of
                    // reusing a failed binder.
                    service = null;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Synchronized so two callers cannot both start a bind. While a bind is pending, a further
     * call returns without running or keeping its action; only the action that started the bind
     * runs on connect.
     */
    public final synchronized void bindAndRun(final Runnable action) {
        if (service != null) {
            action.run();
            return;
        }
        if (binding) {
            return;
        }
        binding = true;
        serviceConnector.bind(new BoundServiceHelper.ServiceConnectionListener() {
            @Override
            public void onBindResult(boolean success) {
                // Clearing the flag on failure lets a later call retry the bind.
                if (!success) {
                    binding = false;
                }
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IAdvertiseRewardService.Stub.asInterface(binder);
                binding = false;
                action.run();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                binding = false;
                service = null;
            }
        });
    }

    public void showAdInternal(Context context, List<AdvertiseHelper.AdvertiseItem> advertises, Bundle bundle, RewardVediolAdvertiseListener listener) {
        AdvertiseRewardListenerStub stub = new AdvertiseRewardListenerStub(listener);
        // Without a listener this is a plain load, like preload; with one, loadRewardAd is keyed
        // by the given context's hash code, the same kind of key clear uses to close.
        if (listener == null) {
            try {
                service.loadAd(JSON.toJSONString(advertises), BundleJsonUtil.bundleToJsonString(bundle), stub);
            } catch (RemoteException e) {
                service = null;
                e.printStackTrace();
            }
        } else {
            try {
                service.loadRewardAd(context.hashCode(), JSON.toJSONString(advertises), BundleJsonUtil.bundleToJsonString(bundle), stub);
            } catch (RemoteException e) {
                service = null;
                e.printStackTrace();
            }
        }
    }
}
