/*
 * Lets the user enter the verification code for the phone number passed in the intent. A 60-second
 * countdown is started, driven by CaptchaCountdownListener and CaptchaAnimatorListener. Next sends
 * VerifyCaptchaReq. On success, SetPasswordActivity opens with the phone, the code and the
 * find-password flag; a verify_code_check result shows a wrong-code toast. The no-code link opens
 * a dialog whose positive button sends SendCaptchaReq with false. The resend view sends it with
 * true and then locks itself.
 */
package com.lantenor.app.ui.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantenor.app.R;
import com.lantenor.app.api.CaptchaParams;
import com.lantenor.app.api.SendCaptchaReq;
import com.lantenor.app.api.VerifyCaptchaParams;
import com.lantenor.app.api.VerifyCaptchaReq;
import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;
import com.lantenor.app.api.tool.ApiResult;
import com.lantenor.app.ui.dialog.DialogActionListener;

import unnamed.DialogHelper;
import unnamed.ToastUtil;

/**
 * 输入验证码的界面
 */
public class InputCaptchaActivity extends BaseActivity implements View.OnClickListener, ApiCallback, ApiListener,
        DialogActionListener {

    TextView resendCaptchaView;
    private Button nextButton;
    private TextView titleView;
    private EditText captchaInput;
    private TextView noCaptchaView;
    private boolean fromFindPassword;
    private String phoneNum;
    private ImageView backButton;
    private CaptchaParams captchaRequest;

    private void readIntentExtras() {
        // phone_num and is_from_find_password are forwarded unchanged to SetPasswordActivity. The
        // CaptchaParams built here is reused for every send request.
        phoneNum = getIntent().getStringExtra("phone_num");
        fromFindPassword = getIntent().getBooleanExtra("is_from_find_password", false);
        captchaRequest = new CaptchaParams();
        captchaRequest.phone = phoneNum;

    }

    private void initViews() {
        nextButton = (Button) findViewById(R.id.btn_next_step);
        backButton = (ImageView) findViewById(R.id.iv_title_bar_left_btn);
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        captchaInput = (EditText) findViewById(R.id.et_captcha_num);
        noCaptchaView = (TextView) findViewById(R.id.tv_no_captcha);
        resendCaptchaView = (TextView) findViewById(R.id.tv_get_captcha_again);

        nextButton.setOnClickListener(this);
        noCaptchaView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        backButton.setImageResource(R.mipmap.iconfont_fanhui1);
        titleView.setText(getString(R.string.input_captcha_title));
    }

    private void startCountdown() {
        // Counts linearly from 59 to 0 over 60000 ms, about one step per second. Updates and
        // lifecycle events go to the two listener objects.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(59, 0);
        valueAnimator.setDuration(60 * 1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new CaptchaCountdownListener(this));
        valueAnimator.addListener(new CaptchaAnimatorListener(this));
        valueAnimator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_captcha);
        readIntentExtras();
        initViews();
        startCountdown();
    }

    @Override
    public void onAction(AlertDialog dialog, int buttonWhich, String tag) {
        if (buttonWhich == AlertDialog.BUTTON_POSITIVE) {
            // Only the positive button sends a code request; every button dismisses the dialog.
            new SendCaptchaReq(this, false, getString(R.string.send_phone_ing), this, this).setTag(captchaRequest)
                    .execute();
        }
        dialog.dismiss();
    }

    @Override
    public void onSuccess(Object result) {
        // Results that arrive while the screen is finishing or already destroyed are dropped.
        if (!destroyed && !isFinishing()) {
            // The result's string form decides what happens: only "VerifyCaptchaReq" moves on, and
            // any other success is ignored.
            if (result.toString().equals("VerifyCaptchaReq")) {
                Intent intent = new Intent(this, SetPasswordActivity.class);
                intent.putExtra("phone_num", phoneNum);
                intent.putExtra("is_from_find_password", fromFindPassword);
                // The code is read from the input again at this point, trimmed, rather than taken
                // from the request that was sent.
                intent.putExtra("captcha_num", captchaInput.getText().toString().trim());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResult(String tag, ApiResult result) {
        if (!destroyed && !isFinishing()) {
            if (tag == "verify_code_check") {
                ToastUtil.showLong(this, getString(R.string.captcha_wrong));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Class<?> target = null;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_title_bar_left_btn:
                finish();
                break;
            case R.id.tv_no_captcha:
                DialogHelper.showCaptchaDialog(this);
                break;
            case R.id.btn_next_step:
                VerifyCaptchaParams request = new VerifyCaptchaParams();
                request.phone = phoneNum;
                request.verifyCode = captchaInput.getText().toString().trim();
                new VerifyCaptchaReq(this, getString(R.string.verify_captcha_ing), this, this).setTag(request)
                        .execute();
                break;
            case R.id.tv_get_captcha_again:
                new SendCaptchaReq(this, true, getString(R.string.send_sms_ing), this, this).setTag(captchaRequest)
                        .execute();
                // After a resend request, the view becomes unclickable and is restyled with normal
                // text and a white background.
                resendCaptchaView.setClickable(false);
                resendCaptchaView.setBackgroundResource(R.drawable.et_white);
                resendCaptchaView.setTextColor(getResources().getColor(R.color.text_normal));
                resendCaptchaView.setText(getString(R.string.had_captcha_again));
                break;
            default:
                break;
        }
        if (target != null) {
            startActivity(intent == null ? new Intent(this, target) : intent);
        }
    }

}
