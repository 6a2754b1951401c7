/*
 * Holds the session fields and push flag that ReceiveSwitchReq reads from its tag.
 */
package com.lantenor.app.api;

public final class ReceiveSwitchParams {

    public int staffId;
    public String sessionKey;
    public String expiredTime;
    public String equipmentId;
    public boolean pushSwitch;

}
