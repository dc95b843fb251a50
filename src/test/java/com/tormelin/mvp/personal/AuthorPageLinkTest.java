package com.tormelin.mvp.personal;

import static org.junit.Assert.assertNotNull;

import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The author page: the server's start action runs ndaction:toauthorpage for book 1001, and AuthorActivity shows
 * the server's author (149) with both books by that author.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AuthorPageLinkTest extends PhoneTestBase {

    @Test
    public void theAuthorLinkListsTheAuthorsBooks() {
        launchOn("stubs/phone/scripts/input/start-author");
        assertNotNull("the author page does not show the author's books", poll(() -> {
            if (!(phone.top() instanceof AuthorActivity)) return null;
            List<String> names = texts(phone.top().getWindow().getDecorView(), R.id.name);
            return names.contains("Mara Lind") && names.contains("The Lighthouse Keeper")
                    && names.contains("Tides of the North Cape") ? names : null;
        }));
    }
}
