/*
 * Writes events and reminders into the Android calendar provider and checks for overlapping
 * events. insertEvent first checks READ_CALENDAR and WRITE_CALENDAR. It then has
 * getOrCreateCalendarId take the first calendar the provider lists, inserting one from a
 * CalendarAccountInfo when none exists. It writes the event row and then a reminder row pointing
 * at the new event id. The time helpers build epoch milliseconds in the default time zone.
 */
package com.tormelin.calendar

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract

import androidx.core.content.ContextCompat

import java.util.Calendar
import java.util.TimeZone

/**
 * 插入日历日程信息
 */

object CalendarManager {

    const val CALENDARS_URI = "content://com.android.calendar/calendars"
    const val EVENTS_URI = "content://com.android.calendar/events"
    const val REMINDERS_URI = "content://com.android.calendar/reminders"

    /**
     * Both permissions must be granted for hasCalendarPermissions to pass. The array is mutable,
     * so changing it changes what insertEvent requires.
     */
    var permissions : Array<String> = arrayOf<String>(
        Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
    )

    /**
     * 插入日历账户
     */
    fun insertCalendar(context : Context?, accountInfo: CalendarAccountInfo?) : Long {
        // A null context or null account info returns -1, the same value as a failed insert, so
        // callers test for a negative id.
        if(context == null)
            return -1
        if(accountInfo == null)
            return -1
        val timeZone = TimeZone.getDefault()
        val values = ContentValues()

        // Null fields take defaults here: the calendar name becomes the app label, the account
        // type the package name, and the display name the account name.
        val calendarName = accountInfo.resolveCalendarName(context)
        val accountName = accountInfo.accountName
        val accountType = accountInfo.resolveAccountType(context)
        val displayName = accountInfo.resolveDisplayName()

        values.put(CalendarContract.Calendars.NAME, calendarName)
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName)
        values.put(CalendarContract.Calendars.VISIBLE, 1) // 设置日历账户可见
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE) // 设置日历账户颜色
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER) // 设置日历账户访问权限
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1) // 设置同步事件
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id) // 设置时区
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName) // 设置日历账户的所有者
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        // Only sync adapters may insert into the calendars table, so the URI carries
        // CALLER_IS_SYNCADAPTER plus the account name and type the row is created for. Without
        // them the provider refuses the insert.
        var builder = Uri.parse(CALENDARS_URI).buildUpon()
        builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
        builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
        builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
        val calendarUri = builder.build()
        val uri = context.contentResolver.insert(calendarUri, values)

        // parseId reads the trailing numeric segment of the row URI, so .../calendars/7 gives 7.
        val result = if (uri != null) ContentUris.parseId(uri) else -1L
        CalendarLogger.logMessage("insertCalendar Id=$result : ${Thread.currentThread().name}")
        return result
    }

    /**
     * Passes a null account, so insertCalendar returns -1 if no calendar exists yet. The event is
     * then written only if some calendar is already present.
     */
    fun insertEventWithoutAccount(context: Context?, eventInfo : CalendarEventInfo) : Boolean {
        return insertEvent(context, null, eventInfo)
    }

    /**
     * 插入日程
     */
    @Synchronized
    fun insertEvent(context: Context?, accountInfo: CalendarAccountInfo?, eventInfo : CalendarEventInfo) : Boolean {
        // Synchronized on CalendarManager, so two concurrent calls cannot both find no calendar
        // and both create one. Returns false on a null context, a missing permission, no calendar
        // id, or either insert returning null.
        if(context == null)
            return false
        if(!hasCalendarPermissions(context)) {
            CalendarLogger.logMessage("insertEvent permission denied")
            return false
        }
        // The lookup runs before the id check so that a calendar can be created on first use. A
        // negative id means none was found or made.
        val calendarId = getOrCreateCalendarId(context, accountInfo)
        CalendarLogger.logMessage("insertEvent eventInfo=${eventInfo} : ${Thread.currentThread().name}")
        if(calendarId < 0) {
            return false
        }
        val values = ContentValues()
        // 日程标题
        values.put(CalendarContract.Events.TITLE, eventInfo.title)
        // 日程备注
        values.put(CalendarContract.Events.DESCRIPTION, eventInfo.description)
        // calendar id
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        // 开始日期（毫秒）
        values.put(CalendarContract.Events.DTSTART, eventInfo.startTimeMillis)
        // 结束日期（毫秒）
        values.put(CalendarContract.Events.DTEND, eventInfo.endTimeMillis)
        // 是否有提醒闹钟
        values.put(CalendarContract.Events.HAS_ALARM, 1)
        // 设置时区
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        // 插入日程确认
        val eventUri = context.contentResolver.insert(Uri.parse(EVENTS_URI), values)
        if (eventUri == null) {
            CalendarLogger.logMessage("insertEvent eventUri=NULL : ${Thread.currentThread().name}")
            return false
        }
        // 插入日程提醒通知
        val alarmValues = ContentValues()
        // The reminder is tied to the event by the id parsed from its row URI. It is always
        // written, so a reminderMinutes of 0 gives an alert at the start time.
        val eventId = ContentUris.parseId(eventUri)
        val minutes = eventInfo.reminderMinutes
        alarmValues.put(CalendarContract.Reminders.EVENT_ID, eventId)
        alarmValues.put(CalendarContract.Reminders.MINUTES, minutes) // 提前minutes分钟提醒
        alarmValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        val uri = context.contentResolver.insert(Uri.parse(REMINDERS_URI), alarmValues)
        // A failed reminder insert returns false even though the event row is already stored.
        if (uri == null) {
            CalendarLogger.logMessage("insertEvent uri=NULL : ${Thread.currentThread().name}")
            return false
        }
        CalendarLogger.logMessage("insertEvent success: ${Thread.currentThread().name}")
        return true
    }

    /**
     * Queries every calendar with no filter and returns the _ID of the first row, whatever account
     * it belongs to. Returns -1 for a null context, a null cursor, an empty result or any
     * exception.
     */
    @SuppressLint("Range")
    fun queryCalendarId(context: Context?) : Int {
        if(context == null)
            return -1
        var cursor : Cursor? = null
        var result = -1
        try {
            cursor = context.contentResolver.query(Uri.parse(CALENDARS_URI), null, null, null, null)
            if (cursor == null) {
                CalendarLogger.logMessage("queryCalendarId cursor=NULL")
                return -1
            }
            if (cursor.count > 0) {
                cursor.moveToFirst()
                result = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
                CalendarLogger.logMessage("queryCalendarId : calendarId=$result")
            } else {
                CalendarLogger.logMessage("queryCalendarId : calendarId < 0")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CalendarLogger.logMessage("queryCalendarId failed")
        } finally {
            // Runs on every exit, including the early return on a null cursor.
            cursor?.close()
        }
        return result
    }

    /**
     * Creates a calendar only when none exists. After a successful insert, the id is read again
     * through queryCalendarId rather than taken from the insert. For example, with no calendars
     * and an insert that succeeds with id 3, the re-query returns 3.
     */
    fun getOrCreateCalendarId(context: Context?, accountInfo: CalendarAccountInfo?): Int {
        var calendarId = queryCalendarId(context)
        CalendarLogger.logMessage("getOrCreateCalendarId calendarId1=$calendarId")
        if (calendarId < 0) {
            // No calendar found - insert one.
            val newInsertedCalendarId = insertCalendar(context, accountInfo)
            CalendarLogger.logMessage("getOrCreateCalendarId newInsertedCalendarId=$newInsertedCalendarId")
            calendarId = if(newInsertedCalendarId < 0) -1 else queryCalendarId(context)
        }
        return calendarId
    }

    /**
     * Matches events whose DESCRIPTION equals queryInfo.description and whose times touch the
     * window, by starting inside it, ending inside it, or spanning it. Bounds are inclusive. For a
     * 10:00–11:00 window, an event from 11:00 to 12:00 matches on its start, and one from 09:00 to
     * 12:00 matches only the spanning clause.
     */
    @SuppressLint("Range")
    fun hasOverlappingEvent(context: Context?, queryInfo: CalendarQueryInfo) : Boolean {
        if(context == null) {
            CalendarLogger.logMessage("hasOverlappingEvent context=null")
            return false
        }
        CalendarLogger.logMessage("hasOverlappingEvent queryInfo=$queryInfo")
        val beginTime = queryInfo.fromTimeMillis.toString()
        val endTime = queryInfo.toTimeMillis.toString()
        val title = queryInfo.description

        val whereClause = CalendarContract.Events.DESCRIPTION + " = ? " + " and " +
                " ( " + " ( " + CalendarContract.Events.DTSTART + " >= ? " + " and " +
                CalendarContract.Events.DTSTART + " <= ? " + " ) " + " or " + "( " +
                CalendarContract.Events.DTEND + " >= ? " + " and " +
                CalendarContract.Events.DTEND + " <= ? " + " ) " + " or " + "( " +
                CalendarContract.Events.DTSTART + " < ? " + " and " +
                CalendarContract.Events.DTEND + " > ? " + " ) " + " ) "
        // Arguments follow the placeholders in order: the description, then the begin/end pair
        // once per clause.
        val whereArgs = arrayOf<String>(title, beginTime, endTime, beginTime, endTime, beginTime, endTime)

        var cursor : Cursor? = null
        try {
            cursor = context.contentResolver.query(Uri.parse(EVENTS_URI), null, whereClause, whereArgs, null)
            if (cursor == null) {
                CalendarLogger.logMessage("hasOverlappingEvent cursor=NULL : ${Thread.currentThread().name}")
                return false
            }
            CalendarLogger.logMessage("hasOverlappingEvent : cursor.count=${cursor.count}  : ${Thread.currentThread().name}")
            if(cursor.count > 0) {
                return true
            }
        } catch (e: Exception) {
            // A query that throws is treated as no overlap and falls through to return false.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        CalendarLogger.logMessage("hasOverlappingEvent : no overlapping event : ${Thread.currentThread().name}")
        return false
    }

    /**
     * 当前应用是否已经获取到了所需要的权限
     */
    fun hasCalendarPermissions(context: Context?) : Boolean {
        // A null context, or any listed permission not granted, makes the result false.
        if(context == null)
            return false
        for (s in permissions) {
            val result = ContextCompat.checkSelfPermission(context, s)
            if (result != PackageManager.PERMISSION_GRANTED) { // 有权限没有通过
                return false
            }
        }
        return true
    }

    /**
     * 指定日期时间的毫秒值
     *
     * @param year             年
     * @param month            月（从0开始）
     * @param dayOfMonth       日
     * @param hourOfDay        时
     * @param minute           分
     * @param second           秒
     */
    fun toEpochMillis(year: Int, month: Int, dayOfMonth: Int, hourOfDay: Int, minute: Int, second: Int): Long {
        // Uses the default time zone. Calendar is lenient by default, so out-of-range fields roll
        // over: hour 24 on the 5th gives 00:00 on the 6th. Milliseconds are cleared because
        // getInstance starts from the current time.
        val instance = Calendar.getInstance()
        instance.set(year, month, dayOfMonth, hourOfDay, minute, second)
        instance[Calendar.MILLISECOND] = 0
        return instance.timeInMillis
    }

    /**
     * 今天时间
     *
     * @param hourOfDay        小时
     *
     */
    fun todayAtHour(hourOfDay: Int): Long {
        return todayAtTime(hourOfDay, 0, 0)
    }


    /**
     * 今天时间
     * @param hourOfDay 小时
     * @param minute    分钟
     */
    fun todayAtHourMinute(hourOfDay: Int, minute: Int): Long {
        return todayAtTime(hourOfDay, minute, 0)
    }

    /**
     * Takes today's date in the default time zone and combines it with the given time, so
     * todayAtTime(9, 30, 0) gives today at 09:30:00.000 local time.
     */
    fun todayAtTime(hourOfDay: Int, minute: Int, second: Int): Long {
        val instance = Calendar.getInstance()
        val year = instance[Calendar.YEAR]
        val month = instance[Calendar.MONTH]
        val dayOfMonth = instance[Calendar.DAY_OF_MONTH]
        return toEpochMillis(year, month, dayOfMonth, hourOfDay, minute, second)
    }

}
