/*
 * Reacts to a failed API result: code 1403 shows a global toast and sends the user to the login
 * screen, otherwise any non-null message is toasted.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lantenor.app.api.tool.ApiResult;
import com.lantenor.app.ui.activity.LoginActivity;

public class ApiErrorHandler {
    /**
     * 处理api访问错误
     *
     * @param result   api访问出错信息
     */
    public static void handleApiError(Activity activity, ApiResult result) {
        if (result.code == 1403) {
            ToastUtil.showGlobal(activity.getApplication(), "登录已过期，请重新登录");
            activity.startActivity(new Intent(activity, LoginActivity.class));
            // Finishing removes this screen from the back stack behind login.
            activity.finish();
        } else if (result.message != null) {
            ToastUtil.show(activity, result.message);
        }
    }
}
