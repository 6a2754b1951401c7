/*
 * Handles phone number entry for both sign-up and, when started with is_from_find_password,
 * password recovery. Next asks the server whether the phone exists, and the two modes treat the
 * reply in opposite ways: a success gives a not-registered toast in recovery or a confirm dialog
 * in sign-up, while result 1400 gives the confirm dialog in recovery or an already-registered
 * dialog in sign-up. Confirming sends an SMS captcha request, and its success opens
 * InputCaptchaActivity with the phone and the mode. The agreement checkbox and phone watchers get
 * this activity, whose enableNextStep and disableNextStep change the button.
 */
package com.lantenor.app.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantenor.app.R;
import com.lantenor.app.api.CaptchaParams;
import com.lantenor.app.api.PhoneExistReq;
import com.lantenor.app.api.PhoneParams;
import com.lantenor.app.api.SendCaptchaReq;
import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;
import com.lantenor.app.api.tool.ApiResult;
import com.lantenor.app.ui.dialog.DialogActionListener;

import unnamed.DialogHelper;
import unnamed.KeyboardUtil;
import unnamed.ToastUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, ApiCallback, ApiListener, DialogActionListener {
    /**
     * Stays false unless the intent carries extras.
     */
    private boolean isFromFindPassword; // 忘记密码
    private Button nextStepButton; // 下一步
    private TextView agreementView; // 同意协议
    private CheckBox agreeCheckBox; // 同意 checkBox
    private TextView titleView; //标题
    private ImageView leftButton; //返回

    /**
     *  views
     */
    EditText phoneEdit; //手机
    boolean canSubmit = true;

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            isFromFindPassword = getIntent().getBooleanExtra("is_from_find_password", false);
        }
    }

    private void initViews() {
        nextStepButton = (Button)findViewById(R.id.btn_next_step);
        leftButton = (ImageView)findViewById(R.id.iv_title_bar_left_btn);
        titleView = (TextView)findViewById(R.id.tv_title_bar_title);
        agreeCheckBox = (CheckBox)findViewById(R.id.cb_agree);
        phoneEdit = (EditText)findViewById(R.id.et_phone_num);
        agreementView = (TextView) findViewById(R.id.tv_agree_agreement);

        // Recovery mode gets its own title and hides the agreement checkbox and link.
        titleView.setText(isFromFindPassword ? R.string.title_input_phone : R.string.title_activity_register);
        leftButton.setImageResource(R.mipmap.iconfont_fanhui1);
        leftButton.setOnClickListener(this);

        nextStepButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);

        if (isFromFindPassword) {
            agreeCheckBox.setVisibility(View.GONE);
            agreementView.setVisibility(View.GONE);
        }

        agreeCheckBox.setOnCheckedChangeListener(new RegisterCheckListener(this));
        phoneEdit.addTextChangedListener(new PhoneNumberWatcher(this));
    }

    final void enableNextStep() {
        // Green background, white text and clickable; disableNextStep reverses all three.
        nextStepButton.setBackgroundResource(R.drawable.btn_green_selector);
        nextStepButton.setTextColor(getResources().getColor(R.color.white));
        nextStepButton.setClickable(true);
    }

    final void disableNextStep() {
        nextStepButton.setBackgroundResource(R.drawable.et_white);
        nextStepButton.setTextColor(getResources().getColor(R.color.text_grey));
        nextStepButton.setClickable(false);
    }

    /**
     * 打开验证页面
     */
    private void openCaptchaActivity() {
        // Passes on the mode and the trimmed phone number, then starts the captcha page on top of
        // this one.
        Intent intent = new Intent(this, InputCaptchaActivity.class);
        intent.putExtra("is_from_find_password", isFromFindPassword);
        intent.putExtra("phone_num", phoneEdit.getText().toString().trim());

        startActivity(intent);
    }

    /**
     * 确定手机号码 or 手机号码已被注册 事件响应
     * @param dialog dialog
     * @param which 类型
     */
    @Override
    public void onAction(final AlertDialog dialog, int which, String type) {
        //  获取短信验证码
        if (type == "ensure_phone_num" && which == DialogInterface.BUTTON_POSITIVE) {
            // Positive button on the confirm dialog sends the captcha SMS with a progress message;
            // onSuccess opens the captcha page when the reply text is "GetCaptchaReq".
            CaptchaParams captchaParams = new CaptchaParams();
            captchaParams.phone = phoneEdit.getText().toString().trim();
            new SendCaptchaReq(this, true, getString(R.string.send_sms_ing), this, this).setTag(captchaParams).execute();

        }

        // 登录
        if (type == "phone_had_register" && which == DialogInterface.BUTTON_POSITIVE) {
            // Positive button on the already-registered dialog opens login; this page stays open
            // underneath.
            startActivity(new Intent(this, LoginActivity.class));
        }

        // Whatever the dialog type or button, the dialog is closed and the keyboard hidden.
        dialog.dismiss();
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void onSuccess(Object responseObj) {
        if (destroyed || isFinishing()) return;

        // The reply is identified by its toString text. A phone-check success in recovery mode
        // only shows a toast; in sign-up it asks the user to confirm the number.
        if (responseObj.toString().equals("VerifyPhoneReq") && isFromFindPassword) {
            ToastUtil.show(this, getString(R.string.had_not_register));
        } else if (responseObj.toString().equals("VerifyPhoneReq")) {
            DialogHelper.showEnsurePhoneDialog(this, phoneEdit.getText().toString().trim());
        } else if (responseObj.toString().equals("GetCaptchaReq")) {
            openCaptchaActivity();
        }
    }

    @Override
    public void onResult(String requestName, ApiResult result) {
        if (destroyed || isFinishing()) return;

        // Only code 1400 with request name "staff_not_exist" is handled; any other result does
        // nothing here.
        if ((result.code == 1400) && isFromFindPassword && (requestName == "staff_not_exist")) {
            DialogHelper.showEnsurePhoneDialog(this, phoneEdit.getText().toString().trim());
        } else if ((result.code == 1400) && !isFromFindPassword && (requestName == "staff_not_exist")){
            DialogHelper.showPhoneRegisteredDialog(this);
        }
    }

    /**
     * 事件响应
     * @param v vView
     */
    @Override
    public void onClick(View v) {
        // Only the agreement link sets targetClass; its prepared intent, carrying the agreement
        // URL, is started after the switch.
        Class<?> targetClass = null;
        Intent intent = null;

        switch (v.getId()) {
            case R.id.btn_next_step: // 判断手机号码是否有人使用过
                KeyboardUtil.hideKeyboard(this);

                PhoneParams phoneParams = new PhoneParams();
                phoneParams.phone = phoneEdit.getText().toString().trim();
                // The reply comes back through onSuccess or onResult.
                new PhoneExistReq(this, this, this).setTag(phoneParams).execute();
                break;
            case R.id.iv_title_bar_left_btn:
                finish(); // 返回
                break;
            case R.id.tv_agree_agreement:
                targetClass = SecondActivity.class; // 使用协议
                intent = new Intent(this, SecondActivity.class);
                intent.putExtra("url", "http://www.storefront.example/api/index.php?c=home&a=agreement");
                break;
            default:
                break;
        }

        // Open target page
        if (targetClass != null) {
            startActivity(intent == null ? new Intent(this, targetClass) : intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must come before initViews, which reads isFromFindPassword to pick the title and hide
        // the agreement.
        readIntentExtras();
        initViews();
    }

}
