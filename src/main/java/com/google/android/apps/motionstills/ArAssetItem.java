/*
 * Holds one AR overlay asset's name, thumbnail resource id and enabled flag. The enabled flag is
 * also its Selectable selection state, and the name is its analytics label under the fixed
 * category "ArAsset".
 */
package com.google.android.apps.motionstills;

/**
 * Stores configuration item for AR assets overlays.
 */
public final class ArAssetItem implements AnalyticsHelper.AnalyticsEvent, Selectable {
  private String name;
  private int thumbnailResId;
  private boolean enabled;

  public ArAssetItem(String name, int thumbnailResId, boolean enabled) {
    this.name = name;
    this.thumbnailResId = thumbnailResId;
    this.enabled = enabled;
  }

  public final String getName() {
    return name;
  }

  public final int getThumbnailResId() {
    return thumbnailResId;
  }

  @Override
  public final boolean isSelected() {
    return enabled;
  }

  @Override
  public final void setSelected(boolean selected) {
    enabled = selected;
  }

  @Override
  public final String getLabel() {
    return name;
  }

  @Override
  public final String getCategory() {
    return "ArAsset";
  }
}
