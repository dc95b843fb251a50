package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tormelin.netprotocol.ProtocolData;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Gift money: the welfare header's balance (5305) and the list (1031) as the app reads them, after a sign-in and a task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftMoneyTest {
    private String base;

    @Before
    public void start() throws IOException {
        base = AppServer.start("stubs/server/data");
    }

    @After
    public void stop() {
        AppServer.stop();
    }

    private byte[] get(String query) throws IOException {
        try (InputStream in = new URL(base + "?" + query + "&guid=me").openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void earningsShowInTheBalanceAndTheList() throws IOException {
        ProtocolData.Response_1031 before = ProtocolData.getInstance().new Response_1031(get("actionid=1031"));
        assertEquals(10000, before.resultState);
        assertEquals(1, before.items.size());
        assertTrue(before.items.get(0).isActive);   // not signed in yet

        get("actionid=5302&checkType=0");            // sign-in: 10 gift coins
        get("actionid=5307&taskId=1&taskType=1");    // a finished task: 5 more

        ProtocolData.Response_5305 header = ProtocolData.getInstance().new Response_5305(get("actionid=5305"));
        int balance = header.header.gift;
        ProtocolData.Response_1031 after = ProtocolData.getInstance().new Response_1031(get("actionid=1031"));
        assertEquals(balance + " gift coins", after.errMsg);
        assertFalse(after.items.get(0).isActive);
        assertEquals("+15 gift coins", after.items.get(1).title);
        assertEquals(LocalDate.now().toString(), after.items.get(1).subTitle);
    }
}
