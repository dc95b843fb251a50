package com.tormelin.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.home.Changdu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** The welfare tab from the launcher: a finished task is claimed from its row (one phone start a class: the app keeps its home screen in statics). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WelfareTabTest extends PhoneTestBase {

    /** Opens the welfare tab past the first start's interest-tag screen and the tab's sign-in popup. */
    Activity openWelfareTab() throws Exception {
        Activity home = showWelfareTab();
        phone.back();
        phone.waitMs(500);
        return home;
    }

    /** Opens the welfare tab past the first start's interest-tag screen, up to the tab's sign-in popup. */
    Activity showWelfareTab() throws Exception {
        launchPastTags();
        phone.tap(RuntimeEnvironment.getApplication().getString(R.string.welfare_center), false);
        // the tab's screen runs inside the home screen's window, as its current child activity
        Activity home = Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity());
        for (int i = 0; i < 20 && Phone.fromMain(() -> home.findViewById(R.id.sign_btn)) == null; i++) {
            phone.waitMs(500);
        }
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
