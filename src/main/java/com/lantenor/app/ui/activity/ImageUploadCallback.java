/*
 * Handles a failed image upload for a web screen. Result codes 1701, 1702 and 1703 hide the
 * progress dialog, delete the local image file and run the page's upload-fail JavaScript callback
 * with an empty argument; other codes are ignored.
 */
package com.lantenor.app.ui.activity;

import java.io.File;

import unnamed.FileUtils;
import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiResult;
import com.lantenor.app.ui.dialog.ProgressDialogFragment;

class ImageUploadCallback implements ApiCallback {
    final BaseWebViewActivity webActivity;
    final File imageFile;

    ImageUploadCallback(BaseWebViewActivity activity, File imageFile) {
        webActivity = activity;
        this.imageFile = imageFile;
    }

    @Override
    public void onResult(String resultData, ApiResult result) {
        switch (result.code) {
            case 1701:
            case 1702:
            case 1703:
                if (!webActivity.hostActivity.isFinishing()) {
                    ProgressDialogFragment.hideProgress(webActivity.hostActivity);
                    FileUtils.delete(imageFile);
                }
                // This call sits outside the isFinishing check, so the page's fail callback still
                // runs while the activity is closing.
                webActivity.evaluateJs(webActivity.webView, webActivity.uploadFailCallback, "");
                break;
        }
    }
}
