/*
 * Accumulates ambient light readings. Each light event updates the latest, lowest and highest lux
 * plus a running sum and count, so an average is sumLux / sampleCount. The boxed fields stay null
 * until the first light reading arrives.
 */
package com.torrator.android.dyscan;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class LightSensorListener implements SensorEventListener {
    public Float lastLux = null;
    public Float maxLux = null;
    public Float minLux = null;
    public float sumLux = 0.0f;
    public int sampleCount = 0;
    public final SensorManager sensorManager;

    public LightSensorListener(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Events from other sensor types are ignored, so registering this on several sensors does
        // not skew the figures.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT) {
            Float lux = Float.valueOf(sensorEvent.values[0]);
            this.lastLux = lux;
            Float max = this.maxLux;
            // The null check lets the first reading set both max and min.
            if (max == null || lux.floatValue() > max.floatValue()) {
                this.maxLux = this.lastLux;
            }
            Float min = this.minLux;
            if (min == null || this.lastLux.floatValue() < min.floatValue()) {
                this.minLux = this.lastLux;
            }
            this.sumLux += this.lastLux.floatValue();
            this.sampleCount++;
        }
    }
}
