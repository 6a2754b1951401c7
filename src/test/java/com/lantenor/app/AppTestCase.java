package com.lantenor.app;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.AppServer;
import unnamed.AccountManager;
import unnamed.UserAccount;

/**
 * Every test runs the app under Robolectric against a fresh back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String SEED_PHONE = "13800000001";
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        AppDriver.reset();
        server = AppServer.startAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Posts an action to the back-end as the app does and returns its reply. */
    protected JSONObject post(String action, JSONObject params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://www.app.example/api/index.php?c=app&a=" + action).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(params.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Logs the seeded staff in at the back-end and stores the account, as LoginReq does. */
    protected UserAccount loginSeed() throws Exception {
        JSONObject data = post("staff_login", new JSONObject().put("phone", SEED_PHONE).put("password", "123456"))
                .getJSONObject("data");
        UserAccount account = storeAccount(data.getString("session_key"), 3600);
        account.expiredTime = data.getString("expired_time");
        AccountManager.getInstance().setAccount(app(), account);
        return account;
    }

    /** Stores an account as a login does, with a session that ends in the given seconds. */
    protected UserAccount storeAccount(String sessionKey, long secondsLeft) {
        UserAccount account = new UserAccount();
        account.staffId = 1;
        account.userName = SEED_PHONE;
        account.sessionKey = sessionKey;
        account.expiredTime = String.valueOf(System.currentTimeMillis() / 1000 + secondsLeft);
        AccountManager.getInstance().setAccount(app(), account);
        return account;
    }
}
