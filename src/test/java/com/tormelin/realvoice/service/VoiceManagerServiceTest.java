package com.tormelin.realvoice.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tormelin.ApplicationInit;
import com.tormelin.realvoice.RealVoiceActivity;
import com.tormelin.realvoice.VoiceDialogs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/** An album from the server, played as the player screen drives the service: play, pause, seek, next chapter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VoiceManagerServiceTest {

    @Before
    public void start() {
        new Phone(System.out).server("stubs/server/data");
        ApplicationInit.init((ApplicationInit) RuntimeEnvironment.getApplication(), true); // what the first activity triggers
    }

    @After
    public void stop() {
        AppServer.stop();
    }

    /** Runs on the app's main thread, as the screen's calls do. */
    private static <T> T onMain(Callable<T> work) {
        Object[] result = new Object[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    private static void waitFor(Callable<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 1500 && !onMain(done); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(onMain(done));
    }

    @Test
    public void playsPausesSeeksAndGoesOnToTheNextChapter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceManagerService.class)
                .putExtra(RealVoiceActivity.EXTRA_BOOK_ID, "2001");
        List<String> calls = new CopyOnWriteArrayList<>();
        VoicePlayer.PlayerCallback screen = (VoicePlayer.PlayerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VoicePlayer.PlayerCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("onWifiConfirmRequired")) {
                        ((VoiceDialogs.DialogCallback) args[0]).onConfirm(null); // the user confirms playing over the network
                    }
                    return null;
                });
        VoiceManagerService service = onMain(() ->
                Robolectric.buildService(VoiceManagerService.class, intent).create().startCommand(0, 1).get());
        VoiceManagerService.VoicePlayerBinder player = onMain(() -> {
            VoiceManagerService.VoicePlayerBinder binder = (VoiceManagerService.VoicePlayerBinder) service.onBind(intent);
            binder.setCallback(screen);
            return binder;
        });

        waitFor(player::isPlaying);
        String first = onMain(player::getCurrentUrl);
        assertTrue(first, first.endsWith("/voice/2001/1.wav"));

        onMain(() -> {
            player.pause();
            return null;
        });
        assertFalse(onMain(player::isPlaying));
        onMain(() -> {
            player.seekTo(12_000);
            player.start();
            return null;
        });
        waitFor(() -> player.isPlaying() && service.player.getPosition() >= 12_000);

        onMain(() -> {
            player.next();
            return null;
        });
        waitFor(() -> player.getChapterIndex() == 2 && player.isPlaying());
        String second = onMain(player::getCurrentUrl);
        assertTrue(second, second.endsWith("/voice/2001/2.wav"));
        assertTrue(calls.toString(), calls.contains("onChapterStart"));
    }
}
