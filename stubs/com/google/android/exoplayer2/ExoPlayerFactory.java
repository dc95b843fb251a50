/*
 * Stand-in for the ExoPlayer 2.0-era API (com.google.android.exoplayer2; the served 2.14/2.19 no longer
 * have it). The playback engine is not rebuilt:
 * makes players. A player made here has no renderers: preparing it fails with onPlayerError, posted
 * to the main thread, and it goes back to idle; it never plays, so positions stay 0 and the duration unknown.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ExoPlayerFactory {
    /** The duration of media whose duration is not known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private ExoPlayerFactory() {
    }

    public static ExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        return new RendererlessPlayer();
    }

    private static final class RendererlessPlayer implements ExoPlayer {
        private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean playWhenReady;
        private int playbackState = STATE_IDLE;
        private boolean released;

        @Override
        public void addListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void prepare(MediaSource mediaSource) {
            setState(STATE_BUFFERING);
            handler.post(() -> {
                if (released) {
                    return;
                }
                ExoPlaybackException error = new ExoPlaybackException(
                        new UnsupportedOperationException("No renderer can play this media"));
                for (EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
                setState(STATE_IDLE);
            });
        }

        private void setState(int state) {
            if (state == playbackState) {
                return;
            }
            playbackState = state;
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            if (this.playWhenReady == playWhenReady) {
                return;
            }
            this.playWhenReady = playWhenReady;
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }

        @Override
        public boolean getPlayWhenReady() {
            return playWhenReady;
        }

        @Override
        public int getPlaybackState() {
            return playbackState;
        }

        @Override
        public void seekTo(long positionMs) {
        }

        @Override
        public long getCurrentPosition() {
            return 0;
        }

        @Override
        public long getDuration() {
            return TIME_UNSET;
        }

        @Override
        public long getBufferedPosition() {
            return 0;
        }

        @Override
        public void stop() {
            setState(STATE_IDLE);
        }

        @Override
        public void release() {
            released = true;
            listeners.clear();
        }
    }
}
