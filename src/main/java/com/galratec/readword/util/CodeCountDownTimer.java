package com.galratec.readword.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the send-code button the seconds until a new code may be asked for. The button
 * takes no clicks until the countdown ends.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final TextView textView;

    /**
     * Both values are in milliseconds, as CountDownTimer takes them.
     */
    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    /**
     * For example, 59,200 ms left shows 60秒, and 59,000 ms shows 59秒. Clicks stay off until
     * onFinish.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Seconds left, rounded up: the first tick shows 60秒.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setText("重新获取");
    }
}
