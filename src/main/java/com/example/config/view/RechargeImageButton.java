package com.example.config.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.config.R;
import com.example.config.TimeFormatter;

/**
 * The recharge button of the home tabs. While a special offer runs it counts down to the offer's end
 * on a pink face; otherwise it is the plain coin button.
 */
public class RechargeImageButton extends AppCompatTextView {
    private static final int PLAIN = Color.parseColor("#FFFFB300");
    private static final int OFFER = Color.parseColor("#FFE91E63");

    private CountDownTimer timer;

    public RechargeImageButton(Context context) {
        this(context, null);
    }

    public RechargeImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        showPlain();
    }

    /** Counts down the special offer's remaining time; a time already past shows the plain button. */
    public void setCountDown(long remainingMillis) {
        // Cancels any running timer first so that two timers never write to the text at once.
        stopCountDown();
        // Zero or a negative time means the offer has already ended.
        if (remainingMillis <= 0) {
            showPlain();
            return;
        }
        setBackgroundColor(OFFER);
        // The time is shown at once instead of waiting for the timer's first tick.
        setText(TimeFormatter.INSTANCE.formatTime(remainingMillis));
        // It ticks once a second, so the shown time falls by one second per tick until onFinish.
        timer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(TimeFormatter.INSTANCE.formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Cleared before showPlain so that isCountingDown is false once the offer ends.
                timer = null;
                showPlain();
            }
        }.start();
    }

    /** True while a special offer is counting down. */
    public boolean isCountingDown() {
        return timer != null;
    }

    public void stopCountDown() {
        if (timer != null) {
            // cancel alone leaves the field set, and isCountingDown would then still report true.
            timer.cancel();
            timer = null;
        }
    }

    /** The special offer was bought: back to the plain button. */
    public void onSpecialBought() {
        // The timer is stopped first, or its next tick would put the offer text back.
        stopCountDown();
        showPlain();
    }

    private void showPlain() {
        setBackgroundColor(PLAIN);
        setText(R.string.recharge);
    }
}
