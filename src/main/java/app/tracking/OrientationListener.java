package app.tracking;

/** Interface definition for a callback to be invoked when the orientation changes. */
public interface OrientationListener {
  /**
   * Called when the orientation changes.
   *
   * @param pitch angle taken from the remapped orientation.
   * @param rotationMatrix the corrected rotation matrix.
   */
  void onOrientationChanged(float pitch, float[] rotationMatrix);
}
