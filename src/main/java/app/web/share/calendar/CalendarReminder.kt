/*
 * Writes an event from a web page into the system calendar through CalendarContract and attaches
 * an alert at its start. addReminder first gets a calendar id from calendarId, which uses an
 * existing calendar or creates a local one. It then inserts the event and, only when that insert
 * returns an id, a reminder row for it. Every failure, including a thrown exception such as a
 * missing calendar permission, ends as -1.
 */
package app.web.share.calendar

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import cn.albelia.tt.bunnysave.R
import cn.albelia.tt.bunnysave.utils.calender.CalenderEvent
import java.util.TimeZone

/**
 * 把网页的提醒写入系统日历（需已授予日历读写权限），开始时提醒
 */
object CalendarReminder {

    private const val ACCOUNT = "bunnysave"

    /**
     * @return 日历事件 id，失败返回 -1
     */
    fun addReminder(context: Context, event: CalenderEvent): Long = try {
        val resolver = context.contentResolver
        val calendarId = calendarId(context, resolver)
        // Without a usable calendar, no event is written.
        if (calendarId < 0) -1L else {
            val values = ContentValues().apply {
                put(Events.CALENDAR_ID, calendarId)
                put(Events.TITLE, event.title)
                // The url, when present, goes on its own line after the description.
                put(Events.DESCRIPTION, if (event.url.isEmpty()) event.desc else "${event.desc}\n${event.url}")
                put(Events.DTSTART, event.begin)
                // Times are epoch milliseconds. For example, begin 1,000,000 with duration
                // 3,600,000 ends at 4,600,000, one hour later.
                put(Events.DTEND, event.begin + event.duration)
                put(Events.HAS_ALARM, 1)
                put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            val eventId = resolver.insert(Events.CONTENT_URI, values)?.let(ContentUris::parseId) ?: -1L
            if (eventId >= 0) {
                resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
                    put(Reminders.EVENT_ID, eventId)
                    // Zero minutes before the start, so the alert fires when the event begins.
                    put(Reminders.MINUTES, 0)
                    put(Reminders.METHOD, Reminders.METHOD_ALERT)
                })
            }
            eventId
        }
    } catch (e: Exception) {
        e.printStackTrace()
        -1L
    }

    /**
     * 取第一个日历，没有则建一个本地日历
     */
    private fun calendarId(context: Context, resolver: ContentResolver): Long {
        // Takes whichever calendar the provider returns first; the query sets no filter or order.
        resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), null, null, null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        // The provider lets only sync adapters create calendars, so the uri marks the caller as
        // one for a local account.
        val uri = Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT)
            .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        val values = ContentValues().apply {
            put(Calendars.NAME, ACCOUNT)
            put(Calendars.ACCOUNT_NAME, ACCOUNT)
            put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(Calendars.OWNER_ACCOUNT, ACCOUNT)
            put(Calendars.CALENDAR_DISPLAY_NAME, context.getString(R.string.app_name))
            put(Calendars.CALENDAR_COLOR, Color.RED)
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
            put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
            put(Calendars.VISIBLE, 1)
            put(Calendars.SYNC_EVENTS, 1)
        }
        // A failed insert gives -1, which makes addReminder skip the event.
        return resolver.insert(uri, values)?.let(ContentUris::parseId) ?: -1L
    }
}
