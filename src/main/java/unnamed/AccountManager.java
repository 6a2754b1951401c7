/*
 * Stores the signed-in staff account as JSON text in the app file account.bin, and a single shared
 * instance hands it out, checks login and logs out. getAccount rereads the file on every call, so
 * the file rather than the field decides what callers see: setAccount writes the file and
 * clearAccount deletes it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lantenor.app.api.LogoutReq;
import com.lantenor.app.api.StaffSessionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {

	private static AccountManager instance;

	private UserAccount account = null;

	private AccountManager() {
	}

	public synchronized static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}

		return instance;
	}
	
	private void requestLogout(final Context context) {
		UserAccount account = AccountManager.getInstance().getAccount(context);

		StaffSessionInfo session = new StaffSessionInfo();
		session.staffId = account.staffId;
		session.expiredTime = account.expiredTime;
		session.sessionKey = account.sessionKey;
		// The device id is read from preferences under reg_id, and it is an empty string if
		// nothing was ever stored.
		session.equipmentId = PreferenceHelper.getInstance().getString("reg_id");
		new LogoutReq(context).setTag(session).execute();
	}
	
	private void saveAccount(final Context context) {
		if (account != null) {
			FileUtil.writeFile(context, "account.bin", account.toString());
		}
	}

	private void loadAccount(final Context context) {
		String accountStr = FileUtil.readFile(context, "account.bin");
		
		// A new object is created even when the file is empty or unparsable, so callers never get
		// null. In that case its strings stay null and staffId is 0.
		account = new UserAccount();
		if (!TextUtils.isEmpty(accountStr)) {
			JSONObject json;
			try {
				json = new JSONObject(accountStr);
				account.staffId = json.optInt("staff_id");
				account.userName  = json.optString("user_name");
				account.sessionKey = json.optString("session_key");
				account.expiredTime = json.optString("expired_time");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public UserAccount getAccount(final Context context) {
		loadAccount(context);
		return account;
	}

	public void setAccount(final Context context, final UserAccount account) {
		this.account = account;
		saveAccount(context);
	}
	
	public boolean isLoggedIn(final Context context) {
		UserAccount account = getAccount(context);
		
		if (TextUtils.isEmpty(account.sessionKey)) {
			return false;
		}
		
		long current = System.currentTimeMillis() / 1000;
		// expiredTime is in epoch seconds, the same unit as current. An expiry of 1000 with
		// current at 999 is still logged in, and at 1000 it is not. An empty or non-numeric expiry
		// makes parseLong throw.
		if (Long.parseLong(account.expiredTime) > current) {
			return true;
		}
		
		return false;
	}
	
	public void clearAccount(final Context context) {
		account = null;
		FileUtil.deleteFile(context, "account.bin");
	}
	
	public void logout(final Context context) {
		// The request must be built before clearing, because it reads the staff id and session key
		// back from account.bin.
		requestLogout(context);
		AccountManager.getInstance().clearAccount(context);
	}
}
