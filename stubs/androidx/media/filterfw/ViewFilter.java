/*
 * Replacement for the media filter framework's view filter: the base of filters that show frames
 * in a view, placing the frame in the view by a scale mode.
 */
package androidx.media.filterfw;

import android.graphics.Rect;
import android.view.View;

/** A filter that draws its frames into a view. */
public abstract class ViewFilter extends Filter {
  public static final int SCALE_STRETCH = 1;
  public static final int SCALE_FIT = 2;
  public static final int SCALE_FILL = 3;

  protected int mScaleMode = SCALE_FIT;

  protected ViewFilter(MffContext context, String name) {
    super(context, name);
  }

  /** No ports of its own; subclasses add theirs. */
  @Override
  public Signature getSignature() {
    return new Signature();
  }

  /** Called to show the frames in the given view. */
  protected abstract void onBindToView(View view);

  /**
   * Places a frame of frameRect's size in outputRect: stretched over it, fitted inside it, or
   * filling it with the overflow cut off; the rest of the output is cleared.
   */
  protected void setupShader(ImageShader shader, Rect frameRect, Rect outputRect) {
    float ratio = ((float) frameRect.width() / frameRect.height())
        / ((float) outputRect.width() / outputRect.height());
    float width = 1f;
    float height = 1f;
    if (mScaleMode != SCALE_STRETCH) {
      if ((ratio > 1) == (mScaleMode == SCALE_FIT)) {
        height = 1 / ratio;
      } else {
        width = ratio;
      }
    }
    shader.setTargetRect((1 - width) / 2, (1 - height) / 2, width, height);
    shader.setClearsOutput(true);
  }
}
