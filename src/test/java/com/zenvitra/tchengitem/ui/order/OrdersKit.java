package com.zenvitra.tchengitem.ui.order;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenvitra.data.MapManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the orders area's tests: the device's position and calendar, finding views and fragments. */
public final class OrdersKit {

    private OrdersKit() {
    }

    /** The device is at (lat, lon); MapManager starts afresh (a new process for each test). */
    public static void locateAt(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        ReflectionHelpers.setStaticField(MapManager.class, "instance", null);
    }

    /** The device calendar's events of the order (CalendarReminderUtils marks them "订单号：<orderNum>"): id, title, start. */
    public static Cursor calendarEvents(String orderNum) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART},
                CalendarContract.Events.DESCRIPTION + " LIKE ?", new String[]{"订单号：" + orderNum + "%"}, null);
    }

    /** The first shown view under root whose text is exactly text (e.g. a row's button). */
    public static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment of the given class in fm (and its children), with its "defStatus"/"type" argument if given. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type, String argKey, int arg) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && (argKey == null || f.getArguments().getInt(argKey) == arg)) {
                return (F) f;
            }
            if (f.isAdded()) {
                F inner = fragment(f.getChildFragmentManager(), type, argKey, arg);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows text (the row is the list's child holding that text). */
    public static void tapRow(View root, String text) {
        View view = withText(root, text);
        while (!(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Forgets FileProvider's roots: it keeps them in a static map, and each test's application has a
     * new data directory (in a real process there is one). Call before the screen under test starts.
     */
    public static void freshFileProvider() {
        java.util.Map<?, ?> cache = ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache");
        cache.clear();
    }

    /**
     * The camera app's part: writes the picture where the capture intent's EXTRA_OUTPUT (a
     * FileProvider URI of xml/file_paths: external, files, cache) points.
     */
    public static java.io.File cameraWrites(android.content.Intent capture, byte[] picture) throws java.io.IOException {
        android.net.Uri out = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Context app = RuntimeEnvironment.getApplication();
        java.util.List<String> parts = out.getPathSegments();
        java.io.File root = parts.get(0).equals("files") ? app.getFilesDir()
                : parts.get(0).equals("cache") ? app.getCacheDir() : android.os.Environment.getExternalStorageDirectory();
        java.io.File file = new java.io.File(root, android.text.TextUtils.join("/", parts.subList(1, parts.size())));
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), picture);
        return file;
    }

    /** Lays the list out on a phone-sized area, so its rows exist as on the screen. */
    public static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Taps the row at position of the list. */
    public static void tapItem(androidx.recyclerview.widget.RecyclerView list, int position) {
        laidOut(list).getLayoutManager().findViewByPosition(position).performClick();
    }

    /** A backend that answers every call with success and no data; the caller stops it. */
    public static com.sun.net.httpserver.HttpServer answeringWithoutData() throws java.io.IOException {
        com.sun.net.httpserver.HttpServer backend = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        backend.createContext("/", exchange -> {
            byte[] body = "{\"code\":200,\"msg\":\"\",\"data\":null}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        backend.start();
        return backend;
    }
}
