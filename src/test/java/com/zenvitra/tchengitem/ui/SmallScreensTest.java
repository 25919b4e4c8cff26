package com.zenvitra.tchengitem.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.zenvitra.entity.PointBean;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.TestActivity;
import com.zenvitra.tchengitem.ui.common.ShowBigActivity;
import com.zenvitra.tchengitem.ui.common.WebViewActivity;
import com.zenvitra.tchengitem.ui.map.OrderMapActivity;
import com.zenvitra.util.HListView;
import com.zenvitra.util.PointView;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web page, big picture, points, call log, order map and test screen open and show what their code sets up. */
public class SmallScreensTest extends AppTestBase {

    @Test
    public void webPageLoadsTheUrlUnderItsTitle() {
        String url = server.url() + "/static/dist/global/UserAgreement.html";
        WebViewActivity screen = start(WebViewActivity.class, new Intent(app(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "用户协议"));
        WebView web = screen.findViewById(R.id.web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("用户协议", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void bigPictureShowsTheImageAndATouchCloses() {
        String image = server.url() + "/worker/QRCode?page=pages%2Findex%2Findex";
        ShowBigActivity screen = start(ShowBigActivity.class,
                new Intent(app(), ShowBigActivity.class).putExtra("zoomurl", image));
        ImageView view = screen.findViewById(R.id.iv_wxqr);
        waitFor(() -> view.getDrawable() != null);

        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bigPictureThatFailsToLoadClosesItsLoadingDialog() {
        String missing = server.url() + "/hours/img/none.png";   // 404
        start(ShowBigActivity.class, new Intent(app(), ShowBigActivity.class).putExtra("zoomurl", missing));
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    @Test
    public void pointsPickerReturnsTheCountAndPlainListToasts() {
        PointBean late = new PointBean();
        late.text = "迟到";
        late.count = 3;
        PointView.pointList.clear();
        PointView.pointList.add(late);

        ShowPointActivity picker = start(ShowPointActivity.class,
                new Intent(app(), ShowPointActivity.class).putExtra("data", true));
        ((HListView) picker.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(3, shadowOf(picker).getResultIntent().getIntExtra("data", -1));

        ShowPointActivity plain = start(ShowPointActivity.class);
        ((HListView) plain.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals("点击了迟到", lastToast());
        assertTrue(plain.isFinishing());
    }

    @Test
    public void callLogIsReadOnlyWithPermission() {
        PhoneLogActivity refused = start(PhoneLogActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CALL_LOG), Arrays.asList(asked.requestedPermissions));
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("android.permission.READ_CALL_LOG权限被拒绝,设置后重试", lastToast());

        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        long now = System.currentTimeMillis();
        RoboCursor calls = new RoboCursor();
        calls.setColumnNames(Arrays.asList(CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                CallLog.Calls.DURATION, CallLog.Calls.TYPE));
        calls.setResults(new Object[][]{
                {"", "13912345678", now - 60_000, 125, CallLog.Calls.OUTGOING_TYPE},
                {"", "01062345678", now - 120_000, 30, CallLog.Calls.INCOMING_TYPE},
                {"", "13912345679", now - 5 * 24 * 3600_000L, 60, CallLog.Calls.OUTGOING_TYPE}});
        shadowOf(app().getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, calls);
        start(PhoneLogActivity.class);
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("datalist===");
        assertEquals("1", logged.get(logged.size() - 1).msg);
    }

    @Test
    public void callLogIsClosedOnceRead() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        RoboCursor calls = new RoboCursor();
        calls.setColumnNames(Arrays.asList(CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                CallLog.Calls.DURATION, CallLog.Calls.TYPE));
        calls.setResults(new Object[][]{{"", "13912345678", System.currentTimeMillis() - 60_000, 125, CallLog.Calls.OUTGOING_TYPE}});
        shadowOf(app().getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, calls);
        start(PhoneLogActivity.class);
        assertTrue(calls.isClosed());
    }

    @Test
    public void orderMapMarksBeijingAndTestScreenOpens() {
        OrderMapActivity map = start(OrderMapActivity.class);
        List<Marker> markers = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals("北京市", markers.get(0).getTitle());
        assertEquals(39.906901, markers.get(0).getPosition().latitude, 1e-9);
        TextView info = ((MapView) map.findViewById(R.id.map)).getMap().getInfoWindowAdapter()
                .getInfoContents(markers.get(0)).findViewById(R.id.title);
        assertEquals("家政服务，90", info.getText().toString());

        TestActivity test = start(TestActivity.class);
        assertTrue(visibleTexts(test.getWindow().getDecorView()).contains("提现"));
    }
}
