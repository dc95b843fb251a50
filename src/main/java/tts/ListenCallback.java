package tts;

/** Progress of speaking a page: start, each range, pause and resume, the end, errors. */
public interface ListenCallback {
    void onProgress(int percent, int start, int end);

    void onStarted();

    void onRangeStart(int index, int start, int end, String text);

    void onPaused();

    void onResumed();

    void onCompleted();

    void onError(ListenEvent event);
}
