package com.tormelin.bookdetail;

import static org.junit.Assert.assertTrue;

import com.tormelin.R;
import com.tormelin.bookread.text.CommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * Comments on a book: the detail's "Write a comment" opens the comment screen; the comment sent (30001) comes back
 * in the server's answer and is listed in the detail's comments; a reply to it (30004) is listed under it; a like
 * (6663) counts the vote.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookCommentJobTest extends PhoneTestBase {

    @Test
    public void aCommentSentIsListedInTheDetail() throws Exception {
        launchPastTags();
        // as a comment link opens a book: the detail scrolls to its comments
        Phone.fromMain(() -> {
            BookDetailActivity.openBookDetail(phone.top(), "1002", true);
            return null;
        });
        String write = RuntimeEnvironment.getApplication().getString(R.string.book_detail_write_comment);
        for (int i = 0; i < 40 && !shown(write); i++) {
            phone.waitMs(250);
        }
        phone.back(); // the detail's guide overlay
        phone.tap(write, false);
        for (int i = 0; i < 40 && !(Phone.fromMain(phone::top) instanceof CommentActivity); i++) {
            phone.waitMs(250);
        }
        phone.type("editText_content", "Roses in the snow, a lovely read.");
        for (int i = 0; i < 40 && !Phone.fromMain(() -> phone.top().findViewById(R.id.submit).isEnabled()); i++) {
            phone.waitMs(100);
        }
        phone.tap("submit", false);

        List<String> listed = List.of();
        for (int i = 0; i < 40 && !listed.contains("Roses in the snow, a lovely read."); i++) {
            phone.waitMs(250);
            listed = Phone.fromMain(() -> phone.top() instanceof BookDetailActivity
                    ? texts(phone.top().getWindow().getDecorView(), R.id.comment_content) : List.of());
        }
        assertTrue("listed: " + listed, listed.contains("Roses in the snow, a lovely read."));

        // a reply from the comment's reply count (30004) is listed under it
        long sent = System.currentTimeMillis();
        phone.tap("msg_count", false);
        for (int i = 0; i < 40 && !(Phone.fromMain(phone::top) instanceof CommentActivity); i++) {
            phone.waitMs(250);
        }
        phone.type("editText_content", "Thank you, it is.");
        while (System.currentTimeMillis() - sent < 700) { // the Send button's 600 ms click guard (wall clock)
            phone.waitMs(100);
        }
        for (int i = 0; i < 40 && !Phone.fromMain(() -> phone.top().findViewById(R.id.submit).isEnabled()); i++) {
            phone.waitMs(100);
        }
        phone.tap("submit", false);
        String replies = "";
        for (int i = 0; i < 40 && !replies.contains("Thank you, it is."); i++) {
            phone.waitMs(250);
            replies = Phone.fromMain(() -> phone.top() instanceof BookDetailActivity
                    ? texts(phone.top().getWindow().getDecorView(), R.id.text).toString() : "");
        }
        assertTrue("replies: " + replies, replies.contains("Thank you, it is."));

        // a like (6663) counts the user's vote
        phone.tap("up_count", false);
        List<String> votes = List.of();
        for (int i = 0; i < 40 && !votes.contains("1"); i++) {
            phone.waitMs(250);
            votes = Phone.fromMain(() -> texts(phone.top().getWindow().getDecorView(), R.id.up_count));
        }
        assertTrue("votes: " + votes, votes.contains("1"));
    }

    private boolean shown(String text) throws Exception {
        return Phone.fromMain(() -> texts(phone.top().getWindow().getDecorView(), R.id.comment)).contains(text);
    }
}
