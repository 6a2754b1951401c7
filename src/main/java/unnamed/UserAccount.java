/*
 * Holds a staff member's login session and writes it as JSON with keys that AccountManager reads
 * back when loading.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccount {
	
	public String userName;
	public String sessionKey;
	public int staffId;
	public String expiredTime;

    @Override
    public String toString(){
        JSONObject json = new JSONObject();
        // Null string fields are left out of the result, because putting null removes the key.
        try {
            json.put("staff_id", staffId);
            json.put("user_name", userName);
            json.put("session_key", sessionKey);
            json.put("expired_time", expiredTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  json.toString();
    }
}
