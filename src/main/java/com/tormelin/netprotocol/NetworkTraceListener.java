/*
 * Traces OkHttp call phases for requests whose URL matches a host from a JSON config stored in
 * preferences, and reports them through CrashReporter when the call ends. FACTORY creates one
 * listener per call. Each callback first checks mNeedRecord, which only the constructor sets, and
 * otherwise just forwards to the superclass. saveEvent stores each phase in the NetworkTraceModel
 * and appends it to a text log timed from callStart. callEnd builds the report from the model plus
 * server IP and sizes; a static host-to-IP cache and a static request counter are shared by all
 * listeners.
 */
package com.tormelin.netprotocol;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tormelin.netprotocol.client.ApiNetworkTrace;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.Nullable;

import app.util.FormatUtils;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import analytics.CrashReporter;

import prefs.PreferenceHelper;

public class NetworkTraceListener extends EventListener implements Serializable {
    public static final EventListener.Factory FACTORY = new Factory() {
        @Override
        public EventListener create(Call call) {
            // Each call gets a fresh listener, so per-call fields such as sizes and the detail log
            // are never shared between calls.
            return new NetworkTraceListener(call.request().url(), null);
        }
    };
    private static final String TAG = "NetworkTraceListener";
    /**
     * Shared by all listeners: maps a host to the first address DNS resolved for it, so calls that
     * do no DNS lookup can still report an IP.
     */
    private static final ConcurrentHashMap<String, String> cachedServerIpMap = new ConcurrentHashMap<String, String>();
    private String mRequestUrl = "";
    private String mServerIp = "";
    private long mCallStartNanos;
    private long mRequestHeaderLength = 0;
    private long mRequestBodyLength = 0;
    private long mResponseHeaderLength = 0;
    private long mResponseBodyLength = 0;
    private NetworkTraceModel mNetworkTraceModel = new NetworkTraceModel();
    /**
     * Process-wide counter; each traced call takes the next value as its id, starting at 0.
     */
    private static AtomicInteger mNextRequestId = new AtomicInteger(0);
    private String mRequestId = "";
    private StringBuilder mDetailLogBuilder;
    private Boolean mNeedRecord = false;
    private Boolean mNeedDetail = false;
    private Boolean mIsGet = false;

    public NetworkTraceListener(HttpUrl url, ConstructorMarker marker) {
        this(url);
    }

    private NetworkTraceListener(HttpUrl url) {
        this.mRequestUrl = url.toString();
        mDetailLogBuilder = new StringBuilder();
        try {
            // Tracing is turned on only when the config is enabled and the request URL contains
            // one of its hosts as a substring; the first matching host also decides whether the
            // detail log is kept. Any exception here, such as one from a malformed config or a
            // null host list, is swallowed and leaves tracing off.
            String configStr = PreferenceHelper.getPreferences().getString("KEY_API_NET_WORK_TRACE", "");
            if (!TextUtils.isEmpty(configStr)) {
                ApiNetworkTrace apiNetworkTrace = JSON.parseObject(configStr, ApiNetworkTrace.class);
                if (apiNetworkTrace != null && apiNetworkTrace.enable) {
                    for (String host : apiNetworkTrace.hostList) {
                        if (mRequestUrl.contains(host)) {
                            mNeedRecord = true;
                            mNeedDetail = apiNetworkTrace.needDetail;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void generateTraceData() {
        // If the model returns an empty map, no report is sent at all.
        Map<String, Object> trafficItemMap = mNetworkTraceModel.generateTraceItemMap(mIsGet);
        if (trafficItemMap.isEmpty()) {
            return;
        }
        // When no DNS event in this call set the IP, as happens when OkHttp reuses a pooled
        // connection, the cached address for the URL host is used; it is null if that host was
        // never resolved.
        if (TextUtils.isEmpty(mServerIp) && !TextUtils.isEmpty(mRequestUrl)) {
            Uri uri = Uri.parse(mRequestUrl);
            mServerIp = getServerIp(uri.getHost());
        }
        trafficItemMap.put("IP", mServerIp);
        trafficItemMap.put("RequestHeaderLength", mRequestHeaderLength);
        trafficItemMap.put("RequestBodyLength", mRequestBodyLength);
        trafficItemMap.put("ResponseHeaderLength", mResponseHeaderLength);
        trafficItemMap.put("ResponseBodyLength", mResponseBodyLength);
        if (mNeedDetail) {
            trafficItemMap.put("DetailLog", mDetailLogBuilder.toString());
        }
        CrashReporter.reportEvent("apiNetworkTrace", trafficItemMap);
    }

    private synchronized String getServerIp(String host) {
        try {
            // ConcurrentHashMap rejects a null key, so a URL without a host throws here and yields
            // an empty string.
            return cachedServerIpMap.get(host);
        } catch (Exception e) {
            return "";
        }
    }

    private void recordDetailLog(String eventName) {
        // Elapsed time since callStart in milliseconds with three decimals: for example 12,345,678
        // ns is 12.345678 ms, printed as 12.346. A result of zero, as when an event falls in the
        // same nanoTime tick as callStart, is left out.
        long duaraion = System.nanoTime() - mCallStartNanos;
        if (duaraion > 0) {
            mDetailLogBuilder.append(FormatUtils.format("%.3f-%s", duaraion / 1000000.0d, eventName)).append(";");
        }
    }

    private void saveEvent(String eventName) {
        // The model gets elapsedRealtime milliseconds, while the detail log uses nanoTime offsets
        // from the call start.
        mNetworkTraceModel.getNetworkEventsMap().put(eventName, SystemClock.elapsedRealtime());
        recordDetailLog(eventName);
    }

    private synchronized void setServerIp(String host, String ip) {
        // ConcurrentHashMap does not accept null values, so a missing address is not cached.
        if (ip == null) {
            return;
        }
        cachedServerIpMap.put(host, ip);
    }

    @Override
    public void callEnd(@NotNull Call call) {
        super.callEnd(call);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.CALL_END);
        // The final event is saved before the map is built, so CALL_END is part of the report.
        generateTraceData();
    }

    @Override
    public void callFailed(@NotNull Call call, @NotNull IOException ioe) {
        super.callFailed(call, ioe);
        // A failed call records nothing more and sends no report, because only callEnd calls
        // generateTraceData.
        if (!mNeedRecord) {
            return;
        }
    }

    @Override
    public void callStart(@NotNull Call call) {
        super.callStart(call);
        if (!mNeedRecord) {
            return;
        }
        // callStart has to run before the other callbacks: it sets mCallStartNanos, which every
        // detail log entry is measured from, and puts the id, wall-clock timestamp and URL on the
        // model.
        this.mRequestId = String.valueOf(mNextRequestId.getAndIncrement());
        this.mCallStartNanos = System.nanoTime();
        // The GET flag is passed to the model when the report map is built.
        this.mIsGet = call.request().method().equals("GET");
        mNetworkTraceModel.setId(mRequestId);
        mNetworkTraceModel.setTimestamp(System.currentTimeMillis());
        mNetworkTraceModel.setUrl(mRequestUrl);
        saveEvent(NetworkTraceModel.CALL_START);
    }

    @Override
    public void connectEnd(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.CONNECT_END);
    }

    @Override
    public void connectFailed(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull Proxy proxy,
                              @Nullable Protocol protocol, @NotNull IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (!mNeedRecord) {
            return;
        }
        // A failed connect is stored under the same CONNECT_END key as a successful one.
        saveEvent(NetworkTraceModel.CONNECT_END);
    }

    @Override
    public void connectStart(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.CONNECT_START);
    }

    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        super.connectionAcquired(call, connection);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.CONNECTION_ACQUIRED);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.CONNECTION_RELEASED);
    }

    @Override
    public void dnsEnd(@NotNull Call call, @NotNull String s, @NotNull List<InetAddress> list) {
        super.dnsEnd(call, s, list);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.DNS_END);
        try {
            // Only the first resolved address is kept and cached for the host; an empty list
            // leaves the current IP unchanged, and any exception is ignored.
            if (list.size() > 0) {
                mServerIp = list.get(0).getHostAddress();
                setServerIp(call.request().url().host(), mServerIp);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void dnsStart(@NotNull Call call, @NotNull String s) {
        super.dnsStart(call, s);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.DNS_START);
    }

    @Override
    public void requestBodyEnd(@NotNull Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.REQUEST_BODY_END);
        this.mRequestBodyLength = byteCount;
    }

    @Override
    public void requestBodyStart(@NotNull Call call) {
        super.requestBodyStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.REQUEST_BODY_START);
    }

    @Override
    public void requestHeadersEnd(@NotNull Call call, @NotNull Request request) {
        super.requestHeadersEnd(call, request);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.REQUEST_HEADERS_END);
        // Headers.byteCount gives the HTTP/1.1 encoded size of the headers rather than bytes
        // counted on the wire.
        mRequestHeaderLength = request.headers().byteCount();
    }

    @Override
    public void requestHeadersStart(@NotNull Call call) {
        super.requestHeadersStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.REQUEST_HEADERS_START);
    }

    @Override
    public void responseBodyEnd(@NotNull Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.RESPONSE_BODY_END);
        this.mResponseBodyLength = byteCount;
    }

    @Override
    public void responseBodyStart(@NotNull Call call) {
        super.responseBodyStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.RESPONSE_BODY_START);
    }

    @Override
    public void responseHeadersEnd(@NotNull Call call, @NotNull Response response) {
        super.responseHeadersEnd(call, response);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.RESPONSE_HEADERS_END);
        mResponseHeaderLength = response.headers().byteCount();
    }

    @Override
    public void responseHeadersStart(@NotNull Call call) {
        super.responseHeadersStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.RESPONSE_HEADERS_START);
    }

    @Override
    public void secureConnectEnd(@NotNull Call call, @Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.SECURE_CONNECT_END);
    }

    @Override
    public void secureConnectStart(@NotNull Call call) {
        super.secureConnectStart(call);
        if (!mNeedRecord) {
            return;
        }
        saveEvent(NetworkTraceModel.SECURE_CONNECT_START);
    }

}
