/*
 * Supplies default parts for a notification view: no big or small layout, a time-based id, and a
 * tap intent that opens GuideActivity carrying the message fields. Subclasses override the open
 * hooks. getContentView delegates to getSmallContentView, so a subclass that leaves that method
 * returning null gets no custom content.
 */
package com.tormelin.notification

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.tormelin.common.guide.GuideActivity

abstract class BaseNotificationView(
    val context: Context,
    private val notificationData: NotificationMessage
) : NotificationView {

    override fun getContentView(): RemoteViews? {
        return getSmallContentView()
    }

    open fun getSmallContentView(): RemoteViews? {
        return null
    }

    open fun getPriority(): Int {
        return 0
    }

    open fun getChannel(): String {
        return ""
    }

    override fun getContentIntent(): Intent {
        val context: Context? = context
        val intent: Intent = Intent(
            context,
            GuideActivity::class.java
        )
        intent.setFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        // Keys and getters cross over here: the ACT key gets getDescription and the MessageId key
        // gets getAction, which matches how CustomViewData maps them.
        intent.putExtra(CustomViewData.ACT, notificationData.getDescription())
        intent.putExtra("push_title", notificationData.getTitle())
        intent.putExtra("push_text", notificationData.getText())
        intent.putExtra(CustomViewData.MessageId, notificationData.getAction())
        intent.putExtra(CustomViewData.Sensorsdata, notificationData.getExtra())
        intent.putExtra("from", getFrom())
        return intent
    }

    override fun getBigContentView(): RemoteViews? {
        return null
    }

    override fun getNotificationId(): Int {
        // Long.hashCode XORs the high and low 32 bits of the millis, so two notifications created
        // in the same millisecond share an id.
        return java.lang.Long.hashCode(System.currentTimeMillis())
    }

    open fun getFrom(): String {
        return ""
    }
}
