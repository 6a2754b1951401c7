/*
 * Registration-style request whose action string is chosen by the caller. It sends phone, password
 * and verification code from a RegisterParams tag. On success it stores a new account built from
 * the response, with the phone as the user name.
 */
package com.lantenor.app.api;

import android.app.Activity;

import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserAccount;
import unnamed.AccountManager;

public class RegisterReq extends ProgressApiRequest {

    public RegisterReq(Activity activity, String action, String message, ApiListener listener,
                       ApiCallback callback) {
        super(activity, message, listener, callback);
        // Set after the superclass constructor, so the caller's action is the one that is used.
        this.action = action;
    }

    @Override
    protected Object parseResult(JSONObject jo) {
        return saveRegisterSession(jo);
    }

    @Override
    protected void fillParams(JSONObject outParams) throws JSONException {
        RegisterParams params = (RegisterParams)tag;
        outParams.put("phone", params.phone);
        outParams.put("password", params.password);
        outParams.put("verify_code", params.verifyCode);
    }

    /**
     * Missing response keys give a staff id of 0 and empty strings for the key and expiry.
     */
    protected Integer saveRegisterSession(JSONObject jo) {
        AccountManager mgr = AccountManager.getInstance();
        UserAccount acct = new UserAccount();
        acct.staffId = jo.optInt("staff_id");
        acct.userName = ((RegisterParams)tag).phone;
        acct.sessionKey = jo.optString("session_key");
        acct.expiredTime = jo.optString("expired_time");
        // A logged-in account is logged out before the new one is stored.
        if(mgr.isLoggedIn(context))
        {
            mgr.logout(context);
        }
        mgr.setAccount(context, acct);
        // The returned 0 is what the listener receives on success.
        return 0;
    }
}
