package app.intercept

import okhttp3.Interceptor

/**
 * Base of the app's OkHttp interceptors (the one given to NetConfig.setInterceptor, DataRequestInterceptor).
 * Subclasses pass an int to the constructor; nothing in the tree reads it back.
 */
abstract class BaseInterceptor(val type: Int = 0) : Interceptor
