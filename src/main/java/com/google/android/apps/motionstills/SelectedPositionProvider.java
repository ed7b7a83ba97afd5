/*
 * Lets SnapLayoutChangeListener ask an adapter which index to snap to; SelectableAdapter answers
 * -1 when none is selected.
 */
package com.google.android.apps.motionstills;

public interface SelectedPositionProvider {
	int getSelectedPosition();
}
