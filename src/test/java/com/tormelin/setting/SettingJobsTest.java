package com.tormelin.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import analytics.CrashReporter;
import app.device.ActivityRunner;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.mainutil.tutil.CommonUtils;
import storage.StoragePaths;

/** The settings screen's jobs: clearing the cache, the restore-defaults question, and the sign-in reminder switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingJobsTest {

    @Before
    public void setUp() {
        ActivityRunner.init(RuntimeEnvironment.getApplication());
        ApplicationInit.appContext = RuntimeEnvironment.getApplication();
    }

    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        File cached = new File(StoragePaths.resolve("/temp"), "page.tmp");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);

        Activity settings = Robolectric.buildActivity(SettingFirstPageActivity.class).setup().get();
        // the page's rows inflate from a stub after the first frame
        for (int i = 0; i < 100 && settings.findViewById(R.id.clear_cache_group) == null; i++) {
            settle(20);
        }
        settings.findViewById(R.id.clear_cache_group).performClick();
        for (int i = 0; i < 100 && cached.exists(); i++) {
            settle(20);
        }

        assertFalse(cached.exists());
        // other files in the cache folders are counted too
        assertTrue(ClearCacheActivity.clearedSize >= 2048);
    }

    @Test
    public void theRestoreDefaultsQuestionOutlivesARotation() throws Exception {
        List<String> failures = new ArrayList<>();
        CrashReporter.setSink(new CrashReporter.Sink() {
            @Override public void onError(Throwable error, String message, int level, String tag, Map<String, Object> extras) {
                if (error != null) failures.add(String.valueOf(error));
            }
            @Override public void onEvent(String name, Map<String, Object> params) { }
            @Override public void onTiming(long id, long value, Map<String, Object> extras) { }
        });
        try {
            ActivityController<SettingAll> screen = Robolectric.buildActivity(SettingAll.class).setup();
            screen.get().findViewById(R.id.back_default_setting).performClick();
            settle(200);
            // the system makes the shown question's fragment anew with the screen
            screen.recreate();
            settle(200);
        } finally {
            CrashReporter.setSink(null);
        }
        assertEquals(List.of(), failures);
    }

    @Test
    public void signReminderSwitchIsStoredAndGatesThePushTime() {
        CommonUtils.setSignPushOpen(true);
        CommonUtils.setSignPushTime("20:00");
        Activity screen = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();

        screen.findViewById(R.id.everyday_sign_selected).performClick();

        assertFalse(CommonUtils.isSignPushEnabled());
        assertFalse(screen.findViewById(R.id.everyday_sign_selected).isSelected());
        assertEquals("", CommonUtils.getSignPushTime());
        // a screen opened anew reads the stored state
        Activity again = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        assertFalse(again.findViewById(R.id.everyday_sign_selected).isSelected());
        again.findViewById(R.id.everyday_sign_selected).performClick();
        assertTrue(CommonUtils.isSignPushEnabled());
    }
}
