package com.zenvitra.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.zenvitra.tchengitem.R;

import java.util.Calendar;

/**
 * Date (and time) picker dialog between a begin and an end time ("yyyy-MM-dd HH:mm"). show(current)
 * opens it at current (clamped into the range); 确定 answers Callback.onTimeSelected(timestamp)
 * and closes. An end that is not after the begin leaves the range open at the top. Without
 * setCanShowPreciseTime(true) only the date is picked (the time of day is 00:00).
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    protected final Context context;
    protected final Callback callback;
    protected final Dialog dialog;
    protected final DatePicker datePicker;
    protected final TimePicker timePicker;
    protected final long beginTime;
    protected final long endTime;
    protected boolean canShowPreciseTime = false;
    protected boolean scrollLoop = true;
    protected boolean canShowAnim = true;
    protected final Calendar selected = Calendar.getInstance();

    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        this.context = context;
        this.callback = callback;
        long begin = DateFormatUtils.str2Long(beginDateStr, true);
        if (begin == 0) {
            begin = DateFormatUtils.str2Long(beginDateStr, false);
        }
        long end = DateFormatUtils.str2Long(endDateStr, true);
        if (end == 0) {
            end = DateFormatUtils.str2Long(endDateStr, false);
        }
        this.beginTime = begin;
        this.endTime = end > begin ? end : Long.MAX_VALUE;

        View root = LayoutInflater.from(context).inflate(R.layout.shell_dialog_date_picker, null);
        datePicker = root.findViewById(R.id.shell_date_date);
        timePicker = root.findViewById(R.id.shell_date_time);
        timePicker.setIs24HourView(true);
        if (beginTime > 0) {
            datePicker.setMinDate(startOfDay(beginTime));
        }
        if (endTime != Long.MAX_VALUE) {
            datePicker.setMaxDate(endTime);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root.findViewById(R.id.shell_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.shell_date_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        updatePreciseTime();
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    /** Whether hours and minutes are picked too. */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
        updatePreciseTime();
    }

    protected void updatePreciseTime() {
        timePicker.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /** Kept for the callers; the platform pickers always wrap around. */
    public void setScrollLoop(boolean canLoop) {
        this.scrollLoop = canLoop;
    }

    /** Kept for the callers; the dialog uses the platform's window animation. */
    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    /** Opens the dialog at the given "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd") time. */
    public void show(String currentTime) {
        long time = parseCurrent(currentTime);
        setSelectedTime(time == 0 ? System.currentTimeMillis() : time);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected long parseCurrent(String currentTime) {
        long time = DateFormatUtils.str2Long(currentTime, true);
        return time != 0 ? time : DateFormatUtils.str2Long(currentTime, false);
    }

    /** Moves the pickers to the given time, clamped into the range. */
    public void setSelectedTime(long timestamp) {
        long time = clamp(timestamp);
        selected.setTimeInMillis(time);
        datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                selected.get(Calendar.DAY_OF_MONTH));
        setTimePicker(selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE));
    }

    protected long clamp(long time) {
        if (beginTime > 0 && time < beginTime) {
            return beginTime;
        }
        return Math.min(time, endTime);
    }

    @SuppressWarnings("deprecation")
    protected void setTimePicker(int hour, int minute) {
        if (Build.VERSION.SDK_INT >= 23) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }
    }

    @SuppressWarnings("deprecation")
    protected int[] getTimePicker() {
        if (Build.VERSION.SDK_INT >= 23) {
            return new int[]{timePicker.getHour(), timePicker.getMinute()};
        }
        return new int[]{timePicker.getCurrentHour(), timePicker.getCurrentMinute()};
    }

    /** The time the pickers show, clamped into the range. */
    public long getSelectedTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int[] hm = canShowPreciseTime ? getTimePicker() : new int[]{0, 0};
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), hm[0], hm[1], 0);
        return clamp(c.getTimeInMillis());
    }

    /** What 确定 does: answers the callback with the shown time and closes. */
    public void confirm() {
        long time = getSelectedTime();
        if (callback != null) {
            callback.onTimeSelected(time);
        }
        dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the dialog for good. */
    public void onDestroy() {
        dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
