/*
 * Carries one event's title, description, start and end in epoch milliseconds, and reminder lead
 * time in minutes, as read by CalendarManager.insertEvent.
 */
package com.tormelin.calendar

class CalendarEventInfo(
    var title: String,
    var description : String,
    var startTimeMillis : Long,
    var endTimeMillis : Long,
    var reminderMinutes : Int,
){

    /**
     * Leaves both times and the reminder at zero, so callers must set them before inserting.
     */
    constructor(title: String, description: String) : this(title, description, 0L, 0L, 0)

    constructor(title: String, description: String, startTimeMillis: Long, endTimeMillis: Long) :
            this(title, description, startTimeMillis, endTimeMillis, 0)

    override fun toString(): String {
        return "CalendarEventInfo(title='$title', description='$description', startTimeMillis=$startTimeMillis, endTimeMillis=$endTimeMillis, reminderMinutes=$reminderMinutes)"
    }
}
