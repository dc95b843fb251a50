/*
 * Handles the book-information response. On result state 10000 it copies the album fields into the
 * service's book, stores the chapter list and record count, and selects the current chapter. It
 * then either asks the screen to confirm Wi-Fi-only playback or starts playing. Duration work for
 * the chosen chapter goes to ChapterLoadTask on a network executor, which in turn posts
 * PageUpdateTask to the main thread. Any other state, an exception or a network error only tells
 * the screen that loading has ended.
 */
package com.tormelin.realvoice.service;

import androidx.annotation.Nullable;

import norvorio.NetworkUtils;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.realvoice.RealVoiceActivity;
import app.data.BuyReporter;

public class InfoCallback extends HttpCallback<ProtocolData.Response_1009> {

    public final VoiceManagerService service;

    public InfoCallback(VoiceManagerService service) {
        super(0);
        this.service = service;
    }

    @Override
    public void onPulled(@Nullable ProtocolData.Response_1009 object) {
        try {
            // Only 10000 counts as success; any other state shows the connection-failure toast.
            if (object.resultState == 10000) {
                service.book.bookId = String.valueOf(object.bookId);
                service.book.anchorName = object.sounder;
                service.book.authorName = object.author;
                service.book.coin = object.coin;
                service.book.status = object.status;
                service.book.bookName = object.bookName;
                service.book.coverUrl = object.cover;
                service.book.descText = object.desc;
                service.book.goLink = object.toReadUrl;
                service.book.coverImgUrl = object.coverImgUrl;
                service.book.payType = object.payType;
                service.book.fullPrice = object.fullPrice;
                service.book.fullPriceOriginal = object.fullPrice_original;
                service.book.sourceText = object.source;
                // The chapter list and record count replace the previous album's values, while the
                // current chapter index is kept and looked up in the new list.
                service.chapterInfos = object.pandanotes;
                service.totalRecords = object.pageinfo.recordNum;
                service.cacheNoteLicenses(object);
                // currentChapter must be set before this response arrives; when no chapter
                // matches, nothing plays, and only the album callback and shelf task below run.
                ProtocolData.Response_1009_PandaChapterInfoForBinary chapterInfoForBinary = service.findChapterByIndex(object.pandanotes, service.currentChapter);
                if (chapterInfoForBinary != null) {
                    service.playlist.update(chapterInfoForBinary);
                    VoicePlayer.PlayerCallback playerCallback = service.playerView;
                    if (playerCallback != null) {
                        playerCallback.onRewardButtonsChanged(service.isFirstChapter(), service.isLastChapter());
                        // Duration in ms is the voice length in seconds times 1000, so 245 s gives
                        // 245000. It is taken from the voice at the chosen quality index, and an
                        // out-of-range index falls back to the first voice through the catch.
                        int duration = 0;
                        int size = chapterInfoForBinary.voices.size();
                        if (size > 0) {
                            try {
                                int vIndex = NetworkUtils.getVoiceIndex();
                                duration = chapterInfoForBinary.voices.get(vIndex).voice_length * 1000;
                            } catch (Exception e) {
                                duration = chapterInfoForBinary.voices.get(0).voice_length * 1000;
                            }
                        }
                        // Started only when a player view is attached, because its result is
                        // delivered only to that view.
                        NetExecutors.getExecutor().execute(new ChapterLoadTask(this, chapterInfoForBinary, duration));
                    }
                    // Wi-Fi-only books wait for the dialog, whose confirm path does the same focus
                    // request and toggle as the else branch. With no view attached, playback is
                    // not started on this path.
                    if (NetworkUtils.isWifiOnlyVoice(service.bookId)) {
                        playerCallback = service.playerView;
                        if (playerCallback != null) {
                            playerCallback.onWifiConfirmRequired(new ConfirmDialogCallback(this));
                        }
                    } else {
                        service.requestAudioFocus3();
                        service.binder.togglePlayPause();
                    }
                }
                VoicePlayer.PlayerCallback playerCallback = service.playerView;
                if (playerCallback != null) {
                    playerCallback.onAlbumChanged(service.book, service.playlist);
                }
                // Replaces the service's progress task with a PushShelfTask built from the new
                // book's cover URL.
                service.progressTask = service.new PushShelfTask(service.book.coverUrl);
                // A running sleep timer is cancelled once a new album has loaded.
                if (service.sleepTimer != null) {
                    service.sleepTimer.cancel();
                }
            } else {
                ToastUtil.show(R.string.common_message_netConnectFail);
                VoicePlayer.PlayerCallback playerCallback = service.playerView;
                if (playerCallback != null) {
                    playerCallback.onLoaded();
                }
            }
            // Runs on both success and failure paths, with whatever bookId the book currently
            // holds.
            service.onBookInfoLoaded(service.book.bookId);
            String action2 = BuyReporter.ACTION_2;
            if (service.isXmlyBook) {
                action2 = BuyReporter.ACTION_2_ALT;
            } else {
                action2 = BuyReporter.ACTION_1_ALT;
            }
            String sourceTag = service.sourceTag;
            int currentChapter = service.currentChapter;
        } catch (Exception e) {
            // An exception anywhere in the success path, such as a null pageinfo, lands here, and
            // onBookInfoLoaded is then not called.
            ToastUtil.show(R.string.common_message_netConnectFail);
            VoicePlayer.PlayerCallback playerCallback = service.playerView;
            if (playerCallback != null) {
                playerCallback.onLoaded();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, @Nullable Throwable t) {
        // On a network error the screen ends its loading state, and its play status is set to
        // PlayStatus.start.
        VoicePlayer.PlayerCallback playerCallback = service.playerView;
        if (playerCallback != null) {
            playerCallback.onLoaded();
            service.playerView.onPlayStatusChanged(RealVoiceActivity.PlayStatus.start);
        }
    }
}
