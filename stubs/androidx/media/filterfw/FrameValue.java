/*
 * Replacement for the media filter framework's value frame: a frame holding one object.
 */
package androidx.media.filterfw;

/** A frame holding a single object. */
public class FrameValue extends Frame {
  private Object value;

  FrameValue() {
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
