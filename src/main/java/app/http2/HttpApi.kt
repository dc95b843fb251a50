/*
 * Builds and caches the OkHttp client and the Retrofit ApiService used for network calls, with
 * settings read from NetInit config keys. Callers go through the HttpApi companion. getService
 * returns RestServiceHolder's service, which is created from RetrofitHolder's Retrofit, whose
 * client comes from OkHttpClientHolder.getDefaultClient. buildClient sets up the timeouts, TLS,
 * headers, interceptors, cache, proxy and dispatcher, then stores the result as the shared client,
 * so getClient returns the most recently built one. refreshService rebuilds the client in a chosen
 * proxy mode and swaps the service.
 */
package app.http2

import android.annotation.SuppressLint
import android.text.TextUtils
import app.intercept.DataRequestInterceptor
import com.tormelin.net.app.ConfigKeys
import com.tormelin.net.app.NetInit
import com.tormelin.net.utils.NetExecutors
import java.net.Proxy
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Dispatcher
import okhttp3.EventListener
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class HttpApi {

    /**
     * 网络代理是否生效
     * enableProxy
     */
    companion object {

        /**
         * Returns the cached client, building it from config only when none exists yet.
         */
        fun getClient() = OkHttpClientHolder.getDefaultClient()
        fun getService() = RestServiceHolder.service

        /**
         * 刷新 service
         */
        fun refreshService(enableProxy: Boolean) {
            // The branches differ only in the proxy flag. The new client also replaces the cached
            // one, while RetrofitHolder.retrofit keeps its earlier client and only the service
            // derived from it changes.
            if (enableProxy) {
                RestServiceHolder.service = RetrofitHolder.retrofit.newBuilder()
                    .client(OkHttpClientHolder.buildClient(true))
                    .build().create(ApiService::class.java)
            } else {
                RestServiceHolder.service = RetrofitHolder.retrofit.newBuilder()
                    .client(OkHttpClientHolder.buildClient(false))
                    .build().create(ApiService::class.java)
            }
        }
    }

    private class RetrofitHolder {
        companion object {

            /**
             * Read once, when this holder's companion is first initialized, so a later change to
             * the API host in NetInit does not reach this Retrofit.
             */
            val baseUrl: String = NetInit.getApiHost()
            /**
             * Its client is whatever getDefaultClient returns at first use; refreshService derives
             * new instances with newBuilder and never reassigns this one.
             */
            var retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(OkHttpClientHolder.getDefaultClient())
                .build()
        }
    }

    internal class OkHttpClientHolder {
        companion object OkHttpClientHolderCompanion {

            /**
             * Assigned only by buildClient and null until the first build.
             */
            private var client: OkHttpClient? = null

            fun getDefaultClient(): OkHttpClient {
                if (NetInit.isDebug()) {
                    Objects.toString(client)
                }
                // A client from any earlier build, including one from refreshService, is reused as
                // is, and the proxy config is not read again.
                client?.let { return it }

                var enableProxy: Boolean? = null
                try {
                    // A missing key or a non-Boolean value ends up as null, and null means no
                    // proxy below.
                    enableProxy = NetInit.getConfigValue(ConfigKeys.ENABLE_PROXY) as Boolean?
                } catch (e: Exception) {
                }

                return buildClient(enableProxy ?: false)
            }

            /**
             * 使用系统默认的证书校验
             */
            @SuppressLint("CustomX509TrustManager")
            private class SystemTrustManager : X509TrustManager {
                /**
                 * Takes the first X509 trust manager from the platform's default factory
                 * initialized with a null KeyStore, which selects the system trust store; first()
                 * throws if there is none.
                 */
                private val delegate: X509TrustManager = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    .apply { init(null as KeyStore?) }
                    .trustManagers
                    .filterIsInstance<X509TrustManager>()
                    .first()

                override fun checkClientTrusted(
                    chain: Array<X509Certificate>,
                    authType: String
                ) {
                    delegate.checkClientTrusted(chain, authType)
                }

                override fun checkServerTrusted(
                    chain: Array<X509Certificate>,
                    authType: String
                ) {
                    delegate.checkServerTrusted(chain, authType)
                }

                override fun getAcceptedIssuers(): Array<X509Certificate> {
                    return delegate.acceptedIssuers
                }
            }

            /**
             * Returns true only when host is non-empty, is absent from verifyHostNames and passes
             * the platform's default hostname verifier. With ["a.com"], host "a.com" is rejected
             * even with a valid certificate, while "b.com" falls through to the default check.
             */
            private fun isHostAllowed(
                verifyHostNames: Any?,
                host: String?,
                session: SSLSession?
            ): Boolean {
                // 空 host 及列表中的 host 不通过校验
                return !TextUtils.isEmpty(host) && !listOf(*(verifyHostNames as Array<String>)).contains(
                    host
                ) && HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)
            }

            private fun addHeaders(headers: Headers, chain: Interceptor.Chain): Response {
                //添加公参
                val newBuilder = chain.request().newBuilder()
                // header() replaces any value already set under the same name, so a configured
                // header overrides the caller's, and for a name repeated in headers the last value
                // wins.
                for (index in 0 until headers.size) {
                    newBuilder.header(headers.name(index), headers.value(index))//添加网络请求头
                }
                return chain.proceed(newBuilder.build())
            }

            @JvmStatic
            fun addCacheControl(chain: Interceptor.Chain): Response {
                val cacheRequest = chain.request().newBuilder()
                // Puts max-age=60 into the request's Cache-Control, so when a Cache is configured
                // a stored response up to 60 seconds old may answer the call.
                cacheRequest.cacheControl(
                    CacheControl.Builder()
                        .maxAge(60, TimeUnit.SECONDS)
                        .build());
                val resp = chain.proceed(cacheRequest.build());
                return resp
            }

            @JvmStatic
            fun printMessage(message: String) {
                // 日志输出被丢弃
            }

            /**
             * 创建SSLSocketFactory
             */
            private fun createSslSocketFactory(globalTrustManager: SystemTrustManager): SSLSocketFactory? {
                var sSLSocketFactory: SSLSocketFactory? = null
                try {
                    // No key managers are passed, so no client certificate is offered. Any failure
                    // is printed and null is returned, and the caller then keeps OkHttp's default
                    // socket factory.
                    val sc = SSLContext.getInstance("TLS")
                    sc.init(
                        null, arrayOf<TrustManager>(globalTrustManager),
                        SecureRandom()
                    )
                    sSLSocketFactory = sc.socketFactory
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                return sSLSocketFactory
            }


            fun buildClient(enableProxy: Boolean): OkHttpClient {
                // Milliseconds. A REQ_TIMEOUT that is not a Long fails the cast, the exception is
                // swallowed and 30000 stays.
                var reqTimeout: Long = 30000
                try {
                    NetInit.getConfigValue<Any>(ConfigKeys.REQ_TIMEOUT)?.let {
                        reqTimeout = it as Long
                    }
                } catch (e: Exception) {
                }

                // Each config read here is wrapped so that a missing or mistyped value leaves the
                // default instead of failing the build.
                var cache: Any? = null
                try {
                    cache = NetInit.getConfigValue(ConfigKeys.CACHE)
                } catch (e: Exception) {
                }


                var commonHeaders: Headers? = null
                try {
                    NetInit.getConfigValue<Any>(ConfigKeys.COMMON_HEADERS)?.let {
                        commonHeaders = it as Headers
                    }
                } catch (e: Exception) {
                }

                try {
                    val headers =
                        NetInit.getConfigValue(ConfigKeys.COMMON_HEADERS_MAP) as Map<String, String>?
                    headers?.apply {
                        if (!isEmpty()) {
                            val headers = toHeaders()

                            // Map entries are appended after COMMON_HEADERS: {A:1} plus the map
                            // {B:2} gives {A:1, B:2}. With no COMMON_HEADERS the map's headers are
                            // used alone, and an empty map leaves commonHeaders unchanged.
                            commonHeaders = commonHeaders?.newBuilder()?.addAll(headers)
                                ?.build()
                                ?: headers
                        }
                    }
                } catch (e: Exception) {
                }
                var listenerFactory: Any? = null
                try {
                    listenerFactory = NetInit.getConfigValue(ConfigKeys.EVENT_LISTENER_FACTORY)
                } catch (e: Exception) {
                }

                var extraInterceptor: Interceptor? = null
                try {
                    extraInterceptor =
                        NetInit.getConfigValue(ConfigKeys.INTERCEPTOR) as Interceptor?
                } catch (e: Exception) {
                }
                var verifyHostNameArray: Any? = null
                try {
                    verifyHostNameArray = NetInit.getConfigValue(ConfigKeys.VERIFY_HOST)
                } catch (e: Exception) {
                }
                // Stays true unless the config sets false, so the app executor is used by default.
                var useAppExecutor = true
                try {
                    NetInit.getConfigValue<Any>(ConfigKeys.USE_APP_EXECUTE_SERVICE)?.let {
                        useAppExecutor = it as Boolean
                    }
                } catch (e: Exception) {
                }


                val builder = OkHttpClient.Builder()

                val localTrustManager = SystemTrustManager()
                val sslSocketFactory: SSLSocketFactory? = createSslSocketFactory(localTrustManager)
                // OkHttp needs the matching trust manager alongside the factory; when the factory
                // is null, the builder's defaults stay.
                sslSocketFactory?.let { builder.sslSocketFactory(it, localTrustManager) }

                // A non-positive timeout falls back to 30000 ms for connect, write and read alike:
                // REQ_TIMEOUT 0 gives 30000, while 15000 stays 15000.
                builder.connectTimeout(reqTimeout.takeIf { it > 0 } ?: 30000, TimeUnit.MILLISECONDS)
                    .writeTimeout(reqTimeout.takeIf { it > 0 } ?: 30000, TimeUnit.MILLISECONDS)
                    .readTimeout(reqTimeout.takeIf { it > 0 } ?: 30000, TimeUnit.MILLISECONDS)

                // Application interceptors run in the order they are added: common headers, the
                // configured INTERCEPTOR, DataRequestInterceptor, ChainInterceptor when a cache is
                // set, then logging in debug. Each one sees the request as the earlier ones left
                // it.
                commonHeaders?.apply {
                    if (size > 0)
                        builder.addInterceptor {
                            addHeaders(this, it)
                        }
                }

                (listenerFactory as EventListener.Factory?)?.apply {
                    builder.eventListenerFactory(this)
                }

                extraInterceptor?.apply {
                    builder.addInterceptor(this)
                }

                builder.addInterceptor(DataRequestInterceptor())

                (cache as Cache?)?.apply {
                    // ChainInterceptor is added only together with a cache.
                    builder.cache(this)
                    builder.addInterceptor(ChainInterceptor())
                }

                if (NetInit.isDebug()) {
                    // Body-level logging is enabled only when NetInit reports debug.
                    val loggingInterceptor = HttpLoggingInterceptor(LogSink())
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
                    builder.addInterceptor(loggingInterceptor)
                }
                // Without VERIFY_HOST the builder's default hostname verifier stays in place.
                if (verifyHostNameArray as Array<String>? != null) {
                    builder.hostnameVerifier { host, session ->
                        return@hostnameVerifier isHostAllowed(verifyHostNameArray, host, session)
                    }
                }


                // A null proxy makes OkHttp consult the system ProxySelector, so a device proxy is
                // honored; NO_PROXY forces direct connections.
                if (enableProxy)
                    builder.proxy(null)
                else builder.proxy(Proxy.NO_PROXY)

                if (useAppExecutor) {
                    // Calls are dispatched on NetExecutors' executor instead of OkHttp's own
                    // thread pool.
                    builder.dispatcher(
                        Dispatcher(
                            NetExecutors.getExecutor()
                        )
                    )
                }

                // Every build overwrites the shared client, including builds started by
                // refreshService.
                client = builder.build()
                if (NetInit.isDebug()) {
                    Objects.toString(client)
                }
                // client was assigned on the previous line, so the non-null assertion holds here.
                return client!!
            }
        }
    }


    private class RestServiceHolder {
        companion object {
            /**
             * Created on first access from RetrofitHolder's Retrofit. refreshService reassigns it,
             * so a reference kept from an earlier getService call keeps using the old client.
             */
            var service: ApiService = RetrofitHolder.retrofit.create(ApiService::class.java)

        }
    }

}
