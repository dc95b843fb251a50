package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.InterestTagsVo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Interest tags: the tags (1038) as the app reads them; the chosen ones (1039) come back checked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterestTagsTest {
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

    private List<String> checked() throws IOException {
        ProtocolData.Response_1038 tags = ProtocolData.getInstance().new Response_1038(get("actionid=1038&RType=1"));
        assertEquals(10000, tags.resultState);
        assertTrue(tags.items.size() > 1);
        List<String> names = new ArrayList<>();
        for (InterestTagsVo tag : tags.items) if (tag.isChecked) names.add(tag.cName);
        return names;
    }

    @Test
    public void chosenTagsAreSavedAndShownChosen() throws IOException {
        assertEquals(List.of(), checked());
        ProtocolData.Response_1038 tags = ProtocolData.getInstance().new Response_1038(get("actionid=1038"));
        InterestTagsVo second = tags.items.get(1);

        ProtocolData.BaseResponse saved = ProtocolData.getInstance().new BaseResponse(
                get("actionid=1039&CIDs=" + second.cIDs.get(0)));
        assertEquals(10000, saved.resultState);
        assertEquals(List.of(second.cName), checked());

        assertEquals(10001, ProtocolData.getInstance().new BaseResponse(get("actionid=1039&CIDs=")).resultState);
    }
}
