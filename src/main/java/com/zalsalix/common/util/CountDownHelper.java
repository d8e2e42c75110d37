/*
 * Runs one shared CountDownTimer that disables a TextView, writes the seconds left on each tick,
 * and at the end restores the captured text and enabled state.
 */
package com.zalsalix.common.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：计时中按钮不可点，显示剩余秒数，结束后恢复原文字
 */
public class CountDownHelper {
    private static CountDownHelper instance;
    private CountDownTimer timer;

    public static CountDownHelper getInstance() {
        if (instance == null) {
            instance = new CountDownHelper();
        }
        return instance;
    }

    public void start(TextView view, long seconds) {
        // Cancelling first keeps a single countdown running across all callers of the singleton.
        if (timer != null) {
            timer.cancel();
        }
        CharSequence text = view.getText();
        view.setEnabled(false);
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up: 59001 ms left shows "60s", and any positive remainder
                // shows at least "1s".
                view.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
                timer = null;
            }
        }.start();
    }
}
