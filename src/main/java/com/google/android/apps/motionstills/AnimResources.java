/*
 * Holds animation and animator resource identifiers as int compile-time constants, which Java
 * inlines into every class that reads them, so a changed value reaches only recompiled callers.
 */
package com.google.android.apps.motionstills;

public final class AnimResources {
  public static final int design_appbar_state_list_animator = 2131034112;

  public static final int design_fab_hide_motion_spec = 2131034113;

  public static final int design_fab_show_motion_spec = 2131034114;

  public static final int mtrl_chip_state_list_anim = 2131034115;

  public static final int mtrl_fab_hide_motion_spec = 2131034116;

  public static final int mtrl_fab_show_motion_spec = 2131034117;

  public static final int slide_down = 2131034118;

  public static final int slide_up = 2131034119;
}
