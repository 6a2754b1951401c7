/*
 * Tracks the agreement checkbox on the register screen. It stores the state in canSubmit, which
 * PhoneNumberWatcher also reads, and switches the next-step button to match.
 */
package com.lantenor.app.ui.activity;

import android.widget.CompoundButton;

class RegisterCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.canSubmit = isChecked;
        // Checking the box enables the button as soon as the phone field holds any non-blank text,
        // whatever its length; unchecking always disables it.
        if (isChecked && activity.phoneEdit.getText().toString().trim().length() > 0) {
            activity.enableNextStep();
        } else {
            activity.disableNextStep();
        }
    }
}
