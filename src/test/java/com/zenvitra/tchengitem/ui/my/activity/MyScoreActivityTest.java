package com.zenvitra.tchengitem.ui.my.activity;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.QRCodeActivity;
import com.zenvitra.tchengitem.ui.my.MyTestBase;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Score and its records (paged), invited workers, share records. */
public class MyScoreActivityTest extends MyTestBase {

    @Test
    public void showsTheScoreTheShareCountsAndTheTasks() {
        loginAs(WORKER);
        MyScoreActivity score = start(MyScoreActivity.class, new Intent(app(), MyScoreActivity.class));
        assertEquals("120", text(score, R.id.tv_score));
        assertEquals("3人", text(score, R.id.tv_share_consumer_count));
        assertEquals("2人", text(score, R.id.tv_share_worker_count));
        List<View> tasks = rows(score.findViewById(R.id.rc), R.id.tv_go);
        assertEquals(9, tasks.size());
        tasks.get(0).findViewById(R.id.tv_go).performClick();   // 推荐阿姨接单: share
        assertEquals(QRCodeActivity.class.getName(), nextScreen(score));
        assertFalse(score.isFinishing());
        tasks.get(1).findViewById(R.id.tv_go).performClick();   // 推荐客户下单: share
        assertEquals(QRCodeActivity.class.getName(), nextScreen(score));
        click(score, R.id.title_right_text);
        assertEquals(MyScoreRecordActivity.class.getName(), nextScreen(score));
    }

    @Test
    public void scoreRecordsLoadTwentyAPage() {
        loginAs(WORKER);
        List<JsonObject> ledger = ReflectionHelpers.getField(server.state(), "scores");
        for (int i = 0; i < 20; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("_workerId", "1");
            r.addProperty("createDate", "2020-01-01 10:" + (10 + i) + ":00");
            r.addProperty("addReduce", 2);
            r.addProperty("remark", "old +1");
            ledger.add(r);
        }
        MyScoreRecordActivity records = start(MyScoreRecordActivity.class, new Intent(app(), MyScoreRecordActivity.class));
        View list = records.findViewById(R.id.recyclerView);
        assertEquals(20, rows(list, R.id.tv_remark).size());
        assertEquals("邀请师傅奖励积分 +15", text(rows(list, R.id.tv_remark).get(1), R.id.tv_remark));
        SmartRefreshLayout refresh = records.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        idle();
        assertEquals(25, rows(list, R.id.tv_remark).size());
        refresh.autoLoadMore();
        idle();
        assertEquals("没有更多数据了", lastToast());
        assertEquals(25, rows(list, R.id.tv_remark).size());
    }

    @Test
    public void invitedWorkersAndShareRecordsAreListed() {
        loginAs(WORKER);
        MyInviteWorkerListActivity workers = start(MyInviteWorkerListActivity.class,
                new Intent(app(), MyInviteWorkerListActivity.class));
        View list = workers.findViewById(R.id.recyclerView);
        assertEquals(2, rows(list, R.id.tv_content).size());
        assertEquals(Arrays.asList("李师傅  13800000003", "赵师傅  13800000004"), visibleTexts(list));
        MyShareRecordListActivity shares = start(MyShareRecordListActivity.class,
                new Intent(app(), MyShareRecordListActivity.class));
        rows(shares.findViewById(R.id.recyclerView), R.id.tv_content);
        List<String> shown = visibleTexts(shares.findViewById(R.id.recyclerView));
        assertEquals(3, shown.size());
        assertTrue(shown.get(0).startsWith("王女士 139****1234"));
    }
}
