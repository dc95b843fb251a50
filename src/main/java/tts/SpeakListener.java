package tts;

/** Events of one spoken text; they may arrive on any thread. */
public interface SpeakListener {
    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    /** The word at index (text offsets from to end) is being spoken. */
    void onSpeakWord(int index, int from, int to, String word);

    /** percent of the text spoken, with the text offsets of the current word. */
    void onSpeakProgress(int percent, int from, int to);

    void onSpeakCompleted();

    void onSpeakError(SpeechError error);
}
