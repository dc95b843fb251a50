package com.tormelin.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.ChapterIdentify;
import com.tormelin.bookread.text.textpanel.TextPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.Arrays;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A bookmark added from the reader's menu on the second page is listed on the chapter list's bookmark tab,
 * and tapping it opens the reader again on that page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReaderBookmarkTest extends PhoneTestBase {

    @Test
    public void aBookmarkAddedInTheReaderIsListedAndOpensItsPage() {
        String path = new File("stubs/phone/scripts/input/mill.txt").getAbsolutePath();
        phone.run(Arrays.asList("launch", "view " + path));
        TextViewerActivity reader = (TextViewerActivity) phone.top();
        TextPage first = poll(() -> reader.textDraw.getCurrentPage());
        assertNotNull("no page laid out", first);
        // the reader's first open lays the page-turn guide over the page: a tap dismisses it
        phone.run(Arrays.asList("waitfor btn_next", "tap btn_next"));
        TextPage second = first;
        for (int tries = 0; tries < 3 && second == first; tries++) {
            phone.run(Arrays.asList("wait 1000", "swipe left"));
            second = poll(() -> reader.textDraw.getCurrentPage() != first ? reader.textDraw.getCurrentPage() : null);
        }
        assertNotNull("the page did not turn", second);
        long marked = second.getPageStart();

        phone.run(Arrays.asList("tap text_draw", "wait 1000", "tap menu_btn", "wait 1000", "tap Read bookmarks title 1",
                "wait 2000", "tap Label content"));
        assertNotNull(poll(() -> phone.top() instanceof ChapterIdentify ? phone.top() : null));
        phone.run(Arrays.asList("wait 1000", "tap Bookmarks"));
        View row = poll(() -> {
            View name = phone.top().findViewById(R.id.name);
            return name != null && name.isShown() ? name : null;
        });
        assertNotNull("the bookmark is not listed", row);

        phone.run(Arrays.asList("tap mill.txt"));
        TextPage opened = poll(() -> {
            Activity top = phone.top();
            return top instanceof TextViewerActivity && top != reader ? ((TextViewerActivity) top).textDraw.getCurrentPage() : null;
        });
        assertNotNull("the bookmark did not open the reader", opened);
        assertTrue("opened at " + opened.getPageStart() + ", marked " + marked, opened.getPageStart() > 0);
        assertEquals(marked, opened.getPageStart());
    }
}
