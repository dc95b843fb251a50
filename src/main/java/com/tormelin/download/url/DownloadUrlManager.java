package com.tormelin.download.url;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The downloads' view of the network: the connection the last change left (its type, or none),
 * read from the system when the change is passed on. Nothing in the build asks it yet.
 */
public final class DownloadUrlManager {
    private static final DownloadUrlManager INSTANCE = new DownloadUrlManager();

    /** The connected network's type (ConnectivityManager.TYPE_WIFI ...), -1 with none. */
    public int networkType = -1;

    private DownloadUrlManager() {
    }

    public static DownloadUrlManager getInstance() {
        return INSTANCE;
    }

    public void onConnectChanged(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        networkType = info != null && info.isConnected() ? info.getType() : -1;
    }
}
