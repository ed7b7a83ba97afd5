/*
 * Draws a single-color rounded box with a triangular pointer on one side. The constructor reads
 * the corner radius and pointer size from dimension resources. onBoundsChange subtracts the
 * pointer height from the drawable's bounds on the pointer's axis to get the box size. draw places
 * the box and triangle from that size. getPadding adds the pointer height on the pointer's side to
 * the configured padding, so content stays inside the box. alignment is one of the
 * PointerAlignment ints and is fixed at construction.
 */
package com.google.android.apps.motionstills;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.libraries.motionstills.ui.DeviceInfoLogger;

/**
 * A general purpose bubble with a pointer.
 */
public class BubbleDrawable extends Drawable {
    private static final String TAG = BubbleDrawable.class.getSimpleName();

    /**
     * Alignment of the pointer relative to the box.
     */
    public static final class PointerAlignment {
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int TOP_START = 3;
        public static final int TOP_CENTER = 4;
        public static final int TOP_END = 5;
        public static final int BOTTOM_START = 6;
        public static final int BOTTOM_CENTER = 7;
        public static final int BOTTOM_END = 8;

        private static final int[] VALUES = {
                LEFT, RIGHT, TOP_START, TOP_CENTER, TOP_END,
                BOTTOM_START, BOTTOM_CENTER, BOTTOM_END};
    }

    private int color;

    private Paint paint;
    private Path path;
    private int alignment;
    private Context context;
    private float cornerRadius;
    private int pointerWidth;
    private int pointerHeight;
    /**
     * width and height are the box size without the pointer. They are set only in onBoundsChange,
     * so they stay 0 until bounds are first applied.
     */
    private int height;
    private int width;
    private RectF bounds;
    /**
     * Holds only the caller's padding; the pointer allowance is added per call in getPadding.
     */
    private Rect padding = new Rect();

    /**
     * A bubble whose anchor is perpendicular to the side being attached.
     *
     * @param context Context.
     * @param alignment One of PointerAlignment. Defines the position of the pointer.
     * @param color Color of the bubble
     */
    public BubbleDrawable(Context context, int alignment, int color) {
        this.context = context;
        this.color = color;
        this.alignment = alignment;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(this.color);

        // getDimensionPixelSize gives whole pixels. The radius is kept as a float because
        // drawRoundRect takes floats.
        cornerRadius = this.context.getResources().getDimensionPixelSize(
                ResourceIds.bubble_corner_radius);
        pointerWidth = this.context.getResources().getDimensionPixelSize(
                ResourceIds.bubble_pointer_width);
        pointerHeight = this.context.getResources().getDimensionPixelSize(
                ResourceIds.bubble_pointer_height);
    }

    /**
     * Sets the content padding.
     */
    public final void setPadding(int left, int top, int right, int bottom) {
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
    }

    /**
     * Sets the same padding for all the borders.
     */
    public final void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Sets the width of the pointer.
     */
    public final void setPointerWidth(int pointerWidth) {
        // Changing the pointer size does not recompute width and height. That happens only at the
        // next onBoundsChange.
        this.pointerWidth = pointerWidth;
    }

    /**
     * Sets the height of the pointer.
     */
    public final void setPointerHeight(int pointerHeight) {
        this.pointerHeight = pointerHeight;
    }

    /**
     * Returns the left offset of the pointer.
     */
    private final float getPointerOffset() {
        // Gives the x where the pointer's base starts along the top or bottom edge. Example: width
        // 200, pointerWidth 30, cornerRadius 8. CENTER gives 100 - 15 = 85, END gives 200 - 8 - 30
        // = 162, and START gives 8, which keeps the pointer off the rounded corners.
        switch (alignment) {
            case PointerAlignment.TOP_CENTER:
            case PointerAlignment.BOTTOM_CENTER:
                // Both halves use integer division, so odd sizes truncate. Width 201 and
                // pointerWidth 31 give 100 - 15 = 85.
                return (width / 2) - (pointerWidth / 2);

            case PointerAlignment.TOP_END:
            case PointerAlignment.BOTTOM_END:
                return width - cornerRadius - pointerWidth;

            case PointerAlignment.TOP_START:
            case PointerAlignment.BOTTOM_START:
                return cornerRadius;
        }
        // LEFT and RIGHT reach this default, but draw never asks for an offset in those cases.
        return 0.0f;
    }


    @Override
    public void draw(Canvas canvas) {
        DeviceInfoLogger.logIfLoggable(TAG, "draw. Box dims: %d x %d", width, height);

        // LEFT shifts the box right by pointerHeight and TOP shifts it down, freeing space for the
        // pointer at the origin side. RIGHT and BOTTOM keep the box at the origin and draw the
        // pointer past width or height.
        switch (alignment) {
            case PointerAlignment.LEFT:
                bounds = new RectF(pointerHeight, 0, width + pointerHeight, height);
                break;
            case PointerAlignment.RIGHT:
                bounds = new RectF(0, 0, width, height);
                break;
            case PointerAlignment.TOP_CENTER:
            case PointerAlignment.TOP_END:
            case PointerAlignment.TOP_START:
                bounds = new RectF(0, pointerHeight, width, height + pointerHeight);
                break;
            case PointerAlignment.BOTTOM_CENTER:
            case PointerAlignment.BOTTOM_END:
            case PointerAlignment.BOTTOM_START:
                bounds = new RectF(0, 0, width, height);
                break;
        }
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);

        switch (alignment) {
            case PointerAlignment.LEFT:
                // Example with height 100, pointerWidth 20, pointerHeight 10. The path goes
                // (10,40), down to (10,60), left to the tip at (0,50), then back to (10,40).
                path.moveTo(pointerHeight, height / 2 - pointerWidth / 2);
                path.rLineTo(0, pointerWidth);
                path.rLineTo(-pointerHeight, -pointerWidth / 2);
                path.rLineTo(pointerHeight, -pointerWidth / 2);
                break;
            case PointerAlignment.RIGHT:
                path.moveTo(width, height / 2 - pointerWidth / 2);
                path.rLineTo(0, pointerWidth);
                path.rLineTo(pointerHeight, - pointerWidth / 2);
                path.rLineTo(-pointerHeight, - pointerWidth / 2);
                break;
            case PointerAlignment.TOP_CENTER:
            case PointerAlignment.TOP_END:
            case PointerAlignment.TOP_START:
                // The base lies on the box's top edge at y = pointerHeight. The tip is at y = 0,
                // halfway along the base.
                path.moveTo(getPointerOffset(), pointerHeight);
                path.rLineTo(pointerWidth, 0);
                path.rLineTo(- pointerWidth / 2, - pointerHeight);
                path.rLineTo(- pointerWidth / 2, pointerHeight);
                break;
            case PointerAlignment.BOTTOM_CENTER:
            case PointerAlignment.BOTTOM_END:
            case PointerAlignment.BOTTOM_START:
                // The base lies on the box's bottom edge at y = height, and the tip sits
                // pointerHeight below its midpoint.
                path.moveTo(getPointerOffset(), height);
                path.rLineTo(pointerWidth, 0);
                path.rLineTo(- pointerWidth / 2, pointerHeight);
                path.rLineTo(- pointerWidth / 2, - pointerHeight);
                break;
        }

        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area around the rounded corners and the pointer is
        // left undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Calls are ignored, so alpha and color filters set by callers have no effect on drawing.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public boolean getPadding(Rect p) {
        // Example: setPadding(8) with TOP_CENTER and pointerHeight 10 yields top 18 and 8 on the
        // other sides. Returning true tells the caller that padding applies.
        p.set(padding);
        switch (alignment) {
            case PointerAlignment.BOTTOM_CENTER:
            case PointerAlignment.BOTTOM_END:
            case PointerAlignment.BOTTOM_START:
                p.bottom = p.bottom + pointerHeight;
                break;
            case PointerAlignment.TOP_CENTER:
            case PointerAlignment.TOP_END:
            case PointerAlignment.TOP_START:
                p.top = p.top + pointerHeight;
                break;
            case PointerAlignment.LEFT:
                p.left = p.left + pointerHeight;
                break;
            case PointerAlignment.RIGHT:
                p.right = p.right + pointerHeight;
                break;
        }
        return true;
    }

    @Override
    protected void onBoundsChange(Rect b) {
        DeviceInfoLogger.logIfLoggable(TAG, "onBoundsChange: %d x %d", b.width(), b.height());

        // Example: bounds of 200 x 110 with a TOP pointer of height 10 give a box of 200 x 100. A
        // LEFT or RIGHT pointer takes the 10 from the width instead.
        if (alignment == PointerAlignment.LEFT || alignment == PointerAlignment.RIGHT) {
            width = b.width() - pointerHeight;
            height = b.height();
        } else {
            width = b.width();
            height = b.height() - pointerHeight;
        }
        // The superclass is called after width and height are updated, so the new box size is
        // already stored when it runs.
        super.onBoundsChange(b);
    }
}
