package com.zenvitra.tchengitem.ui.my.activity;

import android.content.Intent;
import android.view.View;

import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.my.MyTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Rejected orders - each one's type, time, address, reject time and reason; the fines explained. */
public class MyRejectOrderListActivityTest extends MyTestBase {

    @Test
    public void listsTheRejectedOrdersAndExplainsTheFines() {
        loginAs(WORKER);
        MyRejectOrderListActivity screen = start(MyRejectOrderListActivity.class,
                new Intent(app(), MyRejectOrderListActivity.class));
        List<View> rows = rows(screen.findViewById(R.id.recyclerView), R.id.info_title);
        assertEquals(1, rows.size());
        List<String> shown = visibleTexts(rows.get(0));
        assertTrue(shown.toString(), shown.contains("服务类型：日常保洁"));
        assertTrue(shown.contains("时间冲突，无法按时到达"));
        assertTrue(shown.contains("工人数量：1"));
        assertTrue(text(rows.get(0), R.id.tv_reject_time).startsWith("退单时间："));
        assertTrue(text(rows.get(0), R.id.tv_service_time).endsWith(" 12:00:00"));

        click(screen, R.id.iv_title_icon);
        assertTrue(visibleTexts(dialog(screen, "ticket_ex_dialog")).toString().contains("罚金80元"));
    }
}
