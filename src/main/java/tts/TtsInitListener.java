package tts;

/** Told when the speech engine is ready: status 0 is success, any other value an error. */
public interface TtsInitListener {
    void onInit(int status);
}
