package capture;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer while the camera is open, so that auto capture waits until the phone
 * is held flat above the check.
 */
public final class TiltSensorListener implements SensorEventListener {

	/** The largest sideways pull of gravity, in m/s², at which the phone counts as flat (about 10 degrees). */
	private static final float MAX_TILT = 1.7f;

	public final SensorManager sensorManager;
	public final Sensor sensor;
	public boolean registered;

	private float x;
	private float y;
	private boolean hasReading;

	public TiltSensorListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		synchronized (this) {
			x = event.values[0];
			y = event.values[1];
			hasReading = true;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** True when the phone lies flat; a phone without an accelerometer is never held back. */
	public synchronized boolean isLevel() {
		if (sensor == null) {
			return true;
		}
		return hasReading && Math.abs(x) <= MAX_TILT && Math.abs(y) <= MAX_TILT;
	}
}
