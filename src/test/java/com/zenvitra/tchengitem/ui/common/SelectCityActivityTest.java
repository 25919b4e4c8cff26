package com.zenvitra.tchengitem.ui.common;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.entity.CityBean;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.common.adapter.SelectCityAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Selecting a city: the stub's cities sorted under letters after the hot cities; the chosen one returned. */
public class SelectCityActivityTest extends AppTestBase {

    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void citiesSortedUnderLettersAfterHotCitiesAndTheChosenOneReturned() {
        SelectCityActivity screen = start(SelectCityActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<CityBean> rows = ((SelectCityAdapter) list.getAdapter()).getData();
        List<String> shown = new ArrayList<>();
        for (CityBean row : rows) {
            shown.add(row.getItemType() == 1 ? row.getFirstLetter() : row.getName());
        }
        assertEquals(Arrays.asList("热门城市", "北京", "上海", "广州", "深圳", "天津", "杭州",
                "B", "北京市", "T", "天津市"), shown);

        tap(list, shown.indexOf("T"));          // a letter row is not a city
        assertFalse(screen.isFinishing());
        tap(list, shown.indexOf("天津市"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        CityBean chosen = (CityBean) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        assertEquals("120000", chosen.getValue());
    }
}
