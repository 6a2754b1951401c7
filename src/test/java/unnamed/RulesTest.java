/*
 * Checks rules kept outside the screens: when a stored account counts as logged in, how PayResult
 * finds the result status, and how a refused connection during login reaches the user.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lantenor.app.AppDriver;
import com.lantenor.app.AppTestCase;
import com.lantenor.app.R;
import com.lantenor.app.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class RulesTest extends AppTestCase {

    @Test
    public void accountExpiresBySecondsAndSurvivesReload() {
        AccountManager accounts = AccountManager.getInstance();
        assertFalse(accounts.isLoggedIn(app()));
        // 60 seconds ahead counts as logged in, while -1 does not, nor does an empty key; after
        // clearAccount, getAccount still gives an account, only with a null sessionKey.
        storeAccount("key", 60);
        assertTrue(accounts.isLoggedIn(app()));
        assertEquals(SEED_PHONE, accounts.getAccount(app()).userName);
        storeAccount("key", -1);
        assertFalse(accounts.isLoggedIn(app()));
        storeAccount("", 60);
        assertFalse(accounts.isLoggedIn(app()));
        accounts.clearAccount(app());
        assertNull(accounts.getAccount(app()).sessionKey);
    }

    @Test
    public void payResultReadsTheStatus() {
        // The status is the text between the braces after resultStatus=, wherever it sits in the
        // string; without that key, or on null input, it is null.
        assertEquals("9000", new PayResult("resultStatus={9000};memo={ok};result={partner=\"1\";sign=\"x\"}").getResultStatus());
        assertEquals("6001", new PayResult("memo={};resultStatus={6001};result={}").getResultStatus());
        assertNull(new PayResult("done").getResultStatus());
        assertNull(new PayResult(null).getResultStatus());
    }

    @Test
    public void refusedConnectionReachesTheScreenAsNoNetwork() throws Exception {
        // Port 0 lets the system pick a free port; once that socket is closed, nothing listens on
        // the port set as http.proxyPort, so requests through that proxy are refused.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        closed.close();
        LoginActivity login = AppDriver.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_username)).setText(SEED_PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        AppDriver.await(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().isLoggedIn(login));
    }
}
