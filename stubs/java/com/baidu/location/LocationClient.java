// Stand-in for the Baidu location SDK (not served by any registry): the position comes from Android's
// LocationManager (the newest last known fix of the network, GPS and passive providers, then network
// updates, and GPS ones if asked, every scan span), the address from Android's Geocoder; each fix goes
// to the listeners on the main thread until stop. Without a location permission, or before any fix, the
// listeners are not called.
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocationClient {
    private static final int TYPE_GPS = 61;
    private static final int TYPE_NETWORK = 161;

    private final Context context;
    private final LocationManager manager;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<LocationListener> updates = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(this.context, Locale.getDefault());
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        // Without permission nothing reaches the listeners here. Baidu's client instead still
        // calls them, with an error code as the locType.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        final Location last = lastKnownLocation();
        if (last != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    report(last);
                }
            });
            if (option.scanSpan < 1000) {
                return;
            }
        }
        stopUpdates();
        requestUpdates(LocationManager.NETWORK_PROVIDER);
        if (option.openGps) {
            requestUpdates(LocationManager.GPS_PROVIDER);
        }
    }

    /** Ends the updates that start asked for; the listeners stay registered for a later start. */
    public void stop() {
        stopUpdates();
    }

    /** One listener per provider, since the LocationManager keeps one request per listener. */
    private void requestUpdates(String provider) {
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (option.scanSpan < 1000) {
                    stopUpdates();
                }
                report(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0f, listener, Looper.getMainLooper());
            updates.add(listener);
        } catch (IllegalArgumentException | SecurityException e) {
            // This device has no such provider, or it may not be used.
        }
    }

    private void stopUpdates() {
        for (LocationListener listener : updates) {
            manager.removeUpdates(listener);
        }
        updates.clear();
    }

    /** The newest of the network, GPS and passive providers' last known fixes. */
    private Location lastKnownLocation() {
        Location newest = null;
        String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
                LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (IllegalArgumentException | SecurityException e) {
                // No such provider here, or it may not be read.
            }
        }
        return newest;
    }

    /** Looks up the address when asked to, then delivers the fix on the main thread. */
    private void report(final Location location) {
        if (!option.needAddress || !Geocoder.isPresent()) {
            deliver(location, null);
            return;
        }
        final double lat = location.getLatitude();
        final double lng = location.getLongitude();
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(lat, lng, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliverOnMain(location, addresses.isEmpty() ? null : addresses.get(0));
                }

                @Override
                public void onError(String errorMessage) {
                    deliverOnMain(location, null);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        address = addresses.get(0);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // No address: the fix still goes out.
                }
                deliverOnMain(location, address);
            }
        }).start();
    }

    private void deliverOnMain(final Location location, final Address address) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location, address);
            }
        });
    }

    private void deliver(Location location, Address address) {
        // Only 61 or 161 come out here. Baidu's client also reports other codes, such as 62 or
        // 167, when a locate fails.
        int type = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
        String city = null;
        String district = null;
        String street = null;
        String addrStr = null;
        if (address != null) {
            city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
            district = address.getSubLocality();
            street = address.getThoroughfare();
            addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        }
        BDLocation result = new BDLocation(type, location.getLatitude(), location.getLongitude(), city, district,
                street, addrStr);
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }
}
