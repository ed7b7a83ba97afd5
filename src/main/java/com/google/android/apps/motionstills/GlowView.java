/*
 * Draws four GradientDrawables, one inside each edge, each fading from a start color at the edge
 * to transparent_white inward. The start color is ms_green at first, and setColor replaces it. The
 * width setters place each glow as a fixed rectangle computed from the width and height given to
 * the constructor, not from the view's layout size.
 */
package com.google.android.apps.motionstills;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * A view that draws gradient glows along its four edges.
 */
public final class GlowView extends View {

  private final GradientDrawable bottomGlow;
  private final GradientDrawable leftGlow;
  private final int height;
  private final GradientDrawable rightGlow;
  private final GradientDrawable topGlow;
  private final int width;
  private final int startColor;
  private final int endColor;

  public GlowView(Context context, int width, int height) {
    // Gives all four edges the glow_gradient_width dimension.
    this(context, width, height, context.getResources().getDimensionPixelSize(
        ResourceIds.glow_gradient_width), context.getResources().getDimensionPixelSize(
        ResourceIds.glow_gradient_width), context.getResources().getDimensionPixelSize(
            ResourceIds.glow_gradient_width), context.getResources().getDimensionPixelSize(
                ResourceIds.glow_gradient_width));
  }

  public GlowView(Context context, int width, int height, int leftWidth, int rightWidth, int topWidth, int bottomWidth) {
    super(context);
    this.width = width;
    this.height = height;
    this.startColor = getContext().getResources().getColor(ColorResources.ms_green);
    this.endColor = getContext().getResources().getColor(ColorResources.transparent_white);
    int[] colors = {startColor, endColor};
    leftGlow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    setLeftWidth(leftWidth);
    rightGlow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
    setRightWidth(rightWidth);
    topGlow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    setTopWidth(topWidth);
    bottomGlow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
    setBottomWidth(bottomWidth);
  }

  /**
   * With width 300 and height 200, setRightWidth(20) gives Rect(280, 0, 300, 200). A width of 0
   * makes an empty rect, so that edge draws nothing. These setters don't call invalidate.
   */
  public final void setLeftWidth(int dims) {
    leftGlow.setBounds(new Rect(0, 0, dims, height));
  }

  public final void setRightWidth(int dims) {
    rightGlow.setBounds(new Rect(width -dims, 0, width, height));
  }

  public final void setTopWidth(int dims) {
    topGlow.setBounds(new Rect(0, 0, width, dims));
  }

  public final void setBottomWidth(int dims) {
    bottomGlow.setBounds(new Rect(0, height - dims, width, height));
  }

  /**
   * Replaces only the start color. Each fade still ends in transparent_white.
   */
  public final void setColor(int color) {
    int[] colors = {color, endColor};
    topGlow.setColors(colors);
    bottomGlow.setColors(colors);
    leftGlow.setColors(colors);
    rightGlow.setColors(colors);
    invalidate();
  }

  /**
   * Drawn in this order, so at the corners the top and bottom glows lie over the side ones.
   */
  protected final void onDraw(Canvas canvas) {
    leftGlow.draw(canvas);
    rightGlow.draw(canvas);
    topGlow.draw(canvas);
    bottomGlow.draw(canvas);
  }
}
