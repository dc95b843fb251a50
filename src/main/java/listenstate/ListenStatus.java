package listenstate;

/** Whether the reader is listening to a book right now, and since when. */
public class ListenStatus {

    public static volatile boolean active;
    public static long startTime;

    public static void begin() {
        startTime = System.currentTimeMillis();
    }

    public static void end() {
        startTime = 0;
    }
}
