package com.tormelin.mvp.personal;

import static org.junit.Assert.assertEquals;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.session.model.LoginService;
import com.tormelin.ApplicationInit;
import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/**
 * The signed-in user's page (the drawer's name): PersonActivity's header, a UserInfoView with its ExpLevelView,
 * shows the nickname of the server's answer to request 121.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PersonPageJobTest {

    @Before
    public void start() throws Exception {
        new Phone(System.out).server("stubs/server/data");
        ApplicationInit.init((ApplicationInit) RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void stop() {
        AppServer.stop();
    }

    @Test
    public void showsTheSignedInUsersName() throws Exception {
        new LoginService().loginWithPassword("reader@example.com", "secret1", 0);
        PersonActivity[] page = new PersonActivity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                page[0] = Robolectric.buildActivity(PersonActivity.class).setup().get());
        String[] name = {""};
        for (int i = 0; i < 2000 && !"Reader".equals(name[0]); i++) {
            Thread.sleep(30);
            InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> name[0] = String.valueOf(page[0].userInfoView.nameText.getText()));
        }
        assertEquals("Reader", name[0]);
    }
}
