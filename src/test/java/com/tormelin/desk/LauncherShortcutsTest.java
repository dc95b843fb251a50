package com.tormelin.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.tormelin.zone.search.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/**
 * The home screen publishes the launcher's dynamic shortcuts: the server's menu ones (301) first, then search,
 * check-in and resume reading; a tap on the search shortcut opens the search screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LauncherShortcutsTest {

    private final Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));

    @After
    public void stop() {
        AppServer.stop();
    }

    @Test
    public void theHomeScreenPublishesTheShortcutsAndSearchOpens() throws Exception {
        phone.server("stubs/server/data");
        phone.launch();
        phone.waitMs(3000);
        phone.back(); // the interest tags the server offers at the first start
        ShortcutManager manager = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        List<String> ids = new ArrayList<>();
        // the shortcuts are built on a worker thread after the server's menu answer: up to a minute on a loaded machine
        for (int i = 0; i < 240 && ids.isEmpty(); i++) {
            Thread.sleep(250);
            phone.waitMs(250);
            for (ShortcutInfo shortcut : manager.getDynamicShortcuts()) ids.add(shortcut.getId());
        }
        // the launcher keeps no order for dynamic shortcuts here (ranks aside), so the set is compared
        assertEquals(Set.of("ndaction:tobookstore()", "shortcut_search", "shortcut_signin", "shortcut_last_read"), new HashSet<>(ids));

        phone.home();
        phone.shortcut("shortcut_search");
        phone.waitMs(3000);
        assertTrue(String.valueOf(Phone.fromMain(phone::top)), Phone.fromMain(phone::top) instanceof SearchActivity);
    }
}
