package com.tormelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cd.ads.AdsCanary;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.common.guide.GuideActivity;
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

/** Launch from the launcher shows the privacy dialog; once agreed, it reaches the home screen on its shelf tab, with its tab bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HomeStartTest {

    private final Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));

    @Test
    public void launchReachesHomeOnTheShelfTabWithItsTabBar() throws Exception {
        phone.launch();
        // the first start waits on the guide screen for the privacy agreement
        assertTrue(String.valueOf(phone.top()), phone.top() instanceof GuideActivity);
        phone.waitFor(text(R.string.label_agree));
        PhoneTestBase.agreePrivacy(phone);

        assertTrue(phone.top() instanceof Changdu);
        assertTrue(Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity()) instanceof BookShelfActivity);
        assertEquals(List.of(text(R.string.label_bookcase), text(R.string.pad_text_shop), text(R.string.welfare_center)),
                Phone.fromMain(() -> tabTitles(phone.top().findViewById(R.id.tabs))));
        // the ad monitor follows the activities: the shelf tab, opened last, is its top one
        assertSame(Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity()), Phone.fromMain(AdsCanary.INSTANCE::getTopActivity));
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
