package com.zenvitra.tchengitem.ui.order.fragment;

import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvitra.baselib.bean.WeatherBean;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;

import org.junit.Test;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.locateAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The orders tab (MainActivity tab 0) - the four status tabs and the weather line. */
public class OrderNewFragmentTest extends AppTestBase {

    @Test
    public void statusTabsSwitchListsAndTheWeatherLineShowsTheForecast() {
        loginAs(WORKER);
        grantAll();
        locateAt(39.908, 116.462);
        MainActivity main = start(MainActivity.class);

        // the first fix fetches the forecast of the current city: today and tomorrow
        WeatherBean forecast = ServiceManager.getApiService().getWeatherInfo("v1", "北京", "YOUR_APP_ID", "YOUR_APP_SECRET")
                .blockingFirst();
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            WeatherBean.DataBean day = forecast.getData().get(i);
            expected.append(i == 0 ? "" : "\n").append(day.getDay()).append("：").append(day.getWea()).append("  ")
                    .append(day.getTem2()).append("~").append(day.getTem1());
        }
        TextSwitcher weather = main.findViewById(R.id.txswitcher_weather);
        assertEquals(View.VISIBLE, weather.getVisibility());
        assertEquals(expected.toString(), ((TextView) weather.getCurrentView()).getText().toString());

        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.weiwancll);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.weiwancline).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.weijiedanline).getVisibility());
        assertEquals(main.getResources().getColor(R.color.buttoncolor),
                ((TextView) main.findViewById(R.id.weiwanctext)).getCurrentTextColor());
        // each page lists the worker's tasks of its status: 未完工 holds task 105 (建国路88号)
        OrderListFragment unfeedback = fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", 4);
        assertTrue(visibleTexts(unfeedback.getView()).contains("地点：北京市朝阳区建国路88号"));
        assertTrue(visibleTexts(unfeedback.getView()).contains("完工"));
        click(main, R.id.yiwancll);
        assertEquals(3, pager.getCurrentItem());
    }
}
