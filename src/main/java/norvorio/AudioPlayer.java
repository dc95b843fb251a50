/*
 * Declares the contract for the voice player. A URL is prepared with a start position and then
 * driven by start, pause, resume, seek and stop calls, and release frees it. One listener
 * interface carries state changes and the other carries position, buffer and completion events.
 */
package norvorio;

public interface AudioPlayer {
    int getStartPosition();

    String getUrl();

    void seekAndPlay(int position);

    void setProgressListener(AudioProgressListener listener);

    void prepare(String url, int startPosition);

    int getDuration();

    int getPosition();

    void setStateListener(AudioPlayerListener listener);

    boolean isPlaying();

    void pause();

    void release();

    void resume();

    void seekTo(int position);

    void start();

    void stop();

    public interface AudioPlayerListener {
        void onLoading();

        void onReady();

        void onError(String message);

        void onPause();

        void onPrepare();

        void onStart();
    }

    public interface AudioProgressListener {
        void onProgress(int position);

        void onBufferUpdate(int bufferedPosition);

        void onCompletion();
    }
}
