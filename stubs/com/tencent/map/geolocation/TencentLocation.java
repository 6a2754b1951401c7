/*
 * Stand-in for the Tencent location result (not served by any registry): coordinates and the
 * address parts, "Unknown" where the system has none.
 */
package com.tencent.map.geolocation;

import android.location.Address;
import android.location.Location;

/**
 * Values come from an Android Location and the platform geocoder's Address, not from Tencent's own
 * location service as in the SDK.
 */
public class TencentLocation {
    private final Location location;
    private final Address address;

    TencentLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
    }

    private String part(String value) {
        return value == null ? "Unknown" : value;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getNation() {
        return part(address == null ? null : address.getCountryName());
    }

    public String getProvince() {
        return part(address == null ? null : address.getAdminArea());
    }

    public String getCity() {
        return part(address == null ? null : address.getLocality());
    }

    public String getDistrict() {
        return part(address == null ? null : address.getSubLocality());
    }

    public String getTown() {
        return part(address == null ? null : address.getSubAdminArea());
    }

    public String getVillage() {
        return part(address == null ? null : address.getFeatureName());
    }

    public String getStreet() {
        return part(address == null ? null : address.getThoroughfare());
    }

    public String getStreetNo() {
        return part(address == null ? null : address.getSubThoroughfare());
    }
}
