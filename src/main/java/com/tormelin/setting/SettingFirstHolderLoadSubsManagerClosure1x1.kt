/*
 * Only when settingSwitch is 1, copies cancelLink into the holder's bindEmailHint and refreshes
 * the third subsection. Any other value changes nothing.
 */
package com.tormelin.setting

import com.tormelin.netprotocol.ProtocolData
import kotlinx.coroutines.CoroutineScope

internal class SettingFirstHolderLoadSubsManagerClosure1x1(
    private val response: ProtocolData.Response_3728,
    private val holder: SettingFirstHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (response.settingSwitch == 1) {
            holder.data?.bindEmailHint = response.cancelLink
            holder.updateThirdSub()
        }
    }
}
