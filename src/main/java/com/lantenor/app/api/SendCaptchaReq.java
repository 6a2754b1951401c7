/*
 * Asks for a verification code for the phone in a CaptchaParams tag, using either SMS or the voice
 * variant. It reports the fixed name "GetCaptchaReq" as its result.
 */
package com.lantenor.app.api;

import android.app.Activity;

import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCaptchaReq extends ProgressApiRequest {

    public SendCaptchaReq(Activity activity, boolean sms, String message, ApiListener listener, ApiCallback callback) {
        super(activity, message, listener, callback);
        // true selects "verify_code_sms" and false selects "verify_code_ivr".
        action = sms ? "verify_code_sms" : "verify_code_ivr";
    }

    @Override
    protected Object parseResult(JSONObject jo) {
        return getRequestName(jo);
    }

    @Override
    protected void fillParams(JSONObject outParams) throws JSONException {
        CaptchaParams params = (CaptchaParams)tag;
        outParams.put("phone", params.phone);
    }

    protected String getRequestName(JSONObject jo)
    {
        return "GetCaptchaReq";
    }
}
