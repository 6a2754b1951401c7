/*
 * Builds the session query suffix for web page URLs, e.g.
 * "&staff_id=7&session_key=k&expired_time=9"; each part starts with &, so the base URL must
 * already contain a query.
 */
package unnamed;

import android.content.Context;

public class SessionParams {
    /**
     * 返回staffId,sessionKey,expiredTime三个参数
     */
    public static String buildSessionQuery(Context context) {
        UserAccount ua = AccountManager.getInstance().getAccount(context);
        StringBuilder params = new StringBuilder();
        params.append("&staff_id=").append(ua.staffId);
        params.append("&session_key=").append(ua.sessionKey);
        params.append("&expired_time=").append(ua.expiredTime);
        return params.toString();
    }
}
