/*
 * Lets the user set a password after phone verification, either to finish registering or to reset
 * a forgotten password. onCreate reads the phone number, verification code and flow flag from the
 * launching intent, then wires the views. Save validates the two fields and sends a RegisterReq
 * whose action name depends on the flow. The activity serves as both listener and callback:
 * onSuccess opens MainActivity on a page chosen by the flow, and onResult shows a single error
 * toast.
 */
package com.lantenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantenor.app.R;
import com.lantenor.app.api.RegisterParams;
import com.lantenor.app.api.RegisterReq;
import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;
import com.lantenor.app.api.tool.ApiResult;

import unnamed.SessionParams;
import unnamed.ToastUtil;

public class SetPasswordActivity extends BaseActivity implements View.OnClickListener, ApiCallback,ApiListener {
    private TextView tvTitle;
    private ImageView ivLeft;
    private Button btnSave;
    private EditText etSetPassword;
    private EditText etSetSecondPassword;

    private boolean isFromFindPassword; // 是否是从找回密码中进入的
    /**
     * Values for the request; phone and verifyCode are null if the launching intent lacks those
     * extras.
     */
    private String password;
    private String passwordNew;
    private String phone;
    private String verifyCode;

    /**
     * The extra keys must match the ones the previous screen used; a missing boolean extra selects
     * the registration flow.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone_num");
        verifyCode =  intent.getStringExtra("captcha_num");
        isFromFindPassword = intent.getBooleanExtra("is_from_find_password",false);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        ivLeft  = (ImageView) findViewById(R.id.iv_title_bar_left_btn);
        btnSave = (Button) findViewById(R.id.btn_save);
        etSetPassword = (EditText) findViewById(R.id.et_set_password);
        etSetSecondPassword = (EditText) findViewById(R.id.et_reset_password);

        tvTitle.setText(R.string.title_activity_set_password);
        ivLeft.setImageResource(R.mipmap.iconfont_fanhui1);

        ivLeft.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    /**
     * The guard drops a response that arrives after this screen has been destroyed or is
     * finishing.
     */
    @Override
    public void onSuccess(Object obj) {
        if (destroyed || isFinishing()) {
            return;
        }

        // The reset flow and the registration flow open MainActivity on different server pages,
        // each with SessionParams' session query appended; this activity itself is not finished
        // here.
        if (isFromFindPassword) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("url", "http://www.app.example/api/index.php?c=pu&a=shop_info" + SessionParams.buildSessionQuery(this));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("url", "http://www.app.example/api/index.php?c=home&a=first" + SessionParams.buildSessionQuery(this));
            startActivity(intent);
        }
    }

    /**
     * Shows the same error toast whatever the result code; resultData is not read.
     */
    @Override
    public void onResult(String resultData, ApiResult result){
        if (destroyed || isFinishing()) {
            return;
        }
        ToastUtil.showToast(this, getString(R.string.register_wrong));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_title_bar_left_btn:
                finish();
                break;
            case R.id.btn_save:
                // Both fields are trimmed, so leading or trailing spaces do not count toward the
                // six-character minimum.
                password = etSetPassword.getText().toString().trim();
                passwordNew = etSetSecondPassword.getText().toString().trim();

                // The checks run in the order empty, shorter than six, then mismatch; the first
                // failure shows its error, focuses the first field and returns without sending.
                // For example, "abc12" entered twice fails as too short.
                if(password == null || password.equals("")) {
                    ToastUtil.showError(this, getString(R.string.password_cannot_null));
                    etSetPassword.requestFocus();
                    return;
                } if (password.length() < 6) {
                    ToastUtil.showError(this, getString(R.string.password_is_too_short));
                    etSetPassword.requestFocus();
                    return;
                }
                if (!password.equals(passwordNew)) {
                    ToastUtil.showError(this, getString(R.string.password_is_diff));
                    etSetPassword.requestFocus();
                    return;
                }
                /* 提交 */
                RegisterParams params = new RegisterParams();
                params.phone = phone;
                params.verifyCode = verifyCode;
                params.password = password;

                // isFromFindPassword selects "staff_password_reset" instead of "staff_reg"; this
                // activity is passed as both the success listener and the result callback.
                RegisterReq register = new RegisterReq(this, isFromFindPassword ? "staff_password_reset" : "staff_reg",this.getString(R.string.save_password_ing), this, this);
                // The filled params travel to the request as its tag.
                register.setTag(params).execute();
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getIntentData and initView run after setContentView, so findViewById can find the
        // layout's views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        getIntentData();
        initView();
    }
}
