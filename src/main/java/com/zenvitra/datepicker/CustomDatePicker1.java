package com.zenvitra.datepicker;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

/**
 * Time-of-day picker (hours and minutes only) in the same dialog as CustomDatePicker. The answer
 * is the chosen time on the day of the begin time; the begin/end range does not limit it.
 * show(current) accepts "yyyy-MM-dd HH:mm" or just "HH:mm".
 */
public class CustomDatePicker1 extends CustomDatePicker {

    public interface Callback extends CustomDatePicker.Callback {
    }

    public CustomDatePicker1(Context context, Callback callback, String beginDateStr, String endDateStr) {
        super(context, callback, beginDateStr, endDateStr);
        datePicker.setVisibility(View.GONE);
        canShowPreciseTime = true;
        updatePreciseTime();
    }

    /** Always shows the time columns. */
    @Override
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = true;
        updatePreciseTime();
    }

    @Override
    protected long parseCurrent(String currentTime) {
        if (currentTime != null && !currentTime.contains("-")) {
            String[] parts = currentTime.trim().split(":");
            if (parts.length >= 2) {
                try {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(baseDay());
                    c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
                    c.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
                    return c.getTimeInMillis();
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
            return 0;
        }
        return super.parseCurrent(currentTime);
    }

    private long baseDay() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(beginTime > 0 ? beginTime : System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Override
    protected long clamp(long time) {
        return time;
    }

    @Override
    public void setSelectedTime(long timestamp) {
        selected.setTimeInMillis(timestamp);
        setTimePicker(selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE));
    }

    @Override
    public long getSelectedTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(baseDay());
        int[] hm = getTimePicker();
        c.set(Calendar.HOUR_OF_DAY, hm[0]);
        c.set(Calendar.MINUTE, hm[1]);
        return c.getTimeInMillis();
    }
}
