/*
 * Request with action "staff_push_switch_set" that sends the staff session from a
 * ReceiveSwitchParams tag along with the push setting. It yields null as its result.
 */
package com.lantenor.app.api;

import android.content.Context;

import com.lantenor.app.api.tool.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveSwitchReq extends BaseApiRequest {

    public ReceiveSwitchReq(Context context) {
        super(context);
        action = "staff_push_switch_set";
    }

    @Override
    protected Object parseResult(JSONObject jo) {
        return parseEmptyResult(jo);
    }

    @Override
    protected void fillParams(JSONObject outParams) throws JSONException {
        ReceiveSwitchParams params = (ReceiveSwitchParams)tag;
        outParams.put("staff_id", params.staffId);
        outParams.put("session_key", params.sessionKey);
        outParams.put("expired_time", params.expiredTime);
        outParams.put("equipment_id", params.equipmentId);
        // The boolean is sent as a number: true becomes 1 and false becomes 0.
        outParams.put("push_switch", params.pushSwitch?1:0);
    }

    protected Void parseEmptyResult(JSONObject jo)
    {
        return null;
    }
}
