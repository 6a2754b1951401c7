/*
 * Starts WXEntryActivity with the "command" extras that the WechatHandlerActivity stub turns into
 * get and show calls: a get request launches SplashActivity, while a show request toasts its
 * ext_info text and starts nothing.
 */
package com.lantenor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantenor.app.AppDriver;
import com.lantenor.app.AppTestCase;
import com.lantenor.app.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WxEntryTest extends AppTestCase {

    @Test
    public void messageRequestLaunchesTheAppAndShowRequestToastsExtInfo() {
        WXEntryActivity entry = AppDriver.start(WXEntryActivity.class, new Intent().putExtra("command", "get"));
        assertEquals(SplashActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        entry = AppDriver.start(WXEntryActivity.class,
                new Intent().putExtra("command", "show").putExtra("ext_info", "order=42"));
        assertEquals("order=42", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
