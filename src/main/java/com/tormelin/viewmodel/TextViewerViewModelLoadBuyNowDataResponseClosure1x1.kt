/*
 * Builds and runs a synchronous, forced GET request that returns a Response_200186, with the URL
 * taken from the NetWriter and a 3000 ms timeout.
 */
package com.tormelin.viewmodel

import com.tormelin.HttpRequestFactory
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import kotlinx.coroutines.CoroutineScope

internal class TextViewerViewModelLoadBuyNowDataResponseClosure1x1(
    private val tag: Int,
    private val netWriter: NetWriter
) : suspend (CoroutineScope) -> ProtocolData.Response_200186? {

    override suspend fun invoke(scope: CoroutineScope): ProtocolData.Response_200186? {
        return HttpRequestFactory.create<ProtocolData.Response_200186>(HttpHelper).apply {
            dataClass = ProtocolData.Response_200186::class.java
            // The qualified this is needed because inside apply the bare name tag refers to the
            // request's own property.
            this.tag = this@TextViewerViewModelLoadBuyNowDataResponseClosure1x1.tag
        }.setUrlBuilder(netWriter).apply {
            sync = true
        }.setTimeoutMillis(3000L).apply {
            forcePull = true //强制
        }.get()
    }
}
