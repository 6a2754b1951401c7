/*
 * Builds and shows the app's confirmation and alert dialogs through CommonDialog. Each method
 * fills a fresh DialogParams with its own tag, a title and content from string resources or the
 * caller, button labels and centered gravity, then passes the params to a new CommonDialog and
 * shows it. No dialog object is kept, so every call shows a new one. The methods differ only in
 * their texts, whether a cancel label is given, and which cancel flags they set.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;

import com.lantenor.app.R;
import com.lantenor.app.ui.dialog.CommonDialog;

/**
 * 用来显示自定义对话框
 */
public class DialogHelper {
    /**
     * 手机验证码对话框
     */
    public static void showCaptchaDialog(Activity activity) {
        CommonDialog.DialogParams params = new CommonDialog.DialogParams();
        params.tag = "phone_captcha";
        params.title = activity.getString(R.string.phone_captcha_title);
        params.content = activity.getString(R.string.phone_captcha_content);
        params.cancelText = activity.getString(R.string.dialog_cancel);
        params.sureText = activity.getString(R.string.dialog_sure);
        params.gravity = Gravity.CENTER;
        // Cancelable, like the other two phone dialogs; only the logout dialog sets this to false.
        params.cancelable = true;
        CommonDialog dlg = new CommonDialog(activity);
        dlg.setParams(params);
        dlg.showDialog();
    }

    /**
     * 确认电话号码的对话框
     */
    public static void showEnsurePhoneDialog(Activity activity, String phoneNum) {
        CommonDialog.DialogParams params = new CommonDialog.DialogParams();
        params.tag = "ensure_phone_num";
        params.title = activity.getString(R.string.ensure_phone_num_title);
        // The phone number is substituted into the format specifier of the
        // ensure_phone_num_content string.
        params.content = activity.getString(R.string.ensure_phone_num_content, phoneNum);
        params.cancelText = activity.getString(R.string.dialog_cancel);
        params.sureText = activity.getString(R.string.dialog_sure);
        params.gravity = Gravity.CENTER;
        params.cancelable = true;
        CommonDialog dlg = new CommonDialog(activity);
        dlg.setParams(params);
        dlg.showDialog();
    }

    /**
     * 电话已经注册的对话框
     */
    public static void showPhoneRegisteredDialog(Activity activity) {
        CommonDialog.DialogParams params = new CommonDialog.DialogParams();
        params.tag = "phone_had_register";
        params.title = activity.getString(R.string.phone_had_register_title);
        params.content = activity.getString(R.string.phone_had_register_content);
        params.cancelText = activity.getString(R.string.dialog_cancel);
        params.sureText = activity.getString(R.string.dialog_sure);
        params.gravity = Gravity.CENTER;
        params.cancelable = true;
        CommonDialog dlg = new CommonDialog(activity);
        dlg.setParams(params);
        dlg.showDialog();
    }

    /**
     * 网页对话框
     */
    public static void showWebAlertDialog(Activity activity, String alertText) {
        CommonDialog.DialogParams params = new CommonDialog.DialogParams();
        params.tag = "web_alert";
        params.title = activity.getString(R.string.web_alert_title);
        // Content is the caller's text as given, not a resource string.
        params.content = alertText;
        // Only a sure label is set; cancelText keeps its DialogParams default.
        params.sureText = activity.getString(R.string.dialog_sure);
        params.gravity = Gravity.CENTER;
        // Sets cancelableOutside rather than cancelable, which keeps its default here.
        params.cancelableOutside = false;
        CommonDialog dlg = new CommonDialog(activity);
        dlg.setParams(params);
        dlg.showDialog();
    }

    /**
     * 确认退出登录的对话框
     */
    public static void showLogoutDialog(Activity activity) {
        CommonDialog.DialogParams params = new CommonDialog.DialogParams();
        params.tag = "ensure_logout";
        params.title = activity.getString(R.string.ensure_logout_title);
        params.content = activity.getString(R.string.ensure_logout_content);
        params.cancelText = activity.getString(R.string.dialog_cancel);
        params.sureText = activity.getString(R.string.dialog_sure);
        params.gravity = Gravity.CENTER;
        // Unlike the phone dialogs, this one is marked not cancelable.
        params.cancelable = false;
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setParams(params);
        dialog.showDialog();
    }

    /**
     * 网页中弹出的确认对话框
     */
    public static void showWebConfirmDialog(Activity activity, String alertText) {
        CommonDialog.DialogParams params = new CommonDialog.DialogParams();
        params.tag = "web_confirm";
        params.title = activity.getString(R.string.web_confirm_title);
        // Web confirm differs from web alert only by also setting a cancel label; both take their
        // content from the caller and set cancelableOutside to false.
        params.content = alertText;
        params.cancelText = activity.getString(R.string.dialog_cancel);
        params.sureText = activity.getString(R.string.dialog_sure);
        params.gravity = Gravity.CENTER;
        params.cancelableOutside = false;
        CommonDialog dlg = new CommonDialog(activity);
        dlg.setParams(params);
        dlg.showDialog();
    }
}
