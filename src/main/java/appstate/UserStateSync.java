package appstate;

/**
 * Keeps the user's state (coins, VIP, messages) in step with the server across stays in the background.
 * The pages that show that state load it from the server when they resume, so request(reason) and
 * onBackground have nothing more to do.
 */
public final class UserStateSync {

    private UserStateSync() {
    }

    public static void request(int reason) {
    }

    public static void onBackground() {
    }
}
