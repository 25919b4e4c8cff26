package com.zenvitra.tchengitem.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;
import com.zenvitra.tchengitem.ui.order.fragment.OrderListFragment;
import com.zenvitra.util.LongRunningService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.calendarEvents;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.cameraWrites;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.fragment;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.freshFileProvider;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.locateAt;
import static com.zenvitra.tchengitem.ui.order.OrdersKit.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in at the site (QianDaoActivity, opened by 签到 on the orders tab): photo, upload, status 4. */
public class QianDaoActivityTest extends AppTestBase {

    private static final byte[] PHOTO = "jpeg bytes of the door".getBytes(StandardCharsets.UTF_8);

    /** Takes the photo: the first grid cell starts the platform camera; it writes the picture and answers OK. */
    private static void takePhoto(QianDaoActivity screen) throws Exception {
        GridView grid = screen.findViewById(R.id.addgridview);
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        cameraWrites(camera.intent, PHOTO);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Each test's application is a new process: no photos left from another test, FileProvider afresh. */
    @Before
    public void newProcess() {
        QianDaoActivity.duomeitiFileList = new ArrayList<>();
        freshFileProvider();
    }

    @Test
    public void photoIsUploadedAndTheSignInMovesTheOrderToUnfeedback() throws Exception {
        locateAt(39.9085, 116.4625);   // 1.7 km from order 2401030004 (task 104, set out)
        loginAs(WORKER);
        grantAll();
        MainActivity main = start(MainActivity.class);
        OrderListFragment unsign = fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", 3);
        assertEquals(1, calendarEvents("2401030004").getCount());   // put there by the list
        withText(unsign.getView(), "签到").performClick();
        idle();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        QianDaoActivity screen = start(QianDaoActivity.class, opened.intent);

        click(screen, R.id.submitll);   // no photo yet
        assertEquals("必须上传签到照片", lastToast());
        takePhoto(screen);
        click(screen, R.id.submitll);
        waitFor(screen::isFinishing);

        JsonObject task = server.state().task("104");
        assertEquals(4, task.get("_status").getAsInt());
        String photo = task.get("beforePhoto").getAsString();
        assertTrue(photo, photo.startsWith(server.url() + "/hours/img/"));
        assertArrayEquals(PHOTO, server.state().file(Uri.parse(photo).getPath()));
        assertEquals("39.9085", task.get("latitude").getAsString());
        assertEquals(10, shadowOf(screen).getResultCode());
        assertEquals(0, calendarEvents("2401030004").getCount());

        while (shadowOf(app()).getNextStartedService() != null) { }
        shadowOf(main).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        assertEquals("签到成功！", lastToast());
        // the evening nag about orders without feedback runs from now on
        assertEquals(LongRunningService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        OrderListFragment unfeedback = fragment(main.getSupportFragmentManager(), OrderListFragment.class, "defStatus", 4);
        assertTrue(visibleTexts(unfeedback.getView()).contains("地点：北京市朝阳区大望路1号"));
    }

    @Test
    public void theServerRefusesASignInFartherThan2KmFromTheOrder() throws Exception {
        loginAs(WORKER);
        grantAll();
        OrderBean order = ServiceManager.getApiService().getTask(taskId("104")).blockingFirst().getData().getOrder();
        Intent intent = new Intent(app(), QianDaoActivity.class).putExtra("address", "北京市海淀区中关村")
                .putExtra("latitude", 39.9834).putExtra("longitude", 116.3162)
                .putExtra("id", "104").putExtra("orderNum", "2401030004").putExtra("data", order);
        QianDaoActivity screen = start(QianDaoActivity.class, intent);
        takePhoto(screen);
        click(screen, R.id.submitll);
        waitFor(() -> "您不在服务地址2公里范围内，不能签到".equals(lastToast()));
        assertEquals(3, server.state().task("104").get("_status").getAsInt());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void theGridShowsTheAddCellAndEveryPhotoTaken() throws Exception {
        loginAs(WORKER);
        grantAll();
        QianDaoActivity screen = start(QianDaoActivity.class, new Intent(app(), QianDaoActivity.class));
        for (int i = 0; i < 19; i++) {
            takePhoto(screen);
        }
        assertEquals(19, QianDaoActivity.duomeitiFileList.size());
        assertEquals(20, ((GridView) screen.findViewById(R.id.addgridview)).getAdapter().getCount());   // 添加 + 19 photos
    }

    private static okhttp3.RequestBody taskId(String id) {
        return com.zenvitra.baselib.net.RequestBodyBuilder.getBuilder().add("id", id).build();
    }
}
