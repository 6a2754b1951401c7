/*
 * Holds the session, shop id and open status that ShopOpenStatusReq reads from its tag.
 */
package com.lantenor.app.api;

public final class ShopOpenStatusParams {

    public int staffId;
    public String sessionKey;
    public String expiredTime;
    public String shopId;
    public int openStatus;

}
