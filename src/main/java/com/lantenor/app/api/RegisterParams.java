/*
 * Holds the phone, password and verification code that RegisterReq reads from its tag.
 */
package com.lantenor.app.api;

public final class RegisterParams {

    public String phone;
    public String password;
    public String verifyCode;

}
