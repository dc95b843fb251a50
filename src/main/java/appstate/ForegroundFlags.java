package appstate;

/** Set when the app comes back from the background (ActivityLifeController.onAppForeground). */
public final class ForegroundFlags {

    public static volatile boolean foregroundReturned;

    private ForegroundFlags() {
    }
}
