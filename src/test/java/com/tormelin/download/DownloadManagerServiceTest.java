package com.tormelin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/** The download service as the game center drives it: one task runs, the next waits; a cancel stops the waiting one, the running one ends with its file. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DownloadManagerServiceTest {

    @Before
    public void start() {
        new Phone(System.out).server("stubs/server/data");
        ApplicationInit.init((ApplicationInit) RuntimeEnvironment.getApplication(), true); // what the first activity triggers
    }

    @After
    public void stop() {
        AppServer.stop();
    }

    private static DownloadData game(String id) {
        DownloadData data = new DownloadData();
        data.setType(18);
        data.setId(id);
        data.setName(id + ".apk");
        data.setUrl(RuntimeEnvironment.getApplication().getString(R.string.api_url_head) + "/apk/" + id + ".apk");
        data.setPath(DownloadData.buildFilePath(id + ".apk", 18));
        return data;
    }

    /** The service as a client binds it, with a client that records each callback (name and arguments) in events. */
    private static DownloadService bindRecording(List<String> events) throws android.os.RemoteException {
        DownloadCallback center = (DownloadCallback) Proxy.newProxyInstance(DownloadManagerServiceTest.class.getClassLoader(),
                new Class<?>[]{DownloadCallback.class}, (proxy, method, args) -> {
                    events.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                    return null;
                });
        DownloadService handle = DownloadService.Stub.asInterface(
                Robolectric.buildService(DownloadManagerService.class).create().get().onBind(null));
        handle.registerClient(new DownloadCallback.ClientBridge(center));
        return handle;
    }

    @Test
    public void queuesRunsToTheEndAndCancels() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        DownloadData first = game("lighthouse"), second = game("harbour");
        new File(first.getPath()).delete();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            try {
                DownloadService handle = bindRecording(events);
                handle.setDownloadData(first);
                handle.setDownloadData(second);
                assertEquals(DownloadManagerService.STATE_STARTED, first.getStatus());
                assertEquals(DownloadManagerService.STATE_QUEUED, second.getStatus());
                handle.cancelTask(18, "harbour");
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(DownloadManagerService.STATE_CANCELLED, second.getStatus());
        assertTrue(events.toString(), events.contains("onDownloadCancelled [18, harbour]"));

        for (int i = 0; i < 300 && !events.contains("onDownloadFinished [5, lighthouse]"); i++) {
            Thread.sleep(20);
        }
        assertTrue(events.toString(), events.contains("onDownloadFinished [5, lighthouse]"));
        assertTrue(events.toString(), events.contains("onProgressChanged [18, lighthouse, 1000]"));
        byte[] apk = Files.readAllBytes(new File(first.getPath()).toPath());
        assertTrue(apk.length > 30 && apk[0] == 'P' && apk[1] == 'K');
        assertEquals(DownloadManagerService.STATE_CANCELLED, second.getStatus());
    }

    @Test
    public void deletingTheRunningTaskStartsTheWaitingOne() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        DownloadData first = game("beacon"), second = game("jetty");
        new File(second.getPath()).delete();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            try {
                DownloadService handle = bindRecording(events);
                handle.setDownloadData(first);
                handle.setDownloadData(second);
                assertEquals(DownloadManagerService.STATE_QUEUED, second.getStatus());
                handle.deleteTask(18, "beacon");
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(DownloadManagerService.STATE_STARTED, second.getStatus());

        for (int i = 0; i < 300 && !events.contains("onDownloadFinished [5, jetty]"); i++) {
            Thread.sleep(20);
        }
        assertTrue(events.toString(), events.contains("onDownloadFinished [5, jetty]"));
    }
}
