package com.tormelin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/**
 * The app's own start fills the request path (API host, client info, requester), so a request a screen
 * builds with NetWriter and ApplicationInit.httpHelper reaches the server the QA host map names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
public class AppStartRequestTest {

    @After
    public void stop() {
        AppServer.stop();
    }

    @Test
    public void aRequestBuiltAfterTheStartReachesTheServerAndComesBackParsed() {
        new Phone(System.out).server("stubs/server/data");
        ApplicationInit app = (ApplicationInit) RuntimeEnvironment.getApplication();
        ApplicationInit.init(app, true); // what the first activity triggers

        String url = new NetWriter().url(12042);
        assertTrue(url, url.startsWith(app.getString(R.string.api_url_head) + "?"));
        ProtocolData.Response_12042 config = ApplicationInit.httpHelper.<ProtocolData.Response_12042>builder()
                .setDataClass(ProtocolData.Response_12042.class)
                .setUrl(url)
                .setTag(12042)
                .setSync(true)
                .get();
        assertEquals(10000, config.resultState);
        assertTrue(config.datas.stream().anyMatch(kv -> "bookshelfShowSignIn".equals(kv.key) && "1".equals(kv.value)));
    }
}
