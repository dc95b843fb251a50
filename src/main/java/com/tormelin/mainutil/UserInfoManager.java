package com.tormelin.mainutil;

import android.os.SystemClock;

import com.tormelin.ApplicationInit;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.personal.MetaDetailHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.device.ActivityRunner;

/**
 * The logged-in user's info from the server (request 1001): the last one loaded, when it was asked for,
 * and the listeners and screens told of each refresh.
 */
public final class UserInfoManager {

    public static final int REQUEST_USER_INFO = 1001;

    private static final List<UserInfoListener> listeners = new CopyOnWriteArrayList<>();
    private static final List<MainUtilCallback> callbacks = new CopyOnWriteArrayList<>();
    private static volatile ProtocolData.GetUserInfoResponse cached;
    private static volatile long lastRefreshTime;

    private UserInfoManager() {
    }

    public static void addListener(UserInfoListener listener) {
        listeners.add(listener);
    }

    public static void register(MainUtilCallback callback) {
        callbacks.add(callback);
    }

    public static void unregister(MainUtilCallback callback) {
        callbacks.remove(callback);
    }

    public static ProtocolData.GetUserInfoResponse getCachedUserInfo() {
        return cached;
    }

    /** Elapsed realtime of the last request, 0 before the first. */
    public static long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public static void clear() {
        cached = null;
    }

    /** Pulls the user info on this thread (not the main one); null when the pull failed. */
    public static ProtocolData.GetUserInfoResponse fetchUserInfo() {
        lastRefreshTime = SystemClock.elapsedRealtime();
        String path = DataCacheUtil.getNdDataPath(REQUEST_USER_INFO, null, null, ProtocolData.GetUserInfoResponse.class);
        Object result = ApplicationInit.httpHelper.builder().setDataClass(ProtocolData.GetUserInfoResponse.class)
                .setTag(REQUEST_USER_INFO).setUrl(MetaDetailHelper.getUrl(REQUEST_USER_INFO, null)).setFilePath(path)
                .setForcePull(true).setSync(true).get();
        ProtocolData.GetUserInfoResponse response = result instanceof ProtocolData.GetUserInfoResponse
                ? (ProtocolData.GetUserInfoResponse) result : null;
        if (response != null && response.resultState == 10000) {
            cached = response;
            ActivityMonitor.onUserInfoUpdated(response);
        }
        return response;
    }

    /** Pulls the user info in the background, then tells the listeners and the registered screens on the main thread. */
    public static void refresh() {
        for (UserInfoListener listener : listeners) {
            listener.onStart2();
        }
        NetExecutors.getExecutor().execute(() -> {
            ProtocolData.GetUserInfoResponse response = fetchUserInfo();
            ActivityRunner.runOnMain(() -> {
                for (UserInfoListener listener : listeners) {
                    if (response != null && response.resultState == 10000) {
                        listener.onUserInfoLoaded(response);
                    } else {
                        listener.onError();
                    }
                    listener.onFinish();
                }
                if (response != null) {
                    for (MainUtilCallback callback : callbacks) {
                        callback.onUserInfoLoaded(response);
                    }
                }
            });
        });
    }
}
