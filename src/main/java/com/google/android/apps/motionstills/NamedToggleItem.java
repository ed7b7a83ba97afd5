/*
 * Holds a fixed name and a changeable selected flag for the Selectable interface. Each new item
 * starts unselected, and only setSelected changes the flag.
 */
package com.google.android.apps.motionstills;

/**
 * An item that has a name and can be selected.
 */
public final class NamedToggleItem implements Selectable {

  private String name;
  private boolean selected;

  public NamedToggleItem(String name, boolean enable) {
    this.name = name;
    this.selected = false;
  }

  public final String getName() {
    return name;
  }

  @Override
  public final boolean isSelected() {
    return selected;
  }

  @Override
  public final void setSelected(boolean selected) {
    this.selected = selected;
  }
}
