package model

import com.tormelin.netprotocol.data.VipPageVo

/** The VIP page's member header: head, frame, name, the end-date text and the renewal tip. */
class VipMemberInfo(
    val headUrl: String?,
    val headFrameUrl: String?,
    val name: String?,
    val otherText: String?,
    val tip: String?,
    /** VipPageVo.status: 1 never a VIP, 2 was one, 3 is one. */
    val status: Int
) {
    fun isPlainUser() = status == 1

    fun isVipActive() = status == 3
}

fun VipPageVo.toMemberInfo() = VipMemberInfo(userHeadImg, avatarFrame, nickName, text, renewalText, status)
