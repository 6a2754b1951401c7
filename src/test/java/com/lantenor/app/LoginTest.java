/*
 * Runs LoginActivity under Robolectric against the AppServer that AppTestCase starts before each
 * test. A right login opens MainActivity with the shop page URL carrying the stored session key
 * and makes the server switch push on; local field checks toast and start nothing; server error
 * codes show their message as a toast; and a stored session with time left skips the form. Each
 * test fills the two fields and clicks the login button through submit.
 */
package com.lantenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lantenor.app.ui.activity.LoginActivity;
import com.lantenor.app.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountManager;

public class LoginTest extends AppTestCase {

    private LoginActivity login;

    private void submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginOpensShopPageAndTurnsPushOn() throws Exception {
        login = AppDriver.start(LoginActivity.class, new Intent());
        submit(SEED_PHONE, "123456");
        // peek leaves the intent in place so getNextStartedActivity below can still take it.
        AppDriver.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The expected URL is built from the session key the app stored after the server's reply.
        String sessionKey = AccountManager.getInstance().getAccount(login).sessionKey;
        assertTrue(main.getStringExtra("url").startsWith("http://www.app.example/api/index.php?c=pu&a=shop_info&staff_id=1&session_key=" + sessionKey));
        assertTrue(AccountManager.getInstance().isLoggedIn(login));
        // Push is switched on by a request after the login, so the test waits until the server's
        // staff record shows push_switch 1.
        AppDriver.await(() -> server.staff(SEED_PHONE).optInt("push_switch") == 1);
    }

    @Test
    public void fieldChecksStopTheRequest() {
        login = AppDriver.start(LoginActivity.class, new Intent());
        // Each row is phone, password and expected toast; 10 and 12 digits test the 11-digit rule,
        // "12345" the six-character minimum.
        String[][] cases = {
                {"", "123456", "手机号不能为空"},
                {"1380000000", "123456", "手机号不足11位"},
                {"138000000012", "123456", "手机号超过11位"},
                {SEED_PHONE, "", "密码不能为空"},
                {SEED_PHONE, "12345", "密码不能少于6位"},
        };
        for (String[] c : cases) {
            submit(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected submits may have started an activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverErrorCodeShowsItsToast() throws Exception {
        login = AppDriver.start(LoginActivity.class, new Intent());
        submit(SEED_PHONE, "654321");
        AppDriver.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A phone the server does not know gives a different error message than a wrong password.
        submit("13900000000", "654321");
        AppDriver.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void liveSessionGoesStraightToMain() {
        // A session with an hour left counts as live, so LoginActivity forwards to MainActivity
        // and finishes without asking the server.
        storeAccount("live", 3600);
        login = AppDriver.start(LoginActivity.class, new Intent());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
