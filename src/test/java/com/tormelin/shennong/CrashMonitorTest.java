package com.tormelin.shennong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tormelin.net.utils.NetExecutors;
import com.tormelin.shennong.trace.IReportCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import analytics.CrashReporter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class CrashMonitorTest {

    @Test
    public void aCrashOnAWorkerThreadGoesOutOnTheAppsReportPath() throws Exception {
        CountDownLatch reported = new CountDownLatch(1);
        Object[] seen = new Object[2];
        // as the application's initShennong sets the client up
        ShennongClient.getInstance().setApplication(RuntimeEnvironment.getApplication())
                .setReportCallback(new IReportCallback() {
                    @Override
                    public boolean isSaReady() {
                        return true;
                    }

                    @Override
                    public void onReport(String event, Map<String, Object> values) {
                        seen[0] = event;
                        seen[1] = values;
                        reported.countDown();
                    }
                });
        ShennongReporter.getInstance().init(); // the monitor's start
        CrashReporter.init(); // the guide screen's onCreate

        // what the QA screen's crash button does
        NetExecutors.getExecutor().execute(() -> {
            throw new RuntimeException("simulated crash");
        });

        assertTrue(reported.await(10, TimeUnit.SECONDS));
        assertEquals("crash", seen[0]);
        Map<?, ?> values = (Map<?, ?>) seen[1];
        assertTrue(String.valueOf(values.get("stack")).contains("simulated crash"));
        assertEquals(ShennongReporter.getInstance().getSessionId(), values.get("sessionId"));
    }
}
