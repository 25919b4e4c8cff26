package com.zenvitra.tchengitem.ui.my.help.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.my.MyTestBase;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Help centre - categories, common questions, a category's questions, an answer with pictures and video, calling service. */
public class HelpCenterActivityTest extends MyTestBase {

    private static List<String> items(View list) {
        rows(list, R.id.tv_content);
        return visibleTexts(list);
    }

    private static void tap(View list, String label) {
        for (View row : rows(list, R.id.tv_content)) {
            if (text(row, R.id.tv_content).equals(label)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void categoriesQuestionsAndAnAnswerWithPicturesAndVideo() {
        loginAs(WORKER);
        HelpCenterActivity centre = start(HelpCenterActivity.class, new Intent(app(), HelpCenterActivity.class));
        assertEquals(Arrays.asList("问题分类", "接单问题", "钱包问题", "账号问题", "常见问题", "如何抢单？", "什么是优质单？",
                "如何提现？", "如何修改密码？"), items(centre.findViewById(R.id.rc)));

        tap(centre.findViewById(R.id.rc), "钱包问题");
        HelpCategoryDetailActivity category = follow(centre, HelpCategoryDetailActivity.class);
        assertEquals("钱包问题", text(category, R.id.title_text));
        assertEquals(Arrays.asList("如何提现？", "什么是冻结金额？"), items(category.findViewById(R.id.rc)));

        tap(category.findViewById(R.id.rc), "如何提现？");
        HelpAnswerDetailActivity answer = follow(category, HelpAnswerDetailActivity.class);
        assertEquals("如何提现？", text(answer, R.id.tv_question));
        assertTrue(text(answer, R.id.tv_answer).startsWith("在“我的-钱包”点击“可提现”"));
        assertEquals(2, ((RecyclerView) answer.findViewById(R.id.rc_pic)).getAdapter().getItemCount());
        View video = answer.findViewById(R.id.video_track);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("http://www.media-host.example/help/video/withdraw.mp4", ReflectionHelpers.getField(video, "dataSource"));
        assertEquals(Arrays.asList("相关问题", "什么是冻结金额？"), items(answer.findViewById(R.id.rc)));

        click(answer, R.id.title_left_btn);   // closes the answer and every help screen behind it
        assertTrue(answer.isFinishing() && category.isFinishing() && centre.isFinishing());
    }

    @Test
    public void contactingServiceDialsTheNumberTapped() {
        loginAs(WORKER);
        HelpCenterActivity centre = start(HelpCenterActivity.class, new Intent(app(), HelpCenterActivity.class));
        click(centre, R.id.ll_contact_service);
        View phones = dialog(centre, "helpdialog");
        TextView city = phones.findViewById(R.id.tv_city_phone);
        assertEquals("01065001234\n北京城市客服", city.getText().toString());
        ClickableSpan[] links = ((Spanned) city.getText()).getSpans(0, city.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(city);
        Intent dial = nextStarted(centre);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01065001234", dial.getDataString());
    }
}
