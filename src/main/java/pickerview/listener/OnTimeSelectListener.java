package pickerview.listener;

import android.view.View;

import java.util.Date;

/** Answer of a time picker: the chosen date and time. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
