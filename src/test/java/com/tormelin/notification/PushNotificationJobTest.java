package com.tormelin.notification;

import static org.junit.Assert.assertNotNull;

import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A push while the app is in the background: the push service hands PushNotificationHandler the message of
 * stubs/phone/scripts/input/account-push (a new chapter, ndaction:readbyte with a book-detail pull tag); the
 * notification it posts shows the message, and a tap on it opens the book's detail through the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PushNotificationJobTest extends PhoneTestBase {

    @Test
    public void aTapOnThePushedNotificationOpensItsBook() throws Exception {
        launchPastTags();
        phone.home();
        phone.pushMessage("stubs/phone/scripts/input/account-push/message.txt");
        phone.tapNotification("A Garden in Winter has a new chapter");
        assertNotNull(poll(() -> phone.top() instanceof BookDetailActivity
                && texts(phone.top().getWindow().getDecorView(), R.id.book_name).contains("A Garden in Winter")));
    }
}
