package com.zenvitra.tchengitem.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.zenvitra.entity.WorkerCallLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the device call log (needs READ_CALL_LOG) into WorkerCallLog items: number, time "HH:mm",
 * duration in whole minutes; newest first. No permission or no provider gives an empty list.
 */
public class TelphoneContactHelper {

    private static TelphoneContactHelper instance;

    private static final String[] COLUMNS = {CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION};

    private TelphoneContactHelper() {
    }

    public static synchronized TelphoneContactHelper getInstance() {
        if (instance == null) {
            instance = new TelphoneContactHelper();
        }
        return instance;
    }

    /**
     * @param selection a CallLog.Calls where clause (e.g. "number = '138..' and date > 123 and duration > 0"), or null for all
     */
    public List<WorkerCallLog> getCallLogListWithQuery(Context context, String selection) {
        List<WorkerCallLog> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(CallLog.Calls.CONTENT_URI, COLUMNS, selection, null, CallLog.Calls.DATE + " DESC");
            if (cursor == null) {
                return list;
            }
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            while (cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
                WorkerCallLog callLog = new WorkerCallLog();
                callLog.setTelephone(number);
                callLog.setTime(format.format(new Date(date)));
                callLog.setDuration(duration / 60);
                list.add(callLog);
            }
        } catch (SecurityException e) {
            // READ_CALL_LOG not granted
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** Calls since midnight (days - 1) days ago: days = 1 is today, 2 today and yesterday. */
    public List<WorkerCallLog> getCallLogListByDays(Context context, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1 - days);
        return getCallLogListWithQuery(context, CallLog.Calls.DATE + " >= " + calendar.getTimeInMillis());
    }
}
