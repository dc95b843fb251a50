/*
 * Holds one process-wide AudioPlayer. getOrCreate builds an ExoPlayerWrapper on first use, and
 * getInstance returns it, or null before then. release frees it and empties the slot, so the next
 * getOrCreate builds a new one.
 */
package norvorio;

import android.content.Context;

public class VoicePlayerFactory {
    private static AudioPlayer instance;

    public VoicePlayerFactory() {
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    public static AudioPlayer getOrCreate(Context context) {
        if (instance == null) {
            synchronized(ExoPlayerWrapper.class) {
                instance = new ExoPlayerWrapper(context);
            }
        }

        return instance;
    }

    public static void release() {
        if (instance != null) {
            instance.release();
            instance = null;
        }

    }
}
