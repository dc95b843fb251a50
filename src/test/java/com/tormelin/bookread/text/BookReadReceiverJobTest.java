package com.tormelin.bookread.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormelin.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The reader's local broadcasts: while a book is open, a jump sent with BookReadReceiver.sendJump runs its link in the
 * reader (ndaction:about() opens About); once the reader is closed its receiver is gone and a jump opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookReadReceiverJobTest extends PhoneTestBase {

    @Test
    public void aJumpSentWhileTheReaderIsOpenRunsItsLinkThere() throws Exception {
        File book = File.createTempFile("ford", ".txt");
        StringBuilder content = new StringBuilder("Chapter 1 The Ford\n");
        for (int i = 0; i < 20; i++) {
            content.append("    The river ran past the old mill under a grey sky.\n");
        }
        Files.write(book.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));

        phone = new Phone(System.out);
        phone.run(Arrays.asList("launch", "view " + book.getAbsolutePath(), "waitfor btn_next", "tap btn_next"));
        assertTrue(String.valueOf(phone.top()), phone.top() instanceof TextViewerActivity);

        BookReadReceiver.sendJump("ndaction:about()");
        phone.run(Arrays.asList("wait 2000"));
        assertTrue(String.valueOf(phone.top()), phone.top() instanceof AboutActivity);

        // the reader takes a back only 800 ms of the real clock after its resume (canClickBack): a user presses again
        phone.run(Arrays.asList("back", "wait 1000"));
        boolean closed = false;
        for (int i = 0; i < 3 && !closed; i++) {
            phone.run(Arrays.asList("back"));
            closed = poll(() -> phone.activities().stream().noneMatch(a -> a instanceof TextViewerActivity)) != null;
        }
        assertTrue(String.valueOf(phone.activities()), closed);
        assertFalse(BookReadReceiver.hasReceivers());
        BookReadReceiver.sendJump("ndaction:about()");
        phone.run(Arrays.asList("wait 2000"));
        assertFalse(String.valueOf(phone.top()), phone.top() instanceof AboutActivity);
    }
}
