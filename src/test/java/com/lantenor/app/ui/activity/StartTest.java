/*
 * Checks app start-up and the first screens: the application singleton and shared services, how
 * SplashActivity picks GuideActivity or LoginActivity from the stored isGuide and versionCode
 * preferences, the splash's session refresh, and the guide pager's dots and final button.
 */
package com.lantenor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.lantenor.app.AppDriver;
import com.lantenor.app.AppTestCase;
import com.lantenor.app.LanteNorApp;
import com.lantenor.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import unnamed.AccountManager;
import unnamed.PreferenceHelper;
import unnamed.UserAccount;

public class StartTest extends AppTestCase {

    /**
     * Returns the class name of the next started activity, or null; Robolectric removes the intent
     * it returns, so each call sees a new start.
     */
    private String next(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void appStartsAndSplashChoosesGuideOrLogin() throws Exception {
        assertEquals(app(), LanteNorApp.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(LanteNorApp.getInstance().getRequestQueue() != null);

        SplashActivity splash = AppDriver.start(SplashActivity.class, new Intent());
        // Fresh preferences send the splash to the guide at once, with no clock advance.
        assertEquals(GuideActivity.class.getName(), next(splash));

        PreferenceHelper.getInstance().putBoolean("isGuide", true);
        PreferenceHelper.getInstance().putInt("versionCode", 1);
        splash = AppDriver.start(SplashActivity.class, new Intent());
        // With the guide seen and versionCode 1, login waits for the clock: nothing has started at
        // 1900 ms, and login starts once 100 more make 2000.
        AppDriver.idleFor(1900);
        assertNull(next(splash));
        AppDriver.idleFor(100);
        assertEquals(LoginActivity.class.getName(), next(splash));

        // A stored 0 differs from the 1 the guide writes on finish, so the guide shows again even
        // though isGuide stays true.
        PreferenceHelper.getInstance().putInt("versionCode", 0);
        splash = AppDriver.start(SplashActivity.class, new Intent());
        assertEquals(GuideActivity.class.getName(), next(splash));
    }

    @Test
    public void splashRefreshesAStoredSession() throws Exception {
        UserAccount old = loginSeed();
        AppDriver.start(SplashActivity.class, new Intent());
        // Waits until the stored session key no longer equals the seeded one, that is, until the
        // splash has replaced it.
        AppDriver.await(() -> !old.sessionKey.equals(AccountManager.getInstance().getAccount(app()).sessionKey));
        assertTrue(AccountManager.getInstance().isLoggedIn(app()));
        assertEquals(SEED_PHONE, AccountManager.getInstance().getAccount(app()).userName);
    }

    @Test
    public void guideDotsFollowThePagesAndTheLastPageOpensLogin() throws Exception {
        GuideActivity guide = AppDriver.start(GuideActivity.class, new Intent());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll_point);
        assertEquals(7, pager.getAdapter().getCount());
        // The dot of the current page is disabled and the others enabled, so moving to page 3
        // swaps which dot is off.
        assertFalse(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(3);
        assertFalse(dots.getChildAt(3).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());

        pager.setCurrentItem(6);
        AppDriver.idleFor(0);
        pager.findViewById(R.id.iv_start_lantenor).performClick();
        assertTrue(PreferenceHelper.getInstance().getBoolean("isGuide"));
        assertEquals(1, PreferenceHelper.getInstance().getInt("versionCode"));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
