package com.tormelin.notification

import com.tormelin.netprotocol.ProtocolData

class OnlineNotificationData(onlineData: ProtocolData.Response303) :
    BaseNotification(onlineData.type) {
    /**
     * Kind comes from the response type, which selects the layout in LiveNotificationView.
     */
    private val response = onlineData
    val emptyText = ""
    private val image:String? = onlineData.image

    override val title: String
        get() = response.title

    override val text: String
        get() = response.subTitle

    /**
     * The response image is exposed through deepLink and loaded as the cover.
     */
    override val deepLink: String?
        get() = image

    override val description: String
        get() = response.url

    /**
     * Button text is exposed through imageUrl, matching how LiveNotificationView reads it.
     */
    override val imageUrl: String?
        get() = response.buttonText

    override val sound: String
        get() = response.source
}
