package com.tormelin.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.home.Changdu;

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
 * monitor with the slot's position) and the slot stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AdSlotsNoFillTest extends PhoneTestBase {

    /** The crash monitor's report of an ad that did not load at this position. */
    private static boolean noFillReported(String position) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            String msg = String.valueOf(item.msg);
            if ("ClickTrack".equals(item.tag) && msg.startsWith("error ") && msg.contains("\"position\":\"" + position + "\"")
                    && msg.contains("no fill")) {
                return true;
            }
        }
        return false;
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
    public void theShelfsAdSlotStaysHiddenAfterNoFill() {
        launchPastTags();
        assertTrue(poll(() -> noFillReported("bookshelfNativeAdLoad")));
        Activity shelf = Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity());
        assertTrue(shelf instanceof BookShelfActivity);
        assertEquals(0, (int) Phone.fromMain(() -> shown(shelf.getWindow().getDecorView(), R.id.media_view)));
    }
}
