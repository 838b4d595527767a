/*
 * Records motion sensor events. Accelerometer events overwrite the stored acceleration vector.
 * Magnetic field events update the min, max, sum and count of the field strength and overwrite the
 * stored field vector, and the two has flags tell whether each vector holds data yet.
 */
package com.torrator.android.dyscan;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class MotionSensorListener implements SensorEventListener {
    public final float[] accelValues;
    public float sumMagnitude;
    public final SensorManager sensorManager;
    public boolean hasAccelerometer = false;
    public boolean hasMagnetometer = false;
    public final float[] magneticValues = new float[3];
    public final float[] rotationMatrix = new float[9];
    public final float[] orientationValues = new float[3];
    public Float maxMagnitude = null;
    public Float minMagnitude = null;
    public int sampleCount = 0;

    public MotionSensorListener(SensorManager sensorManager) {
        this.accelValues = new float[3];
        this.sensorManager = sensorManager;
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copies exactly three values, the target's length, and ignores any further entries in
            // the event.
            System.arraycopy(sensorEvent.values, 0, this.accelValues, 0, this.accelValues.length);
            this.hasAccelerometer = true;
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float[] values = sensorEvent.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // Euclidean magnitude of the field vector; readings of 30, 40 and 0 give 50.
            float magnitude = (float) Math.sqrt((z * z) + ((y * y) + (x * x)));
            Float max = this.maxMagnitude;
            // The null check lets the first magnetic reading set both extremes.
            if (max == null || magnitude > max.floatValue()) {
                this.maxMagnitude = Float.valueOf(magnitude);
            }
            Float min = this.minMagnitude;
            if (min == null || magnitude < min.floatValue()) {
                this.minMagnitude = Float.valueOf(magnitude);
            }
            // Together with sampleCount this gives the mean magnitude; both change only on
            // magnetic events.
            this.sumMagnitude += magnitude;
            this.sampleCount++;
            System.arraycopy(sensorEvent.values, 0, this.magneticValues, 0, this.magneticValues.length);
            this.hasMagnetometer = true;
        }
    }
}
