/*
 * addCalendarEvent finds a calendar id through checkAndAddCalendarAccount and inserts the event
 * into that calendar. For a positive reminder time it also inserts a reminder row tied to the new
 * event's id. deleteCalendarEvent removes events by exact title. Each provider call catches
 * SecurityException and ends quietly, and -1 is the failure value the private helpers pass between
 * them.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

/**
 * Adds and deletes schedule entries in the device calendar (an own local calendar account is created when none exists).
 * Needs the READ/WRITE_CALENDAR permissions; without them nothing happens.
 */
public class CalendarReminderUtils {
    /**
     * Used only when a calendar has to be created; the display name is the one calendar apps show
     * for it.
     */
    private static final String CALENDARS_NAME = "topsprosys";
    private static final String CALENDARS_ACCOUNT_NAME = "topsprosys@local";
    private static final String CALENDARS_DISPLAY_NAME = "日程";

    private static long checkAndAddCalendarAccount(Context context) {
        long id = checkCalendarAccount(context);
        if (id >= 0) {
            return id;
        }
        return addCalendarAccount(context);
    }

    /**
     * Takes the first calendar the provider returns, from any account, since the query has no
     * selection; it need not be the one addCalendarAccount made. Returns -1 when there is no
     * calendar or access is denied.
     */
    private static long checkCalendarAccount(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            return -1;
        } catch (SecurityException e) {
            return -1;
        } finally {
            // Runs on every path, the early returns included, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static long addCalendarAccount(Context context) {
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        // Calendars can only be inserted as a sync adapter, which needs this flag together with
        // the account name and type in the URI.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        try {
            Uri result = context.getContentResolver().insert(uri, value);
            // parseId reads the id from the last path segment of the new row's URI; when no URI
            // comes back the result is -1.
            return result == null ? -1 : ContentUris.parseId(result);
        } catch (SecurityException e) {
            return -1;
        }
    }

    /** Adds an event with a reminder remindMinutes before its start (none when remindMinutes <= 0). */
    public static void addCalendarEvent(Context context, String title, String description, long startMillis, long endMillis,
                                        int remindMinutes, boolean allDay) {
        if (context == null) {
            return;
        }
        long calId = checkAndAddCalendarAccount(context);
        // No calendar id, whether from having no calendar plus a failed insert or from denied
        // access, means the event is dropped.
        if (calId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, endMillis);
        event.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
        // Set to match whether a reminder row is about to be added.
        event.put(CalendarContract.Events.HAS_ALARM, remindMinutes > 0 ? 1 : 0);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        try {
            Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            // Example: remindMinutes 10 adds a reminder that alerts 10 minutes before DTSTART; 0
            // or less stops after the event insert.
            if (newEvent == null || remindMinutes <= 0) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
            values.put(CalendarContract.Reminders.MINUTES, remindMinutes);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Deletes the events with this title. */
    public static void deleteCalendarEvent(Context context, String title) {
        if (context == null || TextUtils.isEmpty(title)) {
            return;
        }
        try {
            // The selection matches only the title, so same-titled events in every calendar are
            // deleted, not just those added here.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=?", new String[]{title});
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
