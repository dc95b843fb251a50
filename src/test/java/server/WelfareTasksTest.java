package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TaskVo;
import com.tormelin.welfare.viewmodel.WelfareViewModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import model.WelfareData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The welfare tab's page (5300) as the app's view model lists it, sign-in (5302) and task claims (5307). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelfareTasksTest {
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

    /** Title to status of the task rows the welfare tab shows; the sign-in row (type 2) under "sign". */
    private Map<String, Integer> rows() throws IOException {
        ProtocolData.Response_5300 page = ProtocolData.getInstance().new Response_5300(get("actionid=5300"));
        assertEquals(10000, page.resultState);
        Map<String, Integer> rows = new LinkedHashMap<>();
        for (WelfareData item : new WelfareViewModel(RuntimeEnvironment.getApplication()).buildPageItems$reader(page.data)) {
            TaskVo task = item.getTask();
            if (item.getType() == 2) {
                rows.put("sign", item.getModule().signInfo.hasSignToday ? 1 : 0);
            } else if (task != null) {
                rows.put(task.title, task.taskStatus);
            }
        }
        return rows;
    }

    private ProtocolData.Response_5307 claim(int taskId) throws IOException {
        return ProtocolData.getInstance().new Response_5307(get("actionid=5307&taskId=" + taskId + "&taskType=1&dataType=0"));
    }

    @Test
    public void theTabListsTheTasksAndAFinishedTaskPaysOnce() throws IOException {
        Map<String, Integer> rows = rows();
        assertEquals(Map.of("sign", 0, "Visit the welfare centre", 1, "Sign in today", 0, "Add a book to your shelf", 0), rows);

        ProtocolData.Response_5307 paid = claim(1);
        assertEquals(10000, paid.resultState);
        assertEquals(2, paid.data.dataType);
        assertEquals("+5 coins", paid.data.rewardPopup.rewards.get(0).rewardText);
        assertEquals(2, (int) rows().get("Visit the welfare centre"));

        assertEquals(10001, claim(1).resultState);   // claimed already
        assertEquals(10001, claim(2).resultState);   // not finished: not signed in today
    }

    @Test
    public void signingInMarksTodayOnceAndFinishesItsTask() throws IOException {
        ProtocolData.Response_5302 signed = ProtocolData.getInstance().new Response_5302(get("actionid=5302&checkType=0"));
        assertEquals(10000, signed.resultState);
        assertTrue(signed.welfareCenterSignInfo.hasSignToday);
        ProtocolData.Response_5302 again = ProtocolData.getInstance().new Response_5302(get("actionid=5302&checkType=0"));
        assertEquals(10001, again.resultState);

        Map<String, Integer> rows = rows();
        assertEquals(1, (int) rows.get("sign"));
        assertEquals(1, (int) rows.get("Sign in today"));
        assertEquals(10000, claim(2).resultState);
        assertFalse(rows().get("Sign in today") == 1);
    }
}
