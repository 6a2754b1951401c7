/*
 * Request with action "staff_shop_info". It sends staff credentials from a StaffCredentials tag
 * and turns the response into a ShopInfo.
 */
package com.lantenor.app.api;

import android.app.Activity;

import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ShopInfo;

public class ShopInfoReq  extends ActivityApiRequest {

	public ShopInfoReq(Activity activity, ApiListener listener, ApiCallback callback) {
		super(activity, listener, callback);
		action = "staff_shop_info";
	}

	@Override
	protected Object parseResult(JSONObject jo) {
		return parseResponse(jo);
	}

	@Override
	protected void fillParams(JSONObject outParams) throws JSONException {
		StaffCredentials params = (StaffCredentials)tag;
		outParams.put("staff_id", params.staffId);
		outParams.put("session_key", params.sessionKey);
		outParams.put("expired_time", params.expiredTime);
	}

	/**
	 * Never returns null. A null response, or a fromJson that returns null, yields an empty
	 * ShopInfo instead.
	 */
	protected ShopInfo parseResponse(JSONObject jo){

		ShopInfo shopInfo = null;
		if(jo != null){
			shopInfo = ShopInfo.fromJson(jo);
		}
		if(shopInfo == null){
			shopInfo = new ShopInfo();
		}
		return shopInfo;
	}
}
