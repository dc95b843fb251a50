package com.tormelin.common.guide;

import com.tormelin.home.Changdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.zone.BookStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.launch.NotificationLauncher;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** An app link from another app: the guide screen hands it to the home screen, whose bookid runs ndaction:pushtoshelf. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AppLinkTest {

    private final Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));

    @Test
    public void anAppLinkPutsItsBookOnTheShelfThroughPushToShelf() throws Exception {
        phone.server("stubs/server/data");
        phone.link("https://127.0.0.1/book?bookid=1001");
        PhoneTestBase.agreePrivacy(phone);

        boolean shelved = false;
        for (int i = 0; i < 40 && !shelved; i++) {
            phone.waitMs(500);
            shelved = !app.db.support.BackgroundExecutor.getBookShelfItemDao().getAllByBookId("1001").isEmpty();
        }
        // the home screen may have a first-start screen (interest tags) above it
        assertTrue(phone.activities().stream().anyMatch(a -> a instanceof Changdu));
        assertTrue("book 1001 is on the shelf", shelved);
    }
}
