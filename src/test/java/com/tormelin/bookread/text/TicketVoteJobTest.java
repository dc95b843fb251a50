package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import com.tormelin.zone.sessionmanage.action.LoginResult2;
import app.session.model.LoginService;
import app.session.model.UserSessionInfo;
import com.tormelin.R;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.sessionmanage.action.LoginTask;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The monthly-ticket screen on a book's ticket link (40012, opened as ReaduserdoNdAction opens it): its panel (40013)
 * shows a signed-in reader's two tickets of the month; a vote spends one and closes the screen; opened again it shows
 * one left, and a vote of two is refused by the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TicketVoteJobTest extends PhoneTestBase {

    private String link;

    @Before
    public void start() {
        startOnServer();
        link = Phone.fromMain(() -> new NetWriter().url(40012)) + "&bookid=1001&id=1001";
    }

    private TicketActivity openTickets() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class)
                .putExtra(ReaduserdoNdAction.ACTION_URL_KEY, link);
        return Phone.fromMain(() -> Robolectric.buildActivity(TicketActivity.class, intent).setup().get());
    }

    private static String balance(TicketActivity screen) {
        return Phone.fromMain(() -> ((TextView) screen.findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    public void aVoteSpendsATicketAndMoreThanAreLeftIsRefused() throws Exception {
        UserSessionInfo session = new UserSessionInfo();
        session.userId = "reader@example.com";
        session.password = "secret1";
        LoginResult2 signIn = LoginTask.requestLogin(session, new LoginService());
        onMain(() -> LoginTask.saveLoginResult(session, signIn));
        TicketActivity screen = openTickets();
        await(() -> balance(screen).endsWith(": 2"));
        onMain(() -> screen.submitTicket(1));
        // the screen closes 200 ms after the vote's answer: the phone's clock runs meanwhile
        assertTrue(poll(screen::isFinishing));
        assertEquals("Ticket successed", String.valueOf(ShadowToast.getTextOfLatestToast()));

        TicketActivity again = openTickets();
        await(() -> balance(again).endsWith(": 1"));
        onMain(() -> again.submitTicket(2));
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Not enough monthly tickets"));
        assertFalse(Phone.fromMain(again::isFinishing));
    }
}
