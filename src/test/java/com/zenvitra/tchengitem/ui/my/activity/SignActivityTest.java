package com.zenvitra.tchengitem.ui.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.zenvitra.data.MapManager;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.my.MyTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.freshFileProvider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing opens, started directly - attendance sign-in and messages. */
public class SignActivityTest extends MyTestBase {

    @Before
    public void freshProvider() {   // each test's application has its own files directory
        freshFileProvider();
    }

    @Test
    public void signInSendsThePlaceAndThePhoto() throws Exception {
        loginAs(WORKER);
        grantAll();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9088);
        here.setLongitude(116.4606);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ReflectionHelpers.setStaticField(MapManager.class, "instance", null);
        SignActivity sign = start(SignActivity.class);
        String address = text(sign, R.id.address);
        assertTrue(address, address.startsWith("北京市"));

        click(sign, R.id.submitll);
        assertEquals("必须上传签到照片", lastToast());

        ((GridView) sign.findViewById(R.id.addgridview)).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) instanceof Uri);
        // the camera writes the photo to the file behind that URI (the screen's tmpPath)
        try (OutputStream out = new FileOutputStream(ReflectionHelpers.<String>getField(sign, "tmpPath"))) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(sign).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();

        int before = server.state().signIns(WORKER).size();
        click(sign, R.id.submitll);
        waitFor(sign::isFinishing);
        assertEquals("签到成功", lastToast());
        List<JsonObject> signIns = server.state().signIns(WORKER);
        assertEquals(before + 1, signIns.size());
        JsonObject signIn = signIns.get(signIns.size() - 1);
        assertEquals(address, signIn.get("address").getAsString());
        assertEquals(39.9088, signIn.get("signLat").getAsDouble(), 1e-6);
        String photo = signIn.get("phonto").getAsString();
        assertTrue(photo, photo.startsWith(server.url() + "/hours/img/"));
        assertTrue(server.state().file(photo.substring(server.url().length())).length > 0);
    }

    @Test
    public void theCameraOpensOnceTheAskedPermissionsAreGranted() {
        loginAs(WORKER);
        SignActivity sign = start(SignActivity.class);
        ((GridView) sign.findViewById(R.id.addgridview)).performItemClick(null, 0, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(sign).getLastRequestedPermission();
        assertEquals(3, asked.requestedPermissions.length);   // storage read, write and camera
        shadowOf(sign).getNextStartedActivityForResult();   // the system's permission screen
        grantAll();
        sign.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(sign).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void messagesOpensEmpty() {
        assertFalse(Robolectric.buildActivity(MessageActivity.class).setup().get().isFinishing());
    }
}
