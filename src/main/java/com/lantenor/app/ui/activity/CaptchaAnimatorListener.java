/*
 * Restores the resend-captcha button when the countdown animation ends. The button becomes
 * clickable again, with a green background, white text and the "get again" label. Start, cancel
 * and repeat do nothing; Android also calls onAnimationEnd after a cancel, so a cancelled
 * countdown still restores the button.
 */
package com.lantenor.app.ui.activity;

import android.animation.Animator;

import com.lantenor.app.R;

class CaptchaAnimatorListener implements Animator.AnimatorListener {
    final InputCaptchaActivity activity;

    CaptchaAnimatorListener(InputCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        int textColor = activity.getResources().getColor(R.color.white);
        // Registering the activity as click listener again is what makes the button usable after
        // the countdown.
        activity.resendCaptchaView.setOnClickListener(activity);
        activity.resendCaptchaView.setBackgroundResource(R.drawable.btn_green_selector);
        activity.resendCaptchaView.setText(activity.getString(R.string.get_captcha_again));
        activity.resendCaptchaView.setTextColor(textColor);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
