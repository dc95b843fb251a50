/*
 * Builds custom notification layouts from a CustomViewData payload and posts them. createSmallView
 * and createBigView fill RemoteViews with text and cover images, hiding any view whose value is
 * empty. Covers are fetched in line, scaled to fit a fixed box and rounded, which is why these
 * paths are marked for worker threads. tryPushNotification accepts only normal-type payloads and
 * wraps them in CustomNotificationView for pushNotification. pushNotification then checks
 * permission on an IO coroutine, builds the notification with a tap intent keyed by the view's id,
 * and shows it.
 */
package com.tormelin.notification

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.data.IDrawablePullover
import com.tormelin.extend.Utils
import app.data.AppUtils
import app.device.ActivityRunner
import app.device.DeviceUtils2
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.min

object NotifyCustomContentViewHelper {

    /**
     * Adds 10 dp of horizontal padding on each side that has a cover URL, so text does not touch
     * an image. The check is on the URL string, not on whether the image later loads.
     */
    private fun setContentPadding(left: String, notificationLayout: RemoteViews, right: String) {

        notificationLayout.setViewPadding(
            R.id.notification_content,
            if (left.isNotEmpty()) DeviceUtils2.dipToPx(10f) else 0,
            0,
            if (right.isNotEmpty()) DeviceUtils2.dipToPx(10f) else 0,
            0
        )
    }

    fun renderCover(
        context: Context,
        imageId: Int,
        imageUrl: String?,
        notificationLayout: RemoteViews,
        radius: Int = 0,
        type: Int = 0
    ) {
        // type 2 (the big layout) selects a 72 by 96 dp box and any other type selects 36 by 48
        // dp. The width is converted by dipToPx and the height by dipToPxWithContext with
        // ActivityRunner.context.
        val size = if (type == 2)
            (DeviceUtils2.dipToPx(72f) to DeviceUtils2.dipToPxWithContext(
                ActivityRunner.context,
                96f
            )) else (DeviceUtils2.dipToPx(36f) to DeviceUtils2.dipToPxWithContext(
            ActivityRunner.context,
            48f
        ))
        loadCoverImage(context, imageId, imageUrl, notificationLayout, radius, size)
    }

    fun loadCoverImage(
        context: Context,
        imageId: Int,
        imageUrl: String?,
        notificationLayout: RemoteViews,
        radius: Int = 0,
        wh: Pair<Int, Int>
    ) {
        if (imageUrl.isNullOrEmpty()) {
            notificationLayout.setViewVisibility(imageId, View.GONE)
            return
        }
        val pullover: IDrawablePullover =
            DrawablePulloverFactory.createDrawablePullover()
        pullover.resumeIfNeed()
        // The fetch runs in line and its bitmap is used right away, so this is reached only from
        // the worker-thread paths below. A null result hides the view.
        val bitmap = pullover.pullDrawabeSync(context, imageUrl)
        if (bitmap != null) {
            if (radius > 0) {
                try {
                    notificationLayout.setImageViewBitmap(
                        imageId,
                        scaleRoundedBitmap(wh.first, wh.second, bitmap, radius)
                    )
                } catch (e: Exception) {
                    notificationLayout.setImageViewBitmap(imageId, bitmap)
                }
            } else
                notificationLayout.setImageViewBitmap(imageId, bitmap)
            notificationLayout.setViewVisibility(imageId, View.VISIBLE)
        } else {
            notificationLayout.setViewVisibility(imageId, View.GONE)
        }
    }

    private fun bindTagView(
        id: Int,
        paddingId: Int,
        text: String?,
        content: RemoteViews
    ) {
        // With no tag, the tag view is hidden and the padding of paddingId (the title in both
        // layouts) is zeroed, so the title is not indented by space reserved for the tag.
        if (!text.isNullOrEmpty()) {
            content.setViewVisibility(id, View.VISIBLE)
            content.setTextViewText(id, text)
        } else {
            content.setViewVisibility(id, View.GONE)
            // 如果不显示tag view，则textview的padding设为0
            content.setViewPadding(paddingId, 0, 0, 0, 0)
        }
    }

    fun bindTextView(id: Int, text: String?, notificationLayout: RemoteViews) {
        if (!text.isNullOrEmpty()) {
            notificationLayout.setViewVisibility(id, View.VISIBLE)
            notificationLayout.setTextViewText(id, text)
        } else notificationLayout.setViewVisibility(id, View.GONE)
    }

    private fun hasNotificationPermission(context: Context): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that level
        // the check passes without asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }

    @WorkerThread
    fun createBigView(context: Context, customViewData: CustomViewData): RemoteViews {
        val content = RemoteViews(context.packageName, R.layout.notification_big_layout)
        renderCover(
            context,
            R.id.cover_right,
            customViewData.image,
            content,
            AppUtils.dpToPxPlain(4f),
            2
        )
        bindTagView(R.id.notification_tag, R.id.notification_title, customViewData.tag, content)
        bindTextView(R.id.notification_btn, customViewData.button, content)
        bindTextView(R.id.notification_title, customViewData.titleText, content)
        bindTextView(R.id.notification_body, customViewData.message, content)

        return content
    }

    @WorkerThread
    fun createSmallView(context: Context, customViewData: CustomViewData): RemoteViews {
        val content =
            RemoteViews(context.packageName, R.layout.notification_small_layout)
        // Double style puts image on the left and icon on the right. Any other style leaves the
        // left empty and shows image on the right. Example: push_style 2 with image A and icon B
        // gives left A and right B, while push_style 1 gives no left cover and right A.
        val isDouble = customViewData.pushStyle == CustomViewData.PushStyle.PUSH_STYLE_DOUBLE.style
        // An empty image becomes null, so the left cover is hidden and gets no padding.
        val leftImage = if (isDouble) customViewData.image.ifEmpty { null } else null
        val rightImage = if (isDouble) customViewData.icon else customViewData.image
        val radius = AppUtils.dpToPxPlain(4f)
        renderCover(
            context,
            R.id.cover_left,
            leftImage,
            content,
            radius,
            type = 1
        )
        renderCover(
            context,
            R.id.cover_right,
            rightImage,
            content,
            radius,
            type = 1
        )
        setContentPadding(
            leftImage ?: "",
            content,
            rightImage ?: ""
        )
        bindTagView(R.id.notification_tag, R.id.notification_title, customViewData.tag, content)
        bindTextView(R.id.notification_title, customViewData.titleText, content)
        bindTextView(R.id.notification_body, customViewData.message, content)
        return content
    }

    @WorkerThread
    private fun scaleRoundedBitmap(
        dstWidth: Int,
        dstHeight: Int,
        bitmap: Bitmap,
        roundPixels: Int
    ): Bitmap {
        // Takes the smaller ratio so the whole bitmap fits inside the box with its aspect ratio
        // kept. For example, a 200x100 bitmap going into a 72x96 box uses min(0.36, 0.96) = 0.36
        // and becomes 72x36.
        val radio = min(
            dstWidth / bitmap.width.toFloat(),
            dstHeight / bitmap.height.toFloat()
        )
        val width = (bitmap.width * radio).toInt()
        val height = (bitmap.height * radio).toInt()
        val scaleBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        return toRoundedBitmap(
            scaleBitmap,
            roundPixels,
            bitmap
        )
    }

    @WorkerThread
    private fun toRoundedBitmap(
        bitmap: Bitmap,
        roundPixels: Int,
        rawBitmap: Bitmap
    ): Bitmap {

        val currentWidth = bitmap.width
        val currentHeight = bitmap.height

        val output = Bitmap.createBitmap(currentWidth, currentHeight, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(output)
        val mPaint = Paint()
        val mRect = Rect(0, 0, currentWidth, currentHeight)
        val mRectF = RectF(mRect)
        mPaint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        // The radius is capped at half the shorter side. For 72x36, roundPixels 10 stays 10, while
        // roundPixels 30 is cut to 18, which makes the short ends fully round.
        val radius = min(
            roundPixels.toFloat(),
            min(currentWidth, currentHeight) / 2f
        )
        canvas.drawRoundRect(mRectF, radius, radius, mPaint)
        // The rounded rectangle is drawn first as a mask. SRC_IN then keeps the bitmap's pixels
        // only where that mask is opaque, which leaves the corners transparent.
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, mRect, mRectF, mPaint)
        // createScaledBitmap may hand back the source itself when the size is unchanged. The
        // scaled copy is therefore recycled only when it is a different object with both
        // dimensions changed, which leaves the caller's bitmap intact.
        if (bitmap != rawBitmap
            && bitmap.height != rawBitmap.height
            && bitmap.width != rawBitmap.width
            && !bitmap.isRecycled
        ) {
            bitmap.recycle()
        }
        return output
    }

    @WorkerThread
    private fun toRoundedBitmap(bitmap: Bitmap, roundPixels: Int): Bitmap {
        val currentWidth = bitmap.width
        val currentHeight = bitmap.height
        val output = Bitmap.createBitmap(currentWidth, currentHeight, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(output)
        val mPaint = Paint()
        val mRect = Rect(0, 0, currentWidth, currentHeight)
        val mRectF = RectF(mRect)
        val radius = roundPixels.toFloat()
        mPaint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(mRectF, radius, radius, mPaint)
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, mRect, mRect, mPaint)
        return output
    }

    private fun postCustomNotification(data: CustomViewData) {
        val context = ApplicationInit.appContext ?: return
        pushNotification(CustomNotificationView(context, data))
    }

    fun pushNotification(notificationBuilder: NotificationView) {
        // A fresh SupervisorJob becomes the coroutine's parent instead of the scope's own job, so
        // cancelling that scope does not cancel a pending notification. The work runs on IO
        // because building the views may load images.
        Utils.getScope().launch(
            SupervisorJob() + Dispatchers.IO
        ) {
            val context = ApplicationInit.appContext ?: return@launch
            val channelID = context.packageName
            // Missing permission ends the coroutine silently, and by then tryPushNotification has
            // already returned true.
            if (!hasNotificationPermission(context)) return@launch
            val content = notificationBuilder.getContentView()
            val bigContent = notificationBuilder.getBigContentView()
            val builder = NotificationCompat
                .Builder(context, channelID)
                .setSmallIcon(R.drawable.icon)//设置状态栏小图标
                .apply {
                    content?.also { setCustomContentView(it) }
                    bigContent?.also { setCustomBigContentView(it) }
                }
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
            val build = builder.build()
            val contentIntent =
                notificationBuilder.getContentIntent()                    //设置单击通知后激活Activity
            // 唯一的通知标识
            val uniqueID = notificationBuilder.getNotificationId()
            // The id goes into the intent before the PendingIntent is made, so the opened activity
            // can tell which notification was tapped.
            contentIntent.putExtra(
                "KEY_NOTIFY_ID",
                uniqueID
            )    //将唯一标识作为extra放入intent，用于识别
            // Using the id as the request code keeps the PendingIntents of different notifications
            // apart. FLAG_UPDATE_CURRENT refreshes the extras when ids clash, and an explicit
            // mutability flag is required from Android 12.
            build.contentIntent = PendingIntent.getActivity(
                context,
                uniqueID,
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE   //设置PendingIntent行为：每次都是最新的
            )
            // Assigning flags replaces any the builder set. With auto-cancel, a tap removes the
            // notification.
            build.flags = Notification.FLAG_ONLY_ALERT_ONCE or Notification.FLAG_AUTO_CANCEL
            //只提醒一次，点击后自动清除
            val notificationManager =
                NotificationManagerCompat.from(context)

            notificationManager.notify(
                uniqueID,
                build
            )//执行通知
        }
    }

    /**
     * Returns true once the post is scheduled, not when it is shown. Any other payload type
     * returns false so the caller can handle it.
     */
    fun tryPushNotification(customViewData: CustomViewData): Boolean {
        // 普通通知
        if (customViewData.isNormalType()) {
            postCustomNotification(customViewData)
            return true
        }
        return false
    }
}
