/*
 * Handles a successful image upload for a web screen. onSuccess treats the result as the uploaded
 * image URL and passes it to onImageUrl. That method hides the progress dialog, deletes the local
 * image file and runs the page's upload-success JavaScript callback with {"imageUrl": url}.
 * Nothing happens once the host activity is finishing.
 */
package com.lantenor.app.ui.activity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileUtils;
import com.lantenor.app.api.tool.ApiListener;
import com.lantenor.app.ui.dialog.ProgressDialogFragment;

class ImageSaveCallback implements ApiListener {
    final BaseWebViewActivity webActivity;
    final File imageFile;

    ImageSaveCallback(BaseWebViewActivity activity, File imageFile) {
        webActivity = activity;
        this.imageFile = imageFile;
    }

    @Override
    public void onSuccess(Object obj) {
        // Throws ClassCastException if the listener is given a result that is not a String.
        String imageUrl = (String) obj;
        onImageUrl(imageUrl);
    }

    public void onImageUrl(String imageUrl) {
        if (!webActivity.hostActivity.isFinishing()) {
            ProgressDialogFragment.hideProgress(webActivity.hostActivity);
            FileUtils.delete(imageFile);
            JSONObject obj = new JSONObject();
            try {
                // With a constant key this put does not fail; a null imageUrl removes the key, so
                // the page receives "{}".
                obj.put("imageUrl", imageUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webActivity.evaluateJs(webActivity.webView, webActivity.uploadSuccessCallback, obj.toString());
        }
    }
}
