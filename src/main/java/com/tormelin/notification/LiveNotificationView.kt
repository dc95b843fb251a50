/*
 * Renders a BaseNotification into RemoteViews for the live-active guide. Kind 0 uses the
 * continue-read layouts with 4dp padding and smallPair sizing; any other kind uses the bonus
 * layouts with no padding and bigPair. Both the collapsed and expanded views go through
 * buildViews. buildViews shows a cover from a resource id (flags) or from a URL (deepLink), binds
 * the title and body, and shows an action panel when the button text, which comes from imageUrl,
 * is present. getPriority returns channelId and getChannel returns sound.
 */
package com.tormelin.notification

import android.content.Context
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.WorkerThread
import app.device.ActivityRunner
import app.device.DeviceUtils2
import com.tormelin.R

class LiveNotificationView(context: Context, notificationData: BaseNotification) :
    BaseNotificationView(context, notificationData) {

    private val data = notificationData

    /**
     * Cover sizes in pixels: smallPair is 42×56 dp and bigPair is 41×36 dp, passed to
     * loadCoverImage as width and height.
     */
    private val smallPair = Pair(DeviceUtils2.dipToPx(42f), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 56f))
    private val bigPair = Pair(DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 41f), DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 36f))

    override fun getSmallContentView(): RemoteViews {
        val resId: Int
        val size: Pair<Int, Int>
        val padding: Int
        if (data.kind == 0) {
            resId = R.layout.notification_living_active_small
            padding = DeviceUtils2.dipToPx(4f)
            size = smallPair
        } else {
            resId = R.layout.notification_living_active_bonus_small
            padding = 0
            size = bigPair
        }
        return buildViews(context, data, resId, size, padding)
    }

    override fun getBigContentView(): RemoteViews {
        val resId: Int
        val size: Pair<Int, Int>
        val padding: Int
        if (data.kind == 0) {
            resId = R.layout.notification_living_active
            padding = DeviceUtils2.dipToPx(4f)
            size = smallPair
        } else {
            resId = R.layout.notification_living_active_bonus
            padding = 0
            size = bigPair
        }
        return buildViews(context, data, resId, size, padding)
    }

    override fun getPriority(): Int {
        return data.channelId
    }

    override fun getChannel(): String {
        return data.sound
    }

    /**
     * Annotated for worker-thread callers; the cover, title, body and action panel are all bound
     * to the given layout.
     */
    @WorkerThread
    fun buildViews(
        context: Context,
        liveData: BaseNotification,
        layout: Int,
        wh: Pair<Int, Int>,
        padding: Int
    ): RemoteViews {
        val views = RemoteViews(context.packageName, layout)
        val deeplink = liveData.deepLink
        // The cover shows if either source exists; when both do, a positive flags resource id wins
        // over the URL.
        val showCover =
            (!deeplink.isNullOrEmpty() || liveData.flags > 0)
        views.setViewVisibility(
            R.id.cover,
            if (showCover) View.VISIBLE else View.GONE
        )
        if (showCover) {
            if (liveData.flags > 0) {
                views.setImageViewResource(R.id.cover, liveData.flags)
            } else {
                val helper = NotifyCustomContentViewHelper
                // Only URL covers use the padding and size; a resource cover is set directly.
                helper.loadCoverImage(context, R.id.cover, deeplink, views, padding, wh)
            }
        }
        val helper = NotifyCustomContentViewHelper
        helper.bindTextView(R.id.notification_title, liveData.title, views)
        helper.bindTextView(R.id.notification_body, liveData.text, views)
        val buttonText = liveData.imageUrl
        // A null or empty button text hides the whole action panel, so the arrow and label are
        // skipped.
        val hideAction = buttonText.isNullOrEmpty()
        views.setViewVisibility(
            R.id.panel_action,
            if (hideAction) View.GONE else View.VISIBLE
        )
        if (!hideAction) {
            // 福利中心不显示箭头
            val hideArrow = liveData.kind != 0
            views.setViewVisibility(
                R.id.icon_action,
                if (hideArrow) View.GONE else View.VISIBLE
            )
            helper.bindTextView(R.id.text_action, buttonText, views)
        }
        return views
    }
}
