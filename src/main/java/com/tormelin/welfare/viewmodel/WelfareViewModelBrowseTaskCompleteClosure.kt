/*
 * Coroutine body that sends a task's taskId to protocol 5231 with the sync flag set, discards the
 * response and then reloads page data. It does nothing if the weak reference is already cleared,
 * and viewModel is used only for its httpHelper.
 */
package com.tormelin.welfare.viewmodel

import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.netprotocol.netreader.NetWriter
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

internal class WelfareViewModelBrowseTaskCompleteClosure(
    private val weakRef: WeakReference<WelfareViewModel>,
    private val task: TaskVo,
    private val viewModel: WelfareViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (weakRef.get() == null) return

        val writer = NetWriter()
        writer.append("taskId", task.taskId)
        val url = writer.url(5231)
        val builder = viewModel.httpHelper.builder<ProtocolData.BaseResponse>()
        builder.dataClass = ProtocolData.BaseResponse::class.java
        builder.tag = 5231
        builder.url = url
        builder.sync = true
        builder.get()
        // Reads the weak reference again, so the reload is skipped if the view model was cleared
        // during the request.
        weakRef.get()?.loadPageData(true)
    }
}
