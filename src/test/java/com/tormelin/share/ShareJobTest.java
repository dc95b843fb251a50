package com.tormelin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.device.ActivityRunner;
import com.tormelin.ApplicationInit;
import com.tormelin.R;

/**
 * Share: a book's share opens the app's share panel, which offers the platforms the app has (here no
 * social platform is installed, so only copy and other); picking copy puts the share text with the
 * book's link on the clipboard, other hands the text and the link to Android's share sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareJobTest {

    @Test
    public void bookShareOpensThePanelThatCopiesOrSharesTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityRunner.init(app);
        ApplicationInit.appContext = app;
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();

        ShareDownUpActivity.share(reader, "1001", "Lighthouse", "A keeper's year", "http://localhost/cover/1001.png",
                "http://localhost/book/1001");
        Intent panel = shadowOf(reader).getNextStartedActivity();
        assertEquals(ShareUiActivity.class.getName(), panel.getComponent().getClassName());

        Activity share = Robolectric.buildActivity(ShareUiActivity.class, panel).setup().get();
        GridView grid = share.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowLooper.idleMainLooper();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(copied, copied.contains("http://localhost/book/1001"));
        assertEquals(app.getString(R.string.copy_success), String.valueOf(ShadowToast.getTextOfLatestToast()));

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("A keeper's year http://localhost/book/1001", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
