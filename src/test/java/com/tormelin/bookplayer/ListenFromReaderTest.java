package com.tormelin.bookplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.tormelin.bookread.text.TextViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The reader's listen button (its menu's audio) starts the player, which speaks the page's text once the engine is up;
 * at the page's end it turns the page, here to the next chapter's first (input/chimes.epub: a chapter a page), and
 * speaks on. A tap on the page while listening shows the listen panel, a tap outside it closes it. Paused by the user,
 * listening stays paused when a call takes the audio focus and gives it back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ListenFromReaderTest extends PhoneTestBase {

    @Test
    public void listenSpeaksThePageShownAndGoesOnIntoTheNextChapter() {
        phone.run(Arrays.asList("launch", "view " + new File("stubs/phone/scripts/input/chimes.epub").getAbsolutePath()));
        TextViewerActivity reader = poll(() -> phone.top() instanceof TextViewerActivity
                && ((TextViewerActivity) phone.top()).textDraw.getCurrentPage() != null ? (TextViewerActivity) phone.top() : null);
        assertNotNull("no page laid out", reader);
        // in page mode the page shown ends past where it starts, so the player speaks it all before it turns the page
        long[] bounds = Phone.fromMain(() -> new long[]{reader.textDraw.isPageMode() ? 1 : 0,
                reader.textDraw.getCurrentPageStartLocation(), reader.textDraw.getCurrentPageEndLocation()});
        assertEquals("the reader is not in page mode", 1L, bounds[0]);
        assertTrue(bounds[1] + " to " + bounds[2], bounds[2] > bounds[1]);
        phone.run(Arrays.asList("wait 1000", "waitfor btn_next", "tap btn_next", "tap text_draw", "wait 1000", "tap audio", "wait 1000"));

        // a tap hides the menu; while listening the next one on the page shows the listen panel (TextDraw's 6), one
        // outside it closes it (-6)
        phone.run(Arrays.asList("tap text_draw", "wait 1000", "tap text_draw"));
        assertTrue("no listen panel", Phone.fromMain(() -> reader.bookPlayer.isPanelShowing()));
        phone.run(Arrays.asList("tap text_draw"));
        assertFalse("the listen panel stayed", Phone.fromMain(() -> reader.bookPlayer.isPanelShowing()));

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
        assertTrue(spoken, spoken.contains("One Chime") && spoken.contains("chimed once"));
        // the page spoken, the player turns to the next page, chapter 2's, and speaks it
        List<String> said = poll(() -> engine.getSpokenTextList().size() > 1 ? engine.getSpokenTextList() : null);
        assertNotNull("listening stopped at the end of the first page", said);
        assertTrue(said.get(1), said.get(1).contains("Two Chimes") && said.get(1).contains("chimed twice"));

        ShadowAudioManager audio = Shadow.extract(reader.getSystemService(Context.AUDIO_SERVICE));
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
        int state = Phone.fromMain(() -> {
            reader.bookPlayer.pauseListening();
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
            focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            return reader.bookPlayer.player.getState();
        });
        assertEquals("a pause by the user ended with the call", ListenController.STATE_PAUSED, state);
    }

    @Test
    public void aWordOnTheSecondPageOfTheBufferTimesWithinThatPage() {
        TtsTextBuffer buffer = new TtsTextBuffer();
        buffer.appendPage(0, 100, 0, "one two\n", 0, 8, null);
        buffer.appendPage(100, 100, 0, "three four\n", 8, 11, null);
        TtsTextBuffer.PageLocation location = new TtsTextBuffer.PageLocation();
        buffer.findLocation(location, 12);
        assertEquals(136L, location.offset);
    }
}
