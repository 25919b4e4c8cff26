package pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pickerview.listener.OnTimeSelectListener;

/**
 * Date/time picker with one column per field switched on in type (year, month, day, hour, minute,
 * second), years limited to [startYear, endYear]. 确定 answers the OnTimeSelectListener with the
 * chosen date (fields without a column keep their value from the starting date); the dialog stays
 * open, the caller dismisses it.
 */
public class TimePickerView extends BasePickerView {

    public static final String FORMAT = "yyyy-MM-dd HH:mm";

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final boolean[] type = new boolean[6];
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();
    private final long start;
    private final int startYear;
    private final int endYear;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, boolean[] type, int startYear, int endYear, Date selected,
                          OnTimeSelectListener listener) {
        super(context);
        for (int i = 0; i < 6; i++) {
            this.type[i] = type == null || (i < type.length && type[i]);
        }
        this.startYear = Math.min(startYear, endYear);
        this.endYear = Math.max(startYear, endYear);
        this.listener = listener;
        calendar.setTime(selected == null ? new Date() : selected);
        calendar.set(Calendar.MILLISECOND, 0);
        clampYear();
        start = calendar.getTimeInMillis();
        for (int i = 0; i < 6; i++) {
            if (!this.type[i]) {
                continue;
            }
            final NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int index = i;
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    setField(index, newVal);
                }
            });
            pickers[i] = picker;
            columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        refreshColumns();
    }

    private void clampYear() {
        int year = calendar.get(Calendar.YEAR);
        if (year < startYear) {
            calendar.set(Calendar.YEAR, startYear);
        } else if (year > endYear) {
            calendar.set(Calendar.YEAR, endYear);
        }
    }

    private void setField(int index, int value) {
        if (index == 1) {
            value -= 1;
        }
        if (index == 0 || index == 1) {
            // keep the day inside the new month
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(FIELDS[index], value);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            calendar.set(FIELDS[index], value);
        }
        refreshColumns();
    }

    private void refreshColumns() {
        int[] min = {startYear, 1, 1, 0, 0, 0};
        int[] max = {endYear, 12, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            picker.setDisplayedValues(null);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            List<String> labels = new ArrayList<>();
            for (int v = min[i]; v <= max[i]; v++) {
                labels.add((i == 0 ? String.valueOf(v) : String.format(Locale.CHINA, "%02d", v)) + UNITS[i]);
            }
            picker.setDisplayedValues(labels.toArray(new String[0]));
            int value = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            picker.setValue(value);
        }
    }

    /** Moves the picker to the given date (years clamped to the range). */
    public void setDate(Calendar date) {
        calendar.setTimeInMillis(date.getTimeInMillis());
        calendar.set(Calendar.MILLISECOND, 0);
        clampYear();
        refreshColumns();
    }

    /** The chosen date: without a year column, one before the starting date is in the range's next year. */
    public Date getDate() {
        Calendar chosen = (Calendar) calendar.clone();
        if (!type[0] && chosen.getTimeInMillis() < start && chosen.get(Calendar.YEAR) < endYear) {
            chosen.add(Calendar.YEAR, 1);
        }
        return chosen.getTime();
    }

    /** The chosen date as "yyyy-MM-dd HH:mm". */
    public String getTimeText() {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(getDate());
    }

    public int getStartYear() {
        return startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(getDate(), confirmView);
        }
    }
}
