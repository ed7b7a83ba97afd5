/*
 * Wakes a resting spring when it changes: it is marked active, counted again and a frame is
 * scheduled, while a spring already active is left as it is.
 */
package com.google.android.libraries.material.animation;

final class SpringGroupListener extends SpringListener {
  private final SpringGroup group;

  SpringGroupListener(SpringGroup group) {
    this.group = group;
  }

  @Override
  public void onSpringChanged(SpringSimulation spring) {
    boolean atEnd = group.activeState.get(spring);
    if (!atEnd) {
      group.activeState.put(spring, true);
      group.activeCount++;
      group.scheduleFrame();
    }
  }
}
