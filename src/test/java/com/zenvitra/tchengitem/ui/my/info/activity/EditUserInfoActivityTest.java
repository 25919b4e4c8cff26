package com.zenvitra.tchengitem.ui.my.info.activity;

import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.my.MyTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Edit user info (nothing opens it; started directly) - each row names itself, back closes. */
public class EditUserInfoActivityTest extends MyTestBase {

    @Test
    public void rowsToastTheirNameAndBackCloses() {
        EditUserInfoActivity edit = start(EditUserInfoActivity.class);
        assertEquals("个人资料", text(edit, R.id.title_text));
        int[] rows = {R.id.rl_icon, R.id.rl_code, R.id.rl_address};
        String[] toasts = {"头像", "小程序二维码", "我的地址"};
        for (int i = 0; i < rows.length; i++) {
            click(edit, rows[i]);
            assertEquals(toasts[i], lastToast());
        }
        click(edit, R.id.title_left_img_btn);
        assertTrue(edit.isFinishing());
    }
}
