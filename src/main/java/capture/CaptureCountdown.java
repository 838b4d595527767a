package capture;

import android.os.CountDownTimer;

import com.alvetec.rdcframework.model.DepositModel;

/**
 * The auto-capture countdown: started when the check is held in position, it counts the seconds
 * down on the overlay and, unless cancelled, tells its callback to take the picture.
 */
public final class CaptureCountdown {

	private static final int SECONDS = 3;

	public volatile int secondsRemaining = SECONDS;
	public final CountDownTimer timer;

	public CaptureCountdown(final DepositModel.CountdownCallback callback) {
		timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				secondsRemaining = (int) Math.ceil(millisUntilFinished / 1000.0);
			}

			@Override
			public void onFinish() {
				secondsRemaining = 0;
				callback.onCountdownFinished();
			}
		};
		timer.start();
	}
}
