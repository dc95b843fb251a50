/*
 * Adapts a protocol-303 backstop response for LiveActiveNotifier. The response type becomes kind,
 * image becomes the cover URL via getDeepLink, url becomes the description, buttonText the action
 * text, and source the tracking module.
 */
package com.tormelin.notification

import com.tormelin.netprotocol.ProtocolData

class OnlineNotificationData(onlineData: ProtocolData.Response303) :
    BaseNotification(onlineData.type) {
    private val response = onlineData
    val emptyText = ""
    private val image:String? = onlineData.image

    override fun getTitle(): String = response.title

    override fun getText(): String = response.subTitle

    override fun getDeepLink(): String? = image

    override fun getDescription(): String = response.url

    override fun getImageUrl(): String? = response.buttonText

    override fun getSound(): String = response.source
}
