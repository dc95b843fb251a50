package com.tormelin.realvoice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tormelin.R;
import com.tormelin.realvoice.NorvoRioCategoryActivity;
import com.tormelin.realvoice.RealVoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The audiobook player from the launcher (stubs/phone/scripts/media-voice.txt): the server's start action opens
 * RealVoiceActivity on album 2001, the chapter page (1009) fills its screen and chapter 1 plays; the screen's play
 * button pauses it and its next button plays chapter 2; its chapter list (NorvoRioCategoryActivity) lists the
 * album's chapters and plays the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VoiceManagerServiceTest extends PhoneTestBase {

    private static final String CONTINUE = "Continue listener"; // the phone is on mobile data: the player asks first

    @Test
    public void theScreenShowsTheAlbumPlaysPausesAndGoesOnToTheNextChapter() throws Exception {
        launchOn("stubs/phone/scripts/input/media-voice");
        RealVoiceActivity screen = poll(() -> phone.top() instanceof RealVoiceActivity ? (RealVoiceActivity) phone.top() : null);
        assertTrue(String.valueOf(phone.top()), screen != null);

        assertEquals("[Arrival]", String.valueOf(poll(() -> shown(screen, R.id.chapter_name))));
        assertEquals("[The Lighthouse Keeper]", String.valueOf(shown(screen, R.id.book_name)));
        assertEquals("[Mara Lind]", String.valueOf(shown(screen, R.id.book_author)));

        phone.tap(CONTINUE, false);
        assertEquals(Boolean.TRUE, poll(() -> screen.voiceService.isPlaying()));
        assertTrue(Phone.fromMain(() -> screen.voiceService.getCurrentUrl()).endsWith("/voice/2001/1.wav"));

        phone.tap("start", false);
        assertFalse(Phone.fromMain(() -> screen.voiceService.isPlaying()));

        phone.tap("voice_next", false);
        phone.tap(CONTINUE, false);
        assertEquals(Boolean.TRUE, poll(() -> "[The Storm]".equals(String.valueOf(shown(screen, R.id.chapter_name)))));
        assertEquals(Boolean.TRUE, poll(() -> screen.voiceService.isPlaying() && screen.voiceService.getChapterIndex() == 2));
        assertTrue(Phone.fromMain(() -> screen.voiceService.getCurrentUrl()).endsWith("/voice/2001/2.wav"));

        // the chapter list (the player's content button) lists the album's chapters; a tapped one plays
        phone.tap("content", false);
        NorvoRioCategoryActivity list = poll(() -> phone.top() instanceof NorvoRioCategoryActivity ? (NorvoRioCategoryActivity) phone.top() : null);
        assertTrue(String.valueOf(phone.top()), list != null);
        assertEquals("[Arrival, The Storm, The Letter]", String.valueOf(poll(() -> texts(list.chapterList, R.id.chapter).size() == 3 ? texts(list.chapterList, R.id.chapter) : null)));
        // the playing chapter's row is marked (its playing icon shows)
        assertEquals(Boolean.TRUE, poll(() -> list.chapterList.getChildAt(1).findViewById(R.id.playing).getVisibility() == View.VISIBLE));
        phone.tap("Arrival", false);
        phone.waitMs(500); // the list runs its item click once the row's pressed state ends
        phone.tap(CONTINUE, false); // the list asks too, then the player
        assertEquals(Boolean.TRUE, poll(() -> phone.top() == screen));
        phone.tap(CONTINUE, false);
        assertEquals(Boolean.TRUE, poll(() -> screen.voiceService.isPlaying() && screen.voiceService.getChapterIndex() == 1));
    }

    private static List<String> shown(RealVoiceActivity screen, int id) {
        List<String> found = texts(screen.getWindow().getDecorView(), id);
        return found.isEmpty() ? null : found;
    }
}
