package speech;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import app.device.ActivityRunner;

/**
 * Whether the device can read books aloud: a text-to-speech engine is installed.
 */
public final class AbsItemCreator2 {
    private AbsItemCreator2() {
    }

    public static boolean isSpeechAvailable() {
        Context context = ActivityRunner.appContext;
        if (context == null) {
            return false;
        }
        Intent check = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        return check.resolveActivity(context.getPackageManager()) != null;
    }
}
