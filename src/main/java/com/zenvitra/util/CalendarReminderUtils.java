package com.zenvitra.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zenvitra.entity.OrderBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Puts the worker's accepted orders into the device calendar with a reminder before the start, and
 * takes an order's event out again once the worker has signed in. Events live in a local calendar
 * account of the app; each event's description carries "订单号：<orderNum>", which identifies it.
 * Nothing happens without the calendar permissions or a calendar provider.
 */
public class CalendarReminderUtils {

    private static final String ACCOUNT_NAME = "zenvitra_worker";
    private static final String ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static final String CALENDAR_NAME = "同城小时工";
    private static final String ORDER_MARK = "订单号：";
    /** Minutes before the start at which the reminder fires. */
    public static final int REMIND_MINUTES = 60;
    private static final long DEFAULT_DURATION = 60 * 60 * 1000L;

    private static boolean hasPermission(Context context) {
        return context != null
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /** Adds an event (with reminder) for each order that has a begin time and no event yet. */
    public static void addCalendarEvent(Context context, List<OrderBean> orders) {
        if (orders == null || orders.isEmpty() || !hasPermission(context)) {
            return;
        }
        try {
            long calendarId = checkAndAddCalendarAccount(context);
            if (calendarId < 0) {
                return;
            }
            ContentResolver resolver = context.getContentResolver();
            for (OrderBean order : orders) {
                if (order == null || TextUtils.isEmpty(order.getOrderNum())) {
                    continue;
                }
                long start = parse(order.getBeginTime());
                if (start <= 0 || start < System.currentTimeMillis() || findEvent(context, order.getOrderNum()) >= 0) {
                    continue;
                }
                long end = parse(order.getEndTime());
                if (end <= start) {
                    end = start + DEFAULT_DURATION;
                }
                String type = TextUtils.isEmpty(order.getOrderTypeDesc()) ? "其他" : order.getOrderTypeDesc();
                ContentValues event = new ContentValues();
                event.put(CalendarContract.Events.TITLE, "服务订单：" + type);
                event.put(CalendarContract.Events.DESCRIPTION, ORDER_MARK + order.getOrderNum()
                        + "\n地址：" + order.getAddress());
                event.put(CalendarContract.Events.EVENT_LOCATION, order.getAddress());
                event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                event.put(CalendarContract.Events.DTSTART, start);
                event.put(CalendarContract.Events.DTEND, end);
                event.put(CalendarContract.Events.HAS_ALARM, 1);
                event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
                if (eventUri == null) {
                    continue;
                }
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
                reminder.put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES);
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Removes the order's events (matched by order number). */
    public static void deleteCalendarEvent(Context context, OrderBean order) {
        if (order == null || TextUtils.isEmpty(order.getOrderNum()) || !hasPermission(context)) {
            return;
        }
        try {
            long eventId;
            while ((eventId = findEvent(context, order.getOrderNum())) >= 0) {
                Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                if (context.getContentResolver().delete(uri, null, null) <= 0) {
                    break;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Id of an event of the order, -1 when there is none. */
    private static long findEvent(Context context, String orderNum) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.DESCRIPTION + " LIKE ? AND " + CalendarContract.Events.DELETED + " = 0",
                new String[]{ORDER_MARK + orderNum + "%"}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /** Id of the app's calendar, created on first use; -1 when it cannot be made. */
    private static long checkAndAddCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{ACCOUNT_NAME, ACCOUNT_TYPE}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF3AABE3);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    private static long parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }
}
