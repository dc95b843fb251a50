/*
 * Implements the image-pulling interface on top of Coil: the constructor builds one image loader
 * and installs it as Coil's singleton, and the load and cache methods then reach that loader
 * through Coil.imageLoader. Requests go out either bound to a View target or with only a listener,
 * while the pullDrawabeSync forms block the caller until a Bitmap is ready. Requests pass through
 * RequestInterceptor, which rewrites their data through QAConfigHelper.replaceHosts and, while
 * loading is paused, suspends any request whose data key is absent from the memory cache. pause
 * sets the shared isPaused flag, and resume schedules a main-thread runnable that clears it and
 * releases every waiting request.
 */
package com.tormelin.common.data

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.ImageLoader
import coil.ComponentRegistry
import coil.executeBlocking
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.intercept.Interceptor
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Size
import coil.transform.RoundedCornersTransformation
import coil.transform.Transformation
import coil.util.CoilUtils
import com.tormelin.ApplicationInit
import com.tormelin.setting.qaconfig.QAConfigHelper
import image.filter.BitmapFilter
import app.util.core.ErrorLogger
import analytics.CrashReporter
import storage.dirs.AppCacheDirProvider
import storage.dirs.CacheDirs
import kotlinx.coroutines.CompletableDeferred
import okhttp3.OkHttpClient
import java.io.File
import java.lang.ref.SoftReference
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * When client is null the loader uses the OkHttpClient built by getMOkHttpClient, which has
 * 10-second timeouts; a passed client is used exactly as given.
 */
class CoilDrawable @JvmOverloads constructor(context: Context, client: OkHttpClient? = null) : IDrawablePullover {

    /**
     * Written on the main thread by pause and by the runnable, and read on Coil's worker threads
     * inside RequestInterceptor, so it is volatile to keep those reads current.
     */
    @Volatile
    var isPaused = false
    val tag = "CoilDrawable"

    /**
     * Runs on the main looper through handler; clearing the flag before satisfyCondition matters,
     * because a waitCondition call that enqueues after the drain then sees false and releases
     * itself.
     */
    val runnable = Runnable {
        isPaused = false
        satisfyCondition()
    }
    val handler = Handler(Looper.getMainLooper())

    init {
        try {
            val ctx = context

            // The share of app memory given to the memory cache: 0.1 on low-RAM devices, otherwise
            // 0.15, so a 256 MB memory class gives about 25.6 MB or 38.4 MB.
            val radio = with(ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager) {
                if (isLowRamDevice) {
                    0.1
                } else {
                    0.15
                }
            }

            val canUseCache = CachePolicy.ENABLED

            val component = ComponentRegistry.Builder().run {
                // GIF decoding is chosen by API level, ImageDecoderDecoder on Android P and later
                // and GifDecoder below it, which is what the displayGif methods depend on for
                // animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
                add(SvgDecoder.Factory())
                add(BptDecoder.Factory())
                // Registering the inner interceptor here is what makes pause, resume and the host
                // rewrite apply to every request made through this loader.
                add(RequestInterceptor())
                add(BptKeyer(), File::class.java)
                build()
            }

            val builder = ImageLoader.Builder(ctx)
                .memoryCachePolicy(canUseCache)
                .diskCachePolicy(canUseCache)
                .crossfade(false)
                .okHttpClient(client ?: getMOkHttpClient())
                // 关闭 Hardware Bitmap
                .allowHardware(false)
                .allowRgb565(false)
                .memoryCache(
                    MemoryCache.Builder(ctx)
                        .maxSizePercent(radio)
                        .build()
                )
                .diskCache {
                    // The disk cache lives in a subdirectory of the app cache directory and is
                    // capped at 0.02, that is two percent, as Coil's maxSizePercent computes it.
                    val f = CacheDirs.resolveDir(ctx, AppCacheDirProvider::class.java).resolve("coil_image_cache")
                    DiskCache.Builder()
                        .directory(f)
                        .maxSizePercent(0.02)
                        .build()
                }
            builder.components(component)
            // If anything above throws, this line is never reached and Coil keeps its own default
            // loader, without these components, caches or client.
            Coil.setImageLoader(builder.build())
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a TLS context whose only trust manager is the one passed in, with no key managers, so
     * no client certificate is offered; on failure the stack trace is printed and null is
     * returned.
     */
    private fun createSSLSocketFactory(allNoTrustManager: MyTrustManager): SSLSocketFactory? {
        var ssfFactory: SSLSocketFactory? = null
        try {
            val sc: SSLContext = SSLContext.getInstance("TLS")
            val trustAllCerts: Array<TrustManager> = arrayOf(allNoTrustManager)
            sc.init(null, trustAllCerts, SecureRandom())
            ssfFactory = sc.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ssfFactory
    }

    private fun getMOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val allNoTrust = MyTrustManager()
        val ssf: SSLSocketFactory? = createSSLSocketFactory(allNoTrust)
        // With a null factory the builder keeps OkHttp's own TLS setup instead of the custom trust
        // manager.
        if (ssf != null) {
            builder.sslSocketFactory(ssf, allNoTrust)
        }

        builder.run {
            // 10 * 1000L milliseconds gives 10 seconds each for connect, write and read.
            connectTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
            writeTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
            readTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
        }
        return builder.build()
    }

    override fun pullDrawable(
        context: Context?,
        url: String?,
        placeholderRes: Int,
        preProcessor: BitmapFilter?,
        postProcessor: BitmapFilter?,
        listener: IDrawablePullover.OnPullDrawableListener?
    ): Future<Drawable>? {
        // A null context returns at once and nothing is enqueued; on success the method still
        // returns null, so the result reaches the caller only through the listener object built
        // from listener and url.
        val ctx = context?.applicationContext ?: return null
        val request = ImageRequest.Builder(ctx)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .fallback(placeholderRes)
            .transformations(CustomTransformation(preProcessor, postProcessor))
            .data(url)
            .listener(CoilDrawablePullDrawableLambdaInlinedListenerDefaultClosure18x1(listener, url, listener, url))
            .build()
        Coil.imageLoader(ctx).enqueue(request)
        return null
    }

    override fun pullDrawable(
        context: Context?,
        url: String?,
        placeholderRes: Int,
        width: Int,
        height: Int,
        listener: IDrawablePullover.OnPullDrawableListener?
    ): Future<Drawable>? {
        val ctx = context?.applicationContext ?: return null
        val builder = ImageRequest.Builder(ctx.applicationContext)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .fallback(placeholderRes)
        builder.data(url)
        builder.listener(CoilDrawablePullDrawableLambdaInlinedListenerDefaultClosure10x1(listener, url, listener, url))
        // A size is set only when both sides are positive; for example 300 by 0 leaves the size
        // unset, and Coil then resolves it itself.
        if (width > 0 && height > 0) {
            builder.size(width, height)
        }
        Coil.imageLoader(ctx).enqueue(builder.build())
        return null
    }

    override fun pullDrawable(
        context: Context?,
        url: String?,
        placeholderRes: Int,
        width: Int,
        height: Int,
        radius: Int,
        listener: IDrawablePullover.OnPullDrawableListener?
    ): Future<Drawable>? {
        val ctx = context?.applicationContext ?: return null
        val builder = ImageRequest.Builder(ctx)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .fallback(placeholderRes)
            .allowHardware(true)
            .transformations(RoundedCornersTransformation(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat()))
            .data(url)
            .listener(CoilDrawablePullDrawableLambdaInlinedListenerDefaultClosure14x1(listener, url, listener, url))
        if (width > 0 && height > 0) {
            builder.size(width, height)
        }
        Coil.imageLoader(ctx).enqueue(builder.build())
        return null
    }

    override fun pullDrawable(
        context: Context?,
        url: String?,
        listener: IDrawablePullover.OnPullDrawableListener?
    ): Future<Drawable>? {
        // Delegates with placeholder 0 and width and height 0, so no size is set.
        return pullDrawable(context, url, 0, 0, 0, listener)
    }

    override fun loadImage(url: String?, listener: IDrawablePullover.onDrawablePullListener?) {
        // Uses the application context from ApplicationInit instead of a caller's context, and
        // sets no target, so the image is handed on only through the listener object.
        val ctx = ApplicationInit.appContext
        val request = ImageRequest.Builder(ctx)
            .data(url)
            .listener(CoilDrawableLoadImageInlinedListenerDefaultClosure(listener, url, listener, url))
            .build()
        Coil.imageLoader(ctx).enqueue(request)
    }

    override fun loadFile(url: String?, listener: IDrawablePullover.OnFileLoadListener?) {
        val finalUrl = url ?: return
        val ctx = ApplicationInit.appContext
        val request = ImageRequest.Builder(ctx)
            .data(finalUrl)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .listener(CoilDrawableLoadFileLambdaInlinedListenerDefaultClosure43x1(listener, finalUrl, listener, finalUrl))
            .build()
        Coil.imageLoader(ctx).enqueue(request)
    }

    override fun getFile(path: String?): File? {
        if (path == null) return null
        try {
            val ctx = ApplicationInit.appContext
            val cache = Coil.imageLoader(ctx).diskCache
            // path itself is the disk cache key, so it must match the key the entry was written
            // under; a miss gives a null snapshot and the method returns null.
            val snapshot = cache?.get(path)
            // snapshot.data is an okio Path to the cached bytes, converted to a java.io.File only
            // when present; this local name hides the parameter from here on.
            val path = snapshot?.data // Path
            val file = path?.toFile()
            // A snapshot whose file has vanished from disk is treated like a miss.
            if (file != null && file.exists()) {
                return file
            }
        } catch (_: Throwable) {
            // ignore
        }
        return null
    }

    override fun getFromMemory(url: String?): Bitmap? {
        url?.let {
            val ctx = ApplicationInit.appContext
            val memory = Coil.imageLoader(ctx).memoryCache
            // The key is the url string itself; null is returned when url is null, when the loader
            // has no memory cache, or when the key is absent.
            return memory?.get(MemoryCache.Key(it))?.bitmap
        }
        return null
    }

    /**
     * Builds the key from key.toString(), the form RequestInterceptor passes in from request data;
     * a null key or a loader with no memory cache gives false.
     */
    fun hasMemoryCache(key: Any?): Boolean {
        key?.let {
            val ctx = ApplicationInit.appContext
            val memory = Coil.imageLoader(ctx).memoryCache
            return memory?.get(MemoryCache.Key(it.toString())) != null
        }
        return false
    }

    /**
     * The context argument is not used; the memory cache is cleared first and then the disk cache,
     * and any error from either is swallowed.
     */
    override fun clearCache(context: Context?) {
        try {
            ApplicationInit.appContext?.let {
                Coil.imageLoader(it).memoryCache?.clear()
            }
            (ApplicationInit.appContext?.let { Coil.imageLoader(it).diskCache })?.clear()
        } catch (_: Throwable) {
            // ignore
        }
    }

    override fun clearMemoryCache() {
        // The loader is fetched outside the try block, so only errors raised while clearing are
        // ignored.
        val loader = Coil.imageLoader(ApplicationInit.appContext)
        try {
            loader.memoryCache?.clear()
        } catch (_: Throwable) {
            // ignore
        }
    }

    override fun releaseResource() {
    }

    override fun pullDrawabeSync(context: Context?, url: String?): Bitmap? {
        if (url == null) return null
        try {
            val ctx = ApplicationInit.appContext
            val request = ImageRequest.Builder(ctx).data(url).build()
            val imageLoader = Coil.imageLoader(ApplicationInit.appContext)
            // executeBlocking blocks the calling thread until the request completes; a failed load
            // usually comes back as an error result with no drawable, so it ends in null here too.
            val drawable = imageLoader.executeBlocking(request).drawable
            // toBitmap turns the drawable into a Bitmap, so the caller always gets a bitmap and
            // never a drawable.
            return drawable?.toBitmap()
        } catch (t: Throwable) {
            // Thrown errors are both logged locally and reported, then the method falls through to
            // return null.
            ErrorLogger.log(t)
            CrashReporter.report(t)
        }
        return null
    }

    override fun pullDrawabeSync(context: Context?, url: String?, width: Int, height: Int): Bitmap? {
        if (url == null) return null
        try {
            val ctx = ApplicationInit.appContext
            val builder = ImageRequest.Builder(ctx).data(url)
            // The same both-positive rule as the async forms: 0 by 0 leaves the size to Coil.
            if (width > 0 && height > 0) {
                builder.size(width, height)
            }
            val request = builder.build()
            val imageLoader = Coil.imageLoader(ApplicationInit.appContext)
            val drawable = imageLoader.executeBlocking(request).drawable
            return drawable?.toBitmap()
        } catch (t: Throwable) {
            ErrorLogger.log(t)
            CrashReporter.report(t)
        }
        return null
    }

    override fun pullDrawabeSync(
        context: Context?,
        url: String?,
        width: Int,
        height: Int,
        radius: Int
    ): Bitmap? {
        if (url == null) return null
        try {
            val ctx = ApplicationInit.appContext
            val builder = ImageRequest.Builder(ctx).data(url)
            if (width > 0 && height > 0) {
                builder.size(width, height)
            }
            // Rounded corners are applied even when radius is 0, unlike pullForViewBg, which adds
            // them only for a positive radius.
            builder.transformations(RoundedCornersTransformation(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat()))
            val request = builder.build()
            val imageLoader = Coil.imageLoader(ApplicationInit.appContext)
            val drawable = imageLoader.executeBlocking(request).drawable
            return drawable?.toBitmap()
        } catch (t: Throwable) {
            ErrorLogger.log(t)
            CrashReporter.report(t)
        }
        return null
    }

    /**
     * Every displayGif overload ends in the four-argument form, with placeholder 0 and a null
     * listener wherever the caller gives none.
     */
    override fun displayGif(url: String?, view: ImageView?, listener: IDrawablePullover.onDrawablePullListener?) {
        // The listener passed here is handed on with no placeholder.
        displayGif(url, 0, view, listener)
    }

    override fun displayGif(url: String?, view: ImageView?) {
        displayGif(url, 0, view)
    }

    override fun displayGif(url: String?, placeholder: Int, view: ImageView?) {
        displayGif(url, placeholder, view, null)
    }

    override fun displayGif(
        url: String?,
        placeholder: Int,
        view: ImageView?,
        listener: IDrawablePullover.onDrawablePullListener?
    ) {
        // A null view returns without enqueuing and without calling the listener.
        if (view == null) return
        val loader = Coil.imageLoader(view.context)
        // Whether the result animates depends on the GIF decoder registered in init for the
        // device's API level.
        val request = ImageRequest.Builder(view.context)
            .data(url)
            .target(view)
            .placeholder(placeholder)
            .listener(CoilDrawableDisplayGifLambdaInlinedListenerClosure7x1(listener, url, listener, url))
            .build()
        loader.enqueue(request)
    }

    override fun pullForImageView(
        url: String?,
        view: ImageView?,
        listener: IDrawablePullover.onDrawablePullListener?
    ) {
        // Unlike the listener-free overloads below, this one sets no placeholder or error
        // drawable.
        if (view == null) return
        val loader = Coil.imageLoader(view.context)
        val request = ImageRequest.Builder(view.context)
            .data(url)
            .target(view)
            .listener(CoilDrawablePullForImageViewLambdaInlinedListenerDefaultClosure22x1(listener, url, listener, url))
            .build()
        loader.enqueue(request)
    }

    override fun pullForImageView(url: String?, view: ImageView?) {
        view ?: return

        val loader = Coil.imageLoader(view.context)
        val request = ImageRequest.Builder(view.context)
            .data(url)
            .target(view)
            .build()
        loader.enqueue(request)
    }

    override fun pullForImageView(url: String?, placeholderRes: Int, view: ImageView?) {
        view ?: return

        val loader = Coil.imageLoader(view.context)
        val request = ImageRequest.Builder(view.context)
            .data(url)
            .target(view)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .build()
        loader.enqueue(request)
    }

    override fun pullForImageView(url: String?, drawable: Drawable?, view: ImageView?, listener: IDrawablePullover.onDrawablePullListener?) {
        view ?: return

        val loader = Coil.imageLoader(view.context)
        // Hardware bitmaps are turned off again for this request, matching the loader-wide
        // setting.
        val request = ImageRequest.Builder(view.context)
            .data(url)
            .target(view)
            .placeholder(drawable)
            .allowHardware(false)
            .error(drawable)
            .listener(CoilDrawablePullForImageViewLambdaInlinedListenerDefaultClosure25x1(listener, url, listener, url))
            .build()
        loader.enqueue(request)
    }

    override fun pullForImageView(
        url: String?,
        placeholderRes: Int,
        width: Int,
        height: Int,
        radius: Int,
        view: ImageView?
    ) {
        view ?: return

        val loader = Coil.imageLoader(view.context)
        val builder = ImageRequest.Builder(view.context)
            .data(url)
            .target(view)
            .placeholder(placeholderRes)
            .error(placeholderRes)
        // A size is applied only when both width and height are positive; the rounded corners are
        // added either way.
        if (width > 0 && height > 0) {
            builder.size(width, height)
        }
        builder.transformations(RoundedCornersTransformation(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat()))
        loader.enqueue(builder.build())
    }

    override fun pullForImageView(
        url: String?,
        placeholderRes: Int,
        width: Int,
        height: Int,
        topLeft: Int,
        topRight: Int,
        view: ImageView?
    ) {
        view ?: return

        val loader = Coil.imageLoader(view.context)
        val builder = ImageRequest.Builder(view.context)
            .data(url)
            .target(view)
            .placeholder(placeholderRes)
            .error(placeholderRes)
        // As in the other view overloads, the size is set only for positive width and height.
        if (width > 0 && height > 0) {
            builder.size(width, height)
        }
        builder.transformations(RoundedCornersTransformation(topLeft.toFloat(), topLeft.toFloat(), topLeft.toFloat(), topLeft.toFloat()))
        loader.enqueue(builder.build())
    }

    override fun cancelDisplayTask(view: ImageView?) {
        view ?: return
        // Coil 通过 dispose 取消与 ImageView 绑定的请求
        CoilUtils.dispose(view)
    }

    override fun finish() {
    }

    override fun handleMessage(msg: Message?) {
    }

    override fun destroy() {
    }

    override fun deleteCacheFile(url: String?) {

    }

    override fun releaseHolderCache() {

    }

    override fun setImageCache(imageCache: SparseArray<SoftReference<Drawable?>>?) {

    }

    override fun pause() {
        // Removing the pending runnable stops a resume posted less than 80 ms earlier from
        // clearing the flag, so pause always wins over an unfinished resume.
        isPaused = true
        handler.removeCallbacks(runnable)
    }

    override fun resume() {
        // Repeated resume calls collapse into one: each removes the previous post, so only the
        // last one fires 80 ms later.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 80L)
    }

    override fun resumeIfNeed() {
        // Does nothing unless pause was called and the runnable has not yet run.
        if (isPaused) {
            resume()
        }
    }

    override fun pauseOnscroll(
        listView: AbsListView?,
        externalListener: AbsListView.OnScrollListener?
    ) {
        // Replaces whatever scroll listener the list had with one built from this instance and
        // externalListener; a null list is ignored.
        val scrollListener = CoilPauseOnScrollListener(this, true, true, externalListener)
        listView?.setOnScrollListener(scrollListener)
    }

    override fun pullForViewBg(
        url: String?,
        placeholderRes: Int,
        width: Int,
        height: Int,
        radius: Int,
        view: View?,
        listener: IDrawablePullover.OnPullDrawableListener?
    ) {
        // A null url counts as empty; with an empty url and placeholder 0 nothing is set and the
        // listener is not called.
        val finalUrl = url.orEmpty()
        if (finalUrl.isEmpty()) {
            if (placeholderRes != 0) {
                view?.setBackgroundResource(placeholderRes)
                // In the empty-url path the listener is called at once with 0, a null drawable and
                // the original url.
                listener?.let { it.onPulled(0, null, url) }
            }
            return
        }

        val builder = ImageRequest.Builder(ApplicationInit.appContext)
            .data(finalUrl)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .listener(CoilDrawablePullForViewBgInlinedListenerDefaultClosure(view ?: return, listener, url))
        if (width > 0 && height > 0) {
            builder.size(width, height)
        }
        // Corners are rounded only for a positive radius, so radius 0 leaves the image square.
        if (radius > 0) {
            builder.transformations(RoundedCornersTransformation(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat()))
        }

        // The builder uses the application context while the loader is looked up through the
        // view's context; both return Coil's single loader.
        view?.context?.let { ctx -> Coil.imageLoader(ctx).enqueue(builder.build()) }
    }

    override fun pullForViewBg(
        url: String?,
        drawable: Drawable?,
        width: Int,
        height: Int,
        radius: Int,
        view: View?,
        listener: IDrawablePullover.OnPullDrawableListener?
    ) {
        val sUrl = url.orEmpty()
        if (sUrl.isEmpty()) {
            // With an empty url and a null drawable the view keeps its background and the listener
            // is not called.
            if (drawable != null) {
                view?.background = drawable
                listener?.let { it.onPulled(0, null, url) }
            }
            return
        }

        val builder = ImageRequest.Builder(ApplicationInit.appContext)
            .data(sUrl)
            .placeholder(drawable)
            .error(drawable)
            .listener(CoilDrawablePullForViewBgInlinedListenerDefaultClosure2(view ?: return, view, listener, url))
        if (width > 0 && height > 0) {
            builder.size(width, height)
        }
        if (radius > 0) {
            builder.transformations(RoundedCornersTransformation(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat()))
        }

        view?.context?.let { ctx -> Coil.imageLoader(ctx).enqueue(builder.build()) }
    }

    // The shorter forms, through the full ones above.
    override fun pullForImageView(url: String?, drawable: Drawable?, view: ImageView?) =
        pullForImageView(url, drawable, view, null)

    /**
     * Placeholder 0 means a null or empty url leaves the view untouched and no listener fires.
     */
    override fun pullForViewBg(url: String?, view: View?) = pullForViewBg(url, 0, 0, 0, 0, view, null)

    override fun pullForViewBg(url: String?, placeholderRes: Int, view: View?) =
        pullForViewBg(url, placeholderRes, 0, 0, 0, view, null)

    override fun pullForViewBg(url: String?, placeholderRes: Int, view: View?, listener: IDrawablePullover.OnPullDrawableListener?) =
        pullForViewBg(url, placeholderRes, 0, 0, 0, view, listener)

    override fun pullForViewBg(url: String?, drawable: Drawable?, view: View?, listener: IDrawablePullover.OnPullDrawableListener?) =
        pullForViewBg(url, drawable, 0, 0, 0, view, listener)

    override fun pullForViewBg(url: String?, drawable: Drawable?, view: View?) = pullForViewBg(url, drawable, 0, 0, 0, view, null)

    override fun pullForViewBg(url: String?, view: View?, listener: IDrawablePullover.OnPullDrawableListener?) =
        pullForViewBg(url, 0, 0, 0, 0, view, listener)

    override fun pullForViewBg(url: String?, placeholderRes: Int, width: Int, height: Int, radius: Int, view: View?) =
        pullForViewBg(url, placeholderRes, width, height, radius, view, null)

    /**
     * Inner class, so it reads the outer isPaused flag and calls hasMemoryCache on the same
     * instance whose pause and resume control it.
     */
    inner class RequestInterceptor : Interceptor {
        override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
            val hasMemoryCache = hasMemoryCache(chain.request.data)
            // Only requests that would miss the memory cache wait while paused; a request whose
            // data string is already a memory key goes on at once.
            if (isPaused && !hasMemoryCache) {
                waitCondition()
            }
            // 数据重定向
            val data = chain.request.data.toString()
            // The data is turned into a string before the host rewrite, so the rest of the chain
            // receives the rewritten string as its data instead of the original object.
            val url = QAConfigHelper.replaceHosts(data)
            val newRequest = chain.request.newBuilder().data(url).build()
            val result = chain.proceed(newRequest)
            return result
        }
    }

    /**
     * Holds one deferred per request suspended in waitCondition; offer and poll may come from
     * different threads, hence a concurrent queue.
     */
    val concurrentQueue = ConcurrentLinkedQueue<CompletableDeferred<Unit>>()

    private suspend fun waitCondition() {
        val deferred = CompletableDeferred<Unit>()
        // Enqueuing before re-reading isPaused closes the race with the runnable: if resume ran in
        // between, this call removes and completes its own deferred instead of waiting forever.
        concurrentQueue.offer(deferred)
        if (!isPaused) {
            concurrentQueue.remove(deferred)
            deferred.complete(Unit)
        }
        deferred.await()
    }

    fun satisfyCondition() {
        // Drains until empty, completing each deferred so its waiting request goes on; complete
        // runs before cancel, so the awaiting coroutine resumes normally.
        while (!concurrentQueue.isEmpty()) {
            concurrentQueue.poll()?.let {
                it.complete(Unit)
                it.cancel()
            }
        }
    }

    class CustomTransformation(var preProcessor: BitmapFilter?, var postProcessor: BitmapFilter?) : Transformation {

        /**
         * The key includes both filters, so two requests with the same data but different
         * filters keep separate cached results.
         */
        override val cacheKey: String = "${CustomTransformation::class.java.name}($preProcessor,$postProcessor)"

        /**
         * preProcessor runs on the input and postProcessor on whatever came out of it; a null
         * filter or a null result keeps the previous bitmap. For example, if the pre filter throws
         * and the post filter returns B, the result is B.
         */
        override suspend fun transform(input: Bitmap, size: Size): Bitmap {
            // first
            var output = input
            try {
                preProcessor?.process(input)?.let {
                    output = it
                }
            } catch (t: Throwable) {
                // A throwing pre filter falls back to the untouched input, so the post filter
                // still runs.
                output = input
            }
            // second
            try {
                postProcessor?.process(output)?.let {
                    output = it
                }
            } catch (_: Throwable) { }
            return output
        }

    }

    /**
     * Each check is handed to the platform's default X509 trust manager, so certificates are
     * judged by the system trust store.
     */
    @SuppressLint("CustomX509TrustManager")
    class MyTrustManager : X509TrustManager {
        // 使用系统默认的证书校验
        private val defaultTrustManager: X509TrustManager by lazy {
            // Built lazily on first use; initialising the factory with a null KeyStore selects the
            // default trust store, and first() throws if the factory returns no X509TrustManager.
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        @Throws(CertificateException::class)
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            defaultTrustManager.checkClientTrusted(chain, authType)
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            defaultTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return defaultTrustManager.acceptedIssuers
        }
    }
}
