/*
 * Holds the staff session fields that ShopInfoReq reads from its tag.
 */
package com.lantenor.app.api;

public final class StaffCredentials {

    public int staffId;
    public String sessionKey;
    public String expiredTime;

}
