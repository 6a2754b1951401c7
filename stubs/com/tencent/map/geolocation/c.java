/*
 * Stand-in for the Tencent location listener (not served by any registry).
 */
package com.tencent.map.geolocation;

public interface c {
    /** a location, or an error code other than 0 */
    void a(b location, int error, String reason);

    /** a provider's status */
    void a(String name, int status, String description);
}
