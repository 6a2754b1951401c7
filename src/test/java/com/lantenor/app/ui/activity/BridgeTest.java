/*
 * Drives the web screens' page-to-native bridge from the page's side. Each call goes in as a JSON
 * message through the web chrome client's onJsPrompt. The answer is the javascript: URL the
 * activity then loads into the web view, shaped as "javascript:(" + callback + ")(" + payload +
 * ");". Tests log a seeded account in, start MainActivity or SecondActivity through AppDriver, and
 * after each call check that URL plus screen state, started intents, the clipboard and the stored
 * account.
 */
package com.lantenor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lantenor.app.AppDriver;
import com.lantenor.app.AppTestCase;
import com.lantenor.app.R;
import com.lantenor.app.api.tool.ApiResult;
import com.lantenor.app.ui.widget.BaseWebView;
import com.zbar.lib.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import unnamed.AccountManager;
import unnamed.ImageUtil;
import unnamed.JsApi;
import unnamed.JsCallJava;

/**
 * The page's side of the bridge, played as the injected script plays it: prompt() carries the
 * call, and the callbacks come back as javascript: URLs.
 */
public class BridgeTest extends AppTestCase {
    /**
     * Fixed callback bodies handed to the native side. They come back wrapped in the javascript:
     * URL, so a string comparison shows which outcome the native code picked.
     */
    private static final String DONE = "function(r){done(r)}";
    private static final String FAILED = "function(r){failed(r)}";
    private static final String CANCELLED = "function(r){cancelled(r)}";
    /**
     * Set by startMain and read by lastUrl and awaitCallback. The SecondActivity test reads that
     * activity's own web view instead.
     */
    private MainActivity main;

    /**
     * Seeds a logged-in account before launch so the screen has a session. The "url" extra is the
     * first page the web view loads.
     */
    private MainActivity startMain() throws Exception {
        loginSeed();
        main = AppDriver.start(MainActivity.class, new Intent().putExtra("url", "http://www.app.example/page"));
        return main;
    }

    /**
     * Every call declares all four callback slots. "onclick" reuses DONE, which is why clicking
     * the right title button expects the DONE URL.
     */
    private static JSONObject callbacks() throws Exception {
        return new JSONObject().put("success", DONE).put("fail", FAILED).put("cancel", CANCELLED)
                .put("onclick", DONE);
    }

    /**
     * args and callbacks are nested as JSON strings, not objects, giving
     * {"method":..,"args":"{..}","callbacks":"{..}"}. Returns the bridge's synchronous reply text.
     */
    static String call(BaseWebView view, String method, JSONObject args) throws Exception {
        JSONObject message = new JSONObject().put("method", method).put("args", args.toString())
                .put("callbacks", callbacks().toString());
        return prompt(view, message.toString());
    }

    /**
     * The result's receiver does nothing; the reply is read from its string result. idleFor(0)
     * first runs work the bridge posted to the main looper.
     */
    static String prompt(BaseWebView view, String message) {
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(view).getWebChromeClient().onJsPrompt(view, "http://www.app.example/page", message, "", result);
        AppDriver.idleFor(0);
        return result.getStringResult();
    }

    private String lastUrl() {
        return shadowOf(main.mainWebView).getLastLoadedUrl();
    }

    /**
     * Polls until the last loaded URL starts with the wrapped callback, for answers that arrive
     * after background work such as a payment task.
     */
    private void awaitCallback(String function) throws Exception {
        AppDriver.await(() -> lastUrl().startsWith("javascript:(" + function + ")("));
    }

    @Test
    public void scriptExposesJsApiAndPromptReportsErrors() throws Exception {
        // The script is generated from JsApi under the name "xpp". Each listed method must appear
        // as an assignment on hostApp, and hostApp must be exported as global.xpp.
        String script = new JsCallJava("xpp", JsApi.class).getInterfaceScript();
        for (String method : Arrays.asList("backSwitch", "showRightButton", "hiddenRightButton", "showLeftButton",
                "hiddenLeftButton", "uploadImage", "refresh", "clipBoard", "finish", "pay", "logout", "getSession",
                "getLocation", "share", "scanQRCode", "setBadge", "openMenu")) {
            assertTrue(method, script.contains("hostApp." + method + "="));
        }
        assertTrue(script.contains("global.xpp = hostApp;"));
        startMain();
        // A progress report makes the activity inject the script, and the test expects the loaded
        // URL to be exactly the generated script.
        shadowOf(main.mainWebView).getWebChromeClient().onProgressChanged(main.mainWebView, 50);
        assertEquals(script, lastUrl());
        // Three error paths. An empty message gives "call data empty", an unknown name gives
        // not-found, and the unparseable "{" gives an execution error rather than not-found.
        assertEquals("{\"code\":500,\"msg\":\"call data empty\"}", prompt(main.mainWebView, ""));
        assertEquals("{\"code\":500,\"msg\":\"not found method(nope) with valid parameters\"}",
                call(main.mainWebView, "nope", new JSONObject()));
        assertTrue(prompt(main.mainWebView, "{").contains("method execute error:"));
    }

    @Test
    public void alertClosesAndConfirmAnswers() throws Exception {
        startMain();
        // Slot 0 takes the alert's result and slot 1 the confirm's; an array lets the lambdas
        // write them.
        boolean[] answer = new boolean[2];
        JsResult alert = new JsResult(r -> answer[0] = r.getResult());
        shadowOf(main.mainWebView).getWebChromeClient().onJsAlert(main.mainWebView, "", "已保存", alert);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已保存", shadowOf(dialog).getMessage().toString());
        // The alert hides its negative button. Clicking positive confirms the JsResult, so
        // answer[0] turns true.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idleFor(0);
        assertTrue(answer[0]);

        // The confirm is tried with each button: negative must answer false, positive true.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            JsResult confirm = new JsResult(r -> answer[1] = r.getResult());
            shadowOf(main.mainWebView).getWebChromeClient().onJsConfirm(main.mainWebView, "", "删除？", confirm);
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            AppDriver.idleFor(0);
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, answer[1]);
        }
    }

    @Test
    public void pageCallsChangeTheMainScreen() throws Exception {
        startMain();
        BaseWebView web = main.mainWebView;
        TextView right = (TextView) main.findViewById(R.id.tv_title_bar_right_btn);
        call(web, "showRightButton", new JSONObject().put("title", "保存"));
        assertEquals("保存", right.getText().toString());
        right.performClick();
        assertEquals("javascript:(" + DONE + ")();", lastUrl());
        call(web, "hiddenRightButton", new JSONObject());
        assertEquals(View.GONE, right.getVisibility());
        call(web, "hiddenLeftButton", new JSONObject());
        assertEquals(View.GONE, main.findViewById(R.id.iv_title_bar_left_btn).getVisibility());
        call(web, "showLeftButton", new JSONObject());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_title_bar_left_btn).getVisibility());

        // clipBoard puts the text as the first item of the primary clip.
        call(web, "clipBoard", new JSONObject().put("text", "ORDER-1"));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ORDER-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // getSession answers DONE with a payload holding the stored account's session_key.
        call(web, "getSession", new JSONObject());
        String session = AccountManager.getInstance().getAccount(main).sessionKey;
        assertTrue(lastUrl().contains("\"session_key\":\"" + session + "\""));

        // type 1 with badge "7" sets the big message count text to 7.
        call(web, "setBadge", new JSONObject().put("type", 1).put("badge", "7"));
        assertEquals("7", ((TextView) main.findViewById(R.id.tv_message_red_big)).getText().toString());

        shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.app.example/page");
        AppDriver.idleFor(0);
        shadowOf(web).pushEntryToHistory("http://www.app.example/page");
        call(web, "refresh", new JSONObject().put("url_key", "www.app.example/page"));
        assertEquals("http://www.app.example/page", lastUrl());
        assertNotNull(main.getFragmentManager().findFragmentByTag("progress"));

        // An empty url opens the side menu. A non-empty url loads that page into the web view, and
        // the await waits for the menu to close after it.
        call(web, "openMenu", new JSONObject().put("url", ""));
        assertTrue(main.slidingMenu.isMenuShowing());
        call(web, "openMenu", new JSONObject().put("url", "http://www.storefront.example/menu"));
        assertEquals("http://www.storefront.example/menu", lastUrl());
        AppDriver.await(() -> !main.slidingMenu.isMenuShowing());

        // logout clears the stored account, starts LoginActivity and finishes the main screen.
        call(web, "logout", new JSONObject());
        assertFalse(AccountManager.getInstance().isLoggedIn(main));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backSwitchAndFinishOnASecondPage() throws Exception {
        loginSeed();
        SecondActivity second = AppDriver.start(SecondActivity.class,
                new Intent().putExtra("url", "http://www.app.example/second"));
        // SecondActivity's web view is the first child of ll_webview, so it is fetched from there.
        BaseWebView web = (BaseWebView) ((android.view.ViewGroup) second.findViewById(R.id.ll_webview)).getChildAt(0);
        // allow_back 0 makes the left button INVISIBLE, answers DONE, and makes the back key leave
        // the activity running. allow_back 1 is set before finish.
        call(web, "backSwitch", new JSONObject().put("allow_back", 0));
        assertEquals(View.INVISIBLE, second.findViewById(R.id.iv_title_bar_left_btn).getVisibility());
        assertEquals("javascript:(" + DONE + ")();", shadowOf(web).getLastLoadedUrl());
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(second.isFinishing());
        call(web, "backSwitch", new JSONObject().put("allow_back", 1));
        // finishCount 2 ends this screen with RESULT_OK and a "num" extra of 1 in the result
        // intent.
        call(web, "finish", new JSONObject().put("finishCount", 2));
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertEquals(1, shadowOf(second).getResultIntent().getIntExtra("num", 0));
    }

    @Test
    public void uploadImagePicksCropsAndSendsThePicture() throws Exception {
        startMain();
        // uploadImage shows the "add_image" picker, and item 0 starts a chooser for the album. The
        // picked file comes back as a file URI, and the activity then asks for a crop of that same
        // file.
        call(main.mainWebView, "uploadImage", new JSONObject().put("type", "png").put("width", 4).put("height", 4));
        assertNotNull(main.getFragmentManager().findFragmentByTag("add_image"));
        main.selectItem(0);
        Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, album.getAction());

        File picked = new File(main.getCacheDir(), "picked.png");
        picked.createNewFile();
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.parse("file://" + picked.getPath()), crop.getData());

        // The crop result carries a 4x4 bitmap under "data". After the upload, DONE gets an
        // imageUrl whose slashes are escaped as JSON writes them.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, cropped);
        AppDriver.await(() -> lastUrl().startsWith("javascript:(" + DONE + ")({\"imageUrl\":"));
        assertTrue(lastUrl().contains("http:\\/\\/www.app.example\\/pic\\/1.png"));

        // An upload error code from the upload callback answers FAILED with no argument.
        // Cancelling a second album pick answers CANCELLED.
        new ImageUploadCallback(main, null).onResult("staff_upload_pic", new ApiResult(1702, "图片为空"));
        assertEquals("javascript:(" + FAILED + ")();", lastUrl());
        main.selectItem(0);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:(" + CANCELLED + ")();", lastUrl());
        assertNull(ImageUtil.getPathFromUri(main, Uri.parse("content://media/external/images/media/9"))); // no such row
    }

    @Test
    public void payAnswersEachStatus() throws Exception {
        startMain();
        JSONObject order = new JSONObject().put("pay_code", "alipay").put("order_sn", "1").put("order_subject", "s")
                .put("order_desc", "d").put("order_amount", "9.9").put("order_api_param", "partner=1");
        // The first payment runs before any status is set and must end in FAILED. Then 9000 and
        // 8000 answer DONE with a resultStr and a matching toast, while 6001 answers CANCELLED
        // with no payload.
        call(main.mainWebView, "pay", order);
        awaitCallback(FAILED);
        String[][] statuses = {{"9000", DONE, "支付成功"}, {"8000", DONE, "支付结果确认中"}, {"6001", CANCELLED, null}};
        for (String[] status : statuses) {
            PayTask.setResultStatus(status[0]);
            call(main.mainWebView, "pay", order);
            // For 9000 the expected URL is javascript:(DONE)({"resultStr":"支付成功"}); for 6001 the
            // argument list stays empty.
            String expected = status[2] == null ? "" : "{\"resultStr\":\"" + status[2] + "\"}";
            AppDriver.await(() -> lastUrl().equals("javascript:(" + status[1] + ")(" + expected + ");"));
            if (status[2] != null) {
                assertEquals(status[2], ShadowToast.getTextOfLatestToast());
            }
        }
        call(main.mainWebView, "pay", order.put("pay_code", "wechat"));
    }

    @Test
    public void shareGoesThroughTheChooser() throws Exception {
        startMain();
        call(main.mainWebView, "share", new JSONObject().put("title", "我的店").put("desc", "来看看")
                .put("linkUrl", "shop/1").put("imgUrl", "http://www.app.example/pic/1.png"));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("来看看 http://www.portal.example", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("javascript:(" + DONE + ")();", lastUrl());
    }

    @Test
    public void locationReportsTheAddressOrFails() throws Exception {
        startMain();
        // With no fix known, getLocation answers FAILED. After a simulated GPS fix, DONE carries
        // latitude, longitude and an address.
        call(main.mainWebView, "getLocation", new JSONObject());
        assertEquals("javascript:(" + FAILED + ")();", lastUrl());

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        call(main.mainWebView, "getLocation", new JSONObject());
        // The JSON is cut out of the URL by dropping the "javascript:(DONE)(" prefix and the two
        // trailing characters ");".
        JSONObject reply = new JSONObject(lastUrl().substring(("javascript:(" + DONE + ")(").length(), lastUrl().length() - 2));
        assertEquals(31.23, reply.getDouble("latitude"), 0.0001);
        assertEquals(121.47, reply.getDouble("longitude"), 0.0001);
        assertEquals("UnknownUnknownUnknownUnknownUnknownUnknown", reply.getString("address"));
    }

    @Test
    public void scanOpensTheScannerAndAnswersItsResult() throws Exception {
        startMain();
        // scanQRCode starts CaptureActivity for a result; started here, the scanner finishes at
        // once. Passing its result code back answers CANCELLED, while RESULT_OK with a "result"
        // extra answers DONE with resultStr.
        call(main.mainWebView, "scanQRCode", new JSONObject());
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity scanner = AppDriver.start(CaptureActivity.class, scan);
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), null);
        assertEquals("javascript:(" + CANCELLED + ")();", lastUrl());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6901234"));
        assertEquals("javascript:(" + DONE + ")({\"resultStr\":\"6901234\"});", lastUrl());
    }
}
