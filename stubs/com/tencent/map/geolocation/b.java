/*
 * Stand-in for the Tencent location result (not served by any registry): coordinates and the
 * address parts, "Unknown" where the system has none.
 */
package com.tencent.map.geolocation;

import android.location.Address;
import android.location.Location;

public class b {
    private final Location location;
    private final Address address;

    b(Location location, Address address) {
        this.location = location;
        this.address = address;
    }

    private String part(String value) {
        return value == null ? "Unknown" : value;
    }

    /** latitude */
    public double b() {
        return location.getLatitude();
    }

    /** longitude */
    public double c() {
        return location.getLongitude();
    }

    /** nation */
    public String e() {
        return part(address == null ? null : address.getCountryName());
    }

    /** province */
    public String f() {
        return part(address == null ? null : address.getAdminArea());
    }

    /** city */
    public String g() {
        return part(address == null ? null : address.getLocality());
    }

    /** district */
    public String h() {
        return part(address == null ? null : address.getSubLocality());
    }

    /** town */
    public String i() {
        return part(address == null ? null : address.getSubAdminArea());
    }

    /** village */
    public String j() {
        return part(address == null ? null : address.getFeatureName());
    }

    /** street */
    public String k() {
        return part(address == null ? null : address.getThoroughfare());
    }

    /** street number */
    public String l() {
        return part(address == null ? null : address.getSubThoroughfare());
    }
}
