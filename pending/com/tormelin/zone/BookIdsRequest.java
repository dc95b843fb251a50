/*
 * Sends the given book ids to the server as request 1013 and returns the parsed response, blocking
 * the calling thread. The ids are URL-encoded as UTF-8, wrapped in an upload entity under the key
 * "bookids" and encoded to bytes, and those bytes become the POST body.
 */
package com.tormelin.zone;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import analytics.CrashReporter;
import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import app.util.core.ErrorLogger;
import app.text2.UrlEncoder;

public class BookIdsRequest {

    @WorkerThread
    public static ProtocolData.Response_1013 requestBookIds(@NonNull String bookIds) {
        // Stays null if encoding throws. The failure is logged and reported, and the request is
        // still sent with a null body.
        byte[] bookIdsData = null;
        try {
            DataHelper.UploadEntity entity = new DataHelper.UploadEntity("bookids", UrlEncoder.encodeWithCharset(bookIds, "UTF-8"));
            bookIdsData = DataHelper.encode(entity);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            CrashReporter.reportException(e);
        }

        NetWriter netWriter = new NetWriter();
        HttpHelper.Builder helper = HttpRequestFactory.create(HttpHelper.Companion).is(ProtocolData.Response_1013.class);
        // With sync() set, postByteArray below returns the parsed response directly, which is why
        // the method is marked @WorkerThread.
        helper.sync();
        HttpHelper.Builder request = helper.tag(1013).setUrlBuilder(netWriter).body(bookIdsData);
        // The cast relies on is(Response_1013.class) above having chosen the response type.
        ProtocolData.Response_1013 response1013 = (ProtocolData.Response_1013) request.postByteArray();
        return response1013;
    }

}
