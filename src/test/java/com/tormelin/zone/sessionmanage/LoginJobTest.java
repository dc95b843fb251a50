package com.tormelin.zone.sessionmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import app.session.model.SessionHelper;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.tormelin.AccountHelper;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * Log in, register and log out with the app's own account on its server (the backend stand-in): the login
 * screen hands the form to LoginTask, whose LoginService asks the server; a wrong password shows the server's
 * message and signs nobody in; the right one stores and makes current the account's session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LoginJobTest extends PhoneTestBase {

    @Before
    public void start() {
        startOnServer();
    }

    private static void login(UserLoginActivity screen, String account, String password) {
        onMain(() -> {
            screen.binding.inputUser.setText(account);
            screen.binding.inputPwd.setText(password);
            screen.binding.login.performClick();
        });
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        UserLoginActivity screen = open(UserLoginActivity.class);
        login(screen, "reader@example.com", "wrong");
        await(() -> "Wrong account or password".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(SessionHelper.findAutoLogin());
        assertFalse(screen.isFinishing());

        login(screen, "reader@example.com", "secret1");
        await(screen::isFinishing);
        assertEquals(screen.getString(R.string.session_message_loginSuccess), String.valueOf(ShadowToast.getTextOfLatestToast()));
        UserSessionInfo session = SessionManager.current;
        assertEquals("Reader", session.nickName);
        assertEquals(5001, session.uid);
        assertEquals("reader@example.com", SessionHelper.findAutoLogin().userId);
    }

    @Test
    public void registeredAccountComesBackToTheFormAndLogsInThenLogsOff() throws Exception {
        UserRegisterActivity register = open(UserRegisterActivity.class);
        onMain(() -> {
            ((TextView) register.findViewById(R.id.input_user)).setText("new@example.com");
            ((TextView) register.findViewById(R.id.input_pwd)).setText("secret9");
            ((TextView) register.findViewById(R.id.confirm_pwd)).setText("secret9");
            register.findViewById(R.id.register).performClick();
        });
        await(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("new@example.com", shadowOf(register).getResultIntent().getStringExtra("GetResult"));

        UserLoginActivity screen = open(UserLoginActivity.class);
        login(screen, "new@example.com", "secret9");
        await(screen::isFinishing);
        assertEquals("new", SessionManager.current.nickName);
        assertTrue(ActivityMonitor.getUserInfo().personalMainPage);

        // log off, as the account screens do: the server drops the device's account (1101), the user info is the
        // device's guest again, and the session is no longer current nor signed in at the next start
        HttpHelper.Builder<ProtocolData.BaseResponse> logoff = HttpRequestFactory.create(HttpHelper.Companion);
        logoff.dataClass = ProtocolData.BaseResponse.class;
        logoff.forcePull = true;
        logoff.sync = true;
        logoff.tag = 1101;
        logoff.url = new NetWriter().url(1101);
        ProtocolData.BaseResponse off = logoff.get();
        assertEquals(10000, off.resultState);
        onMain(() -> AccountHelper.onLoggedOff(screen));
        assertNull(SessionManager.current);
        assertNull(SessionHelper.findAutoLogin());
        ProtocolData.GetUserInfoResponse guest = ActivityMonitor.fetchUserInfo();
        assertTrue(guest.account, guest.account.startsWith("guest"));
        assertFalse(guest.personalMainPage);
    }

    @Test
    public void accountSwitcherOpensTheLoginScreenAndClosesWithIt() throws Exception {
        // the way from settings' "Switch account": the switcher's e-mail entry opens the login screen, and a
        // login there closes both and lands behind them
        SwitchAccountActivity switcher = open(SwitchAccountActivity.class);
        View[] entry = new View[1];
        await(() -> {
            onMain(() -> entry[0] = switcher.findViewById(R.id.layout_switch_account_login_type_sign_in));
            return entry[0] != null;
        });
        assertFalse(switcher.isFinishing());
        onMain(() -> entry[0].performClick());
        Intent next = shadowOf(switcher).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());

        UserLoginActivity screen = open(UserLoginActivity.class);
        login(screen, "reader@example.com", "secret1");
        await(screen::isFinishing);
        await(switcher::isFinishing);
        assertEquals("Reader", SessionManager.current.nickName);
    }
}
