/*
 * Lets tray items be reordered by long-press drag in any direction, with swiping turned off. Each
 * move is passed to the adapter. onChildDraw follows the drag through the dragging flag: the first
 * active frame reports the picked item, later active frames report a zone, and the first inactive
 * frame after a drag reports the drop.
 */
package com.google.android.apps.motionstills;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-and-drop callback for the tray.
 */
public final class TrayItemTouchHelperCallback extends ItemTouchHelper.Callback {
  private final TrayAdapter adapter;
  /**
   * Vertical drag offset, in pixels, that separates the two zones.
   */
  private final int swipeThreshold;
  private boolean dragging = false;
  private TrayDragListener dragListener;

  /** Told when a tray item is picked up, moved between drag zones and dropped. */
  public interface TrayDragListener {
    void setDragItem(RecyclerView.ViewHolder viewHolder);

    void setDragZone(int zone);

    void dropInZone(int zone, RecyclerView.ViewHolder viewHolder);
  }

  /** Constants for indicating the two drag zones. */
  public static final class DragZone {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    private static final int[] ZONES = {LEFT, RIGHT};
  }

  public TrayItemTouchHelperCallback(TrayAdapter adapter, int swipeThreshold) {
    this.adapter = adapter;
    this.swipeThreshold = swipeThreshold;
  }

  /** Sets the drag listener. */
  public final void setDragListener(TrayDragListener dragListener) {
    this.dragListener = dragListener;
  }

  @Override
  public final boolean isLongPressDragEnabled() {
    return true;
  }

  @Override
  public final boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public final int getMovementFlags(RecyclerView recyclerView,
      RecyclerView.ViewHolder viewHolder) {
    int dragFlags = ItemTouchHelper.DOWN |
        ItemTouchHelper.UP |
        ItemTouchHelper.LEFT |
        ItemTouchHelper.RIGHT |
        ItemTouchHelper.START |
        ItemTouchHelper.END;
    int swipeFlags = 0;
    return makeMovementFlags(dragFlags, swipeFlags);
  }

  @Override
  public final boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
    // Returning true tells ItemTouchHelper the swap was applied, so the drag continues from the
    // new position.
    adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  @Override
  public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
  }

  @Override
  public final void onChildDraw(Canvas c, RecyclerView recyclerView,
      RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean active) {
    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, active);
    if (active) {
      if (dragListener != null) {
        if (!dragging) {
          dragListener.setDragItem(viewHolder);
        } else {
          // Find the appropriate drop zone
          int dragZone  = dY < swipeThreshold ? DragZone.LEFT : DragZone.RIGHT;
          dragListener.setDragZone(dragZone);
        }
      }
      dragging = true;
    } else {
      // After the finger lifts, onChildDraw keeps being called as inactive while the item settles.
      // Only the first such call still sees dragging true, so the drop is reported once.
      if (dragging) {
        if (dragListener != null) {
          int dragZone = dY < swipeThreshold ? DragZone.LEFT : DragZone.RIGHT;
          dragListener.dropInZone(dragZone, viewHolder);
        }
      }
      // Reset even without a listener, so the next drag begins by reporting its item.
      dragging = false;
    }
  }
}
