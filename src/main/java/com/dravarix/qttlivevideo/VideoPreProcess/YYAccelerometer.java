/*
 * Listens to the accelerometer between start and stop and turns each reading into one of four
 * directions. The result is kept in a static field that any thread can read through getDirection.
 */
package com.dravarix.qttlivevideo.VideoPreProcess;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Which way up the device is held, from the accelerometer: 0 upright, 1 turned left, 2 upside
 * down, 3 turned right. It stays 0 until a reading arrives.
 */
public class YYAccelerometer implements SensorEventListener {
    /**
     * Static, so every instance writes and every reader sees one shared value, which is kept after
     * stop.
     */
    private static volatile int sDirection = 0;
    private final SensorManager mSensorManager;

    public YYAccelerometer(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static int getDirection() {
        return sDirection;
    }

    public void start() {
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // Without an accelerometer nothing is registered, and the direction stays as it
                // was.
                mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        // The axis with the larger pull wins, with ties going to y. Held upright, x is about 0 and
        // y about 9.8, giving 0; on its side with x about 9.8, the result is 1.
        if (Math.abs(x) > Math.abs(y)) {
            sDirection = x > 0 ? 1 : 3;
        } else {
            sDirection = y > 0 ? 0 : 2;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
