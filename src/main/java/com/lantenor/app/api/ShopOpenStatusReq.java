/*
 * Request with action "shop_open_status_update". It sends the staff session, the shop id and the
 * new open status from a ShopOpenStatusParams tag. The response body is not read, and the result
 * is always null.
 */
package com.lantenor.app.api;

import android.app.Activity;

import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopOpenStatusReq extends ActivityApiRequest {

    public ShopOpenStatusReq(Activity activity, ApiListener listener, ApiCallback callback) {
        super(activity, listener, callback);
        action = "shop_open_status_update";
    }

    @Override
    protected Object parseResult(JSONObject jo) {
        return parseResponse(jo);
    }

    @Override
    protected void fillParams(JSONObject outParams) throws JSONException {
        ShopOpenStatusParams params = (ShopOpenStatusParams)tag;
        outParams.put("staff_id", params.staffId);
        outParams.put("session_key", params.sessionKey);
        outParams.put("expired_time", params.expiredTime);
        outParams.put("shop_id", params.shopId);
        // openStatus is sent as the integer the caller set, with no mapping.
        outParams.put("open_status", params.openStatus);
    }

    protected Void parseResponse(JSONObject jo)
    {
        return null;
    }
}
