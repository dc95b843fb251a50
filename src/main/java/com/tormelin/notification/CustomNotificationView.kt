/*
 * Supplies collapsed and expanded RemoteViews for a custom notification by handing the stored
 * CustomViewData to NotifyCustomContentViewHelper's small and big builders, so no layout logic
 * lives here.
 */
package com.tormelin.notification

import android.content.Context
import android.widget.RemoteViews

class CustomNotificationView(
    context: Context,
    customViewData: CustomViewData
) : BaseNotificationView(context, customViewData) {
    private val customData = customViewData
    override fun getSmallContentView(): RemoteViews {
        return NotifyCustomContentViewHelper.createSmallView(context, customData)
    }

    override fun getBigContentView(): RemoteViews {
        return NotifyCustomContentViewHelper.createBigView(context, customData)
    }
}
