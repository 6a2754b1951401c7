/*
 * Staff login request with action "staff_login". It shows a progress dialog through its
 * superclass. The tag must be a LoginParams, which is read both to build the parameters and to
 * name the saved account.
 */
package com.lantenor.app.api;

import android.app.Activity;

import com.lantenor.app.api.tool.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserAccount;
import unnamed.AccountManager;

public class LoginReq extends ProgressApiRequest {

    public LoginReq(Activity activity, String message, ApiListener listener) {
        super(activity, message, listener);
        action = "staff_login";
    }

    @Override
    protected Object parseResult(JSONObject jo) {
        return saveLoginSession(jo);
    }

    @Override
    protected void fillParams(JSONObject outParams) throws JSONException {
        LoginParams params = (LoginParams)tag;
        outParams.put("phone", params.phone);
        outParams.put("password", params.password);
    }

    protected Integer saveLoginSession(JSONObject jo) {
        UserAccount acct = new UserAccount();
        // optInt gives 0 and optString gives "" when a key is missing. The account is still stored
        // in that case.
        acct.staffId = jo.optInt("staff_id");
        acct.userName = ((LoginParams) tag).phone;
        acct.sessionKey = jo.optString("session_key");
        acct.expiredTime = jo.optString("expired_time");
        AccountManager.getInstance().setAccount(context, acct);
        // The returned 0 is what the listener receives on success.
        return 0;
    }

}
