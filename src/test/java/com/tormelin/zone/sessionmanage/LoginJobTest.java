package com.tormelin.zone.sessionmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.device.ActivityRunner;
import app.session.model.SessionManager;
import com.tormelin.ApplicationInit;
import com.tormelin.R;

/**
 * Log in: the login screen hands the form to LoginTask, which signs in through the sign-in service. That
 * service is a stand-in that refuses everyone, so the screen stays, nobody is signed in and the app's
 * login-failure message shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginJobTest {

    @Before
    public void setUp() {
        ActivityRunner.init(RuntimeEnvironment.getApplication());
        ApplicationInit.appContext = RuntimeEnvironment.getApplication();
        SessionManager.setCurrent(null);
    }

    @Test
    public void refusedLoginShowsTheFailureMessage() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_no)).setText("13800000000");
        ((EditText) login.findViewById(R.id.avalidate_code)).setText("1234");

        login.findViewById(R.id.submit).performClick();
        String failure = login.getString(R.string.session_message_loginFail);
        for (int i = 0; i < 200 && !failure.equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(failure, String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertNull(SessionManager.current);
        assertFalse(login.isFinishing());
    }
}
