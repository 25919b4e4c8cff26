// A plain stand-in for IDCardCamera (com.wildma.idcardcamera): openCamera starts the platform camera
// and hands its picture back as the library's own camera screen does.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * openCamera(type) starts MediaStore.ACTION_IMAGE_CAPTURE into a file of the app's cache; when it
 * comes back, the activity's onActivityResult gets (type, RESULT_CODE, intent with IMAGE_PATH).
 * No card frame or cropping.
 */
public final class IDCardCamera {

    /** Front (portrait) side of the card. */
    public static final int TYPE_IDCARD_FRONT = 1;
    /** Back (emblem) side of the card. */
    public static final int TYPE_IDCARD_BACK = 2;
    /** The result code a capture comes back with. */
    public static final int RESULT_CODE = 0x11;
    /** Extra of the result: path of the picture taken. */
    public static final String IMAGE_PATH = "image_path";
    /** Extra of the camera request: the file path the camera is asked to write (its EXTRA_OUTPUT). */
    public static final String EXTRA_OUTPUT_PATH = "com.wildma.idcardcamera.output_path";

    private static final String FRAGMENT_TAG = "com.wildma.idcardcamera.capture";

    private final WeakReference<Activity> activity;

    private IDCardCamera(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** Starts the camera for card side type (TYPE_IDCARD_FRONT / TYPE_IDCARD_BACK); the result arrives as described above. */
    public void openCamera(int type) {
        Activity host = activity.get();
        if (host == null) {
            return;
        }
        File dir = new File(host.getCacheDir(), "idcardcamera");
        dir.mkdirs();
        File output = new File(dir, "idcard_" + type + "_" + System.currentTimeMillis() + ".jpg");
        Intent capture = captureIntent(host, output);
        if (host instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) host).getSupportFragmentManager();
            CaptureFragment fragment = CaptureFragment.newInstance(type, output.getAbsolutePath());
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            fragment.startActivityForResult(capture, type);
        } else {
            host.startActivityForResult(capture, type);
        }
    }

    /** The picture's path from a result intent (null when there is none). */
    @Nullable
    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }

    private static Intent captureIntent(Context context, File output) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", output);
        } catch (RuntimeException e) {
            uri = Uri.fromFile(output);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(EXTRA_OUTPUT_PATH, output.getAbsolutePath());
        intent.setClipData(ClipData.newRawUri("output", uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Invisible fragment that receives the camera's answer and hands it to the activity's
     * onActivityResult as (type, RESULT_CODE, IMAGE_PATH) when a picture was written.
     */
    public static final class CaptureFragment extends Fragment {
        private static final String ARG_TYPE = "type";
        private static final String ARG_PATH = "path";

        public CaptureFragment() {
        }

        static CaptureFragment newInstance(int type, String path) {
            CaptureFragment fragment = new CaptureFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_TYPE, type);
            args.putString(ARG_PATH, path);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Bundle args = getArguments();
            Activity host = getActivity();
            if (args == null || host == null) {
                return;
            }
            int type = args.getInt(ARG_TYPE);
            File output = new File(args.getString(ARG_PATH, ""));
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode == Activity.RESULT_OK && output.length() == 0 && data != null
                    && data.getParcelableExtra("data") instanceof Bitmap) {
                // a camera that ignored EXTRA_OUTPUT: keep its small picture
                saveThumbnail((Bitmap) data.getParcelableExtra("data"), output);
            }
            if (resultCode == Activity.RESULT_OK && output.isFile() && output.length() > 0) {
                Intent result = new Intent();
                result.putExtra(IMAGE_PATH, output.getAbsolutePath());
                deliver(host, type, RESULT_CODE, result);
            } else {
                deliver(host, type, Activity.RESULT_CANCELED, null);
            }
        }

        private static void saveThumbnail(Bitmap bitmap, File output) {
            try (FileOutputStream out = new FileOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException ignored) {
                // no picture: the capture counts as cancelled
            }
        }

        private static void deliver(Activity host, int requestCode, int resultCode, Intent data) {
            try {
                Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(host, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot hand the camera result to " + host, e);
            }
        }
    }
}
