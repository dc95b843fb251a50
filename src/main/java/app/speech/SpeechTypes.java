package app.speech;

import java.util.ArrayList;
import java.util.List;

import tts.SpeechEngine;

/**
 * The speech engines of the listen job: the system's text-to-speech (tts.SpeechEngine) only.
 */
public class SpeechTypes {

    public static List<SpeechType> getAll() {
        List<SpeechType> types = new ArrayList<>();
        types.add(new SpeechType(SpeechEngine.TYPE_SYSTEM, "TextToSpeech"));
        return types;
    }

    public static boolean isSupported() {
        return getCount() > 0;
    }

    public static int getCount() {
        return getAll().size();
    }
}
