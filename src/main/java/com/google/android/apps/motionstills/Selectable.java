/*
 * Selection flag carried by an item; SelectableAdapter reads and sets it to mark the chosen row.
 */
package com.google.android.apps.motionstills;

public interface Selectable {
	void setSelected(boolean isSelected);
	boolean isSelected();
}
