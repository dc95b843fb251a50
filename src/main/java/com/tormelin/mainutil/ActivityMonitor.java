package com.tormelin.mainutil;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.changdulib.AppContext;
import com.tormelin.common.data.DataCacheUtil;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.personal.MetaDetailHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.device.ActivityRunner;

/**
 * The signed-in user's info (request 1001) for the open screens: holds the last answer, fetches it
 * again when a screen reports a change (balance, credit, login ...), and hands each answer to the
 * registered {@link UserInfoListener}s on the main thread.
 * (Written for the missing class; it waits here until the net part's HttpHelper is in the build.)
 */
public final class ActivityMonitor {

    private static final int USER_INFO = 1001;
    private static final List<UserInfoListener> LISTENERS = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile ProtocolData.GetUserInfoResponse userInfo;

    private ActivityMonitor() {
    }

    public static void register(UserInfoListener listener) {
        synchronized (LISTENERS) {
            if (listener != null && !LISTENERS.contains(listener)) LISTENERS.add(listener);
        }
    }

    public static void unregister(UserInfoListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.remove(listener);
        }
    }

    public static void addListener(UserInfoListener listener) {
        register(listener);
    }

    public static void removeListener(UserInfoListener listener) {
        unregister(listener);
    }

    /** The last user info fetched, or null before the first. */
    @Nullable
    public static ProtocolData.GetUserInfoResponse getUserInfo() {
        return userInfo;
    }

    /** Fetches the user info on the calling thread; keeps and hands on a good answer. */
    @Nullable
    private static ProtocolData.GetUserInfoResponse pull(ContentValues values) {
        values.put("UtcOffset", (long) TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000);
        HttpHelper.Builder<ProtocolData.GetUserInfoResponse> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.filePath = DataCacheUtil.getNdDataPath(USER_INFO, null, null, ProtocolData.GetUserInfoResponse.class);
        builder.dataClass = ProtocolData.GetUserInfoResponse.class;
        builder.forcePull = true;
        builder.sync = true;
        builder.tag = USER_INFO;
        builder.url = MetaDetailHelper.getUrl(USER_INFO, values);
        ProtocolData.GetUserInfoResponse info = builder.get();
        if (info != null && info.resultState == 10000) onUserInfoUpdated(info);
        return info;
    }

    /** Fetches the user info on the calling (background) thread; null when it fails. */
    @Nullable
    public static ProtocolData.GetUserInfoResponse fetchUserInfo() {
        return requestUserInfo(false);
    }

    @Nullable
    public static ProtocolData.GetUserInfoResponse requestUserInfo(boolean firstInstall) {
        ContentValues values = new ContentValues();
        if (firstInstall) values.put("firstInstall", 1);
        return pull(values);
    }

    /** Fetches the user info in the background after delayMs; the listener hears of it on the main thread. */
    public static void requestUserInfo(long delayMs, @Nullable final UserInfoListener listener) {
        MAIN.postDelayed(() -> {
            if (listener != null) listener.onStart2();
            ActivityRunner.execute(() -> {
                ProtocolData.GetUserInfoResponse info = pull(new ContentValues());
                MAIN.post(() -> {
                    if (listener == null) return;
                    if (info != null && info.resultState == 10000) listener.onUserInfoLoaded(info);
                    else listener.onError();
                    listener.onFinish();
                });
            });
        }, delayMs);
    }

    /** Keeps a fresh answer and hands it to the registered screens; a VIP's ads are off (AppContext). */
    public static void onUserInfoUpdated(ProtocolData.GetUserInfoResponse info) {
        userInfo = info;
        AppContext.getInstance().adDisabled = info.isVip;
        final List<UserInfoListener> listeners;
        synchronized (LISTENERS) {
            listeners = new ArrayList<>(LISTENERS);
        }
        MAIN.post(() -> {
            for (UserInfoListener l : listeners) l.onUserInfoLoaded(info);
        });
    }

    /** Fetches the user info again for the registered screens (UserInfoManager's too). */
    public static void refresh() {
        UserInfoManager.refresh();
    }

    public static void refreshUserInfo() {
        refresh();
    }

    public static void update() {
        refresh();
    }

    public static void notifyChanged() {
        refresh();
    }

    public static void notifyUserChanged() {
        refresh();
    }

    public static void notifyUserInfoChanged() {
        refresh();
    }

    public static void notifyBalanceChanged() {
        refresh();
    }

    public static void notifyCreditChanged() {
        refresh();
    }

    public static void notifyRedPointChanged() {
        refresh();
    }

    /** A screen came back to the front: its listeners get the info again. */
    public static void notifyResume() {
        refresh();
    }
}
