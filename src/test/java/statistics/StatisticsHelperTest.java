package statistics;

import static org.junit.Assert.assertEquals;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A like given on one page reaches every comment list registered for likes, and none after it leaves. */
public class StatisticsHelperTest {

    @Test
    public void likeReachesRegisteredListsOnly() {
        final List<String> heard = new ArrayList<>();
        StatisticsHelper.VoteListener list = new StatisticsHelper.VoteListener() {
            @Override
            public void onCommentAction(int action, ProtocolData.PortalForm form, String messageId) {
                heard.add(action + ":" + messageId);
            }
        };
        StatisticsHelper.register(2, list);
        StatisticsHelper.register(2, list);

        StatisticsHelper.reportCommentAction(2, null, "c1");
        StatisticsHelper.reportCommentAction(3, null, "c1");
        StatisticsHelper.unregister(2, list);
        StatisticsHelper.reportCommentAction(2, null, "c2");

        assertEquals(1, heard.size());
        assertEquals("2:c1", heard.get(0));
    }
}
