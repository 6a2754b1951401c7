/*
 * Stand-in for the Tencent location manager (not served by any registry; a device is not
 * rebuilt): it reports Android's last known location and, where the system's Geocoder has one,
 * its address, else error 404.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;

public class TencentLocationManager {
    private final Context context;
    private TencentLocationListener listener;

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    /** asks for a location; the answer goes to the listener */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener locationListener) {
        listener = locationListener;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(false)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last == null) {
            locationListener.onLocationChanged(null, 404, "no location");
            return 0;
        }
        Address address = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0);
                }
            } catch (IOException e) {
                address = null;
            }
        }
        locationListener.onLocationChanged(new TencentLocation(last, address), 0, "ok");
        return 0;
    }

    /** stops reporting to the listener */
    public void removeUpdates(TencentLocationListener locationListener) {
        if (listener == locationListener) {
            listener = null;
        }
    }
}
