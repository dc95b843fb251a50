package com.tormelin.home;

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

import app.launch.NotificationLauncher;
import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** A notification tap's ndaction (act) runs through the dispatcher to its handler on the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NotificationTapTest {

    private final Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));

    @Test
    public void aNotificationTapRunsItsNdactionOnTheHomeScreen() throws Exception {
        phone.launch();
        PhoneTestBase.agreePrivacy(phone);
        Intent tap = new Intent(phone.top(), com.tormelin.common.guide.GuideActivity.class)
                .putExtra("act", "ndaction:tobookstore()");
        // What GuideActivity does with a tap while the home screen is up.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> NotificationLauncher.handleNotificationIntent(Changdu.instance, tap));
        phone.waitMs(1000);

        assertTrue(Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity()) instanceof BookStoreActivity);
    }

    private static String text(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    private static List<String> tabTitles(ViewGroup tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = tabs.getChildAt(i).findViewById(R.id.text);
            titles.add(title.getText().toString());
        }
        return titles;
    }

}
