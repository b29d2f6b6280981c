/*
 * Call start to register and stop to release the sensors. In between, each event replaces the
 * stored reading for its sensor. Once both an accelerometer and a magnetometer reading exist and a
 * listener is set, every event yields azimuth, pitch and roll. Magnetometer events also report the
 * field's magnitude.
 */
package com.jallavik.gps.map.route.navigation.places.finder.utilities;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer and magnetometer readings into the device's orientation, in degrees.
 */
public class SensorListener implements SensorEventListener {
    private final SensorManager sensorManager;
    private OnValueChangedListener onValueChangedListener;
    /**
     * Latest readings, copied because the system may reuse the event object. Each stays null until
     * its sensor's first event.
     */
    private float[] gravity;
    private float[] geomagnetic;

    public SensorListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    /**
     * Returns false, and listens to nothing, when the device has no magnetic sensor.
     */
    public boolean start() {
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (magnetic == null) {
            return false;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer, gravity stays null, so only magnitude reports arrive and no
        // rotation is computed.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
        return true;
    }

    public void stop() {
        // Unregisters this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
            if (onValueChangedListener != null) {
                // Magnitude of the field vector in microtesla: readings of 30, 0 and 40 give 50.
                onValueChangedListener.onMagneticFieldChanged((float) Math.sqrt(geomagnetic[0] * geomagnetic[0]
                        + geomagnetic[1] * geomagnetic[1] + geomagnetic[2] * geomagnetic[2]));
            }
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the readings cannot give a rotation, for example in
        // free fall. That event then produces no orientation.
        if (gravity == null || geomagnetic == null || onValueChangedListener == null
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // getOrientation works in radians. After conversion, azimuth and roll span -180 to 180
        // degrees and pitch spans -90 to 90.
        onValueChangedListener.onRotationChanged((float) Math.toDegrees(orientation[0]),
                (float) Math.toDegrees(orientation[1]), (float) Math.toDegrees(orientation[2]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnValueChangedListener {
        void onMagneticFieldChanged(float value);

        void onRotationChanged(float azimuth, float pitch, float roll);
    }
}
