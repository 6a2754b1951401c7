/*
 * Holds the phone number that SendCaptchaReq reads from its tag.
 */
package com.lantenor.app.api;

public final class CaptchaParams {

    public String phone;

}
