/*
 * Holds integer resource identifiers as int constants.
 */
package com.google.android.apps.motionstills;

public final class IntegerResources {
  public static final int design_default_color_palette_primary;

  public static final int design_default_color_palette_secondary;

  public static final int features;

  public static final int gif_quality = 2131296259;

  public static final int gif_quality_values = 2131296260;

  public static final int low_res_export;

  public static final int material_google_colors = 2131296262;

  public static final int repeat_shared_clips = 2131296263;

  public static final int single_motion_still_playback;

  public IntegerResources() {}

  static {
    // Fields assigned here, not at declaration, are not compile-time constants, so callers read
    // them at run time and they can't be switch case labels.
    design_default_color_palette_primary = 2131296256;
    design_default_color_palette_secondary = 2131296257;
    features = 2131296258;
    low_res_export = 2131296261;
    single_motion_still_playback = 2131296264;
  }
}
