package com.tormelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tormelin.download.url.DownloadUrlManager;
import com.tormelin.zone.style.ZoneConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The network's change (CONNECTIVITY_CHANGE): without a connection nothing is pulled; with Wi-Fi back the
 * download manager notes it and the server's config (10011, whose pages point at the server) is pulled anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ConnectChangeJobTest extends PhoneTestBase {

    @Test
    public void aConnectionPullsTheServersConfigAndNoneDoesNot() {
        startOnServer();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(null);
        ZoneConfig.cachedConfig = null;
        phone.broadcast("android.net.conn.CONNECTIVITY_CHANGE");
        assertEquals(-1, DownloadUrlManager.getInstance().networkType);
        assertNull(ZoneConfig.cachedConfig);

        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        phone.broadcast("android.net.conn.CONNECTIVITY_CHANGE");
        assertEquals(ConnectivityManager.TYPE_WIFI, DownloadUrlManager.getInstance().networkType);
        assertNotNull(poll(() -> ZoneConfig.cachedConfig != null && ZoneConfig.cachedConfig.detailUrl.contains("127.0.0.1")));
    }
}
