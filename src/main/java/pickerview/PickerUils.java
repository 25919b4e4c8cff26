package pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pickerview.listener.OnOptionsSelectListener;
import pickerview.listener.OnTimeSelectListener;
import pickerview.view.OptionsPickerView;
import pickerview.view.TimePickerView;

/**
 * Shows the app's pickers. Time pickers answer "yyyy-MM-dd HH:mm" through PickerCallBack.
 */
public class PickerUils {

    /**
     * Answer of a time picker. Override the two-argument form to decide yourself when to close
     * the picker (timePickerView.dismiss()); the one-argument form is called by the default
     * two-argument form, which then closes the picker.
     */
    public abstract static class PickerCallBack {
        public void timeCallBack(String time) {
        }

        public void timeCallBack(String time, TimePickerView timePickerView) {
            timeCallBack(time);
            timePickerView.dismiss();
        }
    }

    /**
     * Picker for a date in the coming years: years from this year + startYearOffset to this year +
     * endYearOffset, starting at now + offsetMillis; type switches the columns year, month, day,
     * hour, minute (, second) on or off.
     */
    public static TimePickerView showTimePicker(Context context, int startYearOffset, int endYearOffset,
                                                long offsetMillis, PickerCallBack callBack, boolean[] type) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Date selected = new Date(System.currentTimeMillis() + offsetMillis);
        return show(context, type, year + startYearOffset, year + endYearOffset, selected, callBack);
    }

    /**
     * Picker for a date in the past years (e.g. a birth year): years from this year - yearsBack to
     * this year - yearsBackEnd, starting on 1 January 00:00 of the middle year of that range. decor is the screen's root
     * (the picker shows as a dialog above it).
     */
    public static TimePickerView showTimePicker(Context context, ViewGroup decor, int yearsBack, int yearsBackEnd,
                                                PickerCallBack callBack, boolean[] type) {
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int start = thisYear - yearsBack;
        int end = thisYear - yearsBackEnd;
        Calendar selected = Calendar.getInstance();
        selected.set(Calendar.YEAR, (start + end) / 2);
        selected.set(Calendar.MONTH, Calendar.JANUARY);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.HOUR_OF_DAY, 0);
        selected.set(Calendar.MINUTE, 0);
        return show(context, type, start, end, selected.getTime(), callBack);
    }

    /**
     * Picker for a date in the coming years (this year + startYearOffset to this year +
     * endYearOffset, starting now) whose answer is the chosen date in format (e.g.
     * "yyyy-MM-dd HH:mm"); type switches the columns year, month, day, hour, minute, second.
     */
    public static TimePickerView showTimePicker(Context context, int startYearOffset, int endYearOffset,
                                                final PickerCallBack callBack, final String format, boolean... type) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        final TimePickerView[] holder = new TimePickerView[1];
        holder[0] = new TimePickerView(context, type, year + startYearOffset, year + endYearOffset, new Date(),
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (callBack != null) {
                            callBack.timeCallBack(new SimpleDateFormat(format, Locale.CHINA).format(date), holder[0]);
                        } else {
                            holder[0].dismiss();
                        }
                    }
                });
        holder[0].show();
        return holder[0];
    }

    private static TimePickerView show(Context context, boolean[] type, int startYear, int endYear, Date selected,
                                       final PickerCallBack callBack) {
        final TimePickerView[] holder = new TimePickerView[1];
        holder[0] = new TimePickerView(context, type, startYear, endYear, selected, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (callBack != null) {
                    callBack.timeCallBack(holder[0].getTimeText(), holder[0]);
                } else {
                    holder[0].dismiss();
                }
            }
        });
        holder[0].show();
        return holder[0];
    }

    /** One-column picker over items; the answer's first position is the chosen item. */
    public static OptionsPickerView showOptionsPicker(Context context, List<String> items,
                                                      OnOptionsSelectListener listener) {
        OptionsPickerView picker = new OptionsPickerView(context, items, listener);
        if (items != null && !items.isEmpty()) {
            picker.show();
        }
        return picker;
    }
}
