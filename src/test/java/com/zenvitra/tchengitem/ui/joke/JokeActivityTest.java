package com.zenvitra.tchengitem.ui.joke;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jokes from the stub, load more at the end of the list, share popup. */
public class JokeActivityTest extends AppTestBase {

    /** Scrolls to position and lays the list out as the screen would. */
    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void listLoadsMoreAndSharesAJokeOfTheSecondPage() {
        JokeActivity screen = start(JokeActivity.class);
        RecyclerView list = screen.findViewById(R.id.joke_recyclerview);
        JokeAdapter adapter = (JokeAdapter) list.getAdapter();
        int firstPage = adapter.getData().size();
        assertEquals(10, firstPage);
        scrollTo(list, 0);
        assertTrue(visibleTexts(list).contains("　　" + adapter.getData().get(0).getContent()));

        for (int i = 0; i < 5 && adapter.getData().size() == firstPage; i++) {
            scrollTo(list, adapter.getItemCount() - 1);   // the end of the list asks for more
            idle();
        }
        assertEquals(2 * firstPage, adapter.getData().size());

        int second = firstPage + 2;   // a joke of the second page
        scrollTo(list, second);
        list.findViewHolderForAdapterPosition(second).itemView.findViewById(R.id.share_icon).performClick();
        assertEquals("您还没有安装微信，请先安装微信客户端", lastToast());
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.shell_share_wx).performClick();
        assertFalse(popup.isShowing());
    }
}
