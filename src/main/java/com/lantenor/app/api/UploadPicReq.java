/*
 * Request with action "staff_upload_pic" built on BaseMultiApiRequest. It takes its credentials
 * from the stored account rather than from a tag, and returns the picture URL from the response.
 */
package com.lantenor.app.api;

import android.content.Context;

import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;
import com.lantenor.app.api.tool.BaseMultiApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserAccount;
import unnamed.AccountManager;

public class UploadPicReq extends BaseMultiApiRequest {

    public UploadPicReq(Context context, ApiListener listener, ApiCallback callback) {
        super(context, listener, callback);
        action = "staff_upload_pic";
    }

    @Override
    protected Object parseResult(JSONObject jo) {
        return parsePicUrl(jo);
    }

    @Override
    protected void fillParams(JSONObject outParams) throws JSONException {
        AccountManager mgr = AccountManager.getInstance();
        // The credentials are read when parameters are filled, so they match the account stored at
        // that moment.
        UserAccount acct = mgr.getAccount(context);
        outParams.put("staff_id", acct.staffId);
        outParams.put("session_key", acct.sessionKey);
        outParams.put("expired_time", acct.expiredTime);
    }

    protected String parsePicUrl(JSONObject jo) {
        // Returns "" when the response has no pic_url key.
        return jo.optString("pic_url");
    }
}
