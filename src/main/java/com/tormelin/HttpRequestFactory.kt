package com.tormelin

import com.tormelin.extend.HttpHelper

/**
 * How screens start a request: a builder of a new HttpHelper, which parses with the resolver given
 * to NetInit.init unless setResolver names another.
 */
object HttpRequestFactory {
    @JvmStatic
    fun <T> create(helper: HttpHelper.Companion): HttpHelper.Builder<T> = helper.newInstance().builder()
}
