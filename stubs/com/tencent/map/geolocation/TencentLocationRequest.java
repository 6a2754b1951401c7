/*
 * Stand-in for the Tencent location request (not served by any registry).
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private int level;

    /** a new request */
    public static TencentLocationRequest a() {
        return new TencentLocationRequest();
    }

    /** how much of the address is asked for */
    public void a(int requestLevel) {
        level = requestLevel;
    }
}
