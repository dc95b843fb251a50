/*
 * Maps constructor fields onto the BaseNotification getters that LiveNotificationView reads: cover
 * becomes the deep link (cover URL), badgeCount the flags (cover resource id when positive),
 * ndAction the description, and buttonText the image URL (action button text).
 */
package com.tormelin.notification

class CustomNotificationData(
    // 0：继续阅读  1：领奖励
    kind: Int,
    // 封面图片链接
    val cover: String,
    // 大于 0 时作为封面图片资源 id
    val badgeCount: Int,
    private val title: String,
    private val text: String,
    val ndAction: String,
    // 按钮文案
    val buttonText: String?
) : BaseNotification(kind) {
    override fun getTitle() = title

    override fun getText() = text

    override fun getFlags(): Int = badgeCount

    override fun getDeepLink(): String = cover // 封面
    override fun getDescription(): String = ndAction

    override fun getImageUrl(): String? = buttonText

    /**
     * Kind 0 gives "realtime-readmore" and any other kind gives "realtime-welfarecenter";
     * LiveActiveNotifier sends this value as the app_module tracking property.
     */
    override fun getSound(): String = // app_module
        "realtime-" + if (kind == 0) "readmore" else "welfarecenter"
}
