/*
 * Tests SecondActivity by starting it with a "url" extra, pulling its BaseWebView out of
 * ll_webview, and calling the shadow's chrome and view clients by hand to act out loading, titles,
 * errors and link taps. The assertions then read what the activity loaded, started or finished.
 */
package com.lantenor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lantenor.app.AppDriver;
import com.lantenor.app.AppTestCase;
import com.lantenor.app.R;
import com.lantenor.app.ui.widget.BaseWebView;

import org.junit.Test;

public class SecondTest extends AppTestCase {
    private static final String PAGE = "http://www.app.example/api/index.php?c=home&a=help";

    private SecondActivity second;
    private BaseWebView web;

    private void open() {
        second = AppDriver.start(SecondActivity.class, new Intent().putExtra("url", PAGE));
        // Relies on the activity placing its BaseWebView as the first child of ll_webview; any
        // other child there breaks this cast.
        web = (BaseWebView) ((ViewGroup) second.findViewById(R.id.ll_webview)).getChildAt(0);
    }

    @Test
    public void pageLoadsWithTitleAndReadyCall() {
        // A key with a positive lifetime counts as logged in (see RulesTest), so links here are
        // not sent to login.
        storeAccount("live", 3600);
        open();
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertNotNull(second.getFragmentManager().findFragmentByTag("progress"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "新手帮助");
        assertEquals("新手帮助", ((TextView) second.findViewById(R.id.tv_title_bar_title)).getText().toString());
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        AppDriver.idleFor(0);
        // Checked only after idleFor(0), so the ready call may be posted to the main looper
        // instead of being made inside onPageFinished.
        assertEquals("javascript:xppready();", shadowOf(web).getLastLoadedUrl());
        assertNull(second.getFragmentManager().findFragmentByTag("progress"));

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the activity answers it by loading the bundled
        // asset page.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", PAGE);
        assertEquals("file:///android_asset/message.html", shadowOf(web).getLastLoadedUrl());
        second.findViewById(R.id.iv_title_bar_left_btn).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void linksOpenPagesOrTheSystem() {
        storeAccount("live", 3600);
        open();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the activity took the link itself: new_webview=1 opens another
        // SecondActivity, for a result, with the same URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.app.example/order?new_webview=1"));
        Intent page = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals(SecondActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.app.example/order?new_webview=1", page.getStringExtra("url"));

        for (String link : new String[]{"tel:4008001234", "sms:10086", "mailto:a@b.example"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, link));
            Intent system = shadowOf(second).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, system.getAction());
            assertEquals(link, system.getDataString());
        }
        // While logged in, a plain link returns false and the web view loads it in place.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.app.example/next"));
    }

    @Test
    public void notLoggedInLinksGoToLogin() {
        open();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.app.example/next"));
        assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
