/*
 * Links page scripts running in a BaseWebView to native features. Each WebViewCallback method
 * stores the calling view and the names of the script functions to call back, then starts a
 * dialog, another activity, a location request, a payment or a share. Results go back to the page
 * through evaluateJs, which hands a function name and a string parameter to JsBridge.callJs.
 * Because these fields hold one pending request, a second request of the same kind overwrites the
 * first. Image upload takes three steps: uploadImage shows a picker, selectItem starts the chosen
 * source, and onActivityResult saves, optionally crops, and posts the file. onCreate also
 * registers a WebActionReceiver for the main-view change action.
 */
package com.lantenor.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JsResult;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.lantenor.app.R;
import com.lantenor.app.api.UploadPicReq;
import com.lantenor.app.ui.dialog.DialogActionListener;
import com.lantenor.app.ui.dialog.ImagePickerDialog;
import com.lantenor.app.ui.dialog.ItemSelectListener;
import com.lantenor.app.ui.dialog.ProgressDialogFragment;
import com.lantenor.app.ui.widget.BaseWebView;
import com.lantenor.app.ui.widget.WebViewCallback;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.DialogHelper;
import unnamed.FileUtils;
import unnamed.ImageUtil;
import unnamed.JsBridge;
import unnamed.LogUtil;
import unnamed.UserAccount;
import unnamed.WechatPay;

/**
 * The base activity which contains webviews
 */
public abstract class BaseWebViewActivity extends BaseActivity implements TencentLocationListener,
        ItemSelectListener, DialogActionListener, WebViewCallback {
    /**
     * 主页面更改请求receiver
     */
    private WebActionReceiver mainViewReceiver;
    /**
     * 当前Activity的webview
     */
    BaseWebView webView;
    /**
     * js alert或confirm的结果
     */
    private JsResult jsResult;
    /**
     * 拍照路径
     */
    private String imagePath;
    /**
     * 上传图片的名字
     */
    private String imageName;
    /**
     * 图片裁剪的宽度
     */
    private int cropWidth;
    /**
     * 图片裁剪的高度
     */
    private int cropHeight;
    /**
     * 上传成功时调用js方法的名字
     */
    String uploadSuccessCallback;
    /**
     * 上传失败时调用js方法的名字
     */
    String uploadFailCallback;
    /**
     * 取消时调用js方法的名字
     */
    private String uploadCancelCallback;
    /**
     * 扫描二维码回调
     */
    private String scanSuccessCallback;
    /**
     * Script function called with an empty string when the scan is cancelled or returns no data.
     */
    private String scanFailCallback;
    /**
     * 当前的activity
     */
    Activity hostActivity;

    /**
     * 处理传入的url
     */
    public abstract void handleUrl(String url);

    /**
     * 关闭当前页面
     */
    public abstract void closePage();

    /**
     * 未登录时跳转到登录页面并返回false
     */
    @Override
    public boolean canHandleUrl() {
        // Returns false only when no login is stored. In that case LoginActivity is opened on top,
        // and this activity stays open.
        boolean canHandleUrl = true;
        if (!AccountManager.getInstance().isLoggedIn(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            canHandleUrl = false;
        }
        return canHandleUrl;
    }

    /**
     * 注册主页面更改请求的receiver
     */
    public void registerMainReceiver() {
        // Called from onCreate. onDestroy unregisters exactly the receiver stored in this field.
        mainViewReceiver = new WebActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lantenor.app.action.ChangeMainViewAction");
        registerReceiver(mainViewReceiver, filter);
    }

    @Override
    public void onJsAlert(String message, JsResult result) {
        // Kept until onAction receives the dialog button. The page's alert or confirm call waits
        // until confirm or cancel is called on this result.
        jsResult = result;
        DialogHelper.showWebAlertDialog(this, message);
    }

    @Override
    public void onJsConfirm(String message, JsResult result) {
        jsResult = result;
        DialogHelper.showWebConfirmDialog(this, message);
    }

    @Override
    public void clipBoard(BaseWebView view, String text) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text also serves as the clip label.
        cmb.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    @Override
    public void selectItem(int position) {
        // position picks the image source inside ImageUtil.pickImage. The returned path is kept
        // because the camera result (request 1002) reads the photo from it.
        imagePath = ImageUtil.pickImage(this, position);
    }

    @Override
    public void onAction(AlertDialog dialog, int buttonWhich, String tag) {
        // The tag tells which DialogHelper dialog fired. web_confirm maps positive to confirm and
        // negative to cancel, and web_alert only confirms. ensure_logout logs out, opens login and
        // finishes this screen. The dialog is dismissed whichever button was pressed.
        if (tag == "web_confirm" && buttonWhich == AlertDialog.BUTTON_POSITIVE) {
            jsResult.confirm();
        } else if (tag == "web_confirm" && buttonWhich == AlertDialog.BUTTON_NEGATIVE) {
            jsResult.cancel();
        } else if (tag == "web_alert" && buttonWhich == AlertDialog.BUTTON_POSITIVE) {
            jsResult.confirm();
        } else if (tag == "ensure_logout" && buttonWhich == AlertDialog.BUTTON_POSITIVE) {
            AccountManager.getInstance().logout(this);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        dialog.dismiss();
    }

    @Override
    public void onLocationChanged(TencentLocation address, int errorNo, String resultMsg) {
        // errorNo 0 means a fix was obtained. The page then gets JSON with latitude, longitude and
        // the joined address; any other value calls the fail function with an empty string.
        if (errorNo == 0) {
            JSONObject jsonObject = new JSONObject();
            double latitude = address.getLatitude();
            double longitude = address.getLongitude();
            // Address parts are joined with no separators, from nation down to village.
            StringBuilder addressStr = new StringBuilder(address.getNation());
            addressStr.append(address.getProvince());
            addressStr.append(address.getCity());
            addressStr.append(address.getDistrict());
            addressStr.append(address.getTown());
            addressStr.append(address.getVillage());
            // The street is added only when it is not the SDK's "Unknown" text. The street number
            // is added only when both the street and the number are known.
            if (!address.getStreet().equals("Unknown")) {
                addressStr.append(address.getStreet());
                if (!address.getStreetNo().equals("Unknown")) {
                    addressStr.append(address.getStreetNo());
                }
            }
            try {
                jsonObject.put("latitude", latitude);
                jsonObject.put("longitude", longitude);
                jsonObject.put("address", addressStr.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            evaluateJs(webView, locationSuccessCallback, jsonObject.toString());
        } else {
            //获取信息失败
            evaluateJs(webView, locationFailCallback, "");
        }
        // Updates stop after the first answer, success or failure, so each getLocation call yields
        // at most one callback.
        locationManager.removeUpdates(this);

    }

    private TencentLocationManager locationManager;
    private String locationSuccessCallback;
    private String locationFailCallback;
    private TencentLocationRequest locationRequest;

    @Override
    public void getLocation(BaseWebView webView, String successCallback, String failCallback, String cancelCallback) {
        // Level 3 is passed unchanged to the location SDK. This activity is the listener, so the
        // answer arrives in onLocationChanged.
        locationRequest = TencentLocationRequest.create();
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest.setRequestLevel(3);

        this.webView = webView;
        locationSuccessCallback = successCallback;
        locationFailCallback = failCallback;
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    /**
     * Script function names for the most recent payment request, replaced on each pay call.
     */
    String paySuccessCallback;
    String payFailCallback;
    String payCancelCallback;

    @Override
    public void pay(BaseWebView webView, String payPlatform, String orderSn, String orderSubject,
                             String orderDesc, String orderAmount, String orderInfo, String successCallback,
                             String failCallback, String cancelCallback) {
        this.webView = webView;
        this.paySuccessCallback = successCallback;
        this.payFailCallback = failCallback;
        this.payCancelCallback = cancelCallback;
        // The alipay task runs on a new thread, off the UI thread.
        if (payPlatform.equals("alipay")) {
            LogUtil.debug("alipay", orderInfo);
            Runnable payRunnable = new AlipayPayTask(this, orderInfo);
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (payPlatform.equals("wechat")) {
            new WechatPay();
        }

    }

    /**
     * 分享
     */
    @Override
    public void share(BaseWebView webView, String title, String summary, String shareUrl, String imageUrl,
                            String callbackWhenSuccess, String callbackWhenFail, String callbackWhenCancel) {
        this.webView = webView;
        // A link or image that does not start with http is replaced by a fixed default. So an
        // empty or relative value still produces a link and a picture.
        if (!shareUrl.startsWith("http")) {
            shareUrl = "http://www.portal.example";
        }
        if (!imageUrl.startsWith("http")) {
            imageUrl = "http://wx.qlogo.cn/mmopen/g3MonUZtNHkdmzicIlibx6iaFqAc56vxLSUfpb6n5WKSYVY0ChQKkiaJSgQ1dZuTOgvLLrhJbERQQ4eMsv84eavHiaiceqxibJxCfHe/0";
        }

        // The share SDK is initialised on every share, before the menu is built.
        ShareSDK.initSDK(this);

        OnekeyShare oks = new OnekeyShare();

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(shareUrl);
        oks.setText(summary);
        oks.setImageUrl(imageUrl);
        oks.setUrl(shareUrl);
        oks.setComment("");
        oks.setSite(title);
        oks.setSiteUrl(shareUrl);
        // ShareCallback receives all three script function names, so each share outcome can be
        // reported to the page.
        ShareCallback shareCallback = new ShareCallback(this, callbackWhenSuccess, callbackWhenFail,
                callbackWhenCancel);
        oks.setCallback(shareCallback);
        oks.show(this);
    }

    @Override
    public void uploadImage(BaseWebView webView, String imageName, int cropWidth, int cropHeight,
                               String successCallback, String failCallback, String cancelCallback) {
        // The image arrives later through selectItem and onActivityResult, so every value they
        // read is stored here. A cropWidth or cropHeight of 0 skips cropping.
        new ImagePickerDialog().showImagePicker(this);
        this.webView = webView;
        this.imageName = imageName;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.uploadSuccessCallback = successCallback;
        this.uploadFailCallback = failCallback;
        this.uploadCancelCallback = cancelCallback;
    }

    @Override
    public void scanQRCode(BaseWebView webView, String successCallback, String failCallback) {
        this.webView = webView;
        this.scanSuccessCallback = successCallback;
        this.scanFailCallback = failCallback;

        Intent capture = new Intent(this, CaptureActivity.class);
        // Request code 1003 routes the scanner's answer to the scan branch of onActivityResult.
        startActivityForResult(capture, 1003);
    }

    @Override
    public void logout(BaseWebView webView) {
        // Logs out, opens login and broadcasts the onLogout method on the main-view action. Unlike
        // the ensure_logout dialog, this path does not finish the current activity.
        AccountManager.getInstance().logout(this);
        startActivity(new Intent(this, LoginActivity.class));

        Intent changeMainIntent = new Intent("com.lantenor.app.action.ChangeMainViewAction");
        changeMainIntent.putExtra("method", "onLogout");
        sendBroadcast(changeMainIntent);
    }

    @Override
    public void onStatusUpdate(String name, int status, String description) {
    }

    @Override
    public void setBadge(BaseWebView webView, int type, String badge) {
        Intent pushIntent = new Intent("com.lantenor.app.action.XioaMiPush");
        pushIntent.putExtra("type", type);
        pushIntent.putExtra("badge", badge);
        sendBroadcast(pushIntent);
    }

    @Override
    public void getSession(BaseWebView webView, String callback) {

        // Sends the stored account's staff_id, session_key and expired_time as JSON to the named
        // script function.
        UserAccount account = AccountManager.getInstance().getAccount(this);
        JSONObject jo = new JSONObject();
        try {
            jo.put("staff_id", account.staffId);
            jo.put("session_key", account.sessionKey);
            jo.put("expired_time", account.expiredTime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        evaluateJs(webView, callback, jo.toString());

    }

    @Override
    public void onNewWindow(String requestUrl) {
        Intent intent = new Intent(this, SecondActivity.class);
        intent.putExtra("url", requestUrl);
        // SecondActivity uses request code 2000, which onActivityResult leaves to its default
        // branch.
        startActivityForResult(intent, 2000);
    }

    @Override
    public void refresh(BaseWebView webView, String requestUrl) {
        // This view is not reloaded directly. The URL is broadcast under url_key with method
        // onRefresh on the action that registerMainReceiver listens for.
        Intent changeMainIntent = new Intent("com.lantenor.app.action.ChangeMainViewAction");
        changeMainIntent.putExtra("method", "onRefresh");
        changeMainIntent.putExtra("url_key", requestUrl);
        sendBroadcast(changeMainIntent);
    }

    @Override
    public void onSpecialLink(String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Every result this class sends to a page passes through here.
     */
    public void evaluateJs(BaseWebView webView, String callbackName, String parameter) {
        JsBridge.callJs(webView, callbackName, parameter);
    }

    Handler handler = new PayResultHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is a gallery pick and 1002 a camera photo; with both crop sizes nonzero, each goes
        // on to ImageUtil.startCrop. 1001 carries a bitmap in its extras. 1003 is the scan result.
        switch (requestCode) {
            // 返回的图片数据
            case 1001:
                File file = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The bitmap is read from the "data" parcelable and saved under imageName
                    // before upload.
                    Bitmap thumb = (Bitmap) data.getExtras().getParcelable("data");
                    try {
                        file = ImageUtil.saveBitmap(thumb, imageName);
                    } catch (IOException e) {
                        e.printStackTrace();
                        evaluateJs(webView, uploadFailCallback, "");
                        // If saving fails, the fail function is called and break leaves the switch
                        // without uploading.
                        break;
                    }
                    uploadImage(file);
                } else {
                    evaluateJs(webView, uploadCancelCallback, "");
                }
                break;
            // 相册选择的图片
            case 1000:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Cropping happens only when both sizes are nonzero. Otherwise the picked
                    // image is decoded with the given sizes and saved without cropping.
                    if (cropWidth != 0 && cropHeight != 0) {
                        ImageUtil.startCrop(this, data.getData(), cropWidth, cropHeight);
                    } else {
                        File fileCopy = null;
                        Bitmap thumbCopy = null;
                        thumbCopy = ImageUtil.decodeSampledBitmap(this, data.getData(), cropWidth, cropHeight);

                        try {
                            fileCopy = ImageUtil.saveBitmap(thumbCopy, imageName);
                        } catch (IOException e) {
                            e.printStackTrace();
                            evaluateJs(webView, uploadFailCallback, "");
                            break;
                        }
                        uploadImage(fileCopy);
                    }
                } else {
                    evaluateJs(webView, uploadCancelCallback, "");
                }
                break;
            // 拍照的图片
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is read from the path stored by selectItem, so data is not needed
                    // on this branch.
                    File imageFile = new File(imagePath);
                    if (cropWidth != 0 && cropHeight != 0) {
                        ImageUtil.startCrop(this, Uri.fromFile(imageFile), cropWidth, cropHeight);
                    } else {
                        Bitmap thumbCopy = ImageUtil.decodeSampledBitmap(this, Uri.fromFile(imageFile), cropWidth, cropHeight);
                        // The original photo file is deleted once decoded, and only the saved copy
                        // is uploaded.
                        FileUtils.delete(imageFile);
                        File fileCopy = null;
                        try {
                            fileCopy = ImageUtil.saveBitmap(thumbCopy, imageName);
                        } catch (IOException e) {
                            e.printStackTrace();
                            evaluateJs(webView, uploadFailCallback, "");
                            break;
                        }
                        uploadImage(fileCopy);
                    }
                } else {
                    evaluateJs(webView, uploadCancelCallback, "");
                }
                break;
            // 二维码扫描结果
            case 1003:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    JSONObject jo = new JSONObject();
                    try {
                        // The scanner's result extra is wrapped as resultStr.
                        jo.put("resultStr", data.getStringExtra("result"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    evaluateJs(webView, scanSuccessCallback, jo.toString());
                } else {
                    evaluateJs(webView, scanFailCallback, "");
                }
                break;
            default:
                break;
        }
    }

    private void uploadImage(final File file) {
        // The progress dialog is shown before the request starts. The file is posted as form part
        // pic_file, and both callbacks get the same file.
        ProgressDialogFragment.showProgress(this, getString(R.string.upload_image_ing), false);
        new UploadPicReq(this, new ImageSaveCallback(this, file), new ImageUploadCallback(this, file))
                .setTag(null).addFormPart("pic_file", file.getPath()).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hostActivity is the same object as this and is set once the receiver is registered.
        registerMainReceiver();
        hostActivity = this;
    }

    @Override
    protected void onDestroy() {
        // This receiver is unregistered before super.onDestroy unregisters the finish receiver.
        unregisterReceiver(mainViewReceiver);
        super.onDestroy();
    }
}
