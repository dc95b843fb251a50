package com.tormelin.advertise;

/**
 * A rewarded video's progress as told to the screen that asked for it (the gift money list):
 * loading starts and ends, the reward is granted, and the video is done.
 */
public final class VideoAdHelper {

    private VideoAdHelper() {
    }

    public interface Callback {
        void onLoadStart();

        void onLoadEnd();

        void onSuccess();

        void onComplete();
    }
}
