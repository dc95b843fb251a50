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

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** The reader's listen button (its menu's audio) starts the player, which speaks the page's text once the engine is up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ListenFromReaderTest extends PhoneTestBase {

    @Test
    public void listenSpeaksThePageShown() {
        phone.run(Arrays.asList("launch", "view " + new File("stubs/phone/scripts/input/mill.txt").getAbsolutePath()));
        assertNotNull("no page laid out", poll(() -> phone.top() instanceof TextViewerActivity
                ? ((TextViewerActivity) phone.top()).textDraw.getCurrentPage() : null));
        phone.run(Arrays.asList("wait 1000", "waitfor btn_next", "tap btn_next", "tap text_draw", "wait 1000", "tap audio"));

        TextToSpeech tts = poll(ShadowTextToSpeech::getLastTextToSpeechInstance);
        assertNotNull("the player made no engine", tts);
        ShadowTextToSpeech engine = Shadow.extract(tts);
        // the host's engine reports that it is ready
        Phone.fromMain(() -> {
            engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            return null;
        });
        String spoken = poll(engine::getLastSpokenText);
        assertNotNull("nothing spoken", spoken);
        assertTrue(spoken, spoken.contains("Chapter 1 The Mill 1"));
    }
}
