/*
 * Reports one playback record for a track to the server. The four values go into a one-element
 * list of maps, which fastjson turns into JSON. DataHelper.encode wraps that JSON as upload
 * entities, and the result is posted as a raw byte body through an HttpHelper builder. The builder
 * uses the same request code for both the URL and the tag. The response is parsed as a
 * BaseResponse: the callback reads its result state and does nothing more, and errors are ignored.
 */
package com.tormelin.realvoice.data;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tormelin.HttpRequestFactory;
import com.tormelin.UrlFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.data.DataHelper;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.HashMap;

public class XmlyDataHelper {

    public static void uploadXmlyCallback(String xmlyTrackId, long duration, int played_secs, long started_at) {
        // The payload is a JSON array even for a single record, so one map is wrapped in a list.
        ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<>(); map.put("track_id", xmlyTrackId);
        map.put("duration", duration);
        map.put("played_secs", played_secs);
        map.put("started_at", started_at);
        dataList.add(map);

        // If encoding throws, body stays null and the post below still runs with that null body.
        byte[] body = null;
        try {
            body = DataHelper.encode(new DataHelper.UploadEntity("Data", JSON.toJSONString(dataList)), new DataHelper.UploadEntity("DataType", "1"));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        String url = UrlFactory.buildUrl(3017);
        // Every builder field must be set before postByteArray, which sends the request.
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.tag = 3017;
        builder.url = url;
        builder.body = body;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse object) {
                int eCode = object.resultState;
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable t) {
            }
        };
        builder.postByteArray();
    }

}
