package com.tormelin.mvp.personal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.session.model.LoginService;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The signed-in user's page (the drawer's name): PersonActivity's header, a UserInfoView with its ExpLevelView,
 * shows the nickname of the server's answer to request 121.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PersonPageJobTest extends PhoneTestBase {

    @Test
    public void showsTheSignedInUsersName() throws Exception {
        startOnServer();
        new LoginService().loginWithPassword("reader@example.com", "secret1", 0);
        PersonActivity page = open(PersonActivity.class);
        await(() -> "Reader".equals(Phone.fromMain(() -> String.valueOf(page.userInfoView.nameText.getText()))));
    }
}
