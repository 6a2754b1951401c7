/*
 * Base class for requests tied to an Activity. Before the superclass notifies the callback, it
 * passes the result to ApiErrorHandler with the context cast to Activity. Both constructors take
 * an Activity, so the cast holds for subclasses.
 */
package com.lantenor.app.api;

import android.app.Activity;

import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;
import com.lantenor.app.api.tool.ApiResult;
import com.lantenor.app.api.tool.BaseApiRequest;

import unnamed.ApiErrorHandler;

public abstract class ActivityApiRequest extends BaseApiRequest{

    public ActivityApiRequest(Activity activity, ApiListener listener) {
        // The two-argument form passes a null callback to the superclass.
        super(activity, listener, null);
    }

    public ActivityApiRequest(Activity activity, ApiListener listener, ApiCallback callback) {
        super(activity, listener, callback);
    }

    @Override
    protected void notifyCallback(ApiResult result) {
        // Error handling runs first, then the normal callback notification.
        ApiErrorHandler.handleApiError((Activity)context, result);
        super.notifyCallback(result);
    }
}
