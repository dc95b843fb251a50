package tts;

import java.util.ArrayList;
import java.util.List;

/** The speech engines the listen panel offers: Android's text-to-speech. */
public class SpeakerRegistry {

    public static final List<SpeechEngine> voiceTypes = new ArrayList<>();

    static {
        voiceTypes.add(new SpeechEngine());
    }

    public static int getCount() {
        return voiceTypes.size();
    }

    public static List<SpeechEngine> getVoiceTypes() {
        return voiceTypes;
    }
}
