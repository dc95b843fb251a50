package com.tormelin.shennong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import analytics.CrashReporter;
import com.tormelin.shennong.trace.IReportCallback;

/**
 * The crash monitor: an uncaught error on a worker thread goes from CrashReporter (set up by the start
 * screen) through the in-house reporter to the client's report callback, as a "crash" with its thread
 * and stack; caught errors go the same way as "error".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashMonitorTest {

    @Test
    public void workerThreadCrashAndCaughtErrorAreReported() throws Exception {
        List<Object[]> reports = new CopyOnWriteArrayList<>();
        ShennongClient.getInstance().setApplication(RuntimeEnvironment.getApplication()).setReportCallback(new IReportCallback() {
            @Override
            public boolean isSaReady() {
                return true;
            }

            @Override
            public void onReport(String event, Map<String, Object> values) {
                reports.add(new Object[]{event, values});
            }
        });
        CrashReporter.init();
        ShennongReporter.getInstance().init();

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("chapter index out of range");
        }, "net-7");
        worker.start();
        worker.join();

        assertEquals(1, reports.size());
        assertEquals("crash", reports.get(0)[0]);
        Map<?, ?> crash = (Map<?, ?>) reports.get(0)[1];
        assertEquals("net-7", crash.get("thread"));
        assertTrue(String.valueOf(crash.get("stack")).contains("chapter index out of range"));

        CrashReporter.report(new java.io.IOException("disk full"));
        assertEquals("error", reports.get(1)[0]);
    }
}
