package event;

/**
 * An event the pay module hands the app through CommonInterfaceManager: its id and what it carries (a
 * purchase's data and signature).
 */
public class EventArgs {
    public int eventId;
    public String payload;
    public String signature;

    public EventArgs(int marker) {
    }
}
