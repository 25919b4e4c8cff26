/*
 * Shows an AMap map with one fixed marker and a custom info window. onCreate sets the layout,
 * creates the MapView from the saved state, takes its AMap and calls initMap. initMap adds a flat
 * marker with a drawable icon at a fixed coordinate. It also installs an adapter that builds the
 * info-window contents from custom_info_window and fills in the title through render. The
 * remaining overrides forward each Activity lifecycle event to the MapView.
 */
package com.zenvitra.tchengitem.ui.map;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenvitra.tchengitem.R;

/**
 * 订单地图页面
 *
 */
public class OrderMapActivity extends Activity {
    /**
     * Set in onCreate and used by every lifecycle override, so those overrides rely on onCreate
     * having run first.
     */
    MapView mMapView;
    AMap aMap=null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_map);
        mMapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        initMap();
    }

    private void initMap() {
        // A fixed point; the snippet text repeats the same coordinates, so changing one means
        // changing both.
        LatLng latLng = new LatLng(39.906901, 116.397972);
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title("北京市").snippet("北京市：39.906901, 116.397972")
                 //设置marker的图标
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.economics)))
                 //设置marker平贴地图效果
                .setFlat(true));
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null here makes the map keep its default window frame and call
                // getInfoContents for the inner view.
                return null;
            }
            @Override
            public View getInfoContents(Marker marker) {
                // A new view with no parent is inflated on every call, so nothing is reused
                // between markers.
                View infoContent  = LayoutInflater.from(getApplication()).
                        inflate(  R.layout.custom_info_window, null);
                // Shifts the inflated view 40 pixels right and 10 pixels up from its own position
                // before it is returned.
                infoContent.setX(infoContent.getX() + 40);
                infoContent.setY(infoContent.getY() - 10);
                render(marker, infoContent);
                infoContent.setVisibility(View.VISIBLE);
                return infoContent;
            }
        });
    }
    public void render(Marker marker, View view) {
        //如果想修改自定义Infow中内容，请通过view找到它并修改
        TextView title = view.findViewById(R.id.title);
        // Every marker gets the same fixed title text; the marker argument is not read.
        title.setText("家政服务，90");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs its own lifecycle calls; each one here is made after the matching
        // super call.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(savedInstanceState);
    }
}
