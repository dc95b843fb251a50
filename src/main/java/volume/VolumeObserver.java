/*
 * Reports the music stream volume to a listener as a ratio computed by VolumeRatio. register seeds
 * lastVolume, reports it at once, then subscribes to system settings changes. onChange recomputes
 * the ratio and notifies the listener only when it differs from lastVolume, so lastVolume always
 * holds the last value sent.
 */
package volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * 核心观察类，负责监听与生命周期管理
 */
public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final VolumeRatio ratioCalculator;
    public final VolumeListener listener;
    public float lastVolume;

    public VolumeObserver(Handler handler,
                   Context context,
                   VolumeRatio ratioCalculator,
                   VolumeListener listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.ratioCalculator = ratioCalculator;
        this.listener = listener;
    }

    public void register() {
        lastVolume = getVolumeRatio();
        notifyListener();

        // The true flag also delivers changes to any setting below this URI, so onChange fires for
        // unrelated settings and relies on the comparison to filter them out.
        context.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI,
                true,
                this
        );
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float currentVolume = getVolumeRatio();
        if (isVolumeChanged(currentVolume)) {
            lastVolume = currentVolume;
            notifyListener();
        }
    }

    public final float getVolumeRatio() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return ratioCalculator.calculateRatio(current, max);
    }

    public final boolean isVolumeChanged(float currentVolume) {
        // This is an exact float comparison. With a max of 15, moving from 7 to 8 changes the
        // ratio from about 0.467 to 0.533, so the change is reported.
        return currentVolume != lastVolume;
    }

    public final void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }
}
