/*
 * Turns a finished response into the builder's data type. It returns the response's ready-made
 * data when present. Otherwise it parses the raw body bytes with the parser that ParserRegistry
 * gives for the builder's resolver name and dataClass. Any exception is printed and the result is
 * null, as it is when there is no response or body.
 */
package com.tormelin.extend

import com.tormelin.net.app.NetInit
import com.tormelin.net.utils.JsonUtils
import parser.ParserRegistry
import java.util.Objects

class ResponseParser2<T>(
    private val builder: HttpHelper.Builder<T>,
) : CancellableRequestTask<T>(null, null) {

    @Suppress("UNCHECKED_CAST")
    override fun getData(): T? {
        val response = this.result
        var data: Any? = null
        if (response != null) {
            val body = response.body
            // A null body gives null even when response.data is set, because the data check sits
            // inside this branch.
            if (body != null) {
                try {
                    var result = response.data
                    // Parsing runs only when response.data is null, so a value that is already
                    // decoded is returned unchanged.
                    if (result == null) {
                        // parse the raw body with the parser registered for the builder's class
                        result = ParserRegistry.getParser(builder.resolver?.name)
                            .parser(builder.dataClass, body.bytes())
                    }
                    if (NetInit.isDebug()) {
                        val tag = builder.tag ?: builder.url
                        JsonUtils.getGson().toJson(result)
                        Objects.toString(tag)
                    }
                    data = result
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Because of type erasure, no type check happens here, and null passes through as null.
        return data as T?
    }
}
