/*
 * Feeds phone sensor data into an ObjectTrackerGraph. start registers this listener for gyroscope
 * and rotation-vector events. Each gyroscope event goes to the graph, and rotation-vector events
 * refresh a stored rotation matrix until an initial orientation has been sent.
 * sendInitialOrientation waits on a shared lock for the first such reading, reduces it to pitch
 * and roll only, and sends the matrix once. stop unregisters the listener and detaches the graph,
 * clearing the sent flag so a later start can send again.
 */
package com.google.android.libraries.pursuit;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.util.Log;

public class OrientationTracker implements SensorEventListener {
    private static final String TAG = OrientationTracker.class.getSimpleName();
    private SensorManager sensorManager;
    /**
     * Holds the latest rotation-vector matrix; sendInitialOrientation overwrites it in place with
     * the adjusted matrix it sends.
     */
    private float[] rotationMatrix;
    private ObjectTrackerGraph graph = null;
    private boolean initialOrientationSent = false;
    /**
     * Stays -1 until the first rotation-vector event after start arrives; sendInitialOrientation
     * waits on this.
     */
    private long timestamp = -1L;
    /**
     * Guards rotationMatrix and timestamp between the sensor thread and sendInitialOrientation,
     * and carries the wait/notify signal between them.
     */
    private final Object lock = new Object();

    /**
     * Both sensors use a 5000 microsecond sampling period; the method returns false at the first
     * step that fails.
     */
    public final boolean start(Context context, ObjectTrackerGraph graph) {
        this.graph = graph;
        this.rotationMatrix = new float[16];
        // Resetting this to -1 makes sendInitialOrientation wait for a fresh reading from this
        // run.
        this.timestamp = -1L;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (this.sensorManager == null) {
            Log.e(TAG, "Cannot get SENSOR_SERVICE");
            return false;
        } else {
            Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (!this.sensorManager.registerListener(this, sensor, 5000)) {
                Log.e(TAG, "failed to register listener to TYPE_GYROSCOPE");
                return false;
            } else {
                sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                if (!this.sensorManager.registerListener(this, sensor, 5000)) {
                    Log.e(TAG, "failed to register listener to TYPE_ROTATION_VECTOR");
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * timestamp and rotationMatrix are left as they are; the next start resets them.
     */
    public final void stop() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }

        this.graph = null;
        this.initialOrientationSent = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Once the initial orientation has been sent these events are ignored, so the stored
        // matrix stops changing.
        if (!this.initialOrientationSent && event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            synchronized (this.lock) {
                SensorManager.getRotationMatrixFromVector(this.rotationMatrix, event.values);
                this.timestamp = event.timestamp;
                // Wakes a sendInitialOrientation call that is blocked on the lock.
                this.lock.notify();
            }
        }

        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE && this.graph != null) {
            // Sensor timestamps are in nanoseconds; addGyroData divides by 1000, so the graph sees
            // microseconds.
            this.graph.addGyroData(event.values, event.timestamp);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Blocks until a rotation-vector reading exists; if interrupted it logs and carries on with
     * the current matrix. initialOrientationSent is set only when a graph received the result, so
     * a call without one can be repeated.
     */
    public final void sendInitialOrientation() {
        if (!this.initialOrientationSent) {
            synchronized (this.lock) {
                try {
                    // The loop guards against spurious wakeups and exits only once a reading has
                    // set a non-negative timestamp.
                    while (this.timestamp < 0L) {
                        this.lock.wait();
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "interrupted exception while waiting for initial orientation.", e);
                }

                // remap the coordinate system of the rotation matrix
                float[] remappedRotationMatrix = new float[this.rotationMatrix.length];
                // remapCoordinateSystem needs distinct input and output arrays, so the result goes
                // to a temporary array and is copied back afterward.
                SensorManager.remapCoordinateSystem(this.rotationMatrix,
                        SensorManager.AXIS_X,
                        SensorManager.AXIS_Z,
                        remappedRotationMatrix);
                System.arraycopy(remappedRotationMatrix, 0, this.rotationMatrix, 0, this.rotationMatrix.length);

                /* This finds the orientation angles (azimuth/pitch/roll) based on the rotation matrix,
                 * then rebuilds the matrix from the negated roll and pitch only.
                 */
                float[] orientation = new float[3];
                SensorManager.getOrientation(this.rotationMatrix, orientation);
                // getOrientation yields azimuth, pitch and roll in radians; azimuth is dropped,
                // and roll and pitch are negated.
                float[] angles = {-orientation[2], -orientation[1], 0.0F};

                // This aliases rotationMatrix, so the copy below replaces the stored matrix with
                // the adjusted one that is then sent.
                float[] adjustment_matrix = this.rotationMatrix;
                if (angles.length != 3) {
                    throw new IllegalArgumentException(String.format("angles length %d is invalid", angles.length));
                } else if (adjustment_matrix.length != 16) {
                    throw new IllegalArgumentException(String.format("rotMatrix length %d is invalid", adjustment_matrix.length));
                } else {
                    int length = adjustment_matrix.length;
                    float[] R_x = new float[length];
                    float[] R_y = new float[length];
                    float[] R_z = new float[length];
                    Matrix.setIdentityM(R_x, 0);
                    Matrix.setIdentityM(R_y, 0);
                    Matrix.setIdentityM(R_z, 0);
                    // The rotation about x uses negated pitch, the one about z uses negated roll,
                    // and the one about y uses zero, so R_y stays the identity.
                    float theta_x = angles[1];
                    float theta_y = angles[2];
                    float theta_z = angles[0];
                    float sin_x = (float) Math.sin(theta_x);
                    float cos_x = (float) Math.cos(theta_x);
                    float sin_y = (float) Math.sin(theta_y);
                    float cos_y = (float) Math.cos(theta_y);
                    float sin_z = (float) Math.sin(theta_z);
                    float cos_z = (float) Math.cos(theta_z);
                    // The entries follow Android's column-major layout and fill the rotation block
                    // of each 4x4 matrix.
                    R_x[5] = cos_x;
                    R_x[6] = sin_x;
                    R_x[9] = -sin_x;
                    R_x[10] = cos_x;
                    R_y[0] = cos_y;
                    R_y[2] = sin_y;
                    R_y[8] = -sin_y;
                    R_y[10] = cos_y;
                    R_z[0] = cos_z;
                    R_z[1] = sin_z;
                    R_z[4] = -sin_z;
                    R_z[5] = cos_z;
                    // multiplyMatrices(a, b) returns b times a, so the result is R_x times R_y
                    // times R_z. With R_y the identity this reduces to R_x times R_z, and with
                    // zero pitch it is just the z rotation by negated roll.
                    float[] tmpResult = multiplyMatrices(R_y, R_x);
                    System.arraycopy(multiplyMatrices(R_z, tmpResult), 0, adjustment_matrix, 0, length);
                    if (this.graph != null) {
                        this.graph.addInitialOrientation(this.rotationMatrix, this.timestamp);
                        this.initialOrientationSent = true;
                    }
                }
            }
        }
    }

    /**
     * The operands are swapped in the call, so the product is mR times mL; both must be 16-element
     * column-major matrices.
     */
    private static float[] multiplyMatrices(float[] mL, float[] mR) {
        int length = mL.length;
        if (mR.length != length) {
            throw new IllegalArgumentException("mL and mR length not equal");
        } else if (length != 16) {
            throw new IllegalArgumentException(String.format("matrix length %d is invalid", length));
        } else {
            float[] mResult = new float[length];
            Matrix.multiplyMM(mResult, 0, mR, 0, mL, 0);
            return mResult;
        }
    }
}
