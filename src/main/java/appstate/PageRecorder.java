package appstate;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The path of pages the user went through in one stay in the foreground, logged when the app leaves. */
public final class PageRecorder {

    private static final int MAX_PAGES = 50;
    private static final List<String> path = new ArrayList<>();

    private PageRecorder() {
    }

    public static synchronized void onResume(Activity activity) {
        String name = activity.getClass().getSimpleName();
        if (path.isEmpty() || !path.get(path.size() - 1).equals(name)) {
            if (path.size() == MAX_PAGES) {
                path.remove(0);
            }
            path.add(name);
        }
    }

    public static synchronized void onPause(Activity activity) {
        onResume(activity);
    }

    public static synchronized void onBackground() {
        if (!path.isEmpty()) {
            Log.i("PageRecorder", "pages: " + path);
            path.clear();
        }
    }
}
