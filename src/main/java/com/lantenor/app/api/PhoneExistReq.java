/*
 * Request with action "staff_not_exist" that sends the phone number from a PhoneParams tag. It
 * reports the fixed name "VerifyPhoneReq" as its result instead of any response data.
 */
package com.lantenor.app.api;

import android.app.Activity;

import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneExistReq extends ActivityApiRequest {

    public PhoneExistReq(Activity activity, ApiListener listener, ApiCallback callback) {
        super(activity, listener, callback);
        action = "staff_not_exist";
    }

    @Override
    protected Object parseResult(JSONObject jo) {
        // The JSON is not read, so the result is the same string whatever the server returns.
        return getRequestName(jo);
    }

    @Override
    protected void fillParams(JSONObject outParams) throws JSONException {
        PhoneParams params = (PhoneParams)tag;
        outParams.put("phone", params.phone);
    }

    protected String getRequestName(JSONObject jo)
    {
        return "VerifyPhoneReq";
    }
}
