/*
 * Rewrites the resend button's label on every animator frame, putting the current countdown value
 * into the receive_sms string.
 */
package com.lantenor.app.ui.activity;

import android.animation.ValueAnimator;

import com.lantenor.app.R;

class CaptchaCountdownListener implements ValueAnimator.AnimatorUpdateListener {
    final InputCaptchaActivity activity;

    CaptchaCountdownListener(InputCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs an animator built with integer values; a float animator would throw
        // ClassCastException here.
        int nowTime = (Integer) animator.getAnimatedValue();
        activity.resendCaptchaView.setText(activity.getString(R.string.receive_sms,nowTime));
    }
}
