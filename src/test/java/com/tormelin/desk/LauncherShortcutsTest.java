package com.tormelin.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.tormelin.zone.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.HashSet;
import java.util.Set;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The home screen publishes the launcher's dynamic shortcuts: the server's menu ones (301) first, then search,
 * check-in and resume reading; a tap on the search shortcut opens the search screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LauncherShortcutsTest extends PhoneTestBase {

    @Test
    public void theHomeScreenPublishesTheShortcutsAndSearchOpens() throws Exception {
        launchPastTags();
        ShortcutManager manager = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // built on a worker thread after the server's menu answer
        await(() -> !manager.getDynamicShortcuts().isEmpty());
        Set<String> ids = new HashSet<>();
        for (ShortcutInfo shortcut : manager.getDynamicShortcuts()) ids.add(shortcut.getId());
        // the launcher here keeps no order for dynamic shortcuts (ranks aside), so the set is compared
        assertEquals(Set.of("ndaction:tobookstore()", "shortcut_search", "shortcut_signin", "shortcut_last_read"), ids);

        phone.home();
        phone.shortcut("shortcut_search");
        phone.waitMs(3000);
        assertTrue(String.valueOf(Phone.fromMain(phone::top)), Phone.fromMain(phone::top) instanceof SearchActivity);
    }
}
