package com.zenvitra.tchengitem.ui.grab;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.util.MapUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import utils.TimeDataUtils;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.locateAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The grab tab's lists (GrabFragment, GrabListFragment): notice, normal/excellent, filters, route times. */
public class GrabListFragmentTest extends AppTestBase {

    /** Opens the grab tab (MainActivity's second tab). */
    static MainActivity grabTab() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.secondLinearLayout);
        return main;
    }

    static GrabListFragment list(MainActivity main, int type) {
        return fragment(main.getSupportFragmentManager(), GrabListFragment.class, "type", type);
    }

    static ListView rows(GrabListFragment list) {
        return ((PullToRefreshListView) list.getView().findViewById(R.id.listview)).getRefreshableView();
    }

    /** The order numbers listed, in order (the list's header is position 0). */
    static List<String> orderNums(GrabListFragment list) {
        List<String> nums = new ArrayList<>();
        ListView rows = rows(list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof OrderBean) {
                nums.add(((OrderBean) rows.getAdapter().getItem(i)).getOrderNum());
            }
        }
        return nums;
    }

    /** The row of that order, as the list draws it. */
    static View row(GrabListFragment list, String orderNum) {
        return rows(list).getAdapter().getView(orderNums(list).indexOf(orderNum) + 1, null, rows(list));
    }

    private static OrderBean item(GrabListFragment list, String orderNum) {
        return (OrderBean) rows(list).getAdapter().getItem(orderNums(list).indexOf(orderNum) + 1);
    }

    /** What the route stand-in answers for an e-bike ride from (lat, lon) to the order, as the row shows it. */
    private static String ride(double lat, double lon, OrderBean order) {
        final RideRouteResult[] answer = new RideRouteResult[1];
        RouteSearch search = new RouteSearch(app());
        search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            public void onBusRouteSearched(BusRouteResult r, int i) { }
            public void onDriveRouteSearched(DriveRouteResult r, int i) { }
            public void onWalkRouteSearched(WalkRouteResult r, int i) { }
            public void onRideRouteSearched(RideRouteResult r, int i) { answer[0] = r; }
        });
        search.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(new RouteSearch.FromAndTo(
                new LatLonPoint(lat, lon), new LatLonPoint(order.getLatitude(), order.getLongitude()))));
        idle();
        return "电动车耗时：" + TimeDataUtils.second2Str(answer[0].getPaths().get(0).getDuration()) + "    "
                + MapUtils.formatDistance((long) answer[0].getPaths().get(0).getDistance());
    }

    @Test
    public void normalAndExcellentListsWithTheNoticeAndRouteTimesFromHere() {
        loginAs(WORKER);
        grantAll();
        locateAt(39.9087, 116.4605);
        MainActivity main = grabTab();
        assertEquals("抢单须知：抢单后请在30分钟内确认接单，无故退单将按规则罚款。",
                ((TextView) main.findViewById(R.id.tv_notice)).getText().toString());

        GrabListFragment normal = list(main, 1);
        List<String> nums = orderNums(normal);
        assertTrue(nums.toString(), nums.contains("2401010001") && nums.contains("2401010010"));
        assertFalse(nums.contains("2401010003"));   // excellent
        assertFalse(nums.contains("2401010011"));   // alliance
        assertFalse(nums.contains("2401020001"));   // Tianjin
        View row = row(normal, "2401010002");
        List<String> shown = visibleTexts(row);
        assertTrue(shown.toString(), shown.contains("类型：擦玻璃"));
        assertTrue(shown.contains("积分奖励：5"));
        assertTrue(shown.contains(ride(39.9087, 116.4605, item(normal, "2401010002"))));
        assertTrue(shown.contains("抢单"));

        click(main, R.id.ll_vip);
        List<String> excellent = orderNums(list(main, 2));
        assertTrue(excellent.contains("2401010003") && excellent.contains("2401010004"));
        assertFalse(excellent.contains("2401010001"));
    }

    /** Sets the time picker's shown columns (month, day, hour, minute) to when, as a person would. */
    private static void chooseTime(Dialog picker, Calendar when) {
        List<NumberPicker> columns = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), columns);
        int[] values = {when.get(Calendar.MONTH) + 1, when.get(Calendar.DAY_OF_MONTH), when.get(Calendar.HOUR_OF_DAY),
                when.get(Calendar.MINUTE)};
        for (int i = 0; i < columns.size(); i++) {
            ReflectionHelpers.callInstanceMethod(columns.get(i), "setValueInternal",
                    ReflectionHelpers.ClassParameter.from(int.class, values[i]),
                    ReflectionHelpers.ClassParameter.from(boolean.class, true));
        }
        picker.findViewById(R.id.shell_picker_confirm).performClick();
        idle();
    }

    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theChosenAddressAndTimeFilterAndSortTheList() throws Exception {
        loginAs(WORKER);
        grantAll();
        locateAt(39.9087, 116.4605);
        MainActivity main = grabTab();
        GrabListFragment normal = list(main, 1);

        normal.getView().findViewById(R.id.tv_sel_address).performClick();
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        SearchAddressActivity screen = start(SearchAddressActivity.class, search.intent);
        ((EditText) screen.findViewById(R.id.et_search)).setText("天安门");
        idle();
        RecyclerView tips = screen.findViewById(R.id.recyclerView);
        tips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        tips.layout(0, 0, 1080, 1920);
        tips.getChildAt(0).performClick();
        shadowOf(main).receiveResult(search.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        assertEquals("天安门广场", ((TextView) normal.getView().findViewById(R.id.tv_sel_address)).getText().toString());
        // nearest first from the chosen point: 2401010010 is 691 m from Tiananmen
        assertEquals("2401010010", orderNums(normal).get(0));
        assertTrue(visibleTexts(row(normal, "2401010010")).contains("距选择位置：691米"));
        assertTrue(visibleTexts(row(normal, "2401010001"))
                .contains(ride(39.903182, 116.397755, item(normal, "2401010001"))));

        // from the start of order 2401010010 (tomorrow: next year's on 31 December) on: the earlier ones leave the list
        String from = server.state().order("2401010010").get("beginTime").getAsString();
        Calendar when = Calendar.getInstance();
        when.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(from));
        normal.getView().findViewById(R.id.tv_sel_time).performClick();
        chooseTime(ShadowDialog.getLatestDialog(), when);
        assertEquals(from.substring(5, 16), ((TextView) normal.getView().findViewById(R.id.tv_sel_time)).getText().toString());
        List<String> nums = orderNums(normal);
        assertTrue(nums.contains("2401010010") && nums.contains("2401010007"));
        assertFalse(nums.contains("2401010001"));   // starts earlier the same day

        // a month and day already past this year (yesterday's) is next year's: no order starts so late
        // (on 1 January yesterday's is this year's 31 December, also later than every order)
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -1);
        past.set(Calendar.HOUR_OF_DAY, 8);
        past.set(Calendar.MINUTE, 0);
        normal.getView().findViewById(R.id.tv_sel_time).performClick();
        chooseTime(ShadowDialog.getLatestDialog(), past);
        assertTrue(orderNums(normal).isEmpty());

        normal.getView().findViewById(R.id.btn_reset).performClick();
        idle();
        assertTrue(orderNums(normal).contains("2401010001"));
        assertEquals("", ((TextView) normal.getView().findViewById(R.id.tv_sel_address)).getText().toString());
    }

    @Test
    public void paymentTheDayAfterTheStartIsNextDayPaymentInTheLocalZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));   // midnight here of the day after the start is still the start's day in UTC
        try {
            JsonObject order = server.state().order("2401010001");
            order.addProperty("paymentDate",
                    LocalDate.parse(order.get("beginTime").getAsString().substring(0, 10)).plusDays(1).toString());
            loginAs(WORKER);
            grantAll();
            locateAt(39.9087, 116.4605);
            GrabListFragment normal = list(grabTab(), 1);
            assertTrue(visibleTexts(row(normal, "2401010001")).contains("打款日期：次日打款"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void anOrderWithoutAPaymentDateShowsNone() {
        server.state().order("2401010002").remove("paymentDate");
        loginAs(WORKER);
        grantAll();
        locateAt(39.9087, 116.4605);
        GrabListFragment normal = list(grabTab(), 1);
        assertTrue(visibleTexts(row(normal, "2401010002")).contains("打款日期："));
    }
}
