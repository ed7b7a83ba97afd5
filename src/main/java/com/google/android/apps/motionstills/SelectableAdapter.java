/*
 * RecyclerView adapter over Selectable items that binds each row by passing its item to the view
 * holder's accept method. Selection lives in the items' own flags: selectItem flips them, and
 * getSelectedPosition scans for the first flagged item, which SnapLayoutChangeListener uses as its
 * scroll target.
 */
package com.google.android.apps.motionstills;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<I extends Selectable, V extends RecyclerView.ViewHolder & ResultCallback<I>> extends RecyclerView.Adapter<V> implements SelectedPositionProvider {

	private List<I> items = new ArrayList<>();
	/**
	 * Once suppressNotifications clears this it is never set again here, and selectItem then
	 * changes flags without refreshing rows.
	 */
	private boolean notifyEnabled = true;

	public int getItemCount() {
		return this.items.size();
	}

	public void onBindViewHolder(V v, int position) {
		v.accept(getItem(position));
	}
	
	public final void setItems(List<I> items, boolean nil) {
		this.items.clear();
		if (items != null) this.items.addAll(items);
		notifyItemRangeChanged(0, getItemCount());
	}
	
	public final I getItem(int position) {
        // Out-of-range positions, such as the -1 returned when nothing is selected, give null
        // instead of throwing.
        return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
	}
	
	public final void suppressNotifications(boolean unused) {
		this.notifyEnabled = false;
	}
	
    public final void selectItem(int position) {
        // Only rows whose flag changes are notified: with item 2 selected, selectItem(4) clears 2,
        // sets 4 and refreshes just those two; a position outside the list clears every flag.
        for (int i = 0; i < this.items.size(); i++) {
            I item = this.items.get(i);
            if (item.isSelected() && i != position) {
            	item.setSelected(false);
                if (this.notifyEnabled) notifyItemChanged(i);
            } else if (!item.isSelected() && i == position) {
            	item.setSelected(true);
                if (this.notifyEnabled) notifyItemChanged(i);
            }
        }
    }
    
    @Override
	public final int getSelectedPosition() {
		// Stays -1 when no item is flagged; if several are, the lowest index wins.
		int position = -1;
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            if (this.items.get(i).isSelected()) {
            	position = i;
                break;
            }
        }
		return position;
	}
}
