package com.tormelin.mvp.personal2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.session.model.LoginService;
import com.tormelin.bookshelf.usergrade.UserInfoEditTask;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The personal tab of a signed-in account shows the server's nickname for it (request 1204); a nickname edit
 * (UserInfoEditTask, request 30011) is kept by the server and shown when the tab loads again.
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

        UserInfoEditTask[] edit = new UserInfoEditTask[1];
        onMain(() -> {
            edit[0] = new UserInfoEditTask(tab, new Intent(), (android.graphics.Bitmap) null, "Captain", -1, null, null, null, null, null, false);
            edit[0].executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
        await(() -> edit[0].getStatus() == AsyncTask.Status.FINISHED);

        Personal2Activity again = open(Personal2Activity.class);
        await(() -> "Captain".equals(shownName(again)));
    }
}
