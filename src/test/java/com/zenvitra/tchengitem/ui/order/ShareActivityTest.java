package com.zenvitra.tchengitem.ui.order;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.order.fragment.OrderListFragment;

import org.junit.Test;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing an order (ShareActivity from the detail's share button): the card and the mini-program code. */
public class ShareActivityTest extends AppTestBase {

    private static String text(ShareActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardShowsTheOrderAndTheCodeThenTheShareChoicesOpen() {
        loginAs(WORKER);
        grantAll();
        MainActivity main = start(MainActivity.class);
        tapRow(fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", 2).getView(),
                "地点：北京市东城区东单北大街20号");   // task 101
        OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(app()).getNextStartedActivity());
        click(detail, R.id.title_right_img_btn);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), opened.getComponent().getClassName());
        ShareActivity screen = start(ShareActivity.class, opened);

        ImageView qr = screen.findViewById(R.id.iv_qr);
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(280, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        String begin = server.state().order("2401030001").get("beginTime").getAsString();
        assertEquals("日常保洁", text(screen, R.id.tv_share_type));
        assertEquals(begin.substring(0, 16), text(screen, R.id.tv_share_time));
        assertEquals("160", text(screen, R.id.tv_share_amount));
        assertEquals("北京市东城区东单…", text(screen, R.id.tv_share_address));
        assertEquals("13911110001", text(screen, R.id.tv_s2_tel));
        assertEquals("北京市东城区东单北大街20号", text(screen, R.id.tv_s2_address));

        PopupWindow choices = shadowOf(app()).getLatestPopupWindow();
        assertTrue(choices.isShowing());
        choices.getContentView().findViewById(R.id.shell_share_cancel).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }
}
