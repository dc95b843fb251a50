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

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfActivity;
import com.tormelin.setting.SettingFirstPageActivity;
import com.tormelin.welfare.WelfareActivity;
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

/** The home tabs open their screens; on the shelf tab the side drawer slides in with its menu, whose entries start their screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class HomeTabsTest {

    private final Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));

    @Test
    public void aTabOpensItsScreenAndTheDrawerSlidesInOnTheShelfWithItsEntries() throws Exception {
        phone.launch();
        PhoneTestBase.agreePrivacy(phone);
        phone.tap(text(R.string.pad_text_shop), false);
        phone.waitMs(1000);
        assertTrue(tabShows(BookStoreActivity.class));
        // each tab keeps its own pages: from the welfare tab the store tab opens its store again
        phone.tap(text(R.string.welfare_center), false);
        phone.waitMs(1000);
        assertTrue(tabShows(WelfareActivity.class));
        phone.tap(text(R.string.pad_text_shop), false);
        phone.waitMs(1000);
        assertTrue("the store tab opens from the welfare tab", tabShows(BookStoreActivity.class));

        phone.tap(text(R.string.label_bookcase), false);
        phone.waitMs(1000);
        tabShows(BookShelfActivity.class);
        phone.swipe("fromleft");
        Activity home = phone.top();
        // The menu is inflated off the main thread the first time the drawer moves.
        for (int i = 0; i < 40 && Phone.fromMain(() -> home.findViewById(R.id.gv_menu_item)) == null; i++) {
            phone.waitMs(500);
        }
        assertEquals(BookShelfActivity.class, Phone.fromMain(() -> ((Changdu) home).getCurrentActivity().getClass()));
        assertTrue(Phone.fromMain(() -> {
            View menu = home.findViewById(R.id.menu);
            return ((DrawerLayout) menu.getParent()).isDrawerVisible(menu);
        }));
        assertNotNull("the drawer's menu is shown", Phone.fromMain(() -> home.findViewById(R.id.gv_menu_item)));

        phone.tap(text(R.string.common_label_setting), false);
        phone.waitMs(1000);
        assertEquals("a drawer entry starts its screen", SettingFirstPageActivity.class, phone.top().getClass());
    }

    /** Waits (as the tab switch may take a while on a busy machine) until the home screen's current tab is of the given class. */
    private boolean tabShows(Class<?> screen) throws Exception {
        for (int i = 0; i < 40 && !screen.isInstance(Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity())); i++) {
            phone.waitMs(500);
        }
        return screen.isInstance(Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity()));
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
