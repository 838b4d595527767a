/*
 * Loops on the main thread: start resets to the first state and runs at once, each run shows a
 * state, redraws and reposts itself after STEP_MILLIS, and stop drops the pending post.
 */
package instructions;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alvetec.rdcframework.model.CameraInstructionStates;

/**
 * Steps a check picture through the instruction states, one state a second, over and over, while
 * its fragment is shown.
 */
final class CheckInstructionAnimator implements Runnable {

	interface Target {
		void show(CameraInstructionStates state);
	}

	private static final long STEP_MILLIS = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final View view;
	private final Target target;
	private final CameraInstructionStates[] states;
	private int index;

	CheckInstructionAnimator(View view, Target target, CameraInstructionStates... states) {
		this.view = view;
		this.target = target;
		this.states = states;
	}

	void start() {
		// Without this, calling start twice would run two loops at once.
		handler.removeCallbacks(this);
		index = 0;
		run();
	}

	void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		target.show(states[index]);
		view.invalidate();
		// Wraps round: with two states the index goes 0, 1, 0.
		index = (index + 1) % states.length;
		handler.postDelayed(this, STEP_MILLIS);
	}
}
