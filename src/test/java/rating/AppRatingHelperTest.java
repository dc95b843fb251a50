package rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.device.ActivityRunner;
import prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rating prompt after a book is shelved: only when the server allowed it, and only once; it opens the store page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRatingHelperTest {

    @Test
    public void promptsOnceWhenTheServerAllowsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityRunner.appContext = app;

        assertFalse(AppRatingHelper.show());
        assertNull(shadowOf(app).getNextStartedActivity());

        PreferenceHelper.getInstance().putBoolean(AppRatingHelper.KEY_SHOULD_EVALUATE, true);
        assertTrue(AppRatingHelper.show());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        assertFalse(AppRatingHelper.show());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
