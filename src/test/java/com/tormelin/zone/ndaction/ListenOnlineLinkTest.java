package com.tormelin.zone.ndaction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.speech.tts.TextToSpeech;

import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.ChapterMarkers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The listen link: the server's start action runs ndaction:listenonline for book 1003, whose first chapter is
 * downloaded and opened in the reader; the reader's audio button then speaks that chapter. The player then turns to
 * chapter 2, locked (10 coins, the guest has none): of its page it speaks the chapter's own text, not the marker of the
 * pay box that ends the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ListenOnlineLinkTest extends PhoneTestBase {

    @Test
    public void theListenLinkOpensTheChapterToListenTo() {
        launchOn("stubs/phone/scripts/input/listen-online");
        assertNotNull("the listen link opened no chapter", poll(() -> phone.top() instanceof TextViewerActivity
                ? ((TextViewerActivity) phone.top()).textDraw.getCurrentPage() : null));
        // the page-turn guide over the first page: its tap also marks the menu's guide as seen
        phone.run(Arrays.asList("wait 1000", "waitfor btn_next", "tap btn_next", "tap text_draw", "wait 1000", "tap audio"));

        TextToSpeech tts = poll(ShadowTextToSpeech::getLastTextToSpeechInstance);
        assertNotNull("the player made no engine", tts);
        ShadowTextToSpeech engine = Shadow.extract(tts);
        Phone.fromMain(() -> {
            engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            return null;
        });
        String spoken = poll(engine::getLastSpokenText);
        assertNotNull("nothing spoken", spoken);
        assertTrue(spoken, spoken.contains("Chapter 1 The Shop"));
        List<String> said = poll(() -> engine.getSpokenTextList().size() > 1 ? engine.getSpokenTextList() : null);
        assertNotNull("listening stopped at the end of chapter 1", said);
        assertTrue(said.get(1), said.get(1).contains("Chapter 2 The Late Clock"));
        assertFalse(said.get(1), said.get(1).contains(ChapterMarkers.payMarker));
    }
}
