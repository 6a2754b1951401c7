/*
 * Stand-in for the Tencent location listener (not served by any registry).
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** a location, or an error code other than 0 */
    void onLocationChanged(TencentLocation location, int error, String reason);

    /** a provider's status */
    void onStatusUpdate(String name, int status, String description);
}
