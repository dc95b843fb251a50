/*
 * Reports a share action to the server as a GET request with id 3007. sendShareRequest maps
 * shareFor to a share id and writes IsSuccess, ShareTo and any extra parameters into a NetWriter
 * that builds the URL. It then configures an HttpHelper builder with a BaseResponse data class and
 * the given callback, and issues the request. share and shareWithExtras call it with no callback.
 */
package analytics;

import com.tormelin.HttpRequestFactory;
import com.tormelin.common.data.NdDataResolver;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.share.AuthConfigParser;

import java.util.Map;

public class ShareRequest {

    public static final int REQUEST_ID = 3007;

    public static final String KEY_SHARE_TO = "ShareTo";
    public static final String KEY_IS_SUCCESS = "IsSuccess";

    public static void sendShareRequest(int shareFor, Map<String, Object> parameters, HttpCallback<ProtocolData.BaseResponse> callback) {
        int shareId = AuthConfigParser.getShareId(shareFor);

        NetWriter netWriter = new NetWriter();
        // IsSuccess is always 1 here, and both fixed keys are written before the caller's
        // parameters.
        netWriter.append(ShareRequest.KEY_IS_SUCCESS, 1);
        netWriter.append(ShareRequest.KEY_SHARE_TO, shareId);
        if (parameters != null) {
            netWriter.append(parameters);
        }

        String url = netWriter.url(REQUEST_ID);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.BaseResponse.class;
        // The request id is reused as the builder tag.
        builder.tag = REQUEST_ID;
        builder.url = url;
        builder.forcePull = true;
        builder.resolver = NdDataResolver.class;
        builder.callback = callback;
        builder.get();
    }

    public void share(int shareFor) {
        shareWithExtras(shareFor, null);
    }

    public void shareWithExtras(int shareFor, Map<String, Object> parameters) {
        sendShareRequest(shareFor, parameters, null);
    }

}
