package com.tormelin.zone.personal;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A book's chase-update page: the server's start action runs ndaction:bookaddupdate for book 1001, and the page
 * lists the server's update rewards (400061) with the coins they give.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ChapterAddMoreLinkTest extends PhoneTestBase {

    @Test
    public void theUpdateLinkListsTheBooksRewards() {
        launchOn("stubs/phone/scripts/input/store-addupdate");
        assertNotNull("the chase-update page does not list the server's rewards", poll(() -> {
            if (!(phone.top() instanceof ChapterAddMoreActivity)) return false;
            View root = phone.top().getWindow().getDecorView();
            return texts(root, R.id.tv_userName).contains("Ann") && texts(root, R.id.tv_userName).contains("Reader")
                    && texts(root, R.id.tv_total_num).contains("80");
        }));
    }
}
