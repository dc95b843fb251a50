/*
 * Decides whether to show the guide that invites the user to add the bookshelf widget, after a
 * chapter is read or after a check-in, and schedules the dialog. Both entry points first require
 * pin support and no existing bookshelf widget. They then read the limits from the server config
 * in RecommendBookDataHelper.response300 and compare them with counts kept in the GUIDE_CACHE_FILE
 * preferences. A lifetime count is a plain int. A daily count is stored as "day=count", so it
 * starts from 0 again once the day tag changes.
 */
package com.tormelin.desk.dialog

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.calendar.CalendarManager
import com.tormelin.desk.BookShelfAppWidgetProvider
import com.tormelin.desk.appwidget.AppWidgetApi
import com.tormelin.extend.Utils
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.recommend.RecommendBookDataHelper
import app.device.DeviceUtils2
import reader.ReadViewerInfo
import prefs.PreferenceHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppWidgetAddGuideDialogManager {

    private const val TAG = "AppWidgetDialogManager"

    private const val GUIDE_CACHE_FILE = "AppWidgetAddGuideCacheFile"

    /**
     * 签到日常次数缓存key
     */
    private const val KEY_CHECK_IN_DAILY = "KEY_SHOW_BOOK_SHELF_APP_WIDGET_ADD_GUIDE_DIALOG_CHECK_IN_DAILY"

    /**
     * 签到总次数缓存key，达到最大次数后不再显示指引
     */
    private const val KEY_CHECK_IN_ALL = "KEY_SHOW_BOOK_SHELF_APP_WIDGET_ADD_GUIDE_DIALOG_CHECK_IN_ALL"

    /**
     * 阅读日常次数缓存key
     */
    private const val KEY_READ_CHAPTER_DAILY =
        "KEY_SHOW_BOOK_SHELF_APP_WIDGET_ADD_GUIDE_DIALOG_READ_CHAPTER_DAILY"

    /**
     * 阅读总次数缓存key，达到最大次数后不再显示指引
     */
    private const val KEY_READ_CHAPTER_ALL = "KEY_SHOW_BOOK_SHELF_APP_WIDGET_ADD_GUIDE_DIALOG_READ_CHAPTER_ALL"

    /**
     * Holds activity.toString() of the screen where the chapter guide last appeared, so that
     * screen does not trigger it again until clearLastActivity resets the value; the check-in
     * guide neither reads nor sets it.
     */
    var lastActivityName: String? = null

    /**
     * 是否应该显示Widget添加使用指引
     */
    private fun shouldShowGuide(context: Context): Boolean {
        // 当前手机是否支持添加Widget
        if (!AppWidgetApi.isPinWidgetSupported(context)) {
            return false
        }
        // 是否已经添加过Widget
        return !hasAppWidget(context)
    }

    /**
     * 引导弹窗数据
     */
    private fun getComponentsGuideVo(): ProtocolData.ComponentsGuideVo? {
        return RecommendBookDataHelper.response300?.componentsGuideCfg
    }

    /**
     * 获取当天的增长计数
     */
    private fun getDailyCount(key: String, today: Long): Int {
        // Returns the stored count only when its day tag equals today. For example, "T=2" with
        // today T gives 2, while another day, a missing value or an unparsable value gives 0.
        val value = PreferenceHelper.getPreference(GUIDE_CACHE_FILE).getString(key, "")
        if (TextUtils.isEmpty(value)) {
            return 0
        }
        try {
            // A value without "=" yields one part and falls through to 0.
            val split = value!!.split("=")
            if (split.size >= 2) {
                val lastTime = split[0].toLong()
                if (lastTime == today) {
                    return split[1].toInt()
                }
            }
        } catch (ignore: Exception) {

        }
        return 0
    }

    /**
     * 之前是否添加过Widget
     */
    private fun hasAppWidget(context: Context): Boolean {
        val ids = AppWidgetApi.getWidgetIds(context, BookShelfAppWidgetProvider::class.java)
        return ids != null && ids.isNotEmpty()
    }

    /**
     * 尝试显示阅读章节后的 Widget 添加使用指引
     */
    fun tryShowReadChapterGuide(activity: FragmentActivity?, bookChapterInfo: BookChapterInfo?,
                                viewerInfo: ReadViewerInfo? = null) {
        if (activity == null) return
        if (bookChapterInfo == null) return
        if (viewerInfo != null) {
            if (viewerInfo.isScroll) return
            if (viewerInfo.isBookPlaying) return
        }
        val context = activity.applicationContext
        if (!shouldShowGuide(context)) {
            // 当前手机是否支持添加Widget，并且是否不包含已经添加过Widget
            return
        }
        if (bookChapterInfo.hasPayOrHintInfo()) {
            // 当前章节有付费提示时不弹窗
            return
        }
        // The key is the activity's toString, so a different instance of the reader activity
        // passes this check.
        if (TextUtils.equals(activity.toString(), lastActivityName)) return
        val vo = getComponentsGuideVo() ?: return
        val guideChapterIndex = vo.readChapterNum
        if (guideChapterIndex <= 0) return
        // Adds one so that readChapterNum counts chapters from 1. With readChapterNum 3, index 1
        // gives 2 and stops here, while index 2 gives 3 and goes on.
        val readChapterIndex = bookChapterInfo.chapterIndex + 1
        if (readChapterIndex < guideChapterIndex) {
            return
        }
        // 判断阅读是否达到总次数
        val all = PreferenceHelper.getPreference(GUIDE_CACHE_FILE).getInt(KEY_READ_CHAPTER_ALL, 0)
        if (all >= vo.readChapterAllTimes) {
            // 达到总次数限制后不再显示
            return
        }
        // 判断阅读是否达到每天最大次数
        val today = CalendarManager.todayAtTime(0, 0, 0)
        val daily = getDailyCount(KEY_READ_CHAPTER_DAILY, today)
        if (daily >= vo.readChapterDailyTimes) {
            // 达到每日次数限制
            return
        }
        showGuideDialog(activity, true)
        // Both counts are raised right after the dialog is only scheduled, so a show that is
        // skipped because the activity was destroyed still uses up a slot.
        PreferenceHelper.getPreference(GUIDE_CACHE_FILE).putInt(KEY_READ_CHAPTER_ALL, all + 1)
        saveCount(KEY_READ_CHAPTER_DAILY, today, daily + 1)
    }

    fun clearLastActivity() {
        lastActivityName = null
    }

    /**
     * 尝试显示签到后的 Widget 添加使用指引
     */
    fun tryShowCheckInGuide(activity: FragmentActivity?) {
        if (activity == null) return
        val context = activity.applicationContext
        if (!shouldShowGuide(context)) {
            // 当前手机是否支持添加Widget，并且是否不包含已经添加过Widget
            return
        }
        val vo = getComponentsGuideVo() ?: return
        // checkinNum acts only as an on/off switch here; its size plays no further part.
        if (vo.checkinNum <= 0) {
            // 签到时引导次数为0时不显示
            return
        }
        var countAll = 0
        // 判断签到是否达到总次数
        run {
            countAll = PreferenceHelper.getPreference(GUIDE_CACHE_FILE).getInt(KEY_CHECK_IN_ALL, 0)
            if (countAll >= vo.checkinAllTimes) {
                // 达到总次数限制后不再显示
                return
            }
        }
        var today = 0L
        var countDaily = 0
        // 判断签到是否达到每天最大次数
        run {
            today = CalendarManager.todayAtTime(0, 0, 0)
            countDaily = getDailyCount(KEY_CHECK_IN_DAILY, today)
            if (countDaily >= vo.checkinDailyTimes) {
                // 达到每日次数限制
                return
            }
        }
        showGuideDialog(activity)
        PreferenceHelper.getPreference(GUIDE_CACHE_FILE).putInt(KEY_CHECK_IN_ALL, countAll + 1)
        saveCount(KEY_CHECK_IN_DAILY, today, countDaily + 1)
    }

    /**
     * 保存计数
     */
    private fun saveCount(key: String, today: Long, count: Int) {
        PreferenceHelper.getPreference(GUIDE_CACHE_FILE).putString(key, "${today}=${count}")
    }

    /**
     * 显示指引弹窗
     */
    private fun showGuideDialog(activity: FragmentActivity, readChapterGuide: Boolean = false) {
        if (readChapterGuide) {
            lastActivityName = activity.toString()
        }
        // Only a weak reference reaches the coroutine, so a pending show does not keep a finished
        // activity alive, and the destroyed check then skips it.
        val ref = WeakReference(activity)
        val dialogCreator = object : DialogFragmentHelper.DialogFragmentCreator {
            // Builds the content holder for the activity passed in by DialogFragmentHelper, fills
            // it with the current config, and attaches it to a new dialog fragment.
            override fun create(it: FragmentActivity?): DialogFragment? {
                if (it == null) return null
                val view = BookShelfAppWidgetAddGuideDialog2(it)
                view.updateData(getComponentsGuideVo())
                val dialog = BookShelfAppWidgetAddGuideDialog()
                dialog.viewHolder = view
                return dialog
            }
        }
        // The dialog is always added on the main thread later, whatever thread called in.
        Utils.getScope().launch(Dispatchers.Main) {
            val act = ref.get()
            if (!DeviceUtils2.isActivityDestroyed(act)) {
                DialogFragmentHelper.showDialog(act, dialogCreator, "AppWidgetAddGuideDialog")
            }
        }
    }

}
