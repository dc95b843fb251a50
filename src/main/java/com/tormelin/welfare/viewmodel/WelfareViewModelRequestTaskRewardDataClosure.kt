/*
 * Requests reward data for a task from protocol 5307, sending taskId, taskType, dataType and, when
 * present, gameId. It then branches on the dataType in the response. Type 1 shows a failure toast
 * on the main thread. Type 2 maps popup rewards to WelfareSignRewardInfoVo and posts them to
 * signRewardListLive. Types 3 and 4 post a TaskResultWrapper whose flag is true only for 4. After
 * any dataType, including unmatched ones, the page reloads with loadPageData(false). A null
 * response, a result state other than 10000 or null data skips everything, including the reload.
 */
package com.tormelin.welfare.viewmodel

import com.tormelin.R
import com.tormelin.common.ToastUtil
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.welfare.dialog.TaskStepResultDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WelfareViewModelRequestTaskRewardDataClosure(
    private val taskId: Int,
    private val taskType: Int,
    private val dataType: Int,
    private val appGameId: Long?,
    private val viewModel: WelfareViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val writer = NetWriter()
        writer.append("taskId", taskId)
        writer.append("taskType", taskType)
        writer.append("dataType", dataType)
        // A null appGameId leaves the gameId parameter out of the URL entirely.
        if (appGameId != null) {
            writer.append("gameId", appGameId)
        }
        val url = writer.url(5307)
        val builder = viewModel.httpHelper.builder<ProtocolData.Response_5307>()
        builder.dataClass = ProtocolData.Response_5307::class.java
        builder.tag = 5307
        builder.url = url
        builder.sync = true
        val response = builder.get()
        if (response != null && response.resultState == 10000) {
            val data = response.data ?: return
            when (data.dataType) {
                1 -> {
                    // The toast is switched to Main, while the LiveData updates below use
                    // postValue, which can be called from any thread.
                    withContext(Dispatchers.Main) {
                        ToastUtil.show(R.string.reward_collection_failed)
                    }
                }
                2 -> {
                    val rewards = data.rewardPopup?.rewards
                    // A null or empty reward list posts nothing, but the reload below still runs.
                    if (rewards?.isNotEmpty() == true) {
                        val signRewardInfoList = rewards.map {
                            WelfareSignRewardInfoVo(it.rewardText, it.img)
                        }
                        viewModel.signRewardListLive.postValue(ArrayList(signRewardInfoList))
                    }
                }
                3, 4 -> {
                    viewModel.taskResultLive.postValue(
                        TaskStepResultDialog.TaskResultWrapper(
                            taskId, taskType, data, data.dataType == 4
                        )
                    )
                }
            }

            // Runs for every dataType, so the page refreshes even after the failure toast.
            viewModel.loadPageData(false)
        }
    }
}
