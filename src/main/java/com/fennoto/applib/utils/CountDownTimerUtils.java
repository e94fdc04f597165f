package com.fennoto.applib.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on the "get code" button: while running the button is disabled and shows the
 * seconds left; at the end it gets its label back and is enabled again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView textView;
    private final CharSequence label;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The label is taken at construction, so the button must already show its idle text.
        this.label = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounded up: 59001 ms shows 60 and 1 ms shows 1, never 0.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText(label);
        textView.setEnabled(true);
    }
}
