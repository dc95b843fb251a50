package com.tormelin.zone.ndaction;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.advertise.WatchAdDialogManager;
import com.tormelin.bookread.text.advertise.WatchAdPopupData;
import com.tormelin.bookread.text.readfile.BookChapterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * "Watch an ad" on a locked chapter's pay page (script ads-reward.txt): the banner's tap runs
 * ndaction:requestadvertise; with consent unknown the rewarded ad ends in no fill, the app says so and the chapter
 * stays on its pay page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class WatchAdUnlockTest extends PhoneTestBase {

    private static final String OFFER = "Watch an ad to read this chapter free";

    @Test
    public void aChapterBehindWatchAnAdStaysLockedAfterNoFillAndTheAppSaysSo() {
        launchOn("stubs/phone/scripts/input/ads-reward");
        TextViewerActivity reader = (TextViewerActivity) phone.top();
        assertNotNull("the pay page offers no ad", poll(() -> texts(reader.getWindow().getDecorView(), R.id.message).contains(OFFER)));

        // the reader's first open lays the page-turn guide over the page: a tap dismisses it
        phone.waitFor("btn_next");
        phone.tap("btn_next", false);
        phone.tap(OFFER, false);
        assertNotNull("the app does not say the ad failed", poll(() -> "no fill".equals(ShadowToast.getTextOfLatestToast())));
        BookChapterInfo chapter = Phone.fromMain(() -> reader.currentChapter);
        assertTrue("the chapter was unlocked", chapter.chapterIndex == 0 && chapter.hasPayOrHintInfo());

        // the watch-ad dialog, opened with a dismiss listener, tells it when it closes
        boolean[] dismissed = new boolean[1];
        onMain(() -> WatchAdDialogManager.INSTANCE.showWatchDialog(reader, new WatchAdPopupData(true), true, chapter, d -> dismissed[0] = true));
        // the reader's own page refresh may close it first; either way the listener is to hear it
        assertNotNull("the dismiss listener was not called", poll(() -> {
            DialogFragment dialog = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag(WatchAdDialogManager.INSTANCE.getDialogTag());
            if (dialog != null) dialog.dismissAllowingStateLoss();
            return dismissed[0];
        }));
    }
}
