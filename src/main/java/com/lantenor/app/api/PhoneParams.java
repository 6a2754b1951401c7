/*
 * Holds the phone number that PhoneExistReq reads from its tag.
 */
package com.lantenor.app.api;

public final class PhoneParams {

    public String phone;

}
