/*
 * Holds the account fields used when creating a calendar. The resolve methods fill in defaults for
 * null fields, so a caller can pass only an account name and still get a value for every column.
 */
package com.tormelin.calendar

import android.content.Context

class CalendarAccountInfo(
    var accountName : String,
    var accountType : String?,
    var calendarName : String?,
    var displayName : String?
){

    /**
     * Sets accountType to "LOCAL", the CalendarContract account type for a local calendar.
     */
    constructor(accountName : String) : this(accountName, "LOCAL", null, null)

    constructor(accountName : String, accountType : String) : this(accountName, accountType, null, null)

    fun resolveAccountType(context: Context) : String {
        return accountType ?: context.packageName
    }

    fun resolveCalendarName(context: Context) : String {
        return calendarName ?: CalendarLogger.getAppName(context)
    }

    fun resolveDisplayName() : String {
        return displayName ?: accountName
    }

    override fun toString(): String {
        return "CalendarAccountInfo(accountName='$accountName', accountType=$accountType, calendarName=$calendarName, displayName=$displayName)"
    }
}
