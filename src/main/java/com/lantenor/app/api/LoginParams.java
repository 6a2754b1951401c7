/*
 * Holds the phone and password that LoginReq reads from its tag.
 */
package com.lantenor.app.api;

public final class LoginParams {

    public String phone;
    public String password;

}
