/*
 * Walks the registration and forgotten-password flows screen by screen: RegisterActivity takes a
 * phone and confirms it in a dialog, InputCaptchaActivity takes the code the AppServer recorded as
 * sent, and SetPasswordActivity saves the password and opens MainActivity. The helpers type a
 * phone, wait until an AlertDialog is showing, press its buttons, and start whatever activity the
 * current screen asked for, as Android would. Other tests cover the dialog for a taken phone, the
 * digits-only phone field and the agreement checkbox, the code page's countdown, resend and voice
 * code, and the password checks with a failed submit.
 */
package com.lantenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lantenor.app.ui.activity.InputCaptchaActivity;
import com.lantenor.app.ui.activity.LoginActivity;
import com.lantenor.app.ui.activity.MainActivity;
import com.lantenor.app.ui.activity.RegisterActivity;
import com.lantenor.app.ui.activity.SecondActivity;
import com.lantenor.app.ui.activity.SetPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountManager;

public class RegisterTest extends AppTestCase {
    /**
     * A phone the server has no staff for, so it can register, while the forgotten-password flow
     * rejects it.
     */
    private static final String NEW_PHONE = "13900000002";

    private RegisterActivity openRegister(boolean findPassword) {
        Intent intent = new Intent();
        if (findPassword) {
            // This extra puts RegisterActivity into the forgotten-password flow; the test checks
            // it through the title and through the extra passed on to the code page.
            intent.putExtra("is_from_find_password", true);
        }
        return AppDriver.start(RegisterActivity.class, intent);
    }

    private void next(RegisterActivity register, String phone) {
        ((EditText) register.findViewById(R.id.et_phone_num)).setText(phone);
        register.findViewById(R.id.btn_next_step).performClick();
    }

    private AlertDialog awaitDialog() throws Exception {
        // Checking isShowing keeps an earlier dialog that has been dismissed from satisfying the
        // wait.
        AppDriver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Activity awaitNext(Activity from) throws Exception {
        AppDriver.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // follow takes the started intent off the shadow and builds the activity it names, so each
        // step starts from the screen the previous one opened.
        return AppDriver.follow(from);
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // idleFor(0) runs the main-looper work that is already due, so whatever the click posted
        // happens before the next assertion.
        AppDriver.idleFor(0);
    }

    @Test
    public void newPhoneRegistersThroughCodeAndPassword() throws Exception {
        RegisterActivity register = openRegister(false);
        next(register, NEW_PHONE);
        AlertDialog confirm = awaitDialog();
        // The confirmation text has to end with the phone that was typed.
        assertTrue(shadowOf(confirm).getMessage().toString().endsWith(NEW_PHONE));
        click(confirm, DialogInterface.BUTTON_POSITIVE);

        InputCaptchaActivity captcha = (InputCaptchaActivity) awaitNext(register);
        ((EditText) captcha.findViewById(R.id.et_captcha_num)).setText(server.codeSentTo(NEW_PHONE));
        captcha.findViewById(R.id.btn_next_step).performClick();

        SetPasswordActivity setPassword = (SetPasswordActivity) awaitNext(captcha);
        ((EditText) setPassword.findViewById(R.id.et_set_password)).setText("abcdef");
        ((EditText) setPassword.findViewById(R.id.et_reset_password)).setText("abcdef");
        setPassword.findViewById(R.id.btn_save).performClick();
        AppDriver.await(() -> shadowOf(setPassword).peekNextStartedActivity() != null);
        Intent main = shadowOf(setPassword).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A new account lands on the home page URL, not on the shop page that a login opens.
        assertTrue(main.getStringExtra("url").startsWith("http://www.app.example/api/index.php?c=home&a=first&staff_id="));
        assertEquals(NEW_PHONE, AccountManager.getInstance().getAccount(app()).userName);
        assertTrue(AccountManager.getInstance().isLoggedIn(app()));
        // The server's record for the new staff must hold the password typed on the last screen.
        assertEquals("abcdef", server.staff(NEW_PHONE).getString("password"));
    }

    @Test
    public void takenPhoneOffersLogin() throws Exception {
        RegisterActivity register = openRegister(false);
        next(register, SEED_PHONE);
        AlertDialog taken = awaitDialog();
        assertEquals("该手机号已注册，是否直接登录？", shadowOf(taken).getMessage().toString());
        // In this dialog the positive button leads to LoginActivity instead of the code page.
        click(taken, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordNeedsARegisteredPhone() throws Exception {
        RegisterActivity register = openRegister(true);
        assertEquals("输入手机号", ((TextView) register.findViewById(R.id.tv_title_bar_title)).getText().toString());
        next(register, NEW_PHONE);
        // For an unregistered phone this flow only toasts and opens no dialog.
        AppDriver.await(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));

        next(register, SEED_PHONE);
        click(awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        InputCaptchaActivity captcha = (InputCaptchaActivity) awaitNext(register);
        assertTrue(captcha.getIntent().getBooleanExtra("is_from_find_password", false));
        // The code must already be on record for the seeded phone when the code page opens.
        assertTrue(server.codeSentTo(SEED_PHONE) != null);

        ((EditText) captcha.findViewById(R.id.et_captcha_num)).setText(server.codeSentTo(SEED_PHONE));
        captcha.findViewById(R.id.btn_next_step).performClick();
        SetPasswordActivity setPassword = (SetPasswordActivity) awaitNext(captcha);
        ((EditText) setPassword.findViewById(R.id.et_set_password)).setText("newpass");
        ((EditText) setPassword.findViewById(R.id.et_reset_password)).setText("newpass");
        setPassword.findViewById(R.id.btn_save).performClick();
        AppDriver.await(() -> shadowOf(setPassword).peekNextStartedActivity() != null);
        // After a reset the seeded staff lands on the shop page with staff_id 1, the same page a
        // login opens.
        assertTrue(shadowOf(setPassword).getNextStartedActivity().getStringExtra("url")
                .startsWith("http://www.app.example/api/index.php?c=pu&a=shop_info&staff_id=1"));
        assertEquals("newpass", server.staff(SEED_PHONE).getString("password"));
    }

    @Test
    public void phoneFieldTakesDigitsAndNextFollowsTheAgreement() {
        RegisterActivity register = openRegister(false);
        EditText phone = (EditText) register.findViewById(R.id.et_phone_num);
        TextView nextButton = (TextView) register.findViewById(R.id.btn_next_step);
        // The "+" is rejected: the field keeps only "138" and a toast says only digits are
        // allowed.
        phone.append("138+");
        assertEquals("138", phone.getText().toString());
        assertEquals("只能输入数字", ShadowToast.getTextOfLatestToast());
        phone.append("00000001");
        // Eleven digits with the agreement box ticked make the next button clickable with white
        // text.
        assertTrue(nextButton.isClickable());
        assertEquals(register.getResources().getColor(R.color.white), nextButton.getCurrentTextColor());
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(false);
        // Unticking the agreement disables the button for a valid phone, and a twelfth digit keeps
        // it disabled.
        assertFalse(nextButton.isClickable());
        phone.append("2");
        assertFalse(nextButton.isClickable());

        register.findViewById(R.id.tv_agree_agreement).performClick();
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link opens SecondActivity on the agreement page's URL.
        assertEquals("http://www.storefront.example/api/index.php?c=home&a=agreement", agreement.getStringExtra("url"));
    }

    @Test
    public void codePageCountsDownResendsAndCallsForAVoiceCode() throws Exception {
        Intent intent = new Intent().putExtra("phone_num", NEW_PHONE);
        ShadowChoreographer.setPaused(true);
        InputCaptchaActivity captcha = AppDriver.start(InputCaptchaActivity.class, intent);
        TextView resend = (TextView) captcha.findViewById(R.id.tv_get_captcha_again);
        // After one second the label counts down; 60 more seconds, 61 in all, bring back the
        // resend label.
        AppDriver.idleFor(1000);
        assertTrue(resend.getText().toString(), resend.getText().toString().endsWith("秒后重新获取"));
        AppDriver.idleFor(60000);
        assertEquals("重新获取", resend.getText().toString());
        ShadowChoreographer.setPaused(false);

        // The label changes at once on click; the test then waits for the server to record a code
        // and for the "progress" fragment to be removed.
        resend.performClick();
        assertEquals("已重新发送", resend.getText().toString());
        AppDriver.await(() -> server.codeSentTo(NEW_PHONE) != null);
        AppDriver.await(() -> captcha.getFragmentManager().findFragmentByTag("progress") == null);
        // The SMS code is kept to show later that the voice code replaces it.
        String smsCode = server.codeSentTo(NEW_PHONE);

        captcha.findViewById(R.id.tv_no_captcha).performClick();
        // Confirming the dialog asks for a voice code, so the server's recorded code must change.
        click(awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        AppDriver.await(() -> !smsCode.equals(server.codeSentTo(NEW_PHONE)));

        ((EditText) captcha.findViewById(R.id.et_captcha_num)).setText(smsCode);
        captcha.findViewById(R.id.btn_next_step).performClick();
        AppDriver.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(captcha).getNextStartedActivity());
    }

    @Test
    public void setPasswordChecksAndFailure() throws Exception {
        // Code "000000" was never sent, so a submit that passes the field checks still fails at
        // the server.
        Intent intent = new Intent().putExtra("phone_num", NEW_PHONE).putExtra("captcha_num", "000000");
        SetPasswordActivity setPassword = AppDriver.start(SetPasswordActivity.class, intent);
        // Each row is password, repeat and expected toast: both empty, three characters, then two
        // strings that differ.
        String[][] cases = {{"", "", "密码不能为空"}, {"abc", "abc", "密码不能少于6位"}, {"abcdef", "abcdeg", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            ((EditText) setPassword.findViewById(R.id.et_set_password)).setText(c[0]);
            ((EditText) setPassword.findViewById(R.id.et_reset_password)).setText(c[1]);
            setPassword.findViewById(R.id.btn_save).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) setPassword.findViewById(R.id.et_reset_password)).setText("abcdef");
        setPassword.findViewById(R.id.btn_save).performClick();
        AppDriver.await(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed submit must not leave an account counted as logged in.
        assertNotEquals(true, AccountManager.getInstance().isLoggedIn(app()));
    }
}
