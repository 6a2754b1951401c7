/*
 * Native handlers that pages reach through the injected script: JsCallJava registers each of these
 * public static methods by its WebView first parameter and calls it with the view, the call's
 * argument object and an object of callback function sources. Each method reads its fields from
 * the JSON and hands them to the interface returned by BaseWebView.getCurrentWebViewInterface(),
 * which does the real work. The view passed in must be a BaseWebView or the cast throws. Every
 * method returns void, so the page's prompt call gets back the text null.
 */
package unnamed;

import android.webkit.WebView;

import com.lantenor.app.ui.widget.BaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

/* JS调用APP的方法 */
public class JsApi {

    /**
     * These values must match the property names of the functions in the page's options object,
     * because the script collects function properties under their own names and sends each one's
     * source text; e.g. { success: function(r){...} } arrives as callbacks.success holding that
     * function's source.
     */
    public static final String CALLBACK_SUCCESS = "success";
    public static final String CALLBACK_FAIL = "fail";
    public static final String CALLBACK_CANCEL = "cancel";
    public static final String CALLBACK_ONCLICK = "onclick";

    //切换默认的返回方法
    public static void backSwitch(WebView view, JSONObject args, JSONObject callbacks){
        // All reads share one try block, so the first missing key stops the rest: if allow_back is
        // absent, allow_back stays 1 and success stays null, and both are still passed on.
        String success = null;
        int allow_back = 1;
        try {
            allow_back = args.getInt("allow_back");
            success = callbacks.getString(CALLBACK_SUCCESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().backSwitch(baseWebView,allow_back,success);
    }

    //设置标题栏右侧功能
    public static void showRightButton(WebView view, JSONObject args, JSONObject callbacks){
        String title = null;
        String onclick = null;
        try {
            // A missing title also leaves onclick null, because reading stops at the first
            // exception.
            title = args.getString("title");
            onclick = callbacks.getString(CALLBACK_ONCLICK);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().showRightButton(baseWebView,title,onclick);
    }

    //隐藏标题栏右侧功能
    public static void hiddenRightButton(WebView view, JSONObject args, JSONObject callbacks){
        // args and callbacks are ignored here and in the two left-button methods; only the view is
        // used.
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().hiddenRightButton(baseWebView);
    }

    //显示标题栏左侧功能
    public static void showLeftButton(WebView view, JSONObject args, JSONObject callbacks){
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().showLeftButton(baseWebView);
    }

    //隐藏标题栏左侧功能
    public static void hiddenLeftButton(WebView view, JSONObject args, JSONObject callbacks){
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().hiddenLeftButton(baseWebView);
    }

    //上传图片
    public static void uploadImage(WebView view, JSONObject args, JSONObject callbacks){
        String type = null;
        int width = 0;
        int height = 0;
        String success = null;
        String fail = null;
        String cancel = null;
        try {
            // width and height stay 0, and the callback strings stay null, for every key after the
            // first missing one.
            type = args.getString("type");
            width = args.getInt("width");
            height = args.getInt("height");
            success = callbacks.getString(CALLBACK_SUCCESS);
            fail = callbacks.getString(CALLBACK_FAIL);
            cancel = callbacks.getString(CALLBACK_CANCEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().uploadImage(baseWebView,type,width,height,success,fail,cancel);
    }

    //刷新页面
    public static void refresh(WebView view, JSONObject args, JSONObject callbacks){
        String url_key = null;
        try {
            // Unlike most methods here, a missing url_key is caught without logging, and an absent
            // or blank key skips the refresh entirely.
            url_key = args.getString("url_key");

        } catch (JSONException e) {
        }
        if(url_key != null && !url_key.trim().equals("")){
            BaseWebView baseWebView = (BaseWebView)view;
            baseWebView.getCurrentWebViewInterface().refresh(baseWebView,url_key);
        }
    }

    //添加复制内容到剪贴板
    public static void clipBoard(WebView view, JSONObject args, JSONObject callbacks){
        String text = null;
        try {
            // A missing text key passes null to the clipboard handler.
            text = args.getString("text");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().clipBoard(baseWebView,text);
    }

    //关闭native导航界面
    public static void finish(WebView view, JSONObject args, JSONObject callbacks){
        int finishCount = 0;
        try {
            // A missing finishCount stays 0 and is still passed on.
            finishCount = args.getInt("finishCount");
        } catch (JSONException e) {
        }
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().finishPages(baseWebView,finishCount);
    }

    //支付接口
    public static void pay(WebView view, JSONObject args, JSONObject callbacks){
        String pay_code = null;
        String order_sn = null;
        String order_subject = null;
        String order_desc = null;
        String order_amount = null;
        String order_api_param = null;
        String success = null;
        String fail = null;
        String cancel = null;
        try {
            // All payment fields are read before the callbacks, so one missing order field leaves
            // all three callbacks null.
            pay_code = args.getString("pay_code");
            order_sn = args.getString("order_sn");
            order_subject = args.getString("order_subject");
            order_desc = args.getString("order_desc");
            order_amount = args.getString("order_amount");
            order_api_param = args.getString("order_api_param");
            success = callbacks.getString(CALLBACK_SUCCESS);
            fail = callbacks.getString(CALLBACK_FAIL);
            cancel = callbacks.getString(CALLBACK_CANCEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().pay(baseWebView,pay_code,order_sn,order_subject,order_desc,order_amount,order_api_param,success,fail,cancel);
    }

    //退出登录
    public static void logout(WebView view, JSONObject args, JSONObject callbacks){
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().logout(baseWebView);
    }

    //获取session
    public static void getSession(WebView view, JSONObject args, JSONObject callbacks){
        String success = null;
        try {
            // If the page calls this with no options object, callbacks arrives as null; getString
            // then throws NullPointerException, which this catch doesn't take, so the failure
            // shows up in invokeMethod's error response. getLocation and scanQRCode behave the
            // same way.
            success = callbacks.getString(CALLBACK_SUCCESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().getSession(baseWebView,success);
    }

    //获取位置信息
    public static void getLocation(WebView view, JSONObject args, JSONObject callbacks){
        String success = null;
        String fail = null;
        String cancel = null;
        try {
            // fail and cancel are read after success, so a page that passes only success gets null
            // for both.
            success = callbacks.getString(CALLBACK_SUCCESS);
            fail = callbacks.getString(CALLBACK_FAIL);
            cancel = callbacks.getString(CALLBACK_CANCEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().getLocation(baseWebView,success,fail,cancel);
    }

    //分享接口
    public static void share(WebView view, JSONObject args, JSONObject callbacks){
        String title = null;
        String desc = null;
        String linkUrl = null;
        String imgUrl = null;
        String success = null;
        String fail = null;
        String cancel = null;
        try {
            // All four share fields are needed before any callback is read; leaving out imgUrl,
            // for example, also drops all three callbacks.
            title = args.getString("title");
            desc = args.getString("desc");
            linkUrl = args.getString("linkUrl");
            imgUrl = args.getString("imgUrl");
            success = callbacks.getString(CALLBACK_SUCCESS);
            fail = callbacks.getString(CALLBACK_FAIL);
            cancel = callbacks.getString(CALLBACK_CANCEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().share(baseWebView,title,desc,linkUrl,imgUrl,success,fail,cancel);
    }

    //二维码扫描
    public static void scanQRCode(WebView view, JSONObject args, JSONObject callbacks){
        String success = null;
        String cancel = null;
        try {
            // Scanning reads no fail callback; only success and cancel are passed on.
            success = callbacks.getString(CALLBACK_SUCCESS);
            cancel = callbacks.getString(CALLBACK_CANCEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().scanQRCode(baseWebView,success,cancel);
    }

    //设置图标角标
    public static void setBadge(WebView view, JSONObject args, JSONObject callbacks){
        int type = 0;
        String badge = null;
        try {
            // type defaults to 0 if it's absent, and a missing type also leaves badge null.
            type = args.getInt("type");
            badge = args.getString("badge");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().setBadge(baseWebView,type,badge);
    }

    //弹出菜单
    public static void openMenu(WebView view, JSONObject args, JSONObject callbacks){
        String url = null;
        try {
            // A missing url is ignored without logging, and null is passed on.
            url = args.getString("url");
        } catch (JSONException e) {
        }
        BaseWebView baseWebView = (BaseWebView)view;
        baseWebView.getCurrentWebViewInterface().openMenu(baseWebView,url);
    }

}
