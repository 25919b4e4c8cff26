package com.zenvitra.tchengitem.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zenvitra.tchengitem.AppTestBase;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Helpers of the my area's tests. */
public abstract class MyTestBase extends AppTestBase {

    /** Starts the screen the opener just asked for, with the opener's own intent. */
    protected static <A extends Activity> A follow(Activity from, Class<A> type) {
        Intent next = nextStarted(from);
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** The class name of the next screen the activity asked for (null when none). */
    protected static String nextScreen(Activity from) {
        Intent next = nextStarted(from);
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The view of the dialog fragment shown under this tag, by the activity or one of its fragments (waits). */
    protected static View dialog(FragmentActivity activity, String tag) {
        waitFor(() -> showing(activity, tag));
        return find(activity.getSupportFragmentManager(), tag).getView();
    }

    protected static boolean showing(FragmentActivity activity, String tag) {
        DialogFragment f = find(activity.getSupportFragmentManager(), tag);
        return f != null && f.getView() != null && f.getDialog() != null && f.getDialog().isShowing();
    }

    protected static void dismiss(FragmentActivity activity, String tag) {
        find(activity.getSupportFragmentManager(), tag).dismiss();
        idle();
    }

    private static DialogFragment find(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        if (f instanceof DialogFragment) {
            return (DialogFragment) f;
        }
        for (Fragment child : fm.getFragments()) {
            DialogFragment d = child.isAdded() ? find(child.getChildFragmentManager(), tag) : null;
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /** The latest plain dialog (the pickers). */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of a ListView or RecyclerView, all laid out, that hold a view with this id. */
    protected static List<View> rows(View list, int marker) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (row.findViewById(marker) != null) {
                out.add(row);
            }
        }
        return out;
    }

    /** The intent WeChat hands an answer back with (its token and checksum). No WeChat here: only tests play it. */
    protected static Intent fromWeChat(Class<? extends Activity> screen, BaseResp answer) {
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        int sdk = 0x27000D41;
        return new Intent(app(), screen).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "weixin://sendresp")
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a("weixin://sendresp", sdk, "com.tencent.mm"));
    }
}
