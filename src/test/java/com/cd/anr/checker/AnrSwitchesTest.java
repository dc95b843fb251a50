package com.cd.anr.checker;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cd.anr.checker.config.CdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The ANR checker's switches come from the monitor's own server config: with the QA screen's report host on the
 * server, the start's config request (3 s after the checker starts) turns the main-thread hook and the full-block
 * check on, and keeps them for the next start, which reads them when its checker starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AnrSwitchesTest extends PhoneTestBase {

    @Test
    public void theMonitorsServerConfigSwitchesTheStallChecksOnForTheNextStart() throws Exception {
        assertEquals(0, CdConfig.INSTANCE.getHookInputWay());
        launchOn("stubs/phone/scripts/input/settings-anr");
        await(() -> CdConfig.INSTANCE.getHookInputWay() == 1);
        assertEquals(4000L, CdConfig.INSTANCE.mainThreadFullBlockedTime());
        Context app = RuntimeEnvironment.getApplication();
        await(() -> app.getSharedPreferences("sp_file_performance_config", Context.MODE_PRIVATE).getInt("wayHookInput", 0) == 1);
    }
}
