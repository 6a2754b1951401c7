package com.lantenor.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * The start: the back-end stand-in on loopback as the HTTP proxy, then the launcher activity as
 * Android starts it (the manifest's Application first), past the splash delay; prints the screen
 * shown and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver.reset();
        AppServer server = AppServer.startAsProxy();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.lantenor.app");
            @SuppressWarnings("unchecked")
            Activity splash = AppDriver.start(
                    (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch);
            AppDriver.idleFor(2500);
            Activity shown = AppDriver.follow(splash);
            System.out.println("Screen: " + shown.getClass().getSimpleName());
            System.out.print(AppDriver.visibleTexts(shown));
        } finally {
            server.stop();
        }
    }
}
