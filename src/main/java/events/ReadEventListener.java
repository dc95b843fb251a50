package events;

/** Told of the reader's events (a page or chapter shown, the book closed ...). */
public interface ReadEventListener {
    void onReadEvent(int event, Object data);
}
