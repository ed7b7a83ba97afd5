/*
 * Holds int identifiers for named size entries as public static final fields, with no methods. The
 * nine circle fields are assigned in the static block and are therefore read at run time, while
 * the rest are compile-time constants inlined into callers. Declaration order does not follow
 * value order here, so look up values rather than relying on positions.
 */
package com.google.android.libraries.material.progress;

public final class DimenResources {
    /**
     * The circle fields take 2131493071 to 2131493079 in name order. Within each of inset, size
     * and stroke_width the order is large, medium, small as text, not by magnitude; for example,
     * inset_small gets 2131493073. Each field must be assigned exactly once in the static block
     * below.
     */
    public static final int material_progress_circle_inset_large;

    public static final int material_progress_circle_inset_medium;

    public static final int material_progress_circle_inset_small;

    public static final int material_progress_circle_size_large;

    public static final int material_progress_circle_size_medium;

    public static final int material_progress_circle_size_small;

    public static final int material_progress_circle_stroke_width_large;

    public static final int material_progress_circle_stroke_width_medium;

    public static final int material_progress_circle_stroke_width_small;

    /**
     * The compat entries hold the lowest numbers in the class, 2131492990 to 2131492994, even
     * though they are declared after the circle fields.
     */
    public static final int compat_button_inset_horizontal_material = 2131492990;

    public static final int compat_button_inset_vertical_material = 2131492991;

    public static final int compat_button_padding_horizontal_material = 2131492992;

    public static final int compat_button_padding_vertical_material = 2131492993;

    public static final int compat_control_corner_material = 2131492994;

    /**
     * inset is declared before bar_height but holds the higher number, 2131493081 against
     * 2131493080, because bar_height sorts first by name. Both follow directly after the circle
     * run.
     */
    public static final int material_progress_linear_inset = 2131493081;

    public static final int material_progress_linear_bar_height = 2131493080;

    /**
     * The notification entries fill 2131493128 to 2131493142 consecutively in name order. No field
     * here holds a number between this run and the linear pair.
     */
    public static final int notification_action_icon_size = 2131493128;

    public static final int notification_action_text_size = 2131493129;

    public static final int notification_big_circle_margin = 2131493130;

    public static final int notification_content_margin_start = 2131493131;

    public static final int notification_large_icon_height = 2131493132;

    public static final int notification_large_icon_width = 2131493133;

    public static final int notification_main_column_padding_top = 2131493134;

    public static final int notification_media_narrow_margin = 2131493135;

    public static final int notification_right_icon_size = 2131493136;

    public static final int notification_right_side_padding_top = 2131493137;

    public static final int notification_small_icon_background_padding = 2131493138;

    public static final int notification_small_icon_size_as_large = 2131493139;

    public static final int notification_subtext_size = 2131493140;

    public static final int notification_top_pad = 2131493141;

    public static final int notification_top_pad_large_text = 2131493142;

    static {
        material_progress_circle_inset_large = 2131493071;
        material_progress_circle_inset_medium = 2131493072;
        material_progress_circle_inset_small = 2131493073;
        material_progress_circle_size_large = 2131493074;
        material_progress_circle_size_medium = 2131493075;
        material_progress_circle_size_small = 2131493076;
        material_progress_circle_stroke_width_large = 2131493077;
        material_progress_circle_stroke_width_medium = 2131493078;
        material_progress_circle_stroke_width_small = 2131493079;
    }
}
