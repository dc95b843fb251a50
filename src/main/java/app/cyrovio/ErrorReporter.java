/*
 * Sends chapter error reports to the server as GET requests under protocol code 70032.
 * reportChapterError is the usual entry point. It drops calls with an empty book id or an already
 * reported chapter index, records the index and starts NetworkDiagnosticTask on the shared thread
 * pool. That task gathers network diagnostic text in the background and, when it finishes, hands
 * the text to sendReport as the network field. reportError skips the diagnostics and sends an
 * empty network field.
 */
package app.cyrovio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.tormelin.ApplicationInit;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import net.galtator.NetworkInfo2;
import net.galtator.PingStats;

import app.text2.StringUtils;
import app.util.ResourceExtractor;

import java.util.ArrayList;
import java.util.List;

public class ErrorReporter{
    /**
     * Chapter indices already reported. Matching is by index only, so the same index in another
     * book is also skipped, and nothing here removes entries.
     */
    public List<Integer> reportedChapters = new ArrayList<>();

    public void reportError(String bookId, int index, String errorType, String errorInfo, HttpCallback<ProtocolData.BaseResponse> callback) {
        sendReport(bookId, index, errorType, errorInfo, "", callback);
    }

    /**
     * Builds the query from the five fields and turns it into a URL for code 70032, which is also
     * the request tag, then issues the GET with forcePull set. The parsed BaseResponse goes to
     * callback, which is null for reports started by reportChapterError.
     */
    public void sendReport(String bookId, int index, String errorType, String errorInfo, String netWorkInfo, HttpCallback<ProtocolData.BaseResponse> callback) {
        boolean forcePull = UrlConfig.doToVipFlag;

        NetWriter netWriter = new NetWriter();
        netWriter.append("bookID", bookId);
        netWriter.append("ChapterIndex", index);
        netWriter.append("ErrorType", errorType);
        netWriter.append("Message", errorInfo);
        netWriter.append("netWorkType", netWorkInfo);

        String url = netWriter.url(70032);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.tag = 70032;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = callback;
        builder.get();
    }

    public void reportChapterError(BookChapterInfo chapter) {
        String bookId=chapter.bookId;
        String chapterUrl=chapter.chapterUrl;
        int chapterIndex=chapter.chapterIndex;
        // An empty book id records nothing, so a later call for the same index can still report.
        if (StringUtils.isEmpty(bookId))
            return;

        if (reportedChapters.indexOf(chapterIndex) > -1) {
            return;
        }

        boolean forcePull = UrlConfig.doToVipFlag;

        String errorType = ResourceExtractor.getString(R.string.chapter_cannot_reader);

        new NetworkDiagnosticTask(bookId, chapterIndex, chapterUrl, errorType, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The index is recorded as soon as the task starts, before any request is sent, so a
        // report that later fails is not retried.
        reportedChapters.add(chapterIndex);
    }

    public class NetworkDiagnosticTask extends AsyncTask<Void, Void, String> {
        public final String bookId;
        public final int chapterIndex;
        public String url;
        public final String errorType;
        public final HttpCallback<ProtocolData.BaseResponse> callback;
        public Context context = ApplicationInit.appContext;

        public NetworkDiagnosticTask(String bookId, int chapterIndex, String url, String errorType, HttpCallback<ProtocolData.BaseResponse> callback) {
            this.bookId = bookId;
            this.chapterIndex = chapterIndex;
            this.url = url;
            this.errorType = errorType;
            this.callback = callback;
        }

        @Override
        public String doInBackground(Void[] params) {
            StringBuilder builder = new StringBuilder();
            builder.append("IP:");
            String[] netInfo = NetworkInfo2.fetchPublicIpInfo();
            builder.append(netInfo[0]).append("\n");
            builder.append(context.getString(R.string.address_string)).append(netInfo[1]).append("\n");

            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNet = connManager.getActiveNetworkInfo();
            String extra2 = "";
            if (activeNet != null) {
                if (activeNet.getType() != ConnectivityManager.TYPE_WIFI){
                    extra2 = "," + activeNet.getExtraInfo();
                }
            }
            // With no active network a fixed placeholder is shown; otherwise the type name, then
            // the subtype in brackets, then the non-Wi-Fi extra info from above.
            String netString = context.getString(R.string.network_string) + (activeNet == null ? "无" : activeNet.getTypeName() + "[" + activeNet.getSubtypeName() + "]" + extra2);
            builder.append(netString);
            builder.append("\nDNS:").append(NetworkInfo2.getDnsServers()).append("\nURL:").append(url).append("\n");;

            int[] backDelayTime = NetworkInfo2.checkUrlTiming(url);
            builder.append(context.getString(R.string.back_string)).append(backDelayTime[0]).append("\n");
            builder.append(context.getString(R.string.delayed_string)).append(backDelayTime[1] + "ms").append("\n");

            // Errors in the ping summary are logged and swallowed, so the route trace and the
            // report still go out. The packet loss line is added only when its entry is non-empty.
            try {
                PingStats pingStats = new PingStats(0);
                String[] result = pingStats.summarize(url);
                builder.append(context.getString(R.string.url_resolve)).append(result[0]).append("\n");
                builder.append(result[1]).append("\n");
                if (!StringUtils.isEmpty(result[2])) {
                    builder.append(context.getString(R.string.packet_loss)).append(result[2]);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // An empty trace and a thrown error both produce the failure text; for an error, its
            // message is appended.
            try {
                String traceString = NetworkInfo2.runPing(url);
                if (StringUtils.isEmpty(traceString)) {
                    traceString = context.getString(R.string.failed_string);
                }
                builder.append(context.getString(R.string.route_track)).append(traceString);
            } catch (Throwable e) {
                e.printStackTrace();
                builder.append(context.getString(R.string.route_track)).append(context.getString(R.string.failed_string) + e.getMessage());
            }
            boolean forcePull = UrlConfig.doToVipFlag;

            return builder.toString();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            sendReport(bookId, chapterIndex, errorType, "", result, callback);
        }

    }
}
