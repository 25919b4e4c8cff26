package pickerview.listener;

import android.view.View;

/** Answer of an options picker: the chosen positions of up to three columns (unused ones 0). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
