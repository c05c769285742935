package com.baidu.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final List<BDLocation> received = new ArrayList<>();

    @Test
    public void reportsTheLastKnownFixWithItsAddressThenUpdates() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(39.91, 116.40));
        LocationClient client = start();
        Address address = new Address(Locale.CHINA);
        address.setLocality("北京市");
        address.setSubLocality("东城区");
        address.setThoroughfare("东长安街");
        address.setAddressLine(0, "北京市东城区东长安街");
        shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Collections.singletonList(address));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        BDLocation first = received.get(0);
        assertEquals(161, first.getLocType());
        assertEquals(39.91, first.getLatitude(), 1e-9);
        assertEquals("北京市", first.getCity());
        assertEquals("东城区", first.getDistrict());
        assertEquals("北京市东城区东长安街", first.getAddrStr());

        shadowOf(manager).simulateLocation(fix(31.23, 121.47));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
        assertEquals(121.47, received.get(1).getLongitude(), 1e-9);
    }

    @Test
    public void withoutPermissionNothingIsReported() {
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(39.91, 116.40));
        start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
    }

    private LocationClient start() {
        LocationClient client = new LocationClient(app);
        client.registerLocationListener(received::add);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setScanSpan(1000);
        client.setLocOption(option);
        client.start();
        return client;
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
