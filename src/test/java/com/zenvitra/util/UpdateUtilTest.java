package com.zenvitra.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.login.LoginActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import widget.UpdateDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check. The stub offers version 2 (1.1.0) to the installed version 1: the login
 * screen, which checks when it opens, shows UpdateDialog; "立即更新" opens the download, "暂不更新"
 * remembers the version so the next check finds nothing; an installed version 2 finds nothing.
 */
public class UpdateUtilTest extends AppTestBase {

    private static UpdateDialog dialogOn(LoginActivity screen) {
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("update_dialog") != null);
        idle();
        return (UpdateDialog) screen.getSupportFragmentManager().findFragmentByTag("update_dialog");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The answer of one more check from the screen: "none", "failed" or "dialog". */
    private static String checkAgain(LoginActivity screen) {
        AtomicReference<String> answer = new AtomicReference<>();
        new UpdateUtil(screen).checkUpdate(new UpdateUtil.UpdateCallback() {
            @Override
            public void onNoNeedUpdate() {
                answer.set("none");
            }

            @Override
            public void checkFailed() {
                answer.set("failed");
            }
        });
        waitFor(() -> answer.get() != null
                || screen.getSupportFragmentManager().findFragmentByTag("update_dialog") != null);
        return answer.get() != null ? answer.get() : "dialog";
    }

    @Test
    public void newerVersionShowsTheDialogAndUpdateOpensTheDownload() {
        LoginActivity login = start(LoginActivity.class);
        View dialog = dialogOn(login).getView();

        assertEquals("新版本1.1.0", text(dialog, com.zenvitra.baselib.R.id.tv_title));
        assertEquals("1. 抢单列表支持按时间筛选\n2. 优化钱包提现体验\n3. 修复已知问题",
                text(dialog, com.zenvitra.baselib.R.id.tv_content));
        assertEquals("暂不更新", text(dialog, R.id.btn_cancle));
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();

        Intent download = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(server.url() + "/app/download/tchengitem-1.1.0.apk"), download.getData());
        assertNull(login.getSupportFragmentManager().findFragmentByTag("update_dialog"));
    }

    @Test
    public void skippedOrInstalledVersionMeansNoUpdate() {
        LoginActivity login = start(LoginActivity.class);
        dialogOn(login).getView().findViewById(R.id.btn_cancle).performClick();
        idle();
        assertEquals(2, new SharedPreferencesHelper().getSPInt(UpdateUtil.SP_KEY_IGNORE_VERSION, 0));
        assertEquals("none", checkAgain(login));

        new SharedPreferencesHelper().put(UpdateUtil.SP_KEY_IGNORE_VERSION, null);
        assertEquals("dialog", checkAgain(login));
        dialogOn(login).dismiss();
        idle();
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
        assertEquals("none", checkAgain(login));

        System.setProperty("zenvitra.host", "http://127.0.0.1:1"); // nothing listens there
        assertEquals("failed", checkAgain(login));
    }
}
