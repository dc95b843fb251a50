package app.promo;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.netprotocol.ProtocolData;

import analytics.CrashReporter;
import analytics.Payload;
import link.util.NdActionInfo;

/**
 * Reports what became of each launch deeplink source (app link, install referrer, 1202 default
 * action, 12021 UAC link): the link, its book, whether it navigated and how long after launch.
 */
public class DeeplinkReporter {
    public static final String EVENT_LAUNCH_LINK = "deeplink_launch";
    public static final String EVENT_PRELOAD = "deeplink_preload";

    /** Adds the source's ad code to the report. */
    public static class ReportCallback {
        public final int adCode;

        public ReportCallback(int adCode) {
            this.adCode = adCode;
        }

        public void fill(JSONObject report) {
            report.put("sdk", adCode);
        }
    }

    /** For the 1202 default action: also the server's attribution type and link type. */
    public static class ResponseCallback extends ReportCallback {
        public final ProtocolData.Response_1202 response;

        public ResponseCallback(int adCode, ProtocolData.Response_1202 response) {
            super(adCode);
            this.response = response;
        }

        @Override
        public void fill(JSONObject report) {
            super.fill(report);
            report.put("type", response.Type);
            report.put("link_type", response.linkType);
        }
    }

    /**
     * The link a source handed over; an install referrer arrives URL-encoded and is decoded.
     */
    public static String resolveActionUrl(Payload data, boolean fromReferrer) {
        if (data == null || data.url == null) {
            return "";
        }
        return fromReferrer ? Uri.decode(data.url) : data.url;
    }

    public static void runAction(NdActionInfo info, String actionUrl, long launchTime, boolean navigated, ReportCallback callback) {
        JSONObject report = new JSONObject();
        report.put("link", actionUrl);
        report.put("book_id", info == null ? "" : info.bookId);
        report.put("navigated", navigated);
        report.put("cost", System.currentTimeMillis() - launchTime);
        if (callback != null) {
            callback.fill(report);
        }
        CrashReporter.reportEvent(EVENT_LAUNCH_LINK, report);
    }

    /** A deeplinked book is opened; preloaded tells whether the launch already had it loading. */
    public static void preloadBook(String bookId, boolean preloaded) {
        JSONObject report = new JSONObject();
        report.put("book_id", bookId);
        report.put("preloaded", preloaded);
        CrashReporter.reportEvent(EVENT_PRELOAD, report);
    }
}
