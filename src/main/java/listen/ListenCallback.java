package listen;

/**
 * What the reading screen does when listening changes state: it refreshes the page, starts, stops,
 * pauses or resumes its own timers, shows progress, and shows the listen error or warning dialog.
 */
public interface ListenCallback {
    void onRefreshPage();

    void onStart(boolean resumed);

    void onStop();

    void onShowErrorDialog();

    void onResume();

    void onProgress(float progress);

    void onShowWarningDialog();

    void onFinish();

    void onPause();
}
