package com.tormelin.bookplayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.speech.tts.TextToSpeech;

import com.tormelin.bookread.text.TextViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import phone.Phone;
import phone.PhonePackageManager;

/** The reader's listen button (its menu's audio) starts the player, which speaks the page's text once the engine is up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ListenFromReaderTest {

    @Test
    public void listenSpeaksThePageShown() {
        Phone phone = new Phone(System.out);
        phone.run(Arrays.asList("launch", "view " + new File("stubs/phone/scripts/input/mill.txt").getAbsolutePath()));
        assertNotNull("no page laid out", poll(phone, () -> phone.top() instanceof TextViewerActivity
                ? ((TextViewerActivity) phone.top()).textDraw.getCurrentPage() : null));
        phone.run(Arrays.asList("wait 1000", "tap text_draw", "wait 1000", "tap audio"));

        TextToSpeech tts = poll(phone, ShadowTextToSpeech::getLastTextToSpeechInstance);
        assertNotNull("the player made no engine", tts);
        ShadowTextToSpeech engine = Shadow.extract(tts);
        // the host's engine reports that it is ready
        Phone.fromMain(() -> {
            engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            return null;
        });
        String spoken = poll(phone, engine::getLastSpokenText);
        assertNotNull("nothing spoken", spoken);
        assertTrue(spoken, spoken.contains("Chapter 1 The Mill 1"));
    }

    /** The value once the work gives one on the main thread; a slow machine gets up to 20 s. */
    private static <T> T poll(Phone phone, Callable<T> work) {
        for (int i = 0; i < 40; i++) {
            T value = Phone.fromMain(work);
            if (value != null) {
                return value;
            }
            phone.waitMs(500);
        }
        return null;
    }
}
