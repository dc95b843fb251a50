package com.tormelin.mainutil.mutil;

/**
 * After the speech engine was changed in the settings. The read-aloud player makes its engine from
 * SpeechTypeConfig each time it starts, and no player keeps one across screens, so nothing is left
 * to reload.
 */
public final class MainUtil {
    private MainUtil() {
    }

    public static void refreshSpeech() {
    }
}
