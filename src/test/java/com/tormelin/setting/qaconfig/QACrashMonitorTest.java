package com.tormelin.setting.qaconfig;

import static org.junit.Assert.assertTrue;

import com.tormelin.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.io.PrintStream;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;
import server.AppServer;

/** The QA screen from About's hidden corner (stubs/phone/scripts/settings-qa.txt); its crash test's crash on a worker thread reaches the crash monitor's report. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class QACrashMonitorTest {

    final Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));

    @After
    public void stop() {
        AppServer.stop();
    }

    private void waitFor(Class<?> screen) {
        for (int i = 0; i < 40 && !screen.isInstance(phone.top()); i++) {
            phone.waitMs(250);
        }
        assertTrue(String.valueOf(phone.top()), screen.isInstance(phone.top()));
    }

    private boolean reported() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // the monitor's report of a crash: the event "crash" with the thread, the message and the stack
            String msg = String.valueOf(item.msg);
            if ("ClickTrack".equals(item.tag) && msg.startsWith("crash ") && msg.contains("\"thread\":\"net-")
                    && msg.contains("这是模拟崩溃") && msg.contains("runCrashTest")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eightQuickTapsOpenTheQaScreenWhoseCrashIsReported() {
        phone.server("stubs/phone/scripts/input/media-update"); // its start action opens About
        phone.launch();
        PhoneTestBase.agreePrivacy(phone);
        waitFor(AboutActivity.class);
        phone.waitMs(1000);
        // the eight taps on the main thread at once: About counts a tap only within 300 ms of the last on the real
        // clock, which a loaded machine's taps through the phone overran
        Phone.fromMain(() -> {
            android.view.View corner = phone.top().findViewById(com.tormelin.R.id.view_qa_test);
            for (int i = 0; i < 8; i++) {
                corner.performClick();
            }
            return null;
        });
        waitFor(QAConfigMainActivity.class);
        for (int i = 0; i < 40; i++) {
            try {
                phone.tap("crash_test", false);
                break;
            } catch (IllegalArgumentException notLaidOutYet) {
                phone.waitMs(250);
            }
        }
        for (int i = 0; i < 40 && !reported(); i++) {
            phone.waitMs(250);
        }
        assertTrue(reported());
    }
}
