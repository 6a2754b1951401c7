/*
 * Stand-in for the Tencent location request (not served by any registry).
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private int level;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** how much of the address is asked for */
    public void setRequestLevel(int requestLevel) {
        level = requestLevel;
    }
}
