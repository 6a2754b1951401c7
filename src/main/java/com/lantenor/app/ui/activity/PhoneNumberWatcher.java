/*
 * Checks the register screen's phone field as the user types. onTextChanged stores the current
 * text, and afterTextChanged then checks it. A trailing non-digit is deleted and an error toast is
 * shown. The next-step button is enabled only when the text has exactly 11 characters and
 * canSubmit, the agreement checkbox state, is true.
 */
package com.lantenor.app.ui.activity;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;

import com.lantenor.app.R;

import unnamed.ToastUtil;

class PhoneNumberWatcher implements TextWatcher {
    final RegisterActivity activity;
    private CharSequence lastText;

    PhoneNumberWatcher(RegisterActivity activity) {
         this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int charNum = activity.phoneEdit.getSelectionStart();
        int end = activity.phoneEdit.getSelectionEnd();
        // 删除刚输入的非数字字符
        if (lastText.length() > 0 && !PhoneNumberUtils.isISODigit(lastText.charAt(lastText.length() - 1))) {
            ToastUtil.showError(activity, activity.getString(R.string.unlawful_word));
            charNum -= 1;
            s.delete(charNum, end);
        }
        // Under 11 characters always disables. Over 11 disables and warns. Exactly 11 enables only
        // when canSubmit is set; otherwise the button keeps its current state.
        if(lastText.length() < 11) {
            activity.disableNextStep();
        } else {
            if (lastText.length() > 11) {
                activity.disableNextStep();
                ToastUtil.showError(activity, activity.getString(R.string.too_long_phone));
            } else if(activity.canSubmit && lastText.length() == 11){
                activity.enableNextStep();
            }
        }
    }
}
