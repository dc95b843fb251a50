package tts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The engine of the listen job over the system's TextToSpeech (the host's engine). Speed and pitch
 * come as strings from 0 to 100 with 50 as normal. Pause remembers where the last word began and
 * resume speaks on from there, since the system engine cannot pause.
 */
public class SpeechEngine {
    public static final int TYPE_SYSTEM = 0;
    private static final String UTTERANCE = "listen";

    private TextToSpeech tts;
    private Locale locale = Locale.getDefault();
    private float speed = 1f;
    private float pitch = 1f;
    private String text;
    private int base;
    private int wordStart;
    private SpeakListener listener;

    public void create(Context context, final TtsInitListener initListener) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS && tts != null) {
                    tts.setLanguage(locale);
                }
                initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : 1);
            }
        });
    }

    public void destroy() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }

    public String getName() {
        return tts == null || tts.getDefaultEngine() == null ? "TextToSpeech" : tts.getDefaultEngine();
    }

    public int getType() {
        return TYPE_SYSTEM;
    }

    public boolean isServiceInstalled() {
        return tts != null;
    }

    public boolean isUseSystemTtsSetting() {
        return true;
    }

    public boolean isSupportAddSpeaker(boolean online) {
        return false;
    }

    /** Opens the system's page for installing more voices. */
    public void requestAddMoreSpeaker(Activity activity) {
        activity.startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
    }

    /** The voices of the current language, name to name. */
    public Map<String, String> getSpeakers(boolean online) {
        Map<String, String> speakers = new LinkedHashMap<>();
        if (tts != null && tts.getVoices() != null) {
            for (Voice voice : tts.getVoices()) {
                if (voice.getLocale().getLanguage().equals(locale.getLanguage())) {
                    speakers.put(voice.getName(), voice.getName());
                }
            }
        }
        return speakers;
    }

    /** A name that is no voice of the engine keeps the engine's default voice. */
    public void setSpeaker(String name) {
        if (tts != null && tts.getVoices() != null) {
            for (Voice voice : tts.getVoices()) {
                if (voice.getName().equals(name)) {
                    tts.setVoice(voice);
                }
            }
        }
    }

    public void setLocal(Locale locale) {
        this.locale = locale;
    }

    /** The system engine picks network or local voices itself. */
    public void setOffLine(boolean offLine) {
    }

    public void setSpeakSpeed(String value) {
        speed = Math.max(1, Integer.parseInt(value)) / 50f;
    }

    public void setSpeakPitch(String value) {
        pitch = Math.max(1, Integer.parseInt(value)) / 50f;
    }

    /** 0 when the text was queued, 1 when the engine refused it. */
    public int startSpeaking(String text, SpeakListener listener) {
        this.text = text;
        this.listener = listener;
        return speak(0);
    }

    public void pauseSpeaking() {
        if (tts != null && text != null) {
            tts.stop();
            base = wordStart;
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (text != null && speak(base) == 0) {
            listener.onSpeakResumed();
        }
    }

    public void stopSpeaking() {
        if (tts != null) {
            tts.stop();
        }
        text = null;
    }

    private int speak(final int from) {
        if (tts == null) {
            return 1;
        }
        base = from;
        wordStart = from;
        final String spoken = text;
        final SpeakListener out = listener;
        tts.setSpeechRate(speed);
        tts.setPitch(pitch);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (from == 0) {
                    out.onSpeakBegin();
                }
            }

            @Override
            public void onRangeStart(String utteranceId, int start, int end, int frame) {
                wordStart = from + start;
                out.onSpeakWord(wordStart, wordStart, from + end, spoken.substring(wordStart, from + end));
                out.onSpeakProgress((from + end) * 100 / spoken.length(), wordStart, from + end);
            }

            @Override
            public void onDone(String utteranceId) {
                if (spoken == text) {
                    text = null;
                    out.onSpeakCompleted();
                }
            }

            @Override
            public void onError(String utteranceId) {
                out.onSpeakError(new SpeechError(1, "speech failed"));
            }
        });
        return tts.speak(text.substring(from), TextToSpeech.QUEUE_FLUSH, new Bundle(), UTTERANCE) == TextToSpeech.SUCCESS ? 0 : 1;
    }
}
