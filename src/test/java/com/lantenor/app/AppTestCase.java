package com.lantenor.app;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
