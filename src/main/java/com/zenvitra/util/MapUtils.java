/*
 * Helpers built on AMap: one opens the AMap app to plan a route to a named point. Others give
 * straight-line distances in whole metres from the current map position, a given point, or the
 * logged-in user's stored coordinates, and one formats a distance for display.
 */
package com.zenvitra.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zenvitra.data.MapManager;
import com.zenvitra.entity.LoginInfo;

import utils.BigdUtils;

public class MapUtils {
    /**
     * 跳转到高德地图导航界面
     *
     * @param mContext
     * @param dName     目的地名称
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static void goToNaviActivity(Context mContext, String dName, double latitude, double longitude) {
        try {
            // Destination latitude, longitude and URL-encoded name go into the query; the other
            // values are passed as they are.
            StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan/?dlat=")
                    .append(latitude)
                    .append("&dlon=").append(longitude)
                    .append("&dname=").append(Uri.encode(dName))
                    .append("&dev=1").append("&t=1");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Limiting the intent to this package makes startActivity throw when the app is
            // absent, which the catch turns into a toast.
            intent.setPackage("com.autonavi.minimap");
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("未安装高德地图，安装后重试");
        }

    }

    public static int getDistance(double latitude, double longitude) {
        LatLng latLng = MapManager.getInstance().getCurLatLng();
        // -1 means no current position is known; real distances are never negative.
        if (latLng == null) {
            return -1;
        }
        return (int) AMapUtils.calculateLineDistance(latLng, new LatLng(latitude, longitude));
    }

    public static int getDistance(LatLng latLng, double latitude, double longitude) {
        if (latLng == null) {
            return -1;
        }
        return (int) AMapUtils.calculateLineDistance(latLng, new LatLng(latitude, longitude));
    }

    public static int getDistance(double latitude1, double longitude1, double latitude, double longitude) {
        // A zero in either coordinate counts as missing, and both are then taken from the login
        // info strings.
        if (latitude1 == 0 || longitude1 == 0) {
            latitude1 = Double.parseDouble(UserManage.getInstance().getLoginUserInfo().getLatitude());
            longitude1 = Double.parseDouble(UserManage.getInstance().getLoginUserInfo().getLongitude());
        }
        return (int) AMapUtils.calculateLineDistance(new LatLng(latitude1, longitude1), new LatLng(latitude, longitude));
    }

    public static int getDistanceByAddress(double latitude, double longitude) {
        LoginInfo loginInfo = UserManage.getInstance().getLoginUserInfo();
        return (int) AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(loginInfo.getLatitude()), Double.parseDouble(loginInfo.getLongitude())), new LatLng(latitude, longitude));
    }

    public static String formatDistance(long distance) {
        // Metres are divided by 1000 to one decimal; only a result of "0.0" is shown in metres, so
        // 1500 becomes "1.5公里".
        String stringDis = BigdUtils.div(String.valueOf(distance), "1000", 1);
        return stringDis.equals("0.0") ? distance + "米" : stringDis + "公里";
    }
}
