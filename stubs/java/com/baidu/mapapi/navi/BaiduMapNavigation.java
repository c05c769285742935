// Stand-in for the Baidu map SDK (not served by any registry): navigation is done by the Baidu Maps
// app; this opens a driving route in it, or throws when it is not installed.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {
    private static final String MAP_APP = "com.baidu.BaiduMap";

    private BaiduMapNavigation() {
    }

    /** On Android 11 and later the app's manifest must list com.baidu.BaiduMap under queries, or it looks absent. */
    public static void openBaiduMapNavi(NaviParaOption option, Context context)
            throws BaiduMapAppNotSupportNaviException {
        try {
            context.getPackageManager().getPackageInfo(MAP_APP, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("The Baidu Maps app is not installed");
        }
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        appendPlace(uri, "origin", option.startPoint, option.startName);
        appendPlace(uri, "destination", option.endPoint, option.endName);
        uri.append("mode=driving&src=").append(Uri.encode(context.getPackageName()));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.setPackage(MAP_APP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Adds key=latlng:lat,lng|name:name&, leaving out the parts that are missing. */
    private static void appendPlace(StringBuilder uri, String key, LatLng point, String name) {
        String place = point != null ? "latlng:" + point.latitude + "," + point.longitude : "";
        if (name != null) {
            place += (place.isEmpty() ? "" : "|") + "name:" + name;
        }
        if (!place.isEmpty()) {
            uri.append(key).append('=').append(Uri.encode(place, ":,|")).append('&');
        }
    }
}
