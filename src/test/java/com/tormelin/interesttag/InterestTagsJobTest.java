package com.tormelin.interesttag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * Interest tags from the first start: the screen lists the server's tags, two are picked and saved on the server,
 * and the screen opened again to edit them shows them chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class InterestTagsJobTest extends PhoneTestBase {

    Activity awaitTags() throws Exception {
        for (int i = 0; i < 20 && !(phone.top() instanceof InterestTagActivity && tagCount(phone.top()) > 0); i++) {
            phone.waitMs(500);
        }
        assertTrue(phone.top() instanceof InterestTagActivity);
        return phone.top();
    }

    static int tagCount(Activity screen) throws Exception {
        return Phone.fromMain(() -> {
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            return list == null ? 0 : list.getChildCount();
        });
    }

    /** Whether the tag with this name is shown chosen. */
    static boolean chosen(Activity screen, String name) throws Exception {
        return Phone.fromMain(() -> {
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView tag = ((ViewGroup) list.getChildAt(i)).findViewById(R.id.tv_tag);
                if (name.contentEquals(tag.getText())) return tag.isSelected();
            }
            throw new AssertionError("no tag " + name);
        });
    }

    @Test
    public void pickedTagsAreSavedAndShownChosenWhenReopened() throws Exception {
        launchOn("stubs/server/data");
        Activity screen = awaitTags();
        assertFalse(Phone.fromMain(() -> screen.findViewById(R.id.tv_save).isEnabled()));
        phone.tap("Romance", false);
        phone.tap("Fantasy", false);
        assertTrue(chosen(screen, "Romance"));
        assertTrue(Phone.fromMain(() -> screen.findViewById(R.id.tv_save).isEnabled()));
        phone.tap("tv_save", false);
        for (int i = 0; i < 10 && !screen.isFinishing(); i++) {
            phone.waitMs(300);
        }
        assertTrue(screen.isFinishing());

        Activity home = phone.top();
        // the screen's edit mode asks the server anew (the first start's mode reads the list it cached)
        Phone.fromMain(() -> {
            InterestTagActivity.Companion.startForEdit(home);
            return null;
        });
        Activity again = awaitTags();
        assertTrue(again != screen);
        assertTrue(chosen(again, "Romance"));
        assertTrue(chosen(again, "Fantasy"));
        assertEquals(false, chosen(again, "Adventure"));
    }
}
