/*
 * Receives per-message timing reports as an IMessageListener, drops any whose wallCost is under
 * 3600, and forwards the rest with all fields except machineCode to
 * MainThreadBlockedChecker.check.
 */
package com.cd.anr.hooker

import com.cd.anr.hooker.checker.MainThreadBlockedChecker
import com.tencent.matrix.trace.data.StackTraceData
import com.tencent.matrix.trace.listeners.IMessageListener

class AnrHookerInitHookerClosure2 :IMessageListener {

    override fun onMessage(
        tag: String?,
        msg: Int,
        groupId: Long,
        wallStart: Long,
        wallCost: Long,
        streamId: Long,
        stacks: MutableList<StackTraceData>,
        machineCode: Int
    ) {
        if (wallCost < 3600)return
        // A msg of 1 is checked on the calling thread. Any other msg is posted to
        // AnrHooker.myHandler, and is dropped without a check when that handler is null.
        if (msg == 1){
            MainThreadBlockedChecker.check(tag, msg, groupId, wallStart, wallCost, streamId, stacks)
        }else{
            AnrHooker.myHandler?.post{
                MainThreadBlockedChecker.check(tag, msg, groupId, wallStart, wallCost, streamId, stacks)
            }
        }
    }

}
