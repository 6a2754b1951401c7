/*
 * Holds the phone and code that VerifyCaptchaReq reads from its tag.
 */
package com.lantenor.app.api;

public final class VerifyCaptchaParams {

    public String phone;
    public String verifyCode;

}
