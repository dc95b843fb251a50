package app.speech;

/**
 * A speech engine the reader can listen with: its type code and the name the settings show.
 */
public class SpeechType {
    private final int type;
    private final String name;

    public SpeechType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
