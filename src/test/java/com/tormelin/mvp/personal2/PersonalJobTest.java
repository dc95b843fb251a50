package com.tormelin.mvp.personal2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import app.session.model.LoginService;
import com.tormelin.bookshelf.usergrade.PersonalEditActivity;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The personal tab of a signed-in account shows the server's nickname for it (request 1204); a nickname edit
 * from the profile screen (UserInfoEditTask, request 30011) is kept by the server, the screen says so, and the
 * tab shows it when it loads again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PersonalJobTest extends PhoneTestBase {

    @Before
    public void start() {
        startOnServer();
    }

    private static String shownName(Personal2Activity tab) {
        return Phone.fromMain(() -> tab.binding == null ? "" : tab.binding.userName.getText().toString());
    }

    @Test
    public void showsTheSignedInNicknameAndKeepsAnEdit() throws Exception {
        assertEquals(0, new LoginService().loginWithPassword("reader@example.com", "secret1", 0).code);
        Personal2Activity tab = open(Personal2Activity.class);
        await(() -> "Reader".equals(shownName(tab)));

        // the profile screen gets the name screen's result and sends it; the server's answer shows its toast
        PersonalEditActivity profile = open(PersonalEditActivity.class);
        onMain(() -> profile.onActivityResult(PersonalEditActivity.REQUEST_NAME, Activity.RESULT_OK,
                new Intent().putExtra("name", "Captain")));
        await(() -> "Usergrade edit success".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        Personal2Activity again = open(Personal2Activity.class);
        await(() -> "Captain".equals(shownName(again)));
    }
}
