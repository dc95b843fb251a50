/*
 * Implements AudioPlayer on an ExoPlayer instance and turns the player's events into AudioPlayer
 * listener calls. The constructor builds the player and registers one event listener. That
 * listener maps loading, state and error changes onto the state and progress listeners and starts
 * or cancels the one-second progressTicker. prepare chains the data sources: HTTP through
 * ProxyDataSourceFactory, wrapped by DefaultDataSourceFactory, then by CachingDataSourceFactory
 * for local-file lookup, all behind a SimpleCache-backed CacheDataSourceFactory. The paused flag
 * is set by pause and cleared by the play and seek calls, and it keeps onReady from firing while
 * paused.
 */
package norvorio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import app.util.ActivityUtils;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

import storage.dirs.CacheDirs;
import storage.dirs.ExternalCacheDirProvider;
import app.payment.DelayedTask;

public class ExoPlayerWrapper implements AudioPlayer {
    ExoPlayer player;
    Context context;
    boolean paused;
    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so the wrapper must
     * be constructed on a thread that has one.
     */
    private PlayerHandler handler = new PlayerHandler();
    /**
     * The last prepared URL; progressTicker checks it for a local copy to choose which buffer
     * value to report.
     */
    private String url;
    private int startPosition;
    private AudioPlayerListener stateListener;
    private AudioPlayer.AudioProgressListener progressListener;
    /**
     * Built on the first prepare and reused by later ones, so every prepare shares one disk cache.
     */
    private SimpleCache cache;
    // Reports playback and buffer progress once a second while playing
    private DelayedTask progressTicker = new DelayedTask(0) {
        public void run() {
            if (!ActivityUtils.enabled) {
                ExoPlayerWrapper.this.handler.removeCallbacks(this);
            }

            if (ExoPlayerWrapper.this.player != null) {
                if (ExoPlayerWrapper.this.isPlaying()) {
                    // Dropping any queued copy before reposting keeps at most one tick pending.
                    ExoPlayerWrapper.this.handler.removeCallbacks(this);
                    if (ExoPlayerWrapper.this.progressListener != null) {
                        ExoPlayerWrapper.this.progressListener.onProgress((int)ExoPlayerWrapper.this.player.getCurrentPosition());
                        // When the file exists at the resolved local path, buffering is reported
                        // as complete by sending the duration; otherwise the player's buffered
                        // position is sent.
                        if (new File(new VoiceUrlResolver(ExoPlayerWrapper.this.context).getCachePath(ExoPlayerWrapper.this.url)).exists()) {
                            ExoPlayerWrapper.this.progressListener.onBufferUpdate((int)ExoPlayerWrapper.this.player.getDuration());
                        } else {
                            ExoPlayerWrapper.this.progressListener.onBufferUpdate((int)ExoPlayerWrapper.this.player.getBufferedPosition());
                        }
                    }

                    // The loop ends when a tick finds the player not playing, or when stop,
                    // release or a state change removes it.
                    ExoPlayerWrapper.this.handler.postDelayed(this, 1000L);
                } else {
                    ExoPlayerWrapper.this.handler.removeCallbacks(this);
                }

            }
        }
    };

    public ExoPlayerWrapper(Context context) {
        this.context = context;
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        com.google.android.exoplayer2.trackselection.TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        this.player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
        this.player.addListener(new ExoPlayer.EventListener() {
            public void onTimelineChanged(Timeline timeline, Object manifest) {
            }

            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            // The start of loading always reports onLoading; the end of loading reports onReady
            // unless paused is set.
            public void onLoadingChanged(boolean isLoading) {
                if (ExoPlayerWrapper.this.stateListener != null) {
                    if (isLoading) {
                        ExoPlayerWrapper.this.stateListener.onLoading();
                    } else if (!ExoPlayerWrapper.this.paused) {
                        ExoPlayerWrapper.this.stateListener.onReady();
                    }
                }

            }

            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // With play requested, state 4 reports completion to the progress listener, and
                // state 1 or 3 reports onReady unless paused; other states report nothing.
                if (playWhenReady && (playbackState == 4 || playbackState == 1 || playbackState == 3)) {
                    if (playbackState == 4) {
                        if (ExoPlayerWrapper.this.progressListener != null) {
                            ExoPlayerWrapper.this.progressListener.onCompletion();
                        }
                    } else if (playbackState == 1 || playbackState == 3) {
                        if (ExoPlayerWrapper.this.stateListener != null && !ExoPlayerWrapper.this.paused) {
                            ExoPlayerWrapper.this.stateListener.onReady();
                        }
                    }
                }

                // The ticker runs only with play requested and state 3, the same pair isPlaying
                // checks. It first fires one second later, and any other state cancels it.
                if (playWhenReady && playbackState == 3) {
                    ExoPlayerWrapper.this.handler.removeCallbacks(ExoPlayerWrapper.this.progressTicker);
                    ExoPlayerWrapper.this.handler.postDelayed(ExoPlayerWrapper.this.progressTicker, 1000L);
                } else {
                    ExoPlayerWrapper.this.handler.removeCallbacks(ExoPlayerWrapper.this.progressTicker);
                }

            }

            public void onPlayerError(ExoPlaybackException error) {
                if (ExoPlayerWrapper.this.stateListener != null) {
                    // The state listener receives the message of the error's cause; the player is
                    // then stopped and the ticker cancelled.
                    Throwable cause = error.getCause();
                    cause.getMessage();
                    ExoPlayerWrapper.this.stateListener.onError(cause.getMessage());
                }

                ExoPlayerWrapper.this.stop();
            }

            public void onPositionDiscontinuity() {
            }
        });
    }

    public int getStartPosition() {
        return this.startPosition;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Seeks, requests playback and reports onStart; clearing paused lets onReady callbacks fire
     * again.
     */
    public void seekAndPlay(int pos) {
        this.player.seekTo((long)pos);
        this.player.setPlayWhenReady(true);
        if (this.stateListener != null) {
            this.stateListener.onStart();
        }

        this.paused = false;
    }

    public void setProgressListener(AudioProgressListener l) {
        this.progressListener = l;
    }

    public void prepare(String url, int startPosition) {
        this.url = url;
        this.startPosition = startPosition;
        String cachePath = (new VoiceUrlResolver(this.context)).getCachePath(url);
        // onPrepare fires only when no local file exists at the resolved path, meaning the audio
        // must come over the network.
        if (!new File(cachePath).exists() && this.stateListener != null) {
            this.stateListener.onPrepare();
        }

        Uri uri = Uri.parse(url);
        String userAgent = Util.getUserAgent(this.context, this.context.getPackageName());
        TransferListener transferListener = null;
        // Innermost layer: HTTP requests routed through ProxyDataSource, with no transfer
        // listener.
        DataSource.Factory httpDataSourceFactory = new ProxyDataSourceFactory(new DefaultHttpDataSourceFactory(userAgent, transferListener));
        TransferListener mediaTrackDataSourceFactory = null;
        // DefaultDataSourceFactory handles local and asset URIs itself and sends the rest to the
        // HTTP factory.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this.context, mediaTrackDataSourceFactory, (DataSource.Factory)httpDataSourceFactory);
        // Each source looks for the voice file at the VoiceUrlResolver path before reaching the
        // network.
        dataSourceFactory = new CachingDataSourceFactory(this.context, dataSourceFactory);
        // 50 MB disk cache for audio
        if (this.cache == null) {
            this.cache = new SimpleCache(new File(CacheDirs.resolveDir(this.context, ExternalCacheDirProvider.class), "/video"), new LeastRecentlyUsedCacheEvictor(52428800L));
        }
        SimpleCache cache = this.cache;
        CacheDataSource.EventListener eventListener1 = new CacheDataSource.EventListener() {
            public void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead) {
            }
        };
        // Reads come from SimpleCache when the data is present, else from the chain above, and
        // fetched data is written back through a CacheDataSink limited to 50 MB per cache file.
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(cache, dataSourceFactory, new FileDataSourceFactory(), new CacheDataSinkFactory(cache, 52428800L), 1, eventListener1);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Default extractors parse the stream; no event handler or listener is attached.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri, cacheDataSourceFactory, extractorsFactory, (Handler)null, (ExtractorMediaSource.EventListener)null);
        this.player.prepare(mediaSource);
    }

    @Override
    public int getDuration() {
        // The player's duration in milliseconds, narrowed to int.
        return (int)this.player.getDuration();
    }

    @Override
        public int getPosition() {
        return (int)this.player.getCurrentPosition();
    }

    public void setStateListener(AudioPlayerListener l) {
        this.stateListener = l;
    }

    public boolean isPlaying() {
        // True only while play is requested and the state is 3, so paused and buffering both
        // return false.
        return this.player.getPlayWhenReady() && this.player.getPlaybackState() == 3;
    }

    /**
     * paused is set after the listener is notified, and onReady stays silent until a play or seek
     * call clears it.
     */
    public void pause() {
        this.player.setPlayWhenReady(false);
        if (this.stateListener != null) {
            this.stateListener.onPause();
        }

        this.paused = true;
    }

    public void release() {
        // The ticker is cancelled first so no queued tick reaches the released player.
        this.handler.removeCallbacks(this.progressTicker);
        this.player.release();
    }

    public void resume() {
        this.player.setPlayWhenReady(true);
        if (this.stateListener != null) {
            this.stateListener.onStart();
        }

        this.paused = false;
    }

    public void seekTo(int pos) {
        // Only the position changes and play-when-ready is untouched, so a paused player stays
        // stopped while onReady callbacks resume.
        this.player.seekTo((long)pos);
        this.paused = false;
    }

    public void start() {
        this.player.setPlayWhenReady(true);
        if (this.stateListener != null) {
            this.stateListener.onStart();
        }

        this.paused = false;
    }

    public void stop() {
        this.handler.removeCallbacks(this.progressTicker);
        this.player.stop();
    }

    /**
     * Adds nothing to Handler; the wrapper uses it only to post and remove progressTicker.
     */
    private static class PlayerHandler extends Handler {
        private PlayerHandler() {
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
