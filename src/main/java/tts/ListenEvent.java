package tts;

/** An error of the speaking engine, by its code. */
public class ListenEvent {
    public final int code;
    public final String message;

    public ListenEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
