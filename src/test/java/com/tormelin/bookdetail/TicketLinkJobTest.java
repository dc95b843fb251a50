package com.tormelin.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import com.tormelin.R;
import com.tormelin.bookread.text.TicketActivity;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * Monthly tickets from the book detail: the supporters row (the author's call to vote while nobody has) opens the
 * ticket screen on the book through its ndaction:readuserdo link; the guest's two tickets show, and the screen's Send
 * votes one as soon as the panel has loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TicketLinkJobTest extends PhoneTestBase {

    private static final String CALL = "Vote a monthly ticket for this book";

    @Test
    public void theSupportersRowOpensTheTicketScreen() throws Exception {
        launchPastTags();
        Phone.fromMain(() -> {
            BookDetailActivity.openBookDetail(phone.top(), "1001", false);
            return null;
        });
        for (int i = 0; i < 40 && !Phone.fromMain(() -> texts(phone.top().getWindow().getDecorView(), R.id.tip_now)).contains(CALL); i++) {
            phone.waitMs(250);
        }
        phone.back(); // the detail's guide overlay
        phone.swipe("up");
        phone.tap(CALL, false);
        TicketActivity screen = poll(() -> phone.top() instanceof TicketActivity && ((TicketActivity) phone.top()).ticketData != null
                ? (TicketActivity) phone.top() : null);
        assertEquals("The Lighthouse Keeper", screen.ticketData.bookName);
        assertTrue(Phone.fromMain(() -> ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString()).endsWith(": 2"));

        phone.type("editText_ticket", "1");
        phone.tap("tv_send", false);
        assertTrue(poll(screen::isFinishing));
        assertEquals("Ticket successed", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
