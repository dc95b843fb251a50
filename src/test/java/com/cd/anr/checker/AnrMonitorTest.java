package com.cd.anr.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cd.anr.checker.checker.MainThreadChecker;
import com.tencent.matrix.trace.data.StackTraceData;
import com.tormelin.shennong.ShennongClient;
import com.tormelin.shennong.config.SnServerConfig;
import com.tormelin.shennong.trace.IReportCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class AnrMonitorTest {

    @Test
    public void aMainThreadBlockedPastTheServersLimitIsReportedAsAnAnrTrace() throws Exception {
        CountDownLatch reported = new CountDownLatch(1);
        List<Map<String, Object>> traces = new ArrayList<>();
        ShennongClient.getInstance().setApplication(RuntimeEnvironment.getApplication())
                .setReportCallback(new IReportCallback() {
                    @Override
                    public boolean isSaReady() {
                        return true;
                    }

                    @Override
                    public void onReport(String event, Map<String, Object> values) {
                        if ("anrTrace".equals(event)) {
                            traces.add(values);
                            reported.countDown();
                        }
                    }
                });
        // the monitor server's answer: check for full main-thread blocks over 4 s, finish nothing
        SnServerConfig.INSTANCE.saveConfigs("{\"data\":[{\"type\":\"anr\",\"funStatus\":1,"
                + "\"commonMap\":{\"mainThreadFullBlockedTime\":4000}}]}");
        assertTrue(SnServerConfig.INSTANCE.isAnrOpen());

        List<StackTraceData> stuck = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            stuck.add(new StackTraceData("at com.tormelin.Example.load(Example.java:10)", i * 1000L));
        }
        MainThreadChecker.INSTANCE.checkMainThread("msg", 1, 0L, 3000L, 3500L, 0L, new ArrayList<>(stuck));
        assertFalse(reported.await(1, TimeUnit.SECONDS)); // under the limit

        MainThreadChecker.INSTANCE.checkMainThread("msg", 1, 0L, 5000L, 6000L, 0L, new ArrayList<>(stuck));
        assertTrue(reported.await(10, TimeUnit.SECONDS));
        assertEquals("checkMainThreadFullBlocked", traces.get(0).get("subtype"));
        assertEquals(6000L, traces.get(0).get("duration"));
    }
}
