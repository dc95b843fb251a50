package com.tormelin.bookread.text.readfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.textpanel.TextPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The reader's menu opens a TXT's chapter list, which the split service finds, and a chapter tapped opens the reader on it;
 * the list's clear menu entry deletes the chapters it lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ChapterListJumpTest extends PhoneTestBase {

    @Test
    public void theMenusContentsListsTheSplitChaptersAndATapOpensTheChapter() throws Exception {
        File book = File.createTempFile("river", ".txt");
        StringBuilder content = new StringBuilder();
        String[] titles = {"1 The Ford", "2 The Bridge", "3 The Weir", "4 The Lock"};
        for (String title : titles) {
            content.append(title).append('\n');
            for (int i = 0; i < 12; i++) {
                content.append("    The river ran past the old mill and the boats went by under a grey sky.\n");
            }
        }
        Files.write(book.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));

        phone.run(Arrays.asList("launch", "view " + book.getAbsolutePath()));
        TextViewerActivity reader = (TextViewerActivity) phone.top();
        assertNotNull("no page laid out", poll(() -> reader.textDraw.getCurrentPage()));

        phone.run(Arrays.asList("wait 2000", "waitfor btn_next", "tap btn_next", "tap text_draw", "wait 1000", "tap Label content"));
        Integer rows = poll(() -> phone.top() instanceof ChapterIdentify
                && ((ChapterIdentify) phone.top()).chapterAdapter.getCount() >= titles.length
                ? ((ChapterIdentify) phone.top()).chapterAdapter.getCount() : null);
        assertEquals(titles.length, (int) rows);

        phone.run(Arrays.asList("tap 4 The Lock"));
        TextPage page = poll(() -> {
            Activity top = phone.top();
            return top instanceof TextViewerActivity && top != reader ? ((TextViewerActivity) top).textDraw.getCurrentPage() : null;
        });
        assertNotNull("the chapter did not open", page);
        assertTrue(page.getParagraphs().get(0).getBuffer().toString(),
                page.getParagraphs().get(0).getBuffer().toString().startsWith("4 The Lock"));

        // the list again, from the chapter's reader: its menu's clear entry deletes the chapters it lists
        phone.run(Arrays.asList("wait 3000", "tap text_draw", "wait 1000", "tap Label content"));
        ChapterIdentify list = poll(() -> phone.top() instanceof ChapterIdentify
                && ((ChapterIdentify) phone.top()).chapterAdapter.getCount() == titles.length ? (ChapterIdentify) phone.top() : null);
        assertNotNull("the chapter list did not list the chapters again", list);
        onMain(() -> list.onOptionsItemSelected(new RoboMenuItem(ChapterIdentify.MENU_CLEAR)));
        assertEquals(0, (int) Phone.fromMain(() -> list.chapterAdapter.getCount()));
    }
}
