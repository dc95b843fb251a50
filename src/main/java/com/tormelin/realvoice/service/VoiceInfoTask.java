/*
 * Reads the saved playback progress off the main thread. It then posts VoiceInfoPostTask to the
 * service's main handler, so playback starts there with that progress, the voice info and its
 * index.
 */
package com.tormelin.realvoice.service;

import com.tormelin.netprotocol.ProtocolData;

public class VoiceInfoTask implements Runnable {
    public final int index;
    public final ProtocolData.Response_1009_VoiceInfo info;
    public final VoiceManagerService service;

    public VoiceInfoTask(VoiceManagerService service, ProtocolData.Response_1009_VoiceInfo info, int index) {
        this.service = service;
        this.info = info;
        this.index = index;
    }

    @Override
    public void run() {
        int[] progressInfo = service.getPlaybackProgress();
        service.mainHandler.post(new VoiceInfoPostTask(this, progressInfo));
    }
}
