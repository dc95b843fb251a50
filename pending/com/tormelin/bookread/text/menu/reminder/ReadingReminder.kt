/*
 * Schedules bedtime reading reminders in the device calendar and checks for them, reporting
 * results through small callback interfaces. requestCalendarPermission asks for the calendar
 * permissions and, only on grant, calls scheduleCalendarEvents, which inserts seven daily
 * 21:00–21:30 events. A denial reports STATE_DENIED instead. scheduleReminderEvent builds a
 * day-long window around the reminder message and queries CalendarReminder with it. All reminder
 * text comes from buildReminderContent, and the clock anchors are read fresh from CalendarHelper
 * on each use.
 */
package com.tormelin.bookread.text.menu.reminder

import android.content.Context
import com.tormelin.PermissionCallback
import com.tormelin.R
import com.tormelin.calendar.CalendarAccount
import com.tormelin.calendar.CalendarEvent
import com.tormelin.calendar.CalendarEventData
import com.tormelin.calendar.CalendarHelper
import com.tormelin.calendar.CalendarReminder
import com.tormelin.frame.activity.BaseActivity
import kotlin.LazyThreadSafetyMode
import account.UserSession

class ReadingReminder private constructor() {
    companion object {
        /**
         * Result codes handed to IntCallback: STATE_ENABLED and STATE_DISABLED come from the
         * insert result, and STATE_DENIED from a refused permission request.
         */
        const val STATE_ENABLED = 0
        const val STATE_DISABLED = -1
        const val STATE_DENIED = -2
        const val CALENDAR_TYPE = "calendar"

        @JvmStatic
        val instance: ReadingReminder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ReadingReminder()
        }
    }

    interface BooleanCallback {
        fun onResult(result: Boolean)
    }

    interface IntCallback {
        fun onResult(result: Int)
    }

    // 30 minutes
    private val remindTimeInterval by lazy { 1800000L }

    // 24 hours
    private val oneDayTimeMillis by lazy {
        86400000L
    }

    /**
     * Both getters recompute on every read, so they always refer to the calendar day on which they
     * are read.
     */
    private val midnightMillis
        get() = CalendarHelper.todayTimeMillis(0, 0, 0)

    private val eveningMillis
        get() = CalendarHelper.todayTimeMillis(21, 0, 0)

    /**
     * A null callback drops the result without error; every result leaving this class goes through
     * these two helpers.
     */
    private fun notifyInt(callback: IntCallback?, result: Int) {
        if (null != callback) {
            callback.onResult(result)
        }
    }

    private fun notifyBoolean(callback: BooleanCallback?, result: Boolean) {
        if (null != callback) {
            callback.onResult(result)
        }
    }

    fun requestCalendarPermission(activity: BaseActivity, callback: IntCallback?) {
        activity.requestPermission(
            CalendarHelper.calendarPermissions,
            object : PermissionCallback {
                // The application context, not the activity, is passed on to the insert.
                override fun onGranted(permissions: Array<String>?) {
                    val context = activity.applicationContext
                    scheduleCalendarEvents(context, callback)
                }

                override fun onDenied(permissions: Array<String>?) {
                    notifyInt(callback, STATE_DENIED)
                }

            }
        )
    }

    /**
     * Reports true to the callback for any nonzero query result code.
     */
    fun scheduleReminderEvent(context: Context, callback: BooleanCallback?) {
        val event = buildEventData(context)
        val now = System.currentTimeMillis()
        val startTime = midnightMillis.run {
            // The comparison is strict. At 20:45 the window moves to tomorrow 00:00–24:00; at
            // 20:00, or exactly 20:30, it stays on today.
            if (now > eveningMillis - remindTimeInterval) {
                plus(oneDayTimeMillis)
            } else {
                this
            }
        }
        event.startMillis = startTime
        event.endMillis = startTime + oneDayTimeMillis
        event.toString()

        CalendarReminder.Builder(
            context
        )
            .setEventData(event)
            .build()
            .queryEvents(object : CalendarReminder.Listener {
                override fun onFinished(reminder: CalendarReminder, resultCode: Int) {
                    val result = resultCode != 0
                    Thread.currentThread().name
                    notifyBoolean(callback, result)
                }
            })
    }

    fun scheduleCalendarEvents(context: Context, callback: IntCallback?) {
        val user = UserSession.account
        val appName = context.getString(R.string.app_name)
        // With no session the name falls back to the app name plus " user". A signed-in user whose
        // name is null makes !! throw NullPointerException.
        val account = CalendarAccount(
            (if (user == null) "$appName user" else user.name)!!,
            context.packageName
        )
        val (_title, message) = buildReminderContent(context)

        val eventList = mutableListOf<CalendarEvent>()

        // The first reminder is today at 21:00 unless the time is already past 20:30; for example,
        // at 22:00 it becomes tomorrow 21:00.
        var startTime = System.currentTimeMillis().run {
            val evening = eveningMillis
            if (this > evening - remindTimeInterval) {
                evening + oneDayTimeMillis
            } else {
                evening
            }
        }

        // one reminder per day for the next week
        for (i in 0 until 7) {
            // Event i starts i days after startTime and lasts 30 minutes; for example, i = 6 gives
            // 21:00–21:30 six days after the first event.
            eventList.add(
                CalendarEvent(
                    _title,
                    message,
                    startTime + i * oneDayTimeMillis,
                    startTime + remindTimeInterval + i * oneDayTimeMillis,
                )
            )
        }

        val events = eventList.toTypedArray()

        CalendarReminder.Builder(
            context
        )
            .setAccount(account)
            .setEvents(*events)
            .build()
            .insertEvents(object : CalendarReminder.Listener {
                override fun onFinished(reminder: CalendarReminder, resultCode: Int) {
                    val isSuccess =
                        resultCode == 0
                    Thread.currentThread().name
                    // Code 0 maps to STATE_ENABLED; any other code maps to STATE_DISABLED.
                    notifyInt(
                        callback,
                        if (isSuccess) {
                            STATE_ENABLED
                        } else {
                            STATE_DISABLED
                        }
                    )
                }
            })
    }

    /**
     * Returns the bedtime_reminders title, plus a message made of that title, a newline and a link
     * on the https_host host tagged from=calendar.
     */
    private fun buildReminderContent(context: Context): Pair<String, String> {
        val title = context.getString(R.string.bedtime_reminders)
        val hostName = context.getString(R.string.https_host)
        return title to "${title}\nhttps://$hostName/link?from=calendar"
    }

    private fun buildCalendarEvent(context: Context): CalendarEvent {
        val (_title, message) = buildReminderContent(context)
        return CalendarEvent(_title, message)
    }

    private fun buildEventData(context: Context): CalendarEventData {
        val (_, message) = buildReminderContent(context)
        return CalendarEventData(message)
    }
}
