/*
 * Handles sign-in. With a stored login, the form is skipped and MainActivity opens at once;
 * otherwise an app update check runs and the form stays. The login button validates the phone and
 * password locally before sending LoginReq. onSuccess then opens the main page and sends a request
 * to turn push on, using the stored session. The forgot-password link and the open-shop button
 * both open RegisterActivity, the first with is_from_find_password set.
 */
package com.lantenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantenor.app.R;
import com.lantenor.app.api.LoginParams;
import com.lantenor.app.api.LoginReq;
import com.lantenor.app.api.ReceiveSwitchParams;
import com.lantenor.app.api.ReceiveSwitchReq;
import com.lantenor.app.api.tool.ApiListener;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import unnamed.AccountManager;
import unnamed.KeyboardUtil;
import unnamed.PreferenceHelper;
import unnamed.SessionParams;
import unnamed.ToastUtil;
import unnamed.UserAccount;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ApiListener {
    private TextView forgotPasswordView;
    private Button loginButton, openShopButton;
    private EditText phoneInput, passwordInput;

    private void initViews() {
        forgotPasswordView = (TextView) findViewById(R.id.tv_forgot_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        openShopButton = (Button) findViewById(R.id.btn_open_a_shop);
        phoneInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);

        forgotPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        openShopButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        // With a stored login, the phone field is filled with the user name, but goToMain finishes
        // this screen right away.
        if (AccountManager.getInstance().isLoggedIn(this)) {
            UserAccount account = AccountManager.getInstance()
                    .getAccount(this);
            phoneInput.setText(account.userName);
            goToMain();
        } else {
            // The update check runs only when nobody is logged in.
            XiaomiUpdateAgent.setUpdateAutoPopup(true);
            XiaomiUpdateAgent.update(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus returns to the phone field every time the screen resumes.
        phoneInput.requestFocus();
    }

    /**
     * 去往首页
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // The session query from SessionParams is appended directly to the shop_info URL, which
        // MainActivity receives under "url".
        intent.putExtra("url", "http://www.app.example/api/index.php?c=pu&a=shop_info"
                + SessionParams.buildSessionQuery(this));
        startActivity(intent);
        // Finishing keeps the login screen out of the back stack behind the main page.
        finish();
    }

    /**
     * 开启推送
     */
    private void registerPush() {
        ReceiveSwitchParams params = new ReceiveSwitchParams();
        // Session fields come from the stored account. The push device id is the value saved under
        // reg_id in preferences.
        UserAccount account = AccountManager.getInstance().getAccount(this.getApplication());
        params.expiredTime = account.expiredTime;
        params.sessionKey = account.sessionKey;
        params.staffId = account.staffId;
        params.pushSwitch = true;
        params.equipmentId = PreferenceHelper.getInstance().getString("reg_id");
        // Built with the application context, because goToMain has just asked this activity to
        // finish.
        new ReceiveSwitchReq(this.getApplication()).setTag(params).execute();
    }

    /**
     * 登录成功后的逻辑
     */
    public void onLoginSuccess(Integer staffId) {
        // Does nothing if the login response arrives after the screen has closed.
        if (!destroyed && !isFinishing()) {
            goToMain();
            registerPush();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The login result must be an Integer, otherwise this cast throws ClassCastException.
        onLoginSuccess((Integer) result);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.btn_login:
                String phone = phoneInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // Checks run in order and stop at the first failure, which shows a toast and
                // focuses that field. The trimmed phone must be exactly 11 characters, and the
                // password at least 6. Example: a 10-character phone shows phone_too_short, and no
                // request is sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, getString(R.string.phone_cannot_null));
                    phoneInput.requestFocus();
                    return;
                }
                if (phone.length() < 11) {
                    ToastUtil.showShort(this, getString(R.string.phone_too_short));
                    phoneInput.requestFocus();
                    return;
                }
                if (phone.length() > 11) {
                    ToastUtil.showShort(this, getString(R.string.phone_too_long));
                    phoneInput.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showShort(this, getString(R.string.password_cannot_null));
                    passwordInput.requestFocus();
                    return;
                }
                if (password.length() < 6) {
                    ToastUtil.showShort(this, getString(R.string.password_is_too_short));
                    passwordInput.requestFocus();
                    return;
                }
                LoginParams request = new LoginParams();
                request.phone = phone;
                request.password = password;
                // The keyboard is hidden before the request shows its progress message.
                KeyboardUtil.hide(this);
                new LoginReq(this, getString(R.string.login_ing), this).setTag(request).execute();
                break;
            case R.id.tv_forgot_password:
                target = RegisterActivity.class;
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("is_from_find_password", true);
                break;
            case R.id.btn_open_a_shop:
                target = RegisterActivity.class;
                break;
            default:
                break;
        }
        // Only the two RegisterActivity cases set target. A prepared intent is used when it
        // carries extras; otherwise a plain one is built.
        if (target != null) {
            startActivity((intent == null) ? new Intent(this, target) : intent);
        }
    }
}
