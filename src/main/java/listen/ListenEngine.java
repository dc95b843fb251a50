package listen;

/**
 * The reader's side of listening: it keeps the page in step with speech (onUpdate, seekTo),
 * shows whether speech plays, and stops, clears or resumes it.
 */
public interface ListenEngine {
    void onUpdate(boolean force);

    void seekTo(float fraction);

    void setPlaying(boolean playing);

    void resume();

    void stop();

    void stopEngine();

    void clear();
}
