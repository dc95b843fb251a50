/*
 * Handles an incoming push payload. It parses the content into MsgInfo and overrides its title and
 * text with the token and sign. When the parsed badge id is positive, it cancels the notification
 * with that id. It then offers the raw content as a custom-view notification, falling back to
 * standard processing only when that is refused. A null tokenInfo or unparseable content shows
 * nothing.
 */
package com.tormelin.notification

import app.push.notify.PushNotificationManager
import com.tormelin.ApplicationInit
import com.tormelin.netprotocol.data.MsgInfo
import sdk.account.TokenInfo

object PushNotificationHandler {
    const val MESSAGE_ID_KEY = "MessageId"

    const val NOTIFY_ID_KEY = "KEY_NOTIFY_ID"

    /**
     * 处理接收到的推送通知
     */
    fun handlePushMessage(tokenInfo: TokenInfo?) {
        if (tokenInfo == null) {
            return
        }
        val msgInfo = PushNotificationManager.parseMsgInfo(tokenInfo.content)
        if (msgInfo != null) {
            msgInfo.push_title = tokenInfo.token
            msgInfo.push_text = tokenInfo.sign
            val manager = PushNotificationManager.getInstance(ApplicationInit.appContext)
            val id = PushNotificationManager.parseBadgeCount(msgInfo)
            // Removes any notification already posted under this id before a replacement is shown.
            if (id > 0) manager.cancelNotification(id, ApplicationInit.appContext)
            val helper = NotifyCustomContentViewHelper
            val customViewData = CustomViewData(tokenInfo.content)
            // The standard path runs only when tryPushNotification returns false.
            if (!helper.tryPushNotification(customViewData)) {
                manager.processMessage(msgInfo, true, tokenInfo.token)
            }
        }
    }
}
