package appstate;

/**
 * Runs when the app returns after more than 3 s in the background. The pages refresh what they show when
 * they resume, so no file gives it more to do.
 */
public final class LongPauseHandler {

    private LongPauseHandler() {
    }

    public static void onLongPause() {
    }
}
