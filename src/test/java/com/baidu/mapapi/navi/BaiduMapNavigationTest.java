package com.baidu.mapapi.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapNavigationTest {
    @Test
    public void throwsWithoutTheBaiduMapsAppAndOpensTheRouteInIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BMapManager.getContext());
        NaviParaOption option = new NaviParaOption().startPoint(new LatLng(39.9, 116.4))
                .endPoint(new LatLng(31.2, 121.5)).startName("我的位置").endName("医院");
        try {
            BaiduMapNavigation.openBaiduMapNavi(option, app);
            fail("navigated without the Baidu Maps app");
        } catch (BaiduMapAppNotSupportNaviException expected) {
            // The callers then offer the download page.
        }

        PackageInfo baiduMaps = new PackageInfo();
        baiduMaps.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baiduMaps);
        BaiduMapNavigation.openBaiduMapNavi(option, app);
        Intent route = shadowOf(app).getNextStartedActivity();
        assertEquals("baidumap", route.getData().getScheme());
        assertEquals("latlng:39.9,116.4|name:我的位置", route.getData().getQueryParameter("origin"));
        assertEquals("latlng:31.2,121.5|name:医院", route.getData().getQueryParameter("destination"));
    }
}
