/*
 * Declares 298 public static final int id constants in two groups that, taken together, hold every
 * value from 2131492864 through 2131493161 exactly once. The 35 fields declared first are blank
 * finals assigned in the static block, so code elsewhere reads them from this class at run time,
 * and the first such read triggers the class's initialization. The remaining fields are
 * initialized at their declarations with literals, which makes them compile-time constants that
 * the compiler copies into every class naming them. Across both groups the values rise in the
 * sorted order of the names, with an underscore sorting before any letter, so names that sort next
 * to each other hold neighbouring values.
 */
package com.google.android.apps.motionstills;

/**
 * Dimension resource ids.
 */
public final class ResourceIds {
    /**
     * Declared without a value, this and every field down to playback_icon_padding is a blank
     * final. Java's definite-assignment rules require the static block to assign each of them
     * exactly once, so adding a field here without an assignment below, or assigning one twice,
     * fails to compile.
     */
    public static final int gallery_cell_margin;
    public static final int album_tray_height;
    public static final int movie_icon_width;
    public static final int movie_icon_height;
    public static final int movie_icon_text_margin;
    public static final int hobbit_bubble_vertical_margin;
    /**
     * This field gets 2131493058, one above hobbit_bubble_horizontal_margin at 2131493057, because
     * a name that is a prefix of another sorts first.
     */
    public static final int hobbit_bubble_horizontal_margin_without_stabilizer;
    public static final int hobbit_bubble_vertical_margin_without_stabilizer;
    public static final int swipe_overlay_text_size;
    /**
     * Only the large size of this family is in the blank-final group.
     * material_progress_circle_size_medium and _small are compile-time constants further down, so
     * a switch over the three sizes cannot use this one as a case label.
     */
    public static final int material_progress_circle_size_large;
    public static final int ar_asset_thumbnail_dims;
    /**
     * Its value 2131493083 lands between max_ar_asset_thumbnail_dims (2131493082) and
     * max_capture_controls_padding (2131493084) because values follow name order, not declaration
     * order. It also sits far from the inline camera_button_dim (2131492957).
     */
    public static final int max_camera_button_dims;
    public static final int swipe_shadow_width;
    public static final int bubble_corner_radius;
    public static final int bubble_padding;
    public static final int ar_bubble_pointer_width;
    public static final int ar_bubble_pointer_height;
    public static final int bubble_pointer_width;
    public static final int bubble_pointer_height;
    /**
     * Both this and ar_asset_thumbnail_dims are blank finals. Their values, 2131493082 and
     * 2131492941, lie far apart because the max_ prefix sorts this name among the m names.
     */
    public static final int max_ar_asset_thumbnail_dims;
    public static final int mode_text_size;
    public static final int max_mode_text_size;
    public static final int modes_horizontal_padding;
    public static final int menu_layout_margin_bottom;
    /**
     * The min_ and max_ capture padding values are 2131493093 and 2131493084. They are ordered by
     * name rather than by meaning: max_ sorts before the menu_ names, and min_ sorts after them.
     */
    public static final int min_capture_controls_padding;
    public static final int max_capture_controls_padding;
    public static final int tray_shadow_height;
    public static final int glow_gradient_width;
    public static final int gallery_overscroll_height;
    /**
     * hide_icon_width gets 2131493046, one above hide_icon_height's 2131493045, because height
     * sorts before width.
     */
    public static final int hide_icon_width;
    public static final int hide_icon_height;
    public static final int hide_undo_dims;
    public static final int hide_undo_inner_margin;
    public static final int hide_undo_text_size;
    public static final int playback_icon_padding;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // These assignments run once, in this textual order, when the class is initialized. None
        // of the right-hand sides reads another field, so reordering them changes nothing, but
        // moving one out of this block leaves its field unassigned and breaks compilation.
        gallery_cell_margin = 2131493042;
        album_tray_height = 2131492939;
        // movie_icon_width is assigned 2131493099 while movie_icon_height gets 2131493097 and
        // movie_icon_text_margin 2131493098. Each value follows the sorted name, not the order of
        // the declarations above.
        movie_icon_width = 2131493099;
        movie_icon_height = 2131493097;
        movie_icon_text_margin = 2131493098;
        // The three hobbit_bubble entries in this block take 2131493058 through 2131493060. The
        // fourth, hobbit_bubble_horizontal_margin, is the compile-time constant 2131493057, so
        // only that one of the four may appear in a case label or annotation value.
        hobbit_bubble_vertical_margin = 2131493059;
        hobbit_bubble_horizontal_margin_without_stabilizer = 2131493058;
        hobbit_bubble_vertical_margin_without_stabilizer = 2131493060;
        swipe_overlay_text_size = 2131493148;
        material_progress_circle_size_large = 2131493074;
        ar_asset_thumbnail_dims = 2131492941;
        max_camera_button_dims = 2131493083;
        swipe_shadow_width = 2131493149;
        // bubble_corner_radius through bubble_pointer_width fill 2131492951 to 2131492954, the
        // values just before the inline bubble_text_size at 2131492955.
        bubble_corner_radius = 2131492951;
        bubble_padding = 2131492952;
        ar_bubble_pointer_width = 2131492944;
        ar_bubble_pointer_height = 2131492943;
        bubble_pointer_width = 2131492954;
        bubble_pointer_height = 2131492953;
        max_ar_asset_thumbnail_dims = 2131493082;
        mode_text_size = 2131493094;
        max_mode_text_size = 2131493085;
        modes_horizontal_padding = 2131493095;
        menu_layout_margin_bottom = 2131493088;
        min_capture_controls_padding = 2131493093;
        max_capture_controls_padding = 2131493084;
        // tray_shadow_height, 2131493160, is the only value between the last tooltip_ constant
        // (2131493159) and vertical_page_margin (2131493161).
        tray_shadow_height = 2131493160;
        glow_gradient_width = 2131493044;
        gallery_overscroll_height = 2131493043;
        hide_icon_width = 2131493046;
        hide_icon_height = 2131493045;
        hide_undo_dims = 2131493047;
        hide_undo_inner_margin = 2131493048;
        hide_undo_text_size = 2131493049;
        // playback_icon_padding (2131493144) sits one above the inline playback_icon_dims
        // (2131493143) and one below stab_mode_text_size (2131493145).
        playback_icon_padding = 2131493144;
    }

    /**
     * From here on each field is a constant variable. Reading it does not initialize this class,
     * and it may serve as a switch case label or annotation value. A changed value here reaches a
     * using class only after that class is recompiled.
     */
    public static final int abc_action_bar_content_inset_material = 2131492864;
    public static final int abc_action_bar_content_inset_with_nav = 2131492865;
    public static final int abc_action_bar_default_height_material = 2131492866;
    public static final int abc_action_bar_default_padding_end_material = 2131492867;
    public static final int abc_action_bar_default_padding_start_material = 2131492868;
    public static final int abc_action_bar_elevation_material = 2131492869;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131492870;
    public static final int abc_action_bar_overflow_padding_end_material = 2131492871;
    public static final int abc_action_bar_overflow_padding_start_material = 2131492872;
    public static final int abc_action_bar_progress_bar_size = 2131492873;
    public static final int abc_action_bar_stacked_max_height = 2131492874;
    public static final int abc_action_bar_stacked_tab_max_width = 2131492875;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131492876;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131492877;
    public static final int abc_action_button_min_height_material = 2131492878;
    public static final int abc_action_button_min_width_material = 2131492879;
    public static final int abc_action_button_min_width_overflow_material = 2131492880;
    public static final int abc_alert_dialog_button_bar_height = 2131492881;
    public static final int abc_alert_dialog_button_dimen = 2131492882;
    public static final int abc_button_inset_horizontal_material = 2131492883;
    public static final int abc_button_inset_vertical_material = 2131492884;
    public static final int abc_button_padding_horizontal_material = 2131492885;
    public static final int abc_button_padding_vertical_material = 2131492886;
    public static final int abc_cascading_menus_min_smallest_width = 2131492887;
    /**
     * The only name with capitals still takes its sorted place, 2131492888, between
     * abc_cascading_menus_min_smallest_width and abc_control_corner_material, because config sorts
     * before control.
     */
    public static final int abc_config_prefDialogWidth = 2131492888;
    public static final int abc_control_corner_material = 2131492889;
    public static final int abc_control_inset_material = 2131492890;
    public static final int abc_control_padding_material = 2131492891;
    public static final int abc_dialog_fixed_height_major = 2131492892;
    public static final int abc_dialog_fixed_height_minor = 2131492893;
    public static final int abc_dialog_fixed_width_major = 2131492894;
    public static final int abc_dialog_fixed_width_minor = 2131492895;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131492896;
    public static final int abc_dialog_list_padding_top_no_title = 2131492897;
    public static final int abc_dialog_min_width_major = 2131492898;
    public static final int abc_dialog_min_width_minor = 2131492899;
    public static final int abc_dialog_padding_material = 2131492900;
    public static final int abc_dialog_padding_top_material = 2131492901;
    public static final int abc_dialog_title_divider_material = 2131492902;
    public static final int abc_disabled_alpha_material_dark = 2131492903;
    public static final int abc_disabled_alpha_material_light = 2131492904;
    public static final int abc_dropdownitem_icon_width = 2131492905;
    public static final int abc_dropdownitem_text_padding_left = 2131492906;
    public static final int abc_dropdownitem_text_padding_right = 2131492907;
    public static final int abc_edit_text_inset_bottom_material = 2131492908;
    public static final int abc_edit_text_inset_horizontal_material = 2131492909;
    public static final int abc_edit_text_inset_top_material = 2131492910;
    public static final int abc_floating_window_z = 2131492911;
    public static final int abc_list_item_padding_horizontal_material = 2131492912;
    public static final int abc_panel_menu_list_width = 2131492913;
    public static final int abc_progress_bar_height_material = 2131492914;
    public static final int abc_search_view_preferred_height = 2131492915;
    public static final int abc_search_view_preferred_width = 2131492916;
    public static final int abc_seekbar_track_background_height_material = 2131492917;
    public static final int abc_seekbar_track_progress_height_material = 2131492918;
    public static final int abc_select_dialog_padding_start_material = 2131492919;
    public static final int abc_switch_padding = 2131492920;
    public static final int abc_text_size_body_1_material = 2131492921;
    public static final int abc_text_size_body_2_material = 2131492922;
    public static final int abc_text_size_button_material = 2131492923;
    public static final int abc_text_size_caption_material = 2131492924;
    public static final int abc_text_size_display_1_material = 2131492925;
    public static final int abc_text_size_display_2_material = 2131492926;
    public static final int abc_text_size_display_3_material = 2131492927;
    public static final int abc_text_size_display_4_material = 2131492928;
    public static final int abc_text_size_headline_material = 2131492929;
    public static final int abc_text_size_large_material = 2131492930;
    public static final int abc_text_size_medium_material = 2131492931;
    public static final int abc_text_size_menu_header_material = 2131492932;
    public static final int abc_text_size_menu_material = 2131492933;
    public static final int abc_text_size_small_material = 2131492934;
    public static final int abc_text_size_subhead_material = 2131492935;
    public static final int abc_text_size_subtitle_material_toolbar = 2131492936;
    public static final int abc_text_size_title_material = 2131492937;
    public static final int abc_text_size_title_material_toolbar = 2131492938;
    /**
     * album_tray_layout_height (2131492940) is bracketed by two blank finals, album_tray_height at
     * 2131492939 and ar_asset_thumbnail_dims at 2131492941, so the ascending run in this group
     * skips both of those values.
     */
    public static final int album_tray_layout_height = 2131492940;
    public static final int ar_assets_bubble_margin = 2131492942;
    public static final int ar_gestures_bubble_margin_side = 2131492945;
    public static final int ar_gestures_bubble_margin_top = 2131492946;
    public static final int ar_hints_text_size = 2131492947;
    public static final int asset_button_bottom_padding = 2131492948;
    public static final int asset_button_horizontal_padding = 2131492949;
    public static final int asset_button_top_padding = 2131492950;
    /**
     * bubble_text_size (2131492955) follows bubble_pointer_width (2131492954) from the static
     * block. The inline run resumes here and stays unbroken up to gallery_button_margin.
     */
    public static final int bubble_text_size = 2131492955;

    /**
     * The blank lines only group names by prefix; values keep counting up by one across them, for
     * example from bubble_text_size at 2131492955 to camera_button_bottom_margin at 2131492956.
     */
    public static final int camera_button_bottom_margin = 2131492956;
    public static final int camera_button_dim = 2131492957;
    public static final int camera_icons_dim = 2131492958;
    public static final int camera_icons_margin = 2131492959;
    public static final int camera_icons_padding = 2131492960;
    public static final int camera_touch_rectangle_margin = 2131492961;
    public static final int capture_black_bar_height = 2131492962;
    public static final int capture_button_dim = 2131492963;

    public static final int cardview_compat_inset_shadow = 2131492964;
    public static final int cardview_default_elevation = 2131492965;
    public static final int cardview_default_radius = 2131492966;
    public static final int clear_tray_icon_dim = 2131492967;
    public static final int clear_tray_text_side_margin = 2131492968;
    public static final int clear_tray_text_size = 2131492969;
    public static final int clear_tray_undo_bar_height = 2131492970;

    /**
     * The nineteen com_facebook_ fields take the unbroken run 2131492971 to 2131492989, one above
     * clear_tray_undo_bar_height and one below compat_button_inset_horizontal_material.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 2131492971;
    public static final int com_facebook_likeboxcountview_border_width = 2131492972;
    public static final int com_facebook_likeboxcountview_caret_height = 2131492973;
    public static final int com_facebook_likeboxcountview_caret_width = 2131492974;
    public static final int com_facebook_likeboxcountview_text_padding = 2131492975;
    public static final int com_facebook_likeboxcountview_text_size = 2131492976;
    public static final int com_facebook_likeview_edge_padding = 2131492977;
    public static final int com_facebook_likeview_internal_padding = 2131492978;
    public static final int com_facebook_likeview_text_size = 2131492979;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131492980;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131492981;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131492982;
    public static final int com_facebook_share_button_compound_drawable_padding = 2131492983;
    public static final int com_facebook_share_button_padding_bottom = 2131492984;
    public static final int com_facebook_share_button_padding_left = 2131492985;
    public static final int com_facebook_share_button_padding_right = 2131492986;
    public static final int com_facebook_share_button_padding_top = 2131492987;
    public static final int com_facebook_share_button_text_size = 2131492988;
    public static final int com_facebook_tooltip_horizontal_padding = 2131492989;

    /**
     * The compat_ names, 2131492990 to 2131492994, come after the com_facebook_ names because the
     * underscore in com_ sorts before the p of comp.
     */
    public static final int compat_button_inset_horizontal_material = 2131492990;
    public static final int compat_button_inset_vertical_material = 2131492991;
    public static final int compat_button_padding_horizontal_material = 2131492992;
    public static final int compat_button_padding_vertical_material = 2131492993;
    public static final int compat_control_corner_material = 2131492994;

    /**
     * The design_ fields fill 2131492995 to 2131493035, forty-one values with no gap.
     */
    public static final int design_appbar_elevation = 2131492995;
    public static final int design_bottom_navigation_active_item_max_width = 2131492996;
    public static final int design_bottom_navigation_active_item_min_width = 2131492997;
    public static final int design_bottom_navigation_active_text_size = 2131492998;
    public static final int design_bottom_navigation_elevation = 2131492999;
    public static final int design_bottom_navigation_height = 2131493000;
    public static final int design_bottom_navigation_item_max_width = 2131493001;
    public static final int design_bottom_navigation_item_min_width = 2131493002;
    public static final int design_bottom_navigation_margin = 2131493003;
    public static final int design_bottom_navigation_shadow_height = 2131493004;
    public static final int design_bottom_navigation_text_size = 2131493005;
    public static final int design_bottom_sheet_modal_elevation = 2131493006;
    public static final int design_bottom_sheet_peek_height_min = 2131493007;
    public static final int design_fab_border_width = 2131493008;
    public static final int design_fab_elevation = 2131493009;
    public static final int design_fab_image_size = 2131493010;
    public static final int design_fab_size_mini = 2131493011;
    public static final int design_fab_size_normal = 2131493012;
    public static final int design_fab_translation_z_hovered_focused = 2131493013;
    public static final int design_fab_translation_z_pressed = 2131493014;
    public static final int design_navigation_elevation = 2131493015;
    public static final int design_navigation_icon_padding = 2131493016;
    public static final int design_navigation_icon_size = 2131493017;
    public static final int design_navigation_max_width = 2131493018;
    public static final int design_navigation_padding_bottom = 2131493019;
    public static final int design_navigation_separator_vertical_padding = 2131493020;
    public static final int design_snackbar_action_inline_max_width = 2131493021;
    public static final int design_snackbar_background_corner_radius = 2131493022;
    public static final int design_snackbar_elevation = 2131493023;
    public static final int design_snackbar_extra_spacing_horizontal = 2131493024;
    public static final int design_snackbar_max_width = 2131493025;
    public static final int design_snackbar_min_width = 2131493026;
    public static final int design_snackbar_padding_horizontal = 2131493027;
    public static final int design_snackbar_padding_vertical = 2131493028;
    public static final int design_snackbar_padding_vertical_2lines = 2131493029;
    public static final int design_snackbar_text_size = 2131493030;
    public static final int design_tab_max_width = 2131493031;
    public static final int design_tab_scrollable_min_width = 2131493032;
    public static final int design_tab_text_size = 2131493033;
    public static final int design_tab_text_size_2line = 2131493034;
    public static final int design_textinput_caption_translate_y = 2131493035;
    /**
     * These two fields have abc_-prefixed counterparts at 2131492903 and 2131492904. The two pairs
     * are separate fields with separate values.
     */
    public static final int disabled_alpha_material_dark = 2131493036;
    public static final int disabled_alpha_material_light = 2131493037;
    public static final int fastscroll_default_thickness = 2131493038;
    public static final int fastscroll_margin = 2131493039;
    public static final int fastscroll_minimum_range = 2131493040;
    /**
     * gallery_button_margin, 2131493041, ends this unbroken run. The next inline value jumps to
     * 2131493050 because the eight values in between belong to the blank finals from
     * gallery_cell_margin to hide_undo_text_size.
     */
    public static final int gallery_button_margin = 2131493041;
    public static final int highlight_alpha_material_colored = 2131493050;
    public static final int highlight_alpha_material_dark = 2131493051;
    public static final int highlight_alpha_material_light = 2131493052;
    public static final int hint_alpha_material_dark = 2131493053;
    public static final int hint_alpha_material_light = 2131493054;
    public static final int hint_pressed_alpha_material_dark = 2131493055;
    public static final int hint_pressed_alpha_material_light = 2131493056;
    /**
     * hobbit_bubble_horizontal_margin (2131493057) is followed in value by three blank finals,
     * 2131493058 to 2131493060, before horizontal_page_margin resumes the run at 2131493061.
     */
    public static final int hobbit_bubble_horizontal_margin = 2131493057;
    public static final int horizontal_page_margin = 2131493061;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131493062;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131493063;
    public static final int item_touch_helper_swipe_escape_velocity = 2131493064;
    /**
     * margin_huge through margin_tiny are numbered 2131493065 to 2131493069 in alphabetical order
     * (huge, large, medium, small, tiny), not by size.
     */
    public static final int margin_huge = 2131493065;
    public static final int margin_large = 2131493066;
    public static final int margin_medium = 2131493067;
    public static final int margin_small = 2131493068;
    public static final int margin_tiny = 2131493069;
    public static final int material_progress_circle_bottom_margin = 2131493070;
    public static final int material_progress_circle_inset_large = 2131493071;
    public static final int material_progress_circle_inset_medium = 2131493072;
    public static final int material_progress_circle_inset_small = 2131493073;
    /**
     * Medium (2131493075) and small (2131493076) follow large at 2131493074, which is a blank
     * final; alphabetical order puts large first.
     */
    public static final int material_progress_circle_size_medium = 2131493075;
    public static final int material_progress_circle_size_small = 2131493076;
    public static final int material_progress_circle_stroke_width_large = 2131493077;
    public static final int material_progress_circle_stroke_width_medium = 2131493078;
    public static final int material_progress_circle_stroke_width_small = 2131493079;
    public static final int material_progress_linear_bar_height = 2131493080;
    public static final int material_progress_linear_inset = 2131493081;
    /**
     * The menu_ run breaks once, at 2131493088, which is held by the blank final
     * menu_layout_margin_bottom; menu_layout_margin_right then takes 2131493089.
     */
    public static final int menu_item_margin_bottom = 2131493086;
    public static final int menu_item_margin_right = 2131493087;
    public static final int menu_layout_margin_right = 2131493089;
    public static final int menu_text_corner_radius = 2131493090;
    public static final int menu_text_margin_right = 2131493091;
    public static final int menu_text_padding = 2131493092;
    /**
     * This is the only inline value between 2131493093 and 2131493099. The three values below it
     * (min_capture_controls_padding, mode_text_size, modes_horizontal_padding) and the three above
     * it (the movie_icon fields) are blank finals.
     */
    public static final int motionstill_progress_fill_dim = 2131493096;
    /**
     * The mtrl_ fields fill 2131493100 to 2131493127 without a gap, and the notification_ fields
     * continue from 2131493128 to 2131493142.
     */
    public static final int mtrl_bottomappbar_fab_cradle_diameter = 2131493100;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131493101;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131493102;
    public static final int mtrl_card_elevation = 2131493103;
    public static final int mtrl_card_spacing = 2131493104;
    public static final int mtrl_chip_pressed_translation_z = 2131493105;
    public static final int mtrl_chip_text_size = 2131493106;
    public static final int mtrl_fab_elevation = 2131493107;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131493108;
    public static final int mtrl_fab_translation_z_pressed = 2131493109;
    public static final int mtrl_textinput_box_bottom_offset = 2131493110;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131493111;
    public static final int mtrl_textinput_box_corner_radius_small = 2131493112;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131493113;
    public static final int mtrl_textinput_box_padding_bottom = 2131493114;
    public static final int mtrl_textinput_box_padding_left = 2131493115;
    public static final int mtrl_textinput_box_padding_right = 2131493116;
    public static final int mtrl_textinput_box_stroke_width_default = 2131493117;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131493118;
    public static final int mtrl_textinput_filled_box_collapsed_padding = 2131493119;
    public static final int mtrl_textinput_filled_box_collapsed_padding_dense = 2131493120;
    public static final int mtrl_textinput_filled_box_expanded_padding = 2131493121;
    public static final int mtrl_textinput_filled_box_expanded_padding_dense = 2131493122;
    public static final int mtrl_textinput_outline_box_collapsed_padding_bottom = 2131493123;
    public static final int mtrl_textinput_outline_box_collapsed_padding_dense = 2131493124;
    public static final int mtrl_textinput_outline_box_collapsed_padding_top = 2131493125;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131493126;
    public static final int mtrl_textinput_outline_box_expanded_padding_dense = 2131493127;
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
    /**
     * playback_icon_dims is 2131493143, and its sibling playback_icon_padding at 2131493144 is a
     * blank final, so only this one of the two can be used where a constant expression is
     * required.
     */
    public static final int playback_icon_dims = 2131493143;

    /**
     * The stab_ entries take 2131493145 to 2131493147. The two swipe_ blank finals then hold
     * 2131493148 and 2131493149 before tap_to_process_bottom_margin at 2131493150.
     */
    public static final int stab_mode_text_size = 2131493145;
    public static final int stab_switcher_margin = 2131493146;
    public static final int stab_text_margin = 2131493147;
    public static final int tap_to_process_bottom_margin = 2131493150;
    public static final int tap_to_process_text_size = 2131493151;
    /**
     * The eight tooltip_ fields run from 2131493152 to 2131493159, directly after
     * tap_to_process_text_size at 2131493151.
     */
    public static final int tooltip_corner_radius = 2131493152;
    public static final int tooltip_horizontal_padding = 2131493153;
    public static final int tooltip_margin = 2131493154;
    public static final int tooltip_precise_anchor_extra_offset = 2131493155;
    public static final int tooltip_precise_anchor_threshold = 2131493156;
    public static final int tooltip_vertical_padding = 2131493157;
    public static final int tooltip_y_offset_non_touch = 2131493158;
    public static final int tooltip_y_offset_touch = 2131493159;
    /**
     * vertical_page_margin holds 2131493161, the highest value in the class. The lowest is
     * abc_action_bar_content_inset_material at 2131492864, giving 298 values for the 298 fields.
     */
    public static final int vertical_page_margin = 2131493161;
}
