/*
 * Sends a cost lookup for a key and type as protocol request 3721 and hands a successful response
 * back through CostCallback, together with the type that was asked for. requestCostDefault makes
 * the same call without the optional hasExtStr field. The callback is held only weakly, so a
 * listener that has been collected before the response arrives gets nothing.
 */
package app.reward;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;

public class ChapterCostRequest {

    public static void requestCost(String costKey, int type, int hasExtStr, CostCallback callback) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("costKey", costKey);
        netWriter.append("type", type);
        // hasExtStr is sent only when positive; zero or a negative value leaves the field out,
        // which is how requestCostDefault skips it by passing 0.
        if(hasExtStr>0)
        {
            netWriter.append("hasExtStr", hasExtStr);
        }
        String url = netWriter.url(3721);
        WeakReference<CostCallback> callbackRef = new WeakReference<>(callback);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_3721.class;
        builder.url = url;
        builder.tag = 3721;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_3721>(0) {

                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {

                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3721 response) {
                        // Only resultState 10000 counts as success; a null response, any other
                        // state and every error path end without reaching the callback.
                        if (response == null || response.resultState != 10000) {
                            return;
                        }
                        CostCallback callback = callbackRef.get();
                        if (callback == null) {
                            return;
                        }
                        callback.onCostLoaded(response,type);
                    }
                };
        builder.get();
    }
    public static void requestCostDefault(String costKey, int type,  CostCallback callback) {
        requestCost(costKey,  type, 0,callback);
    }

    public interface CostCallback {
        void onCostLoaded(ProtocolData.Response_3721 costResult,int type);
    }
}
