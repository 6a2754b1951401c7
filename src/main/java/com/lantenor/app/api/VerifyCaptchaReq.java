/*
 * Request with action "verify_code_check". It sends the phone and verification code from a
 * VerifyCaptchaParams tag and reports the fixed name "VerifyCaptchaReq" as its result.
 */
package com.lantenor.app.api;

import android.app.Activity;

import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCaptchaReq extends ProgressApiRequest {

    public VerifyCaptchaReq(Activity activity, String message, ApiListener listener,
                            ApiCallback callback) {
        super(activity, message, listener, callback);
        action = "verify_code_check";
    }

    @Override
    protected Object parseResult(JSONObject jo) {
        // The JSON is not read, so success always produces this same string for the listener.
        return getRequestName(jo);
    }

    @Override
    protected void fillParams(JSONObject outParams) throws JSONException {
        VerifyCaptchaParams params = (VerifyCaptchaParams)tag;
        outParams.put("phone", params.phone);
        outParams.put("verify_code", params.verifyCode);
    }

    protected String getRequestName(JSONObject jo)
    {
        return "VerifyCaptchaReq";
    }
}
