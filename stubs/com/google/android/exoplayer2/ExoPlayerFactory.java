/*
 * Stand-in for the ExoPlayer 2.0-era API (com.google.android.exoplayer2; the served 2.14/2.19 no longer
 * have it). The playback engine is not rebuilt:
 * makes players. A player made here hands the media source's URI on to Android's MediaPlayer and reports
 * its preparing, playing, pausing, seeking, completion and errors as ExoPlayer events on the main thread.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExoPlayerFactory {
    /** The duration of media whose duration is not known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private ExoPlayerFactory() {
    }

    public static ExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl) {
        return new MediaPlayerExoPlayer(context.getApplicationContext());
    }

    private static final class MediaPlayerExoPlayer implements ExoPlayer {
        private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Context context;
        private MediaPlayer mediaPlayer;
        private boolean prepared;
        private boolean playWhenReady;
        private int playbackState = STATE_IDLE;
        private long pendingSeekMs;
        private int bufferedPercent;

        MediaPlayerExoPlayer(Context context) {
            this.context = context;
        }

        @Override
        public void addListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void prepare(MediaSource mediaSource) {
            releasePlayer();
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            bufferedPercent = 0;
            player.setOnPreparedListener(mp -> {
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                if (pendingSeekMs > 0) {
                    mp.seekTo((int) pendingSeekMs);
                }
                for (EventListener listener : listeners) {
                    listener.onLoadingChanged(false);
                }
                if (playWhenReady) {
                    mp.start();
                }
                setState(STATE_READY);
            });
            player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
            player.setOnCompletionListener(mp -> {
                if (mp == mediaPlayer) {
                    setState(STATE_ENDED);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mp == mediaPlayer) {
                    fail(new IOException("MediaPlayer error " + what + "/" + extra));
                }
                return true;
            });
            setState(STATE_BUFFERING);
            try {
                player.setDataSource(context, ((ExtractorMediaSource) mediaSource).getUri());
            } catch (IOException | RuntimeException e) {
                fail(e);
                return;
            }
            for (EventListener listener : listeners) {
                listener.onLoadingChanged(true);
            }
            player.prepareAsync();
        }

        private void fail(Exception cause) {
            ExoPlaybackException error = new ExoPlaybackException(cause);
            for (EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
            releasePlayer();
            setState(STATE_IDLE);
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
            if (prepared && playbackState == STATE_READY) {
                if (playWhenReady) {
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
            }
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
            pendingSeekMs = positionMs;
            if (!prepared) {
                return;
            }
            mediaPlayer.seekTo((int) positionMs);
            if (playbackState == STATE_ENDED) {
                if (playWhenReady) {
                    mediaPlayer.start();
                }
                setState(STATE_READY);
            }
            for (EventListener listener : listeners) {
                listener.onPositionDiscontinuity();
            }
        }

        @Override
        public long getCurrentPosition() {
            return prepared ? mediaPlayer.getCurrentPosition() : pendingSeekMs;
        }

        @Override
        public long getDuration() {
            return prepared ? mediaPlayer.getDuration() : TIME_UNSET;
        }

        @Override
        public long getBufferedPosition() {
            if (!prepared) {
                return 0;
            }
            return (long) mediaPlayer.getDuration() * bufferedPercent / 100;
        }

        @Override
        public void stop() {
            releasePlayer();
            setState(STATE_IDLE);
        }

        @Override
        public void release() {
            releasePlayer();
            listeners.clear();
        }

        private void releasePlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            prepared = false;
            pendingSeekMs = 0;
        }
    }
}
