package com.tormelin.home;

import com.tormelin.netprotocol.ProtocolData;

/**
 * The cached image splash ad as the splash screen shows it: the image file on disk, the link a
 * tap opens, the seconds it stays, and its type (1: full screen, which covers the platform icon).
 */
public class SplashAdInfo {
    public String imagePath;
    public String link;
    public int duration;
    public int type;

    /** Null without an ad or without its image on disk. */
    public static SplashAdInfo from(ProtocolData.PandaAdvInfo info, String imagePath) {
        if (info == null || imagePath == null) {
            return null;
        }
        SplashAdInfo adInfo = new SplashAdInfo();
        adInfo.imagePath = imagePath;
        adInfo.link = info.href;
        adInfo.duration = info.duration;
        adInfo.type = info.isFllScreen;
        return adInfo;
    }
}
