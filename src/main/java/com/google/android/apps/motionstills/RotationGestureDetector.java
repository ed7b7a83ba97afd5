/*
 * Turns two-finger touches into rotation steps. The first finger down fills the primary slot, and
 * a second fills the secondary slot and records both positions as a baseline. Each move with both
 * slots filled measures how far the line between the fingers turned since that baseline, stores
 * the step for getAngle, makes the current positions the new baseline and calls the handler. Steps
 * are per move, not a running total; RotationHandler adds them up in arRotation.
 */
package com.google.android.apps.motionstills;

import android.view.MotionEvent;

public final class RotationGestureDetector {
  private float angle;
  private RotationHandler listener;
  private int primaryPointerId;
  private float prevX1;
  private float prevX2;
  private float prevY1;
  private float prevY2;
  private int secondaryPointerId;

  public final float getAngle() {
    return this.angle;
  }

  public RotationGestureDetector(RotationHandler listener) {
    this.listener = listener;
    this.primaryPointerId = -1;
    this.secondaryPointerId = -1;
  }

  public final boolean onTouchEvent(MotionEvent motionEvent) {
    switch (motionEvent.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        this.primaryPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
        break;
      case MotionEvent.ACTION_UP:
        this.primaryPointerId = -1;
        break;
      case MotionEvent.ACTION_MOVE:
        if (!(this.primaryPointerId == -1 || this.secondaryPointerId == -1)) {
          // Ids stay fixed for a finger's whole touch but indexes shift as fingers come and go, so
          // each stored id is mapped to its index in this event.
          float x1 = motionEvent.getX(motionEvent.findPointerIndex(this.primaryPointerId));
          float y1 = motionEvent.getY(motionEvent.findPointerIndex(this.primaryPointerId));
          float x2 = motionEvent.getX(motionEvent.findPointerIndex(this.secondaryPointerId));
          float y2 = motionEvent.getY(motionEvent.findPointerIndex(this.secondaryPointerId));
          // Angle change since the previous move, normalized to (-180, 180]
          this.angle = (float) Math.toDegrees((float) Math.atan2(this.prevY2 - this.prevY1, this.prevX2 - this.prevX1) - (float) Math.atan2(y2 - y1, x2 - x1)) % 360.0f;
          // Example: the baseline line sits at -170 degrees and the new line at 170; -340 % 360
          // stays -340, and adding 360 gives a 20-degree step instead of a near-full turn.
          if (this.angle < -180.0f) {
            this.angle += 360.0f;
          }
          if (this.angle > 180.0f) {
            this.angle -= 360.0f;
          }
          this.prevX1 = x1;
          this.prevY1 = y1;
          this.prevX2 = x2;
          this.prevY2 = y2;
          if (this.listener != null) {
            this.listener.onRotation(this);
            break;
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        this.primaryPointerId = -1;
        this.secondaryPointerId = -1;
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        // A further finger replaces the secondary one and resets the baseline, so the next move
        // measures from here rather than jumping; the primary is read from this event, so a first
        // finger must already be tracked.
        this.secondaryPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
        this.prevX1 = motionEvent.getX(motionEvent.findPointerIndex(this.primaryPointerId));
        this.prevY1 = motionEvent.getY(motionEvent.findPointerIndex(this.primaryPointerId));
        this.prevX2 = motionEvent.getX(motionEvent.findPointerIndex(this.secondaryPointerId));
        this.prevY2 = motionEvent.getY(motionEvent.findPointerIndex(this.secondaryPointerId));
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // This clears the secondary slot whichever finger lifted, so rotation halts until another
        // finger lands. A lifted primary hands its slot to a finger that stays.
        if (motionEvent.getPointerId(motionEvent.getActionIndex()) == this.primaryPointerId) {
          this.primaryPointerId = motionEvent.getPointerId(motionEvent.getActionIndex() == 0 ? 1 : 0);
        }
        this.secondaryPointerId = -1;
        break;
      default:
        break;
    }
    return true;
  }
}
