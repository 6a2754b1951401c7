/*
 * Holds the session fields and equipment id that LogoutReq reads from its tag.
 */
package com.lantenor.app.api;

public final class StaffSessionInfo {

    public int staffId;
    public String sessionKey;
    public String expiredTime;
    public String equipmentId;

}
