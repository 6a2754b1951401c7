/*
 * Shows a progress dialog when the request object is built and hides it again when the result is
 * handled. notifyCallback hides the dialog before notifying the superclass. deliverResult hides it
 * after the superclass has delivered.
 */
package com.lantenor.app.api;

import android.app.Activity;

import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;
import com.lantenor.app.api.tool.ApiResult;
import com.lantenor.app.ui.dialog.ProgressDialogFragment;

import org.json.JSONObject;

public abstract class ProgressApiRequest extends ActivityApiRequest {

    public ProgressApiRequest(Activity activity, String message, ApiListener listener) {
        super(activity, listener);
        // The dialog appears at construction, before the request is queued.
        showProgressDialog(activity, message);
    }

    public ProgressApiRequest(Activity activity, String message, ApiListener listener,
                              ApiCallback callback) {
        super(activity, listener, callback);
        showProgressDialog(activity, message);
    }

    /**
     * Does nothing for a null or finishing Activity. A null message is shown as an empty string.
     */
    public static void showProgressDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (message == null) {
            message = "";
        }
        ProgressDialogFragment.showProgress(activity, message, true);
    }

    @Override
    protected void notifyCallback(ApiResult result) {
        // Hidden before the superclass chain runs, so the dialog is gone before ApiErrorHandler
        // and the callback act.
        ProgressDialogFragment.hideProgress((Activity)context);
        super.notifyCallback(result);
    }

    @Override
    protected void deliverResult(JSONObject json) {
        super.deliverResult(json);
        // Hidden after delivery, so listeners run while the dialog is still visible.
        ProgressDialogFragment.hideProgress((Activity)context);
    }
}
