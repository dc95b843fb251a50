package com.tormelin.mvp.personal2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.session.model.LoginService;
import com.tormelin.ApplicationInit;
import com.tormelin.bookshelf.usergrade.PersonalEditActivity;
import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/**
 * The personal tab of a signed-in account shows the server's nickname for it (request 1204); a nickname edit
 * from the profile screen (UserInfoEditTask, request 30011) is kept by the server, the screen says so, and the
 * tab shows it when it loads again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PersonalJobTest {

    @Before
    public void start() throws Exception {
        new Phone(System.out).server("stubs/server/data");
        ApplicationInit.init((ApplicationInit) RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void stop() {
        AppServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Personal2Activity openTab() {
        Personal2Activity[] made = new Personal2Activity[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                made[0] = Robolectric.buildActivity(Personal2Activity.class).setup().get());
        return made[0];
    }

    private static String shownName(Personal2Activity tab) {
        String[] name = new String[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                name[0] = tab.binding == null ? "" : tab.binding.userName.getText().toString());
        return name[0];
    }

    @Test
    public void showsTheSignedInNicknameAndKeepsAnEdit() throws Exception {
        assertEquals(0, new LoginService().loginWithPassword("reader@example.com", "secret1", 0).code);
        Personal2Activity tab = openTab();
        await(() -> "Reader".equals(shownName(tab)));

        // the profile screen gets the name screen's result and sends it; the server's answer shows its toast
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                Robolectric.buildActivity(PersonalEditActivity.class).setup().get()
                        .onActivityResult(PersonalEditActivity.REQUEST_NAME, Activity.RESULT_OK, new Intent().putExtra("name", "Captain")));
        await(() -> "Usergrade edit success".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        Personal2Activity again = openTab();
        await(() -> "Captain".equals(shownName(again)));
    }
}
