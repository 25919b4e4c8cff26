package com.zenvitra.tchengitem.ui.my.info.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.wildma.idcardcamera.camera.IDCardCamera;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.my.MyTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info, equipment, and the ID card photos (camera and album) uploaded and committed. */
public class MyPersonalInfoActivityTest extends MyTestBase {

    private static void picture(File file) throws IOException {
        Bitmap card = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        card.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void showsTheStatusesAndTheEquipmentWithACallToService() {
        loginAs(WORKER);
        MyPersonalInfoActivity info = start(MyPersonalInfoActivity.class, new Intent(app(), MyPersonalInfoActivity.class));
        assertEquals("已审核", text(info, R.id.tv_base_info_status));
        assertEquals("已完善", text(info, R.id.tv_idcard_status));
        assertEquals("未配齐", text(info, R.id.tv_my_gear_status));   // no toolkit
        click(info, R.id.rl_idcard);
        assertEquals("身份信息已审核", lastToast());
        click(info, R.id.rl_base_info);
        assertEquals("已审核", lastToast());

        click(info, R.id.rl_my_gear);
        MyEquipmentActivity gear = follow(info, MyEquipmentActivity.class);
        assertEquals("已配备", text(gear, R.id.tv_clothes_status));
        assertEquals("未配备", text(gear, R.id.tv_toolkit_status));
        assertEquals("已配备", text(gear, R.id.tv_card_status));
        click(gear, R.id.tv_call_service);
        Intent dial = nextStarted(gear);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void idCardPhotosFromCameraAndAlbumAreUploadedAndCommitted() throws IOException {
        JsonObject worker = server.state().worker(WORKER);
        worker.addProperty("isIdentity", 3);   // refused before: to be sent again
        loginAs(WORKER);
        MyPersonalInfoActivity info = start(MyPersonalInfoActivity.class, new Intent(app(), MyPersonalInfoActivity.class));
        assertEquals("审核未通过,需重新提交", text(info, R.id.tv_idcard_status));
        click(info, R.id.rl_idcard);
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(1002, opened.requestCode);
        IdCardInfoActivity idCard = start(IdCardInfoActivity.class, opened.intent);
        assertEquals("张建国", text(idCard, R.id.tv_name));
        assertEquals("110105**********30", text(idCard, R.id.tv_idcard_num));

        click(idCard, R.id.btn_commit);
        assertEquals("请上传身份证人像面", lastToast());
        click(idCard, R.id.title_left_img_btn);   // leaving asks first; 去上传 stays
        dialog(idCard, "dialog_idcard").findViewById(R.id.btn_ok).performClick();
        idle();
        assertFalse(idCard.isFinishing());

        click(idCard, R.id.iv_idcard_header);   // portrait side by camera
        dialog(idCard, "dialog_pic").findViewById(R.id.tv_camera).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(idCard).getNextStartedActivityForResult();
        picture(new File(camera.intent.getStringExtra(IDCardCamera.EXTRA_OUTPUT_PATH)));
        shadowOf(idCard).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        click(idCard, R.id.btn_commit);
        assertEquals("请上传身份证国徽面", lastToast());

        click(idCard, R.id.iv_idcard_emblem);   // emblem side from the album
        dialog(idCard, "dialog_pic").findViewById(R.id.tv_photo).performClick();
        idle();
        ShadowActivity.IntentForResult album = shadowOf(idCard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        File picked = new File(app().getCacheDir(), "emblem.jpg");
        picture(picked);
        shadowOf(idCard).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        click(idCard, R.id.btn_commit);
        waitFor(idCard::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(idCard).getResultCode());
        assertEquals(1, worker.get("isIdentity").getAsInt());
        for (String side : new String[]{"idCardFront", "idCardBack"}) {
            String url = worker.get(side).getAsString();
            assertTrue(url, url.startsWith("https://oss-bucket.example/hours/idImg/"));
            assertNotNull(server.state().file(url.substring("https://oss-bucket.example".length())));
        }
        shadowOf(info).receiveResult(opened.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("审核中", text(info, R.id.tv_idcard_status));
    }

    @Test
    public void aDialogOpenWhenTheScreenIsRecreatedClosesAndOpensAgain() {
        loginAs(WORKER);
        ActivityController<IdCardInfoActivity> screen = Robolectric.buildActivity(IdCardInfoActivity.class,
                new Intent(app(), IdCardInfoActivity.class)).setup();
        idle();
        for (int[] ask : new int[][]{{R.id.iv_idcard_header, R.id.tv_cancel}, {R.id.title_left_img_btn, R.id.btn_ok}}) {
            String tag = ask[0] == R.id.iv_idcard_header ? "dialog_pic" : "dialog_idcard";
            click(screen.get(), ask[0]);
            dialog(screen.get(), tag);
            screen.recreate();   // e.g. the device is turned
            idle();
            assertFalse(showing(screen.get(), tag));
            click(screen.get(), ask[0]);
            dialog(screen.get(), tag).findViewById(ask[1]).performClick();
            idle();
            assertFalse(showing(screen.get(), tag));
            assertFalse(screen.get().isFinishing());
        }
    }
}
