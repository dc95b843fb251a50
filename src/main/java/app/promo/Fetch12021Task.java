/*
 * Runs on a network executor as the second stage of deferred attribution. It blocks until a Google
 * ID is available or the remaining time runs out, then posts request 12021 with the same body that
 * was sent for 1202. The response, possibly null, goes to the main thread through
 * Dispatch12021Task, where DeeplinkHandler opens its link.
 */
package app.promo;

import com.alibaba.fastjson.JSON;
import com.tormelin.GoogleIdFetcher;
import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;

import analytics.CrashReporter;
import app.device.ActivityRunner;
import app.text2.StringUtils;

public class Fetch12021Task implements Runnable {
    public final long remainingMillis;
    public final boolean isFirst;
    public final byte[] body;
    public final WeakReference reference;
    public final long time;
    public final ProtocolData.Response_1202 response;

    public Fetch12021Task(long remainingMillis, boolean isFirst, byte[] postBody, WeakReference activityRef, long launchTime, ProtocolData.Response_1202 response) {
        this.remainingMillis = remainingMillis;
        this.isFirst = isFirst;
        this.body = postBody;
        this.reference = activityRef;
        this.time = launchTime;
        this.response = response;
    }

    @Override
    public void run() {
        // A negative remaining time, from a launch already past the UAC timeout, becomes a
        // zero-length wait.
        long timeout = Math.max(0, remainingMillis);
        String result = GoogleIdFetcher.awaitGoogleId(timeout);
        // Stops when no ID arrived or another source already navigated. Only a null result, not an
        // empty one, logs the timeout event with the 1202 response as JSON.
        if (StringUtils.isEmpty(result) || DeeplinkHandler.isHandled()) {
            if (result == null) {
                CrashReporter.logEvent("UACDeeplink", "timeout", JSON.toJSONString(response));
            }
            return;
        }

        NetWriter wx = new NetWriter();
        wx.append("isFirst", isFirst ? 1 : 0);
        String url = wx.url(12021);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_12021.class;
        builder.sync = true;
        builder.tag = 12021;
        builder.url = url;
        builder.body = body;
        ProtocolData.Response_12021 data = (ProtocolData.Response_12021) builder.postByteArray();

        ActivityRunner.runOnMainThread(new Dispatch12021Task(this, data));
    }
}
