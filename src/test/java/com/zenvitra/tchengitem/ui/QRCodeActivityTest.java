package com.zenvitra.tchengitem.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.my.activity.MyShareRecordListActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommend QR code (WxUtils via the stub): show, share, save, records; the old mini-program code screen. */
public class QRCodeActivityTest extends AppTestBase {

    /** The media-scan broadcast a save sends, for a file of that name. */
    private static boolean scanned(String fileName) {
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        for (Intent intent : sent) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())
                    && intent.getData().getPath().endsWith(fileName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void recommendCodeShowsSharesSavesAndOpensRecords() {
        loginAs(WORKER);
        QRCodeActivity screen = start(QRCodeActivity.class);
        ImageView qr = screen.findViewById(R.id.iv_wxqr);
        waitFor(() -> qr.getDrawable() != null);
        assertEquals(280, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        assertTrue(visibleTexts(screen.getWindow().getDecorView()).contains("推荐二维码"));

        click(screen, R.id.title_right_img_btn);   // share to the WeChat timeline (no WeChat here)
        qr.performLongClick();
        idle();
        assertEquals("图片保存成功！  ", lastToast());
        assertTrue(scanned("workerqrimg.jpg"));

        click(screen, R.id.title_right_text);
        assertEquals(MyShareRecordListActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void oldMiniProgramCodeShowsAndSaves() {
        XiaocxActivity screen = start(XiaocxActivity.class);
        ImageView code = screen.findViewById(R.id.zoomimage);
        waitFor(() -> code.getDrawable() != null);
        assertTrue(visibleTexts(screen.getWindow().getDecorView()).contains("小程序码"));

        code.performLongClick();
        assertEquals("图片保存成功！  ", lastToast());
        assertTrue(scanned("aa.jpg"));
    }
}
