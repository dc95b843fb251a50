package com.tormelin.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.interesttag.InterestTagActivity;
import com.tormelin.setting.qaconfig.QAConfigHelper;
import com.tormelin.setting.qaconfig.data.QASelConfigBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.io.PrintStream;

import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/** The welfare tab from the launcher: a finished task is claimed from its row (one phone start a class: the app keeps its home screen in statics). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WelfareTabTest {

    final Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));

    @After
    public void stop() {
        AppServer.stop();
    }

    /** Opens the welfare tab past the first start's interest-tag screen and the tab's sign-in popup. */
    Activity openWelfareTab() throws Exception {
        phone.server("stubs/server/data");
        // the QA setting is read once a process: a server started by an earlier test is replaced by this one
        QASelConfigBean saved = QAConfigHelper.INSTANCE.loadConfig();
        QAConfigHelper.INSTANCE.getBean().setEnable(saved.getEnable());
        QAConfigHelper.INSTANCE.getBean().setQaLocalConfigBean(saved.getQaLocalConfigBean());
        phone.launch();
        // the first start shows the interest tags above the home screen (once a process)
        for (int i = 0; i < 6 && !(phone.top() instanceof InterestTagActivity); i++) {
            phone.waitMs(500);
        }
        if (phone.top() instanceof InterestTagActivity) {
            phone.back();
        }
        phone.tap(RuntimeEnvironment.getApplication().getString(R.string.welfare_center), false);
        // the tab's screen runs inside the home screen's window, as its current child activity
        Activity home = Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity());
        for (int i = 0; i < 20 && Phone.fromMain(() -> home.findViewById(R.id.sign_btn)) == null; i++) {
            phone.waitMs(500);
        }
        phone.waitMs(500);
        phone.back();
        phone.waitMs(500);
        return home;
    }

    String text(Activity home, int id) throws Exception {
        return Phone.fromMain(() -> ((TextView) home.findViewById(id)).getText().toString());
    }

    @Test
    public void aFinishedTaskIsClaimedFromItsRow() throws Exception {
        Activity home = openWelfareTab();
        assertEquals("0", text(home, R.id.gift_tv));
        phone.tap("Claim", false);
        phone.waitMs(1500);
        // the server pays the task's 5 gift coins; the row's button reads Claimed
        assertEquals("5", text(home, R.id.gift_tv));
        assertEquals("Claimed", text(home, R.id.action_text));
    }
}
