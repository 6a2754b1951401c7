/*
 * Logout request with action "staff_logout". The tag must be a StaffSessionInfo, whose four fields
 * are sent as they are. parseResult ignores the response and always yields null.
 */
package com.lantenor.app.api;

import android.content.Context;

import com.lantenor.app.api.tool.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutReq extends BaseApiRequest {

    public LogoutReq(Context context) {
        super(context);
        action = "staff_logout";
    }

    @Override
    protected Object parseResult(JSONObject jo) {
        return parseEmptyResult(jo);
    }

    @Override
    protected void fillParams(JSONObject outParams) throws JSONException {
        // Any tag that is not a StaffSessionInfo throws ClassCastException here.
        StaffSessionInfo info = (StaffSessionInfo)tag;
        outParams.put("staff_id", info.staffId);
        outParams.put("session_key", info.sessionKey);
        outParams.put("expired_time", info.expiredTime);
        outParams.put("equipment_id", info.equipmentId);
    }

    protected Void parseEmptyResult(JSONObject jo)
    {
        return null;
    }
}
