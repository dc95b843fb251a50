package com.tormelin.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormelin.R;
import com.tormelin.welfare.dialog.SignDialog;
import com.tormelin.welfare.dialog.SignPopupView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/** Daily sign-in from the welfare tab's sign-in card, opened from the launcher as {@link WelfareTabTest} does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WelfareSignInTest {

    private final WelfareTabTest tab = new WelfareTabTest();
    private final Phone phone = tab.phone;

    @After
    public void stop() {
        AppServer.stop();
    }

    @Test
    public void theSignInCardSignsTodayIn() throws Exception {
        Activity home = tab.showWelfareTab();
        // once the tab's sign-in popup resumes, its holder runs the light across the sign-in button; back closes it
        SignPopupView popup = Phone.fromMain(() -> ((SignDialog) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(WelfareActivity.SIGN_DIALOG_TAG)).getViewHolder());
        assertEquals(View.VISIBLE, (int) Phone.fromMain(() -> popup.getBinding().btnHighLight.getVisibility()));
        phone.back();
        phone.waitMs(500);
        phone.tap("sign_btn", false);
        phone.waitMs(1500);
        assertEquals("10", tab.text(home, R.id.gift_tv));
        // the card shows the one-day streak and drops its button
        View card = Phone.fromMain(() -> (View) home.findViewById(R.id.btn_group).getParent());
        assertEquals("Signed in 1 days in a row", Phone.fromMain(() -> ((TextView) card.findViewById(R.id.title_tv)).getText().toString()));
        assertTrue(Phone.fromMain(() -> home.findViewById(R.id.btn_group).getVisibility() != View.VISIBLE));
    }
}
