package com.tormelin.mvp.personal2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;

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

import java.util.function.BooleanSupplier;

import app.session.model.LoginService;
import com.tormelin.ApplicationInit;
import com.tormelin.bookshelf.usergrade.UserInfoEditTask;
import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/**
 * The personal tab of a signed-in account shows the server's nickname for it (request 1204); a nickname edit
 * (UserInfoEditTask, request 30011) is kept by the server and shown when the tab loads again.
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

        UserInfoEditTask[] edit = new UserInfoEditTask[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            edit[0] = new UserInfoEditTask(tab, new Intent(), (android.graphics.Bitmap) null, "Captain", -1, null, null, null, null, null, false);
            edit[0].executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
        await(() -> edit[0].getStatus() == AsyncTask.Status.FINISHED);

        Personal2Activity again = openTab();
        await(() -> "Captain".equals(shownName(again)));
    }
}
