/*
 * Stand-in for ShareSDK's WeChat handler (not served by any registry; WeChat is not rebuilt): the
 * start intent's "command" extra, "get" or "show", becomes the matching call with a message whose
 * payload carries the "ext_info" extra.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        if (intent.hasExtra("ext_info")) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = intent.getStringExtra("ext_info");
            msg.mediaObject = obj;
        }
        if ("get".equals(intent.getStringExtra("command"))) {
            onGetMessageFromWXReq(msg);
        } else if ("show".equals(intent.getStringExtra("command"))) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
