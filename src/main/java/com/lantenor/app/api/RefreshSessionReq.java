/*
 * Request with action "staff_refresh_session". It reads the stored account instead of a tag, sends
 * its id, key and expiry, and writes the returned values back into that account.
 */
package com.lantenor.app.api;

import android.content.Context;

import com.lantenor.app.api.tool.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserAccount;
import unnamed.AccountManager;

public class RefreshSessionReq extends BaseApiRequest {
    /**
     * Holds the constructor's context so fillParams and saveSession can look up the account.
     */
    private Context requestContext;

    public RefreshSessionReq(Context context) {
        super(context);
        action = "staff_refresh_session";
        requestContext = context;
    }

    @Override
    protected Object parseResult(JSONObject jo) {
        return saveSession(jo);
    }

    @Override
    protected void fillParams(JSONObject outParams) throws JSONException {
        AccountManager mgr = AccountManager.getInstance();
        // The parameters come from whatever account is stored at the time the request is sent.
        UserAccount acct = mgr.getAccount(requestContext);
        outParams.put("staff_id", acct.staffId);
        outParams.put("session_key", acct.sessionKey);
        outParams.put("expired_time", acct.expiredTime);
    }

    protected Void saveSession(JSONObject jo) {
        AccountManager mgr = AccountManager.getInstance();
        UserAccount acct = mgr.getAccount(requestContext);
        // The response is only applied when the stored account has a user name. Otherwise it is
        // dropped and nothing is saved.
        if(acct.userName!=null)
        {
            // The user name is kept. The id, key and expiry are replaced, and missing keys become
            // 0 or "".
            acct.staffId = jo.optInt("staff_id");
            acct.sessionKey = jo.optString("session_key");
            acct.expiredTime = jo.optString("expired_time");
            mgr.setAccount(requestContext, acct);
        }
        return null;
    }

}
