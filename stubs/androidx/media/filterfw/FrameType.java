/*
 * Replacement for the media filter framework's frame types: 2D images of an element format, or
 * single values of a class.
 */
package androidx.media.filterfw;

/** The kind of frame a port takes. */
public final class FrameType {
  public static final int ELEMENT_RGBA8888 = 301;
  public static final int READ_GPU = 2;
  public static final int WRITE_GPU = 16;

  private final int element;
  private final Class<?> valueClass;

  private FrameType(int element, Class<?> valueClass) {
    this.element = element;
    this.valueClass = valueClass;
  }

  /** An image of the given element format; the access flags say how it is used. */
  public static FrameType image2D(int element, int access) {
    return new FrameType(element, null);
  }

  /** A single object of the given class. */
  public static FrameType single(Class<?> valueClass) {
    return new FrameType(0, valueClass);
  }

  /** Whether frames of the given output type can be passed to a port of this type. */
  boolean accepts(FrameType output) {
    return element == output.element
        && (valueClass == null ? output.valueClass == null
            : output.valueClass != null && valueClass.isAssignableFrom(output.valueClass));
  }
}
