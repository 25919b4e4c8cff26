package com.zenvitra.tchengitem.ui.grab;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.laidOut;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.locateAt;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching an address with tips (SearchAddressActivity), from the create-order tab (any city) and the grab list (this city). */
public class SearchAddressActivityTest extends AppTestBase {

    private SearchAddressActivity search(MainActivity main, int tab, int field) {
        click(main, tab);
        main.findViewById(field).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        this.opened = opened;
        return start(SearchAddressActivity.class, opened.intent);
    }

    private ShadowActivity.IntentForResult opened;

    @Test
    public void tipsOfAnyCityReturnThePlaceAndItsCityCode() {
        loginAs(WORKER);
        grantAll();
        locateAt(39.9087, 116.4605);
        MainActivity main = start(MainActivity.class);
        SearchAddressActivity screen = search(main, R.id.ll_create_order, R.id.et_address);
        assertFalse(opened.intent.getBooleanExtra("isLimitCity", true));
        ((EditText) screen.findViewById(R.id.et_search)).setText("天津站");
        idle();
        RecyclerView tips = laidOut(screen.findViewById(R.id.recyclerView));
        List<String> shown = visibleTexts(tips);
        assertTrue(shown.toString(), shown.get(0).startsWith("天津站"));
        tapItem(tips, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent picked = shadowOf(screen).getResultIntent();
        assertEquals("天津站", picked.getStringExtra("address"));
        assertEquals("120000", picked.getStringExtra("cityCode"));
        assertEquals(39.1361, picked.getDoubleExtra("lat", 0), 1e-6);
        assertEquals("天津市河东区新纬路1号天津站", picked.getStringExtra("addressfull"));
    }

    @Test
    public void fromTheGrabListTipsStayInTheCurrentCity() {
        loginAs(WORKER);
        grantAll();
        locateAt(39.9087, 116.4605);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.secondLinearLayout);
        GrabListFragment normal = GrabListFragmentTest.list(main, 1);
        normal.getView().findViewById(R.id.tv_sel_address).performClick();
        SearchAddressActivity screen = start(SearchAddressActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        ((EditText) screen.findViewById(R.id.et_search)).setText("天津之眼");
        idle();
        assertTrue(visibleTexts(screen.getWindow().getDecorView()).contains("没有查询到您输入的地址"));
    }
}
