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

/** A book's fans ranking (400141) read by the app's FansRankModel after gifts were sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class FansRankTest {
    private String base;

    @Before
    public void start() throws IOException {
        base = AppServer.start("stubs/server/data");
    }

    @After
    public void stop() {
        AppServer.stop();
    }

    private byte[] get(String device, String query) throws IOException {
        try (InputStream in = new URL(base + "?" + query + "&guid=" + device).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void giftsRankTheFansAndTheReaderSeesTheirPlace() throws IOException {
        get("rich", "actionid=1001&account=vip@example.com&password=secret3");
        get("rich", "actionid=400102&bookid=1001&giftid=2");
        get("me", "actionid=1001&account=reader@example.com&password=secret1");
        get("me", "actionid=400102&bookid=1001&giftid=1&num=3");

        ProtocolData.FansRankModel model = ProtocolData.getInstance().new FansRankModel(
                get("me", "actionid=400141&BookId=1001&Pi=1&Ps=20"));

        assertEquals(10000, model.resultState);
        assertEquals(2, model.fansRank.size());
        assertEquals("Vip Reader", model.fansRank.get(0).nick);
        assertEquals(1, model.fansRank.get(0).rank);
        assertEquals("30 fan value", model.fansRank.get(1).fansPointValue);
        assertEquals(2, model.currentUserFans.rank);
        assertEquals("71 fan value to climb a place", model.currentUserFans.tip);
    }
}
