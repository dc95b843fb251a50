/*
 * Runs on a network executor to ask the server, through protocol 1202, for a deferred deep link.
 * It sends the WebView default user agent in the body and the launch flags in the query, and
 * retries once on a null response. The result, even null, is posted to the main thread through
 * Dispatch1202Task, with the body kept for a later 12021 request.
 */
package app.promo;

import android.webkit.WebSettings;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import app.device.ActivityRunner;

public class Fetch1202Task implements Runnable {
    public final boolean isFirst;
    public final WeakReference reference;
    public final long time;
    public final boolean isColdLaunch;

    public Fetch1202Task(boolean isFirst, boolean isColdLaunch, WeakReference activityRef, long launchTime) {
        this.isFirst = isFirst;
        this.isColdLaunch = isColdLaunch;
        this.reference = activityRef;
        this.time = launchTime;
    }

    @Override
    public void run() {
        String ua = WebSettings.getDefaultUserAgent(ApplicationInit.appContext);

        NetWriter writer = new NetWriter();
        writer.append("isFirst", isFirst ? 1 : 0);
        // launchType is 2 for a cold launch and 1 otherwise; isFirst is sent as 1 or 0.
        writer.append("launchType", isColdLaunch ? 2 : 1);
        String url = writer.url(1202);

        byte[] postBody = null;
        try {
            // A null user agent is sent as an empty string; the one-argument URLEncoder.encode
            // uses the platform default charset.
            DataHelper.UploadEntity entity = new DataHelper.UploadEntity("ua", ua == null ? "" : URLEncoder.encode(ua));
            postBody = DataHelper.encode(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_1202.class;
        builder.sync = true;
        builder.tag = 1202;
        builder.url = url;
        builder.body = postBody;
        ProtocolData.Response_1202 data = (ProtocolData.Response_1202) builder.postByteArray();

        // Retry once after a short pause
        if (data == null) {
            try {
                // An interrupt during the 50 ms pause is only printed; the retry still runs.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            HttpHelper.Builder retryBuilder = HttpRequestFactory.create(HttpHelper.Companion);
            retryBuilder.dataClass = ProtocolData.Response_1202.class;
            retryBuilder.sync = true;
            retryBuilder.tag = 1202;
            retryBuilder.url = url;
            retryBuilder.body = postBody;
            data = (ProtocolData.Response_1202) retryBuilder.postByteArray();
        }

        ProtocolData.Response_1202 finalData = data;
        ActivityRunner.runOnMainThread(new Dispatch1202Task(this, finalData, postBody));
    }
}
