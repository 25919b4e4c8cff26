package com.zenvitra.tchengitem;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.zenvitra.tchengitem.ui.SplashActivity;
import com.zenvitra.tchengitem.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

/**
 * The start command (README): plays the host. Starts the stub server, points the app at it, launches
 * SplashActivity and follows the screens the app opens, printing what each shows. With -Dphone and
 * -Dpassword it logs in on LoginActivity as a user would.
 * Run: mvn -B -q test -Dtest=AppHost [-Dphone=13800000001 -Dpassword=123456]
 */
public class AppHost extends AppTestBase {

    @Test
    public void run() throws Exception {
        System.out.println("stub server: " + server.url());
        grantAll();
        ShadowSettings.setCanDrawOverlays(true);   // the person at the device allows the overlay too
        Activity screen = start(SplashActivity.class);
        for (int step = 0; screen != null && step < 10; step++) {
            print(screen);
            if (screen instanceof LoginActivity && System.getProperty("phone") != null) {
                type(screen, R.id.username, System.getProperty("phone"));
                type(screen, R.id.password, System.getProperty("password", ""));
                ((CheckBox) screen.findViewById(R.id.cb)).setChecked(true);
                System.out.println("-- login as " + System.getProperty("phone"));
                click(screen, R.id.login);
                if (lastToast() != null) {
                    System.out.println("toast: " + lastToast());
                }
            }
            screen = follow(screen);
        }
    }

    /** Opens the next app screen the current one started, as the system would. */
    private static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next;
        while ((next = nextStarted(from)) != null) {
            if (next.getComponent() != null
                    && next.getComponent().getPackageName().equals(from.getPackageName())) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity screen = Robolectric.buildActivity(type, next).setup().get();
                idle();
                return screen;
            }
            System.out.println("-- outside the app: " + next);
        }
        return null;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.println(String.join(" | ", visibleTexts(screen.getWindow().getDecorView())));
    }
}
