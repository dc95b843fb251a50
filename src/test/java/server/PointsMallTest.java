package server;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tormelin.netprotocol.ProtocolData;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The points mall: the items (3504) as the app reads them; an exchange (3508) spends points and is refused when short. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PointsMallTest {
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

    private int exchange(int item) throws IOException {
        return ProtocolData.getInstance().new BaseResponse(get("actionid=3508&shopItemId=" + item)).resultState;
    }

    @Test
    public void anExchangeSpendsPointsAndIsRefusedWhenShort() throws IOException {
        ProtocolData.Response_3504 items = ProtocolData.getInstance().new Response_3504(get("actionid=3504&pi=1&ps=40"));
        assertEquals(10000, items.resultState);
        assertEquals(2, items.items.size());
        assertEquals("Reading voucher", items.items.get(0).name);

        assertEquals(10014, exchange(2));   // 300 points needed, 100 held: nothing spent
        assertEquals(10000, exchange(1));   // 50 of 100
        assertEquals(10000, exchange(1));   // the last 50
        assertEquals(10014, exchange(1));
    }
}
