/*
 * Uploads one batch of stored slow-method records: up to the reporter's flushThreshold rows are
 * read, turned into a slow-function report and sent to the upload URL as "slowfun". On an OK
 * result deleteById is called with the last row's id plus one. The request is not retried, and a
 * failed upload leaves the rows in place for a later call.
 */
package com.tencent.matrix.trace

import com.tormelin.shennong.SnNetworHelper
import com.tormelin.shennong.ShennongReporter
import com.tormelin.shennong.constant.SnConstants
import com.tencent.matrix.trace.database.MatrixDataBase
import com.tencent.matrix.trace.util.MessageUtil
import com.tencent.matrix.util.MatrixLog

internal class DatabaseHelperUploadEvilMethodDataDbActionClosure(
    private val database: MatrixDataBase
) : () -> Unit {

    override fun invoke() {
        val evilMethodDataList = database.evilMethodDao()
            .getData(ShennongReporter.getInstance().flushThreshold)
        // An empty batch sends no request.
        if (evilMethodDataList.isNotEmpty()) {
            // Taken from the final element in the order the DAO returns the batch.
            val lastId = evilMethodDataList.last().id
            MatrixLog.i(
                "Matrix.DatabaseUtil",
                "uploadEvilMethodData ----- list.size : ${evilMethodDataList.size}, lastId: $lastId"
            )
            val report = ShennongReporter.getInstance()
                .buildSlowFuncReport(MessageUtil.getEvilMethodJson(evilMethodDataList))
            val uploadUrl = SnConstants.getUploadUrl()
            val reportResult =
                SnNetworHelper.requestData(uploadUrl, report, "slowfun")
            if (reportResult != null && reportResult.isOk()) {
                val deleteResult = database.evilMethodDao().deleteById(lastId + 1)
                MatrixLog.i(
                    "Matrix.DatabaseUtil",
                    "uploadEvilMethodData  deleteResult ----- $deleteResult"
                )
            } else {
                MatrixLog.i("Matrix.DatabaseUtil", "uploadEvilMethodData  fail ")
            }
        }
    }
}
