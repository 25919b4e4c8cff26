package com.zenvitra.tchengitem;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitra.entity.LoginInfo;
import com.zenvitra.net.ServiceManager;
import com.zenvitra.util.UserManage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import device.CalendarProvider;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the jobs' tests: the stub server runs in-process and the app points at it (zenvitra.host);
 * Rx's io work runs in place, so a screen's server call is answered when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String WORKER = "13800000001";
    public static final String UNAPPROVED = "13800000002";

    protected StubServer server;

    @Before
    public void startServer() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = StubServer.startForApp();
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);   // the device's calendar
        UserManage.getInstance().clearLoginInfo();
    }

    @After
    public void stopServer() {
        RxJavaPlugins.reset();
        server.stop();
        System.clearProperty("zenvitra.host");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The worker as the app keeps him after a login: token from the server, profile from getUserInfo. */
    protected LoginInfo loginAs(String phone) {
        LoginInfo user = new LoginInfo();
        user.setToken(server.state().issueToken(phone));
        UserManage.getInstance().saveLoginUser(user);
        LoginInfo info = ServiceManager.getApiService().getUserInfo().blockingFirst().getData();
        info.setToken(user.getToken());
        UserManage.getInstance().saveLoginUser(info);
        return info;
    }

    protected static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    protected static <A extends Activity> A start(Class<A> type) {
        return start(type, new Intent(app(), type));
    }

    protected static <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs what is posted to the main looper (server answers, UI updates). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (work on other threads, e.g. uploads), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
