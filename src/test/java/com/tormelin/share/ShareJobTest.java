package com.tormelin.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tormelin.R;
import phone.PhonePackageManager;

/**
 * Share through Android's share sheet: the share panel (ShareUiActivity) with what a share link stored (title,
 * text, link) lists "Other", which hands the text and the link to the system chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ShareJobTest {

    @Test
    public void otherOpensTheChooserWithTheTextAndTheLink() {
        Intent[] chooser = new Intent[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            ShareUiActivity.setShareData(null, "Tormelin", "A reader", "http://127.0.0.1/app", null);
            ShareUiActivity panel = Robolectric.buildActivity(ShareUiActivity.class).setup().get();
            GridView grid = panel.findViewById(R.id.grid);
            int other = -1;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((ShareItem) grid.getAdapter().getItem(i)).type == 1000) other = i;
            }
            grid.performItemClick(null, other, other);
            chooser[0] = shadowOf(panel).getNextStartedActivity();
        });
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent shared = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("A reader http://127.0.0.1/app", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
