package appstate;

/** Whether the app is active (in front of the user); ActivityLifeController clears it when the app leaves. */
public final class BackgroundState {

    private static volatile boolean active = true;

    private BackgroundState() {
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive() {
        return active;
    }
}
