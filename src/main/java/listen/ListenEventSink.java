package listen;

/** What the listening player tells its controller: the engine's start-up and the play state. */
public interface ListenEventSink {
    void onInitSucceeded();

    void onInitFinished();

    void onInitFailed(int status);

    void onPlayStateChanged();

    void onResumeRequested();

    void onError(int code);
}
