package reading;

/** Requests the reader carries from one screen to the next. */
public class ReadingFlags {

    /** Set when the user asked, outside the reader, to listen to the book. */
    public static volatile boolean listenRequested;

    public static void setListenRequested(boolean requested) {
        listenRequested = requested;
    }
}
