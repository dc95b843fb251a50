/*
 * A pager tab titled after a server channel. It carries the channel, its scheme id and a dirty
 * flag that pages read to decide on reloading. It also times a page load: markLoadStart records
 * the first start, and reportLoadTime sends the elapsed time once, keyed by the load-time position
 * parsed from the channel's extra data.
 */
package com.tormelin.zone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.CrashReporter;
import com.tormelin.common.view.PagerTabIndicator;
import com.tormelin.netprotocol.ProtocolData;

public class ZoneTab extends PagerTabIndicator.TextTab {
    public final ProtocolData.ChannelDto channel;
    public boolean dirty;
    public long loadStartTime = -1;
    public int schemeId;

    public ZoneTab(@NonNull ProtocolData.ChannelDto channel) {
        super(channel.title, 0, 0);
        this.channel = channel;
    }

    public String getTrackPosition() {
        return channel.trackPosition;
    }

    /**
     * Two tabs match only when both scheme id and channel id are equal; a null tab never matches.
     */
    public boolean isSameChannel(@Nullable ZoneTab right) {
        return right != null && right.channel != null
                && schemeId == right.schemeId
                && channel != null && channel.channelId == right.channel.channelId;
    }

    /**
     * Every segment containing "loadtimeposition=" is parsed and the last one wins, so
     * "a=1&loadtimeposition=42" gives 42. A null extData or a bad number stops parsing and keeps
     * the value found so far, which is 0 if none was found.
     */
    public long getLoadTimePosition() {
        long result = 0;
        try {
            String extendData = this.channel.extData;
            String[] extDatas = extendData.split("&");
            for (String extData : extDatas) {
                if (extData.contains("loadtimeposition=")) {
                    result = Long.valueOf(extData.substring(extData.indexOf("loadtimeposition=") + "loadtimeposition=".length()));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    public void markLoadStart() {
        // -1 means not started, so only the first call of a load sets the time.
        if (loadStartTime == -1) {
            this.loadStartTime = System.currentTimeMillis();
        }
    }

    public void reportLoadTime() {
        if (channel == null)
            return;

        long loadTimePosition = getLoadTimePosition();
        if (loadTimePosition > 0 && loadStartTime > 0) {
            long loadEndTime = System.currentTimeMillis();
            long loadTime = loadEndTime - loadStartTime;
            // Clamped to at least 1 ms: start 1000 and end 1250 give 251, and a clock going
            // backwards gives 1.
            loadTime = Math.max(0, loadTime) + 1;
            CrashReporter.reportPageLoad(loadTimePosition, loadTime, String.valueOf(channel.channelId));
            // Setting 0 rather than -1 stops both markLoadStart and further reports, so a tab
            // reports at most once.
            loadStartTime = 0;
        }
    }

}
