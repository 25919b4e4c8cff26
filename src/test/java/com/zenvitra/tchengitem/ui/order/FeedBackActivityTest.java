package com.zenvitra.tchengitem.ui.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvitra.data.GlobalData;
import com.zenvitra.mip.PicSelActivity;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.common.ShowBigActivity;
import com.zenvitra.tchengitem.ui.order.fragment.OrderListFragment;

import org.angmarch.views.NiceSpinner;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.cameraWrites;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.freshFileProvider;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment report (FeedBackActivity) and its edit (EditFeedBackActivity, the detail's 修改). */
public class FeedBackActivityTest extends AppTestBase {

    private static final byte[] PROOF = "png of the payment".getBytes();

    /** Each test's application is a new process: no picks left from another test. */
    @Before
    public void newProcess() {
        FeedBackActivity.payFileList = new ArrayList<>();
        FeedBackActivity.duomeitiFileList = new ArrayList<>();
        EditFeedBackActivity.payFileList = new ArrayList<>();
        EditFeedBackActivity.duomeitiFileList = new ArrayList<>();
    }

    /** Picks one proof picture from the album: add cell, 从相册选择, permission granted, the picker answers. */
    private static void pickProof(Activity screen) throws Exception {
        GridView grid = screen.findViewById(R.id.addgridview_pay);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_image).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 1, 1);
        idle();
        screen.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PicSelActivity.class.getName(), picker.intent.getComponent().getClassName());
        File picture = new File(screen.getCacheDir(), "proof.png");
        Files.write(picture.toPath(), PROOF);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PicSelActivity.RESULT_PICS_ARRAY, new ArrayList<>(Collections.singletonList(picture.getPath()))));
        idle();
    }

    /** The report of task 105 (unfeedback, paid through 58放心), as its caller starts it. */
    private static Intent report58() {
        return new Intent(app(), FeedBackActivity.class).putExtra("id", "105").putExtra("orderNum", "2401030005")
                .putExtra("tvPaytype", 1).putExtra("fangxinImageTmp", "hours/img/fangxin_qr.png")
                .putExtra("actualcash", "160").putExtra("actualtime", "3");
    }

    /** The detail of completed task 106 (cash, not yet settled) and its 修改: the report's edit. */
    private static EditFeedBackActivity openEdit() {
        MainActivity main = start(MainActivity.class);
        tapRow(fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", 5).getView(),
                "地点：北京市东城区东直门南大街5号");
        OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(app()).getNextStartedActivity());
        click(detail, R.id.title_right_text);
        return start(EditFeedBackActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
    }

    @Test
    public void the58PaymentNeedsItsProofThenTheOrderIsCompletedWithTheAmounts() throws Exception {
        loginAs(WORKER);
        FeedBackActivity screen = start(FeedBackActivity.class, report58());
        assertEquals("58放心", ((NiceSpinner) screen.findViewById(R.id.nice_spinner)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.payll).getVisibility());
        assertEquals("上传58放心支付凭证：", ((TextView) screen.findViewById(R.id.payphoto)).getText().toString());

        click(screen, R.id.submitll);
        assertEquals("必须上传支付凭证", lastToast());
        assertEquals(4, server.state().task("105").get("_status").getAsInt());

        pickProof(screen);
        ((NiceSpinner) screen.findViewById(R.id.nice_spinner1)).chooseItem(3);   // 3 hours
        ((EditText) screen.findViewById(R.id.moneyedit)).setText("180");
        click(screen, R.id.submitll);
        waitFor(screen::isFinishing);
        assertEquals(FeedBackActivity.RESULT_BACK, shadowOf(screen).getResultCode());
        JsonObject task = server.state().task("105");
        assertEquals(5, task.get("_status").getAsInt());
        assertEquals(1, task.get("actualPaymentType").getAsInt());
        assertEquals("180", task.get("actualCash").getAsString());
        assertEquals("3", task.get("actualServiceTime").getAsString());
        String proof = task.get("fangxinImageSuccess").getAsString();
        assertTrue(proof, proof.startsWith(server.url() + "/hours/img/"));
        assertArrayEquals(PROOF, server.state().file(Uri.parse(proof).getPath()));
    }

    @Test
    public void theDetailsEditSwitchesToMeituanWithProofAndShowsThePicture() throws Exception {
        loginAs(WORKER);
        grantAll();
        MainActivity main = start(MainActivity.class);
        OrderListFragment complete = fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", 5);
        tapRow(complete.getView(), "地点：北京市东城区东直门南大街5号");   // task 106: cash, not yet settled
        OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(app()).getNextStartedActivity());
        assertEquals("现金", ((TextView) detail.findViewById(R.id.tv_pay_type_actual)).getText().toString());
        click(detail, R.id.title_right_text);   // 修改
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        EditFeedBackActivity edit = start(EditFeedBackActivity.class, opened.intent);
        assertEquals("200", ((EditText) edit.findViewById(R.id.moneyedit)).getText().toString());
        assertEquals("2", ((NiceSpinner) edit.findViewById(R.id.nice_spinner1)).getText().toString());

        ((NiceSpinner) edit.findViewById(R.id.nice_spinner)).chooseItem(1);   // 美团 needs proof
        click(edit, R.id.submitll);
        assertEquals("必须上传支付凭证", lastToast());
        pickProof(edit);
        ((EditText) edit.findViewById(R.id.moneyedit)).setText("150");
        click(edit, R.id.submitll);
        waitFor(edit::isFinishing);
        assertEquals("编辑成功", lastToast());
        JsonObject task = server.state().task("106");
        assertEquals(2, task.get("actualPaymentType").getAsInt());
        assertEquals("150", task.get("actualCash").getAsString());
        String proof = task.get("meituanImage").getAsString();
        assertArrayEquals(PROOF, server.state().file(Uri.parse(proof).getPath()));

        // back on the detail: the edited report and its picture, which opens the big picture
        shadowOf(detail).receiveResult(opened.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
        assertEquals("美团", ((TextView) detail.findViewById(R.id.tv_pay_type_actual)).getText().toString());
        assertEquals("150", ((TextView) detail.findViewById(R.id.alreadymon)).getText().toString());
        RecyclerView pictures = detail.findViewById(R.id.rc_pay);
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        pictures.layout(0, 0, 1080, 1000);
        pictures.getChildAt(0).performClick();
        Intent big = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShowBigActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(proof, big.getStringExtra("zoomurl"));
        assertFalse(detail.isFinishing());
    }

    private static final byte[] PHOTO = "jpeg of the receipt".getBytes();

    /** Takes a proof photo: add cell, 拍照, permission granted, the camera writes the picture and answers OK with no data. */
    private static void takeProofPhoto(Activity screen) throws Exception {
        GridView grid = screen.findViewById(R.id.addgridview_pay);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        cameraWrites(camera.intent, PHOTO);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSentAsProofBesideAPickedOne() throws Exception {
        freshFileProvider();
        loginAs(WORKER);
        FeedBackActivity screen = start(FeedBackActivity.class, report58());
        pickProof(screen);
        takeProofPhoto(screen);
        click(screen, R.id.submitll);
        waitFor(screen::isFinishing);
        String[] proofs = server.state().task("105").get("fangxinImageSuccess").getAsString().split(",");
        assertEquals(2, proofs.length);
        assertArrayEquals(PHOTO, server.state().file(Uri.parse(proofs[1]).getPath()));
    }

    @Test
    public void theEditSendsAPhotoTakenWithTheCameraAsProof() throws Exception {
        freshFileProvider();
        loginAs(WORKER);
        grantAll();
        EditFeedBackActivity edit = openEdit();
        ((NiceSpinner) edit.findViewById(R.id.nice_spinner)).chooseItem(1);   // 美团
        takeProofPhoto(edit);
        click(edit, R.id.submitll);
        waitFor(edit::isFinishing);
        String proof = server.state().task("106").get("meituanImage").getAsString();
        assertArrayEquals(PHOTO, server.state().file(Uri.parse(proof).getPath()));
    }

    @Test
    public void aSubmitBeforeThePaymentTypesHaveArrivedSendsNothing() {
        loginAs(WORKER);
        ReflectionHelpers.setStaticField(GlobalData.class, "instance", null);   // a new process: no config yet
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, report58()).create().get();
        screen.findViewById(R.id.submitll).performClick();   // the config's answer has not been handled yet
        assertEquals(4, server.state().task("105").get("_status").getAsInt());
        idle();
        assertEquals("58放心", ((NiceSpinner) screen.findViewById(R.id.nice_spinner)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theEditTakesASecondProofPicture() throws Exception {
        loginAs(WORKER);
        grantAll();
        EditFeedBackActivity edit = openEdit();
        ((NiceSpinner) edit.findViewById(R.id.nice_spinner)).chooseItem(1);   // 美团
        pickProof(edit);
        pickProof(edit);   // the permission is asked and granted again
        click(edit, R.id.submitll);
        waitFor(edit::isFinishing);
        String[] proofs = server.state().task("106").get("meituanImage").getAsString().split(",");
        assertEquals(2, proofs.length);
        assertArrayEquals(PROOF, server.state().file(Uri.parse(proofs[1]).getPath()));
    }

    @Test
    public void aFailedProofUploadOfTheEditIsToldAndCanBeRetried() throws Exception {
        loginAs(WORKER);
        grantAll();
        EditFeedBackActivity edit = openEdit();
        ((NiceSpinner) edit.findViewById(R.id.nice_spinner)).chooseItem(1);   // 美团
        pickProof(edit);
        System.setProperty("zenvitra.host", "http://127.0.0.1:1");   // no network
        try {
            click(edit, R.id.submitll);
            waitFor(() -> "照片上传失败，请重试".equals(lastToast()));
        } finally {
            System.setProperty("zenvitra.host", server.url());
        }
        assertFalse(edit.isFinishing());
        assertEquals(3, server.state().task("106").get("actualPaymentType").getAsInt());
        click(edit, R.id.submitll);   // the network is back
        waitFor(edit::isFinishing);
        assertEquals("编辑成功", lastToast());
        assertEquals(2, server.state().task("106").get("actualPaymentType").getAsInt());
    }
}
