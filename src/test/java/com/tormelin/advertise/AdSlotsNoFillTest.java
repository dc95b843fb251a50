package com.tormelin.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.home.Changdu;
import com.tormelin.zone.sessionmanage.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The ad slots the server's answers name (stubs/server/data/config.properties, ad.*), from the launcher: no
 * consent server answers, so consent stays unknown, the slot's load ends in "no fill" (reported to the crash
 * monitor with the slot's position) and the slot stays hidden; while the user is VIP (ad-free) the slot asks for none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AdSlotsNoFillTest extends PhoneTestBase {

    /** The crash monitor's report of an ad that did not load at this position. */
    private static int noFillReports(String position) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            String msg = String.valueOf(item.msg);
            if ("ClickTrack".equals(item.tag) && msg.startsWith("error ") && msg.contains("\"position\":\"" + position + "\"")
                    && msg.contains("no fill")) {
                n++;
            }
        }
        return n;
    }

    private static int shown(View view, int id) {
        int n = view.getId() == id && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += shown(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return n;
    }

    @Test
    public void theShelfsAdSlotStaysHiddenAfterNoFillAndAVipsShelfAsksForNone() throws Exception {
        launchPastTags();
        assertTrue(poll(() -> noFillReports("bookshelfNativeAdLoad") == 1));
        Activity shelf = Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity());
        assertTrue(shelf instanceof BookShelfActivity);
        assertEquals(0, (int) Phone.fromMain(() -> shown(shelf.getWindow().getDecorView(), R.id.media_view)));

        // ad-free: the server's VIP logs in (VipAdFreeTest); back on the shelf tab from another, the shelf asks its
        // page again, and its slot asks for no ad
        UserLoginActivity login = open(UserLoginActivity.class);
        onMain(() -> {
            login.binding.inputUser.setText("vip@example.com");
            login.binding.inputPwd.setText("secret3");
            login.binding.login.performClick();
        });
        await(login::isFinishing);
        assertTrue(Phone.fromMain(() -> AdvertiseFactory.isAdDisabled()));
        phone.tap("Welfare center", false);
        phone.waitMs(2000);
        phone.tap("Label bookcase", false);
        phone.waitMs(5000);
        assertEquals(1, noFillReports("bookshelfNativeAdLoad"));
    }
}
