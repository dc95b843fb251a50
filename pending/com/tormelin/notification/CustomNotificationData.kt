package com.tormelin.notification

class CustomNotificationData(
    // 0：继续阅读  1：领奖励
    kind: Int,
    // 封面图片链接
    val cover: String,
    // 大于 0 时作为封面图片资源 id
    val badgeCount: Int,
    override val title: String,
    override val text: String,
    val ndAction: String,
    // 按钮文案
    val buttonText: String?
) : BaseNotification(kind) {
    /**
     * A positive badgeCount is used as a drawable resource id for the cover instead of loading the
     * link.
     */
    override val flags: Int
        get() = badgeCount

    /**
     * The cover link is exposed through deepLink and read as the cover by LiveNotificationView.
     */
    override val deepLink: String // 封面
        get() = cover
    override val description: String
        get() = ndAction

    override val imageUrl: String?
        get() = buttonText

    /**
     * Kind 0 gives "realtime-readmore"; any other kind gives "realtime-welfarecenter".
     */
    override val sound: String // app_module
        get() = "realtime-" + if (kind == 0) "readmore" else "welfarecenter"
}
