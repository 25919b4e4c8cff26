package com.zenvitra.tchengitem.ui;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.my.MyTestBase;
import com.zenvitra.tchengitem.ui.my.fragment.DanciFragment;
import com.zenvitra.tchengitem.ui.my.fragment.ZhouqiFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Leave - single and periodic requests reach the server; the list (paged) and a request's detail. */
public class QingjiaActivityTest extends MyTestBase {

    private QingjiaActivity screen;

    /** The page of this fragment on the leave screen the my tab opens (periodic: after its tab is tapped). */
    private View page(Class<? extends Fragment> type) {
        if (screen == null) {
            loginAs(WORKER);
            screen = start(QingjiaActivity.class, new Intent(app(), QingjiaActivity.class));
        }
        if (type == ZhouqiFragment.class) {
            click(screen, R.id.threeLinearLayout);
        }
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static void tap(View page, int... ids) {
        for (int id : ids) {
            page.findViewById(id).performClick();
            idle();
        }
    }

    /** Types the reason and submits. */
    private static void submit(View page, String reason) {
        ((TextView) page.findViewById(R.id.edit_test)).setText(reason);
        tap(page, R.id.submit);
    }

    /** In the end picker of the single page: the day after tomorrow, time of day kept. */
    private static void endInTwoDays(View page) {
        tap(page, R.id.ll_time);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        ((DatePicker) latestDialog().findViewById(R.id.shell_date_date)).updateDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        latestDialog().findViewById(R.id.shell_date_confirm).performClick();
    }

    /** A time of day in the start (ll_date) or end (ll_time) picker of the periodic page. */
    private static void time(View page, int row, int hour, int minute) {
        tap(page, row);
        TimePicker picker = latestDialog().findViewById(R.id.shell_date_time);
        picker.setHour(hour);
        picker.setMinute(minute);
        latestDialog().findViewById(R.id.shell_date_confirm).performClick();
    }

    /** The server's last request as "type|begin|end|rule|reason". */
    private String lastLeave() {
        List<JsonObject> all = server.state().leaves(WORKER);
        JsonObject l = all.get(all.size() - 1);
        return l.get("type").getAsInt() + "|" + l.get("beginTime").getAsString() + "|" + l.get("endTime").getAsString()
                + "|" + l.get("rule").getAsString() + "|" + l.get("reason").getAsString();
    }

    @Test
    public void singleLeaveReachesTheServerThenTheListOpens() {
        View single = page(DanciFragment.class);
        endInTwoDays(single);
        submit(single, "家里有事");
        assertEquals("提交成功", lastToast());
        assertEquals("1|" + text(single, R.id.tv_selected_start) + "|" + text(single, R.id.tv_selected_end) + "||家里有事",
                lastLeave());
        assertEquals(QingjiaListActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void periodicLeaveDailyAtPickedTimesAndWeeklyAllDay() {
        View periodic = page(ZhouqiFragment.class);
        time(periodic, R.id.ll_date, 9, 0);
        time(periodic, R.id.ll_time, 18, 30);
        submit(periodic, "接孩子");
        assertEquals("2|09:00|18:30||接孩子", lastLeave());
        assertEquals(QingjiaListActivity.class.getName(), nextScreen(screen));

        tap(periodic, R.id.week, R.id.wesday, R.id.monday, R.id.button_quan);   // 全天
        submit(periodic, "照顾老人");
        assertEquals("3|00:00|23:59|3,1|照顾老人", lastLeave());
    }

    @Test
    public void theDayTabAfterAllDayOnAWeekLetsTheTimesBePicked() {
        View periodic = page(ZhouqiFragment.class);
        tap(periodic, R.id.week, R.id.button_quan, R.id.day);
        assertTrue(periodic.findViewById(R.id.ll_date).isEnabled());
        assertTrue(periodic.findViewById(R.id.ll_time).isEnabled());
    }

    @Test
    public void leaveRulesRefuseWrongTimesAMissingReasonOrNoDays() {
        View single = page(DanciFragment.class);
        tap(single, R.id.submit);   // end = begin
        assertEquals("时间间隔错误，请重新选择", lastToast());
        endInTwoDays(single);
        tap(single, R.id.submit);
        assertEquals("请假事由不能为空", lastToast());
        int before = server.state().leaves(WORKER).size();

        View periodic = page(ZhouqiFragment.class);
        tap(periodic, R.id.month, R.id.button_quan);
        submit(periodic, "体检");
        assertEquals("请选择日期", lastToast());
        assertEquals(before, server.state().leaves(WORKER).size());
        GridView days = periodic.findViewById(R.id.monthview);
        for (int position : new int[]{14, 7, 0, 7}) {   // the 15th, the 8th, the 1st, the 8th again (off)
            days.performItemClick(null, position, position);
        }
        tap(periodic, R.id.submit);
        assertEquals("4|00:00|23:59|1,15|体检", lastLeave());
    }

    @Test
    public void theListPagesTenAtATimeAndADetailShowsARequest() {
        String token = loginAs(WORKER).getToken();
        for (int i = 1; i <= 9; i++) {   // 12 requests in all
            JsonObject leave = new JsonObject();
            leave.addProperty("type", 1);
            leave.addProperty("beginTime", "2031-01-0" + i + " 09:00");
            leave.addProperty("endTime", "2031-01-0" + i + " 12:00");
            leave.addProperty("reason", "复诊");
            server.state().call("leave", token, leave);
        }
        QingjiaListActivity list = start(QingjiaListActivity.class, new Intent(app(), QingjiaListActivity.class));
        PullToRefreshListView listView = list.findViewById(R.id.listview);
        assertEquals(10, rows(listView.getRefreshableView(), R.id.info_title).size());
        listView.pullUpToRefresh();
        idle();
        List<View> rows = rows(listView.getRefreshableView(), R.id.info_title);
        assertEquals(12, rows.size());
        listView.pullUpToRefresh();
        assertEquals("没有更多数据了", lastToast());

        View weekly = rows.get(9);   // seed requests, newest first, after the new ones
        assertTrue(visibleTexts(weekly).containsAll(Arrays.asList("请假类型：周", "请假规则：周日", "是否批准：待批准")));
        weekly.performClick();
        QinajiaDetailActivity detail = follow(list, QinajiaDetailActivity.class);
        assertEquals(Arrays.asList("00:00", "23:59", "周", "周日", "每周日休息", "待批准"), Arrays.asList(
                text(detail, R.id.begintime), text(detail, R.id.endtime), text(detail, R.id.qingjiatype),
                text(detail, R.id.qingjiarule), text(detail, R.id.qingjiareason), text(detail, R.id.ispizhun)));
    }

    /** The leave list with 12 requests (10 shown) whose next page fails: nothing listens at the server's address. */
    private PullToRefreshListView listWhoseNextPageFails() {
        String token = loginAs(WORKER).getToken();
        for (int i = 1; i <= 9; i++) {
            JsonObject leave = new JsonObject();
            leave.addProperty("type", 1);
            leave.addProperty("beginTime", "2031-02-0" + i + " 09:00");
            leave.addProperty("endTime", "2031-02-0" + i + " 12:00");
            leave.addProperty("reason", "复诊");
            server.state().call("leave", token, leave);
        }
        QingjiaListActivity list = start(QingjiaListActivity.class, new Intent(app(), QingjiaListActivity.class));
        PullToRefreshListView listView = list.findViewById(R.id.listview);
        System.setProperty("zenvitra.host", "http://127.0.0.1:1");
        listView.pullUpToRefresh();
        idle();
        System.setProperty("zenvitra.host", server.url());
        return listView;
    }

    @Test
    public void aFailedPageClosesTheLoadingFooter() {
        PullToRefreshListView listView = listWhoseNextPageFails();
        assertEquals("当前网络不可用，请稍后重试", lastToast());
        assertFalse(listView.isRefreshing());
    }

    @Test
    public void aFailedPageIsAskedForAgainByTheNextPull() {
        PullToRefreshListView listView = listWhoseNextPageFails();
        listView.pullUpToRefresh();
        idle();
        assertEquals(12, rows(listView.getRefreshableView(), R.id.info_title).size());
    }
}
