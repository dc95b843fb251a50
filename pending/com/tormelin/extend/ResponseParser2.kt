package com.tormelin.extend

import com.tormelin.net.app.NetInit
import com.tormelin.net.utils.JsonUtils
import mapper.ParserRegistry
import java.util.Objects

class ResponseParser2(
    private val builder: HttpHelper.Builder<*>,
) : CancellableRequestTask(null, null) {

    override fun getData(): Any? {
        val response = this.response
        var data: Any? = null
        if (response != null) {
            val body = response.body
            if (body != null) {
                try {
                    // Data parsed earlier is reused, so the body is only parsed when none is
                    // present.
                    var result = response.getParsedData()
                    if (result == null) {
                        // parse the raw body with the parser registered for the builder's class
                        result = ParserRegistry.getParser(builder.parserClass?.name)
                            .parser(builder.dataType, body.bytes())
                    }
                    // The serialized result and tag are computed but never kept or logged.
                    if (NetInit.isLogEnabled()) {
                        val tag = builder.requestTag ?: builder.url
                        JsonUtils.getGson().toJson(result)
                        Objects.toString(tag)
                    }
                    data = result
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return data
    }
}
