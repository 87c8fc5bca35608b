package com.bravenia.cc;

import android.os.CountDownTimer;
import android.widget.Button;

/** The send-code countdown: the button shows the seconds left and is disabled until the time is up. */
public class TimeCount extends CountDownTimer {
	private final Button button;
	private final CharSequence text;

	public TimeCount(Button button, int millisInFuture, int countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.text = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		button.setText(text);
		button.setEnabled(true);
	}
}
