package com.google.android.libraries.material.animation;

/** Base class for receiving callbacks about spring updates. */
public class SpringListener {

  /** Called when the position or the final position of the spring changes. */
  public void onSpringChanged(SpringSimulation spring) {}

  /** Called with the current position of the spring. */
  public void onValueChanged(double position) {}

  /** Called when a SpringSimulation that was at rest advances again. */
  public void onStart() {}

  /** Called when a SpringSimulation comes to rest. */
  public void onEnd() {}
}
