/*
 * Reports a browse result for a task to protocol 5231 with type 1 and a complete flag of 1 or 0.
 * When resultState is 10000, it posts a TaskResultWrapper built from the response data to
 * taskResultLive. If that response has no data, it falls back to requesting the task reward
 * instead. A null response or any other result state ends the call with no effect, and a cleared
 * weak reference skips the request entirely.
 */
package com.tormelin.welfare.viewmodel

import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.welfare.WelfareTaskInfo
import com.tormelin.welfare.dialog.TaskStepResultDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

internal class WelfareViewModelRequestBrowseResultClosure(
    private val weakRef: WeakReference<WelfareViewModel>,
    private val browseData: WelfareTaskInfo,
    private val isComplete: Boolean,
    private val viewModel: WelfareViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (weakRef.get() == null) return

        val writer = NetWriter()
        writer.append("taskId", browseData.taskId) //taskId
        writer.append("type", 1)
        writer.append("complete", if (isComplete) 1 else 0) //complete(int 0 未完成，1 完成)
        val url = writer.url(5231)
        val builder = viewModel.httpHelper.builder<ProtocolData.Response_5231>()
        builder.dataClass = ProtocolData.Response_5231::class.java
        builder.tag = 5231
        builder.url = url
        builder.sync = true
        val response = builder.get()
        if (response != null && response.resultState == 10000) {
            val data = response.data
            if (data == null) {
                // Returning here keeps the fallback from also posting a result.
                viewModel.requestTaskReward(browseData.taskId, browseData.taskType)
                return
            }
            // The last flag is always false on this path, unlike the reward request, where it is
            // true for dataType 4.
            viewModel.taskResultLive.postValue(
                TaskStepResultDialog.TaskResultWrapper(data.taskId, data.taskType, data, false)
            )
        }
    }
}
