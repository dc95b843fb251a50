package com.tormelin.realvoice.service;

import android.content.Intent;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.realvoice.RealVoiceActivity;
import com.tormelin.realvoice.VoiceDialogs;

import voicedata.AlbumInfo;
import voicedata.ChapterInfo;

/**
 * Control surface of the voice player service, plus the callback it drives.
 */
public interface VoicePlayer {
    void start();

    void pause();

    void resume();

    void seekTo(int position);

    void stop();

    void reset();

    ChapterInfo  getVoice();

    AlbumInfo  getBookInfo();

    void loadChapters(ProtocolData.Response_1009_PandaChapterInfoForBinary info);

    int getChapterIndex();

    void setChapterIndex(int index);

    void handleIntent(Intent intent);

    void togglePlayPause();

    boolean isPlaying();

    /**
     * Returns nothing; any position is presumably delivered through the callback.
     */
    void getPosition();

    void release();

    void previous();

    void next();

    void refresh();

    void showLoadError();

    void setCallback(PlayerCallback callback);

    String getBookId();

    String getBookName();

    void setVolume(int volume);

    void setPlaybackSpeed(int speed);

    public interface PlayerCallback {
        void updateControls(boolean firstChapter, boolean lastChapter);

        void onPlayStatusChanged(RealVoiceActivity.PlayStatus status);

        /**
         * PageUpdateTask passes the chapter duration in ms as the first argument, despite the
         * parameter name.
         */
        void onPositionChanged(int index, int position);

        void onLoading();

        void hideLoading();

        void onLoadError();

        void showMessage(String msg);

        void onBookLoaded(AlbumInfo bookInfo, ChapterInfo voiceInfo);

        void executeNdAction(String ndAction);

        void onToast(String text);

        void onFinish();

        void onBookShelfUpdate(BookShelfItem item);

        void onChapterSelected(int index);

        void onVoiceUpdated(ChapterInfo info);

        void onProgress(int position);

        void onBookRefreshed(AlbumInfo bookInfo, ChapterInfo voiceInfo);

        /**
         * The dialog's callbacks decide whether playback starts, is skipped or is cancelled.
         */
        void showConfirmDialog(VoiceDialogs.DialogCallback dialogCallback);

        void showPlayerInfo(ChapterInfo voiceInfo);

        void onPlayComplete();
    }
}
