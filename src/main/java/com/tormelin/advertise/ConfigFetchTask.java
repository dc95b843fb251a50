/*
 * Optionally refreshes the cached ad position config (protocol 40037) from the server. Then,
 * unless ads are disabled, it hands the cached response to ConfigDispatchTask on TaskExecutor.
 * Without fetchRemote it only redispatches whatever is already cached.
 */
package com.tormelin.advertise;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import com.tormelin.ump.UmpConsentHelper;
import task.TaskExecutor;

public class ConfigFetchTask implements Runnable {
    public final boolean fetchRemote;
    public final boolean forceRefresh;
    public final int position;
    public final boolean reportOnly;
    public final AdConfigManager.AdPositionCallback callback;

    public ConfigFetchTask(boolean fetchRemote, boolean forceRefresh, int position, boolean reportOnly, AdConfigManager.AdPositionCallback callback) {
        this.fetchRemote = fetchRemote;
        this.forceRefresh = forceRefresh;
        this.position = position;
        this.reportOnly = reportOnly;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (fetchRemote) {
            NetWriter writer = new NetWriter();
            // Any throw while gathering parameters is swallowed, so the request still goes out
            // with whatever was appended before it.
            try {
                //参数canLoadAD：1-可以请求广告，0-不可请求广告
                //参数needUmp：1-需要消息确认，0-不需要消息确认
                writer.append("canLoadAD", AdvertiseFactory.isAdDisabled() ? 0 : 1);
                writer.append("needUmp", UmpConsentHelper.INSTANCE.isUmpNeeded() ? 1 : 0);
                AdSdkType adSdkType = AdvertiseFactory.getInstance().getSupportSdk();
                writer.append("adSdk", adSdkType == null ? "None" : adSdkType.name());
            } catch (Throwable ignored) {
            }
            String url = writer.url(40037);
            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.tag = 40037;
            builder.url = url;
            builder.dataClass = ProtocolData.Response_40037.class;
            builder.sync = true;
            builder.forcePull = true;
            // With sync set, the parsed response is taken from get()'s return value rather than
            // from a callback.
            ProtocolData.Response_40037 response = (ProtocolData.Response_40037) builder.get();
            // A failed or non-10000 answer leaves the previous cache and fetch time in place,
            // while setLoaded(true) below runs either way.
            if (response != null && response.resultState == 10000) {
                //记录最新请求时间
                AdConfigManager.lastFetchTime = System.currentTimeMillis();
                //缓存数据
                AdConfigManager.cachedResponse = response;
            }
            //记录已刷新过缓存
            AdConfigManager.setLoaded(true);
        }

        // Checked after the fetch, so the request and cache update happen even when ads are
        // disabled; only dispatch is skipped.
        if (AdvertiseFactory.isAdDisabled()) {
            return;
        }
        //读取缓存数据并分发
        ProtocolData.Response_40037 response = AdConfigManager.cachedResponse;
        // The cached response may come from an earlier run when this fetch failed or was skipped.
        if (response != null && 10000 == response.resultState) {
            TaskExecutor.execute(new ConfigDispatchTask(this, response));
        }
    }
}
