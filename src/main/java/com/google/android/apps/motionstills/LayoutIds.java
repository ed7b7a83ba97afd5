/*
 * Declares named int constants and nothing else: there are no methods, no instance fields and no
 * logic, so the class only maps each name to a fixed number that other code reads by name. The 86
 * values form one unbroken ascending run, 2130903040 through 2130903125, and they are declared in
 * name order so that each constant is exactly one more than the one above it. Every field is
 * public static final and set from a literal, so each is a compile-time constant that the Java
 * compiler copies into any class reading it; changing a value means recompiling those readers too.
 */
package com.google.android.apps.motionstills;

/**
 * Marked final so it cannot be subclassed; it declares no constructor, so Java supplies a public
 * no-argument one, and an instance would hold no state because every member is static.
 */
public final class LayoutIds {
    /**
     * Start of the run: 2130903040 is the lowest value here, and any constant's value equals this
     * number plus its position below this line counting from zero, e.g. abc_tooltip, 26 entries
     * further down, is 2130903040 + 26 = 2130903066.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_menu_item_layout = 2130903042;
    public static final int abc_action_menu_layout = 2130903043;
    public static final int abc_action_mode_bar = 2130903044;
    public static final int abc_action_mode_close_item_material = 2130903045;
    public static final int abc_activity_chooser_view = 2130903046;
    public static final int abc_activity_chooser_view_list_item = 2130903047;
    public static final int abc_alert_dialog_button_bar_material = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_alert_dialog_title_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_header_item_layout = 2130903057;
    public static final int abc_popup_menu_item_layout = 2130903058;
    public static final int abc_screen_content_include = 2130903059;
    public static final int abc_screen_simple = 2130903060;
    public static final int abc_screen_simple_overlay_action_mode = 2130903061;
    public static final int abc_screen_toolbar = 2130903062;
    public static final int abc_search_dropdown_item_icons_2line = 2130903063;
    public static final int abc_search_view = 2130903064;
    public static final int abc_select_dialog_material = 2130903065;
    public static final int abc_tooltip = 2130903066;
    /**
     * Value order follows the alphabetical order of the names, so after the abc_ group ends at
     * 2130903066 the next name alphabetically, activity_one_up, takes 2130903067. Inserting a name
     * mid-list while keeping this pattern would shift every later value by one, and classes
     * holding inlined copies would keep the old numbers until recompiled.
     */
    public static final int activity_one_up = 2130903067;
    public static final int ar_asset = 2130903068;
    public static final int capture_mode = 2130903069;
    public static final int com_facebook_activity_layout = 2130903070;
    public static final int com_facebook_login_fragment = 2130903071;
    public static final int com_facebook_tooltip_bubble = 2130903072;
    public static final int design_bottom_navigation_item = 2130903073;
    public static final int design_bottom_sheet_dialog = 2130903074;
    public static final int design_layout_snackbar = 2130903075;
    public static final int design_layout_snackbar_include = 2130903076;
    public static final int design_layout_tab_icon = 2130903077;
    public static final int design_layout_tab_text = 2130903078;
    /**
     * design_menu_item_action_area also exists in ViewIds with the separate value 2131558607, so
     * the class name is what selects which number a reference gets.
     */
    public static final int design_menu_item_action_area = 2130903079;
    public static final int design_navigation_item = 2130903080;
    public static final int design_navigation_item_header = 2130903081;
    public static final int design_navigation_item_separator = 2130903082;
    public static final int design_navigation_item_subheader = 2130903083;
    public static final int design_navigation_menu = 2130903084;
    public static final int design_navigation_menu_item = 2130903085;
    public static final int design_text_input_password_icon = 2130903086;
    /**
     * dummy_placeholder also appears in ViewIds with the different value 2131558609, so the two
     * must be told apart by class; with both classes statically imported, a bare use of the name
     * is ambiguous and does not compile.
     */
    public static final int dummy_placeholder = 2130903087;
    public static final int fragment_album = 2130903088;
    public static final int fragment_ar = 2130903089;
    public static final int fragment_camera2_video = 2130903090;
    public static final int fragment_one_up = 2130903091;
    public static final int gboard = 2130903092;
    public static final int libraries_social_licenses_license = 2130903093;
    public static final int libraries_social_licenses_license_activity = 2130903094;
    public static final int libraries_social_licenses_license_menu_activity = 2130903095;
    public static final int libraries_social_licenses_license_menu_fragment = 2130903096;
    public static final int main = 2130903097;
    public static final int messenger_button_send_blue_large = 2130903098;
    public static final int messenger_button_send_blue_round = 2130903099;
    public static final int messenger_button_send_blue_small = 2130903100;
    public static final int messenger_button_send_white_large = 2130903101;
    public static final int messenger_button_send_white_round = 2130903102;
    public static final int messenger_button_send_white_small = 2130903103;
    public static final int motion_still_gesture = 2130903104;
    public static final int motion_still_view = 2130903105;
    public static final int notification_action = 2130903106;
    public static final int notification_action_tombstone = 2130903107;
    public static final int notification_media_action = 2130903108;
    public static final int notification_media_cancel_action = 2130903109;
    public static final int notification_template_big_media = 2130903110;
    public static final int notification_template_big_media_custom = 2130903111;
    public static final int notification_template_big_media_narrow = 2130903112;
    public static final int notification_template_big_media_narrow_custom = 2130903113;
    public static final int notification_template_custom_big = 2130903114;
    public static final int notification_template_icon_group = 2130903115;
    public static final int notification_template_lines_media = 2130903116;
    public static final int notification_template_media = 2130903117;
    public static final int notification_template_media_custom = 2130903118;
    public static final int notification_template_part_chronometer = 2130903119;
    public static final int notification_template_part_time = 2130903120;
    public static final int select_dialog_item_material = 2130903121;
    public static final int select_dialog_multichoice_material = 2130903122;
    public static final int select_dialog_singlechoice_material = 2130903123;
    public static final int support_simple_spinner_dropdown_item = 2130903124;
    /**
     * End of the run at 2130903125, which is 2130903040 + 85 for the 86th constant; a constant
     * appended after it keeps the pattern only if it takes 2130903126.
     */
    public static final int tray_clip = 2130903125;
}
