package com.tormelin.realvoice.service;

import android.content.Intent;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.realvoice.RealVoiceActivity;
import com.tormelin.realvoice.VoiceDialogs;

import voicemodel.AlbumInfo;
import voicemodel.ChapterInfo;

/**
 * Control surface of the voice player service, plus the callback it drives.
 */
public interface VoicePlayer {
    void start();

    void stop();

    /** The screen's play button: plays when paused, pauses when playing (togglePlayPause). */
    void resume();

    void seekTo(int position);

    boolean isPlaying();

    void togglePlayPause();

    void previous();

    void next();

    void playChapter(ProtocolData.Response_1009_PandaChapterInfoForBinary chapter);

    int getChapterIndex();

    String getBookId();

    AlbumInfo getAlbumInfo();

    String getCurrentUrl();

    /** The screen that shows the player; null when it goes away. */
    void setCallback(PlayerCallback callback);

    /** The screen became visible: it gets the current state and the background report stops. */
    void onHostStart();

    /** The screen is hidden: progress is saved and the background report takes over. */
    void onHostStop();

    void savePlayProgress();

    /** After the given ms the book goes onto the shelf (0: at once). */
    void setAutoStop(int milliseconds);

    /** Plays the current chapter's voice of the given quality index from the current position. */
    void setQuality(int quality);

    void setSleepTimer(int milliseconds);

    void updateIntent(Intent intent);

    /** Fetches the current chapter's voice (buying the album first when it must be bought). */
    void download();

    /** The reader declined to buy: the player goes back to its idle state. */
    void cancelPurchase();

    public interface PlayerCallback {
        void onLoading();

        void onLoaded();

        void onProgress(int position);

        void onBufferProgress(int progress);

        void onPlayFinished();

        void onChapterStart(ChapterInfo chapter);

        void onChapterTitleChanged(ChapterInfo chapter);

        void executeNdAction(String url);

        /** duration and position in ms. */
        void onDurationChanged(int duration, int position);

        void onPlayStatusChanged(RealVoiceActivity.PlayStatus status);

        /** The sleep timer's time left in seconds, a message, or "" when it is off. */
        void onTimeChanged(String leaveTime);

        void onPurchaseRequired(AlbumInfo album, ChapterInfo chapter);

        void onAlbumChanged(AlbumInfo album, ChapterInfo chapter);

        void onPlayError(String errorMsg);

        void onBookShelfItemLoaded(BookShelfItem item);

        /** Whether the chapter is the first and the last: the screen disables its previous and next buttons then. */
        void onRewardButtonsChanged(boolean first, boolean last);

        void onChapterSelectRequested();

        /**
         * The dialog's callbacks decide whether playback starts, is skipped or is cancelled.
         */
        void onWifiConfirmRequired(VoiceDialogs.DialogCallback callback);

        /** The balance does not cover the chapter. */
        void onBuyChapterRequired();
    }
}
