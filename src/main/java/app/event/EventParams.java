package app.event;

/** Parameters of a call through CommonInterfaceManager: its type, and the object the app hands back. */
public class EventParams {

    public final int type;
    public Object objValue2;

    public EventParams(int type) {
        this.type = type;
    }
}
