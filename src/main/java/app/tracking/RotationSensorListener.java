/*
 * Converts each rotation vector reading into a 4x4 rotation matrix aligned to the current display
 * rotation, plus a pitch angle. The first reading fixes a heading-cancelling matrix built by
 * CacheEditor.buildRotationMatrix. Every later matrix is multiplied by it, so the initial
 * direction stays the centre. The three 16-float arrays are scratch space reused on every event.
 * Listeners receive the same rotationMatrix array, which the next event overwrites, so they must
 * copy it to keep it.
 */
package app.tracking;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

/** Turns rotation vector readings into a corrected rotation matrix and an angle for its listeners. */
public final class RotationSensorListener implements SensorEventListener {
  public final float[] rotationMatrix = new float[16];
  public final float[] remappedMatrix = new float[16];
  public final float[] correctedMatrix = new float[16];

  public final Display display;
  public final OrientationListener[] listeners;

  public final float[] orientation = new float[3];

  public boolean initialized;

  public RotationSensorListener(Display display, OrientationListener... listeners) {
    this.display = display;
    this.listeners = listeners;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);

    int worldAxisForDeviceAxisX;
    int worldAxisForDeviceAxisY;
    // Each of the four surface rotations picks the device axes mapped to world X and Y; any other
    // value throws.
    switch (display.getRotation()) {
      case Surface.ROTATION_0:
        {
          worldAxisForDeviceAxisX = SensorManager.AXIS_X;
          worldAxisForDeviceAxisY = SensorManager.AXIS_Y;
          break;
        }
      case Surface.ROTATION_90:
        {
          worldAxisForDeviceAxisX = SensorManager.AXIS_Y;
          worldAxisForDeviceAxisY = SensorManager.AXIS_MINUS_X;
          break;
        }
      case Surface.ROTATION_180:
        {
          worldAxisForDeviceAxisX = SensorManager.AXIS_MINUS_X;
          worldAxisForDeviceAxisY = SensorManager.AXIS_MINUS_Y;
          break;
        }
      case Surface.ROTATION_270:
        {
          worldAxisForDeviceAxisX = SensorManager.AXIS_MINUS_Y;
          worldAxisForDeviceAxisY = SensorManager.AXIS_X;
          break;
        }
      default:
        {
          throw new IllegalStateException();
        }
    }
    // Remap axis to match viewport.
    System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
    // The copy just above is needed because remapCoordinateSystem needs distinct input and output
    // arrays.
    SensorManager.remapCoordinateSystem(
        remappedMatrix, worldAxisForDeviceAxisX, worldAxisForDeviceAxisY, rotationMatrix);
    // Rotate 90 degrees to make the horizon 0 degrees.
    SensorManager.remapCoordinateSystem(
        rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Z, remappedMatrix);
    // Extract the pitch.
    SensorManager.getOrientation(remappedMatrix, orientation);
    // getOrientation fills azimuth, pitch and roll in that order. After the X/-Z remap, index 2
    // gives the tilt from the horizon.
    float pitch = orientation[2];

    // Apply static 90 degree rotation.
    Matrix.rotateM(rotationMatrix, 0, 90, 1, 0, 0);
    // Capture the reference rotation on the first reading only.
    if (!initialized) {
      // Set the current orientation as the center of the screen.
      CacheEditor.buildRotationMatrix(correctedMatrix, rotationMatrix);
      // Never reset, so the reference heading stays fixed for the life of this listener.
      initialized = true;
    }
    System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
    // multiplyMM gives undefined results when the output overlaps an input, so the copy above
    // supplies the left operand.
    Matrix.multiplyMM(rotationMatrix, 0, remappedMatrix, 0, correctedMatrix, 0);

    // All listeners are notified.
    for (int i = 0, n = listeners.length; i < n; i++) {
      // Every listener gets the same pitch and the same array instance.
      listeners[i].onOrientationChanged(pitch, rotationMatrix);
    }
  }

  /**
   * Accuracy changes are ignored.
   */
  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
