package com.tormelin.zone.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.SamsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.List;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The message center from the launcher (stubs/phone/scripts/input/account-messages): the drawer's messages item
 * lists the server's messages (3011), newest conversation first; the Helpdesk's message opens its conversation
 * (SamsDetailActivity), which shows the server's welcome word (41006) and frequent questions (41005); a feedback sent
 * there (41000) is then the Helpdesk's latest message, on top of the list
 * by the time the server gave it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MessageCenterJobTest extends PhoneTestBase {

    private static final String FEEDBACK = "The font is too small on my tablet";

    @Test
    public void listsTheServersMessagesThenAFeedbackSent() throws Exception {
        launchOn("stubs/phone/scripts/input/account-messages");
        phone.swipe("fromleft");
        Activity home = phone.top();
        // the menu is inflated off the main thread the first time the drawer moves
        assertNotNull(poll(() -> home.findViewById(R.id.gv_menu_item)));
        phone.waitMs(1000);
        phone.tap(RuntimeEnvironment.getApplication().getString(R.string.menu_label_msg), false);
        assertNotNull(poll(() -> rows(R.id.content).contains("Tell us how we can help") ? Boolean.TRUE : null));
        assertEquals(Arrays.asList("Notices", "Helpdesk"), rows(R.id.name));

        phone.tap("Tell us how we can help", false);
        assertNotNull(poll(() -> phone.top() instanceof SamsDetailActivity));
        // the server's welcome word (41006) above the conversation, its frequent questions (41005) as quick tips
        assertNotNull(poll(() -> rows(R.id.msg_title).contains("Hi, this is the Helpdesk. Ask us anything about reading.")
                && rows(R.id.text).contains("How do I get free coins?")));
        phone.type("id/sms_edit", FEEDBACK);
        phone.tap("id/btn_send_1", false);
        phone.waitMs(3000);
        phone.back();
        assertNotNull(poll(() -> phone.top() instanceof MetaDetailActivity && rows(R.id.content).contains(FEEDBACK)));
        assertEquals(Arrays.asList("Helpdesk", "Notices"), rows(R.id.name));
        assertEquals(FEEDBACK, rows(R.id.content).get(0));
    }

    /** The texts with that id on the top screen (the message list's rows, top first). */
    private List<String> rows(int id) {
        View screen = phone.top().getWindow().getDecorView();
        return texts(screen, id);
    }
}
