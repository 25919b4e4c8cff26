package widget.floatview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvitra.jpush.PushExtraBean;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new-order overlay window. It is added to the WindowManager as an overlay with the title
 * its push type names; its button routes like a tapped push (PushUtils.jump) and closes the window.
 */
public class FloatPermissionDetectViewTest extends AppTestBase {

    private static List<View> windows() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static Intent shownThenTapped(int type, String title) {
        FloatPermissionDetectView window = new FloatPermissionDetectView(app());
        window.show(new PushExtraBean(type));
        assertTrue(window.isShowing());
        View view = windows().get(windows().size() - 1);
        assertEquals(title, ((TextView) view.findViewById(R.id.tv_float_title)).getText().toString());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) view.getLayoutParams()).type);

        view.findViewById(R.id.btn).performClick();
        assertFalse(window.isShowing());
        assertFalse(windows().contains(view));
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void newOrderWindowOpensTheScreenOfItsTypeAndCloses() {
        Intent orders = shownThenTapped(1, "您有新的指派订单！");
        assertEquals(new ComponentName(app(), MainActivity.class), orders.getComponent());
        assertEquals(0, orders.getIntExtra("pageIndex", -1));
        assertEquals(2, orders.getIntExtra("itemIndex", -1));

        Intent grab = shownThenTapped(2, "您有新的可抢订单！");
        assertEquals(1, grab.getIntExtra("pageIndex", -1));
    }
}
