/*
 * Turns server result codes and Volley request failures into ApiResult values that carry a code
 * and a message for the user. errorFromCode swaps the caller's message for a localized string
 * resource when the code is one it lists. errorFromException sorts a VolleyError into one of four
 * local codes from 2001 to 2004, none of which appear in the errorFromCode switch.
 */
package unnamed;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lantenor.app.R;
import com.lantenor.app.api.tool.ApiResult;

/**
 * 网络请求错误帮助类
 */
public class ErrorHelper {
    /**
     * 获取错误码,消息
     *
     * @param context
     * @param code    状态码
     * @param msg     消息
     * @return 错误
     */
    public static ApiResult errorFromCode(Context context, int code, String msg) {
        // A code missing from the switch leaves msg as the caller gave it, while a listed code
        // overwrites it, in most cases with a string resource read through context.
        switch (code) {
            /* 系统错误 */
            case 1:
                msg = context.getString(R.string.unknown_error);
                break;
            case 1001:
                msg = context.getString(R.string.server_error);
                break;
            case 1002:
                msg = context.getString(R.string.version_too_low);
                break;
            case 1003:
                msg = context.getString(R.string.params_error);
                break;
            case 1004:
                msg = context.getString(R.string.sign_error);
                break;
            // This code and every other code given an empty string throw away the caller's
            // message, so the result has an empty message instead of the original text.
            case 1101:
                msg = "";
                break;
            case 1102:
                msg = "";
                break;
            case 1103:
                msg = "";
                break;
            case 1104:
                msg = "";
                break;
            case 1105:
                msg = "";
                break;
            /* 登录 */
            case 1201:
                msg = context.getString(R.string.no_this_user);
                break;
            case 1202:
                msg = context.getString(R.string.password_error);
                break;
            case 1203:
                msg = context.getString(R.string.phone_error);
                break;
            case 1204:
                msg = context.getString(R.string.password_form_error);
                break;
            case 1301:
                msg = "";
                break;
            case 1302:
                msg = "";
                break;
            case 1303:
                msg = "";
                break;
            case 1304:
                msg = "";
                break;
            case 1312:
                msg = "";
                break;
            case 1313:
                msg = "";
                break;
            case 1314:
                msg = "";
                break;
            case 1401:
                msg = "";
                break;
            case 1402:
                msg = "";
                break;
            case 1403:
                msg = "";
                break;
            case 1404:
                msg = context.getString(R.string.phone_num_wrong_error);
                break;
            case 1501:
                msg = context.getString(R.string.send_sms_error);
                break;
            case 1502:
                msg = context.getString(R.string.send_phone_error);
                break;
            case 1503:
                msg = context.getString(R.string.captcha_false_error);
                break;
            case 1504:
                msg = context.getString(R.string.get_captcha_phone_error);
                break;
            case 1505:
                msg = "";
                break;
        }
        // The code comes back unchanged whichever branch ran, so callers can still switch on it.
        return new ApiResult(code, msg);
    }

    /**
     * 获取异常错误
     *
     * @param context
     * @param requestError 异常抛出
     * @return 根据请求错误生成的错误类
     */
    public static ApiResult errorFromException(Context context, VolleyError requestError) {

        // The order of the tests matters: timeout first, then server-side failures, then
        // connectivity; any other VolleyError subtype falls through to the generic 2004 result.
        if (requestError instanceof TimeoutError) {
            return new ApiResult(2001, context.getString(R.string.error_connection_timeout));
        }

        if (isServerDown(requestError)) {
            return new ApiResult(2002, context.getString(R.string.error_server_down));
        }

        if (isNoNetwork(requestError)) {
            return new ApiResult(2003, context.getString(R.string.error_no_network));
        }

        // The value 2004 is also passed as a format argument, so the error_unknown text can
        // include the code.
        return new ApiResult(2004, context.getString(R.string.error_unknown, 2004));
    }

    /**
     * In Volley, NoConnectionError is a subclass of NetworkError, so the second test alone would
     * already match both kinds.
     */
    private static boolean isNoNetwork(VolleyError requestError) {
        return (requestError instanceof NoConnectionError)
                || (requestError instanceof NetworkError);
    }

    /**
     * Authentication failures count as a server-down case and are reported under the same code,
     * 2002.
     */
    private static boolean isServerDown(VolleyError requestError) {
        return (requestError instanceof ServerError)
                || (requestError instanceof AuthFailureError);
    }
}
