/*
 * Wraps one WelfareCenterSignInfoVo for a sign-in popup, copying its ids and reward, building
 * items through SignDataMapper and holding the mutable text and rewards fields.
 */
package popupdata

import com.tormelin.netprotocol.data.WelfareCenterSignInfoVo
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.welfare.adapter.sign.SignDataMapper
import java.util.Objects

class WelfareSignInfo(val signInfo: WelfareCenterSignInfoVo) {

    val items = SignDataMapper.buildItems(signInfo)
    val hash = this.hashCode()
    var text: String? = ""
    /**
     * A null btnInfo also makes this true, because null != 0.
     */
    var btnVisible = signInfo.btnInfo?.btnType != 0
    var rewards: ArrayList<WelfareSignRewardInfoVo>? = ArrayList()
    val signId: Int = signInfo.signId
    val taskId: Int = signInfo.taskId
    val taskType: Int = signInfo.taskType
    val signGetReward: WelfareSignGetRewardDataVo? = signInfo.signGetReward

    override fun hashCode(): Int {
        // Only signInfo and signGetReward feed the hash; the mutable fields do not.
        return Objects.hash(signInfo, signGetReward)
    }
}
