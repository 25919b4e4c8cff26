package pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import pickerview.listener.OnOptionsSelectListener;

/** A one-column list picker; 确定 answers onOptionsSelect(position, 0, 0, confirmView) and closes. */
public class OptionsPickerView extends BasePickerView {

    private final NumberPicker picker;
    private final List<String> items;
    private final OnOptionsSelectListener listener;

    public OptionsPickerView(Context context, List<String> items, OnOptionsSelectListener listener) {
        super(context);
        this.items = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        this.listener = listener;
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        if (!this.items.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(this.items.size() - 1);
            picker.setDisplayedValues(this.items.toArray(new String[0]));
        }
        columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setSelectOptions(int option) {
        if (!items.isEmpty()) {
            picker.setValue(Math.max(0, Math.min(items.size() - 1, option)));
        }
    }

    public int getSelectedOption() {
        return items.isEmpty() ? -1 : picker.getValue();
    }

    public List<String> getItems() {
        return items;
    }

    public NumberPicker getPicker() {
        return picker;
    }

    @Override
    public void returnData() {
        if (!items.isEmpty() && listener != null) {
            listener.onOptionsSelect(picker.getValue(), 0, 0, confirmView);
        }
        dismiss();
    }
}
