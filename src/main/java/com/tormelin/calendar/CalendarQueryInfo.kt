/*
 * Describes an overlap search for hasOverlappingEvent: events with this exact description between
 * fromTimeMillis and toTimeMillis.
 */
package com.tormelin.calendar

class CalendarQueryInfo(
    var description: String,
    var fromTimeMillis: Long,
    var toTimeMillis: Long
) {

    constructor(description: String) : this(description, 0L, 0L)

    override fun toString(): String {
        return "CalendarQueryInfo(description='$description', fromTimeMillis=$fromTimeMillis, toTimeMillis=$toTimeMillis)"
    }
}
