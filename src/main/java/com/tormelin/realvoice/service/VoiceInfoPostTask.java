/*
 * Main-thread continuation of VoiceInfoTask: starts the chosen voice from the position read in the
 * background, then updates the screen's previous/next buttons and reports the chapter start.
 */
package com.tormelin.realvoice.service;

public class VoiceInfoPostTask implements Runnable {
    public final VoiceInfoTask task;
    public final int[] progress;

    public VoiceInfoPostTask(VoiceInfoTask task, int[] progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Only index 1 of the progress array, the position, is used here.
        task.service.playVoiceAutoStart(task.info, task.index, progress[1] /*position*/);
        VoiceManagerService service = task.service;
        VoicePlayer.PlayerCallback playerCallback = service.playerView;
        if (playerCallback != null) {
            playerCallback.onRewardButtonsChanged(service.isFirstChapter(), service.isLastChapter());
            service.playerView.onChapterStart(service.playlist);
        }
    }
}
