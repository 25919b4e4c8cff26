package com.zenvitra.tchengitem.ui.my.vipcard;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.my.MyTestBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The invite (VIP) card - counts, records, rules, and the mini-program QR in a dialog. */
public class InviteCardActivityTest extends MyTestBase {

    @Test
    public void showsCountsRecordsRulesAndTheQrCode() {
        loginAs(WORKER);
        InviteCardActivity card = start(InviteCardActivity.class, new Intent(app(), InviteCardActivity.class));
        assertEquals("    已推荐3位客户，2位客户成功购买会员卡，累计获得奖励40元。", text(card, R.id.tv_invite_count));
        List<View> records = rows(card.findViewById(R.id.rc), R.id.tv_name);
        assertEquals(3, records.size());
        assertEquals("186****0003", text(records.get(0), R.id.tv_name));   // newest first
        assertTrue(text(card, R.id.tv_rule).startsWith("1、分享您的专属二维码给客户；"));

        click(card, R.id.ll_show_qr);
        View qr = dialog(card, "wxqrcodeDialog");
        assertTrue(((ImageView) qr.findViewById(R.id.my_iv_qr_code)).getDrawable() instanceof BitmapDrawable);
        assertTrue(card.findViewById(R.id.ll_show_qr).isEnabled());
    }
}
