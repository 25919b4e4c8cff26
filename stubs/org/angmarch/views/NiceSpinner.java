// A small working replacement of NiceSpinner (org.angmarch.views): a TextView showing the chosen
// entry of a list; a tap opens a drop-down, choosing an entry calls the OnItemSelectedListener.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap opens a ListPopupWindow of the entries; choosing one (or chooseItem(int)) shows it and
 * calls the OnItemSelectedListener.
 */
public class NiceSpinner extends AppCompatTextView {

    private final List<Object> items = new ArrayList<>();
    private int selectedIndex = -1;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private ArrayAdapter<Object> adapter;
    private ListPopupWindow popup;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    /** The entries (shown by their toString()); selects and shows the first without calling the listener. */
    public <T> void attachDataSource(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items);
        if (items.isEmpty()) {
            selectedIndex = -1;
            setText("");
        } else {
            setSelectedIndex(0);
        }
    }

    /** Shows entry index as the chosen one, without calling the listener (an index outside the list is ignored). */
    public void setSelectedIndex(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        setText(String.valueOf(items.get(index)));
    }

    /** The chosen entry's index (-1 with no entries). */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Called when the user chooses an entry; parent is an AdapterView over the entries carrying this spinner's id. */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Chooses entry position as a tap on it in the drop-down does: shows it and calls the listener. */
    public void chooseItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        setSelectedIndex(position);
        if (onItemSelectedListener != null) {
            ListView parent = new ListView(getContext());
            parent.setId(getId());
            parent.setAdapter(adapter);
            onItemSelectedListener.onItemSelected(parent, this, position, position);
        }
    }

    /** Opens the drop-down list under the spinner. */
    public void showDropDown() {
        if (items.isEmpty() || !isEnabled()) {
            return;
        }
        if (popup == null) {
            popup = new ListPopupWindow(getContext());
            popup.setAnchorView(this);
            popup.setModal(true);
        }
        popup.setAdapter(adapter);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                chooseItem(position);
            }
        });
        popup.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        super.onDetachedFromWindow();
    }
}
