/*
 * Works out off the main thread where the chapter's playback should resume. It then posts a
 * PageUpdateTask to the service's main handler with the chapter duration and that position.
 */
package com.tormelin.realvoice.service;

import android.text.TextUtils;

import com.tormelin.netprotocol.ProtocolData;

public class ChapterLoadTask implements Runnable {
    public final int duration;
    public final InfoCallback callback;
    public final ProtocolData.Response_1009_PandaChapterInfoForBinary binary;

    public ChapterLoadTask(InfoCallback callback, ProtocolData.Response_1009_PandaChapterInfoForBinary binary, int duration) {
        this.callback = callback;
        this.binary = binary;
        this.duration = duration;
    }

    @Override
    public void run() {
        int seekToPosition = 0;
        try {
            // Saved progress is read only when the first voice has a URL, and index 1 of the
            // returned array is the position. Any exception, such as an empty voices list, leaves
            // the position at 0.
            if (!TextUtils.isEmpty(binary.voices.get(0).voice_url)) {
                int[] progress = callback.service.getPlaybackProgress();
                seekToPosition = progress[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
            seekToPosition = 0;
        }
        // A pending seek overrides the saved position with 0.
        int position = callback.service.isSeekPending ? 0 : seekToPosition;
        callback.service.mainHandler.post(new PageUpdateTask(this, position));
    }
}
