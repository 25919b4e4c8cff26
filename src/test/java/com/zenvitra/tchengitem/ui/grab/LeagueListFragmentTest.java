package com.zenvitra.tchengitem.ui.grab;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvitra.entity.OrderBean;
import com.zenvitra.tchengitem.AppTestBase;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.ui.common.ShowBigActivity;
import com.zenvitra.tchengitem.ui.grab.presenter.ManagerPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.zenvitra.tchengitem.ui.order.OrdersKit.locateAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alliance orders (LeagueListFragment, which nothing opens: shown alone) and the old alliance detail (LianmDetailActivity). */
public class LeagueListFragmentTest extends AppTestBase {

    private LeagueListFragment league;

    /** The alliance list shown alone, as the worker sees it; its ListView. */
    private ListView leagueRows() {
        loginAs(WORKER);
        grantAll();
        locateAt(39.9087, 116.4605);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        league = LeagueListFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, league).commitNow();
        idle();
        return ((PullToRefreshListView) league.getView().findViewById(R.id.listview)).getRefreshableView();
    }

    @Test
    public void allianceOrdersAreListedWithoutGrabAndOpenTheirDetail() {
        ListView rows = leagueRows();
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        OrderBean order = (OrderBean) rows.getAdapter().getItem(1);
        assertEquals("2401010011", order.getOrderNum());   // Beijing's alliance order
        View row = rows.getAdapter().getView(1, null, rows);
        List<String> shown = visibleTexts(row);
        assertTrue(shown.toString(), shown.toString().contains("搬家"));
        assertEquals(View.GONE, row.findViewById(R.id.tv_grab).getVisibility());

        rows.performItemClick(null, 1, 0);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(GrabOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("type", 0));
        GrabOrderDetailActivity screen = start(GrabOrderDetailActivity.class, detail);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_margin_level).getVisibility());

        // the old detail screen of the same order
        LianmDetailActivity old = start(LianmDetailActivity.class,
                new Intent(app(), LianmDetailActivity.class).putExtra("orderInfo", order).putExtra("index", 0));
        assertEquals("搬家", ((TextView) old.findViewById(R.id.ordertype)).getText().toString());
        assertEquals("现金", ((TextView) old.findViewById(R.id.paytype)).getText().toString());
        assertEquals("北京市朝阳区光华路6号", ((TextView) old.findViewById(R.id.address)).getText().toString());
        assertEquals(order.getBeginTime().substring(0, 16), ((TextView) old.findViewById(R.id.servicetime)).getText().toString());
        click(old, R.id.map_route);
        assertTrue(shadowOf(app()).getNextStartedActivity().getDataString().startsWith("amapuri://route/plan/?dlat=39.915"));
        click(old, R.id.re_setting);
        assertEquals(ShowBigActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefreshReloadsTheListWithTheSamePresenter() {
        ListView rows = leagueRows();
        ManagerPresenter presenter = league.mPresenter;
        league.refreshData();
        idle();
        assertSame(presenter, league.mPresenter);
        assertEquals("2401010011", ((OrderBean) rows.getAdapter().getItem(1)).getOrderNum());
    }

    @Test
    public void aFangxinOrderWithoutItsPictureOrRemarkShowsNeither() {
        JsonObject placed = new JsonObject();   // a 58放心 alliance order, no QR picture yet, no remark
        placed.addProperty("telephoneNum", "13912345678");
        placed.addProperty("address", "北京市朝阳区光华路9号");
        placed.addProperty("orderType", 1);
        placed.addProperty("beginTime", "2030-01-02 09:00:00");
        placed.addProperty("latitude", 39.93);
        placed.addProperty("longitude", 116.47);
        placed.addProperty("paymentType", 1);
        placed.addProperty("paymentStatus", 1);
        placed.addProperty("allianceIds", 1);
        server.state().call("placeOrder", server.state().issueToken(WORKER), placed);
        ListView rows = leagueRows();
        OrderBean order = (OrderBean) rows.getAdapter().getItem(2);   // after 2401010011: farther and later

        LianmDetailActivity old = start(LianmDetailActivity.class,
                new Intent(app(), LianmDetailActivity.class).putExtra("orderInfo", order).putExtra("index", 1));
        assertEquals("58放心", ((TextView) old.findViewById(R.id.paytype)).getText().toString());
        assertEquals(View.GONE, old.findViewById(R.id.code58ll).getVisibility());
        assertEquals(View.GONE, old.findViewById(R.id.beizhull).getVisibility());
    }
}
