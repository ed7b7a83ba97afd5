/*
 * Compile-time int constants for string resources: 182 of them, each exactly one above the line
 * before, from 2131689472 to 2131689653, with names in ascending character-code order. Because
 * they are static final ints, the compiler copies each value into the code that uses it, so a
 * changed number reaches callers only once they are rebuilt.
 */
package com.google.android.apps.motionstills;

public final class StringResIds {
  /**
   * The only name starting with an uppercase letter, which is why it sorts ahead of every
   * lowercase name and takes the first value.
   */
  public static final int Use_two_fingers_to_scale_and_rotate = 2131689472;
  /**
   * The abc_ entries run from 2131689473 to 2131689501, 29 consecutive values ending at
   * abc_toolbar_collapse_description.
   */
  public static final int abc_action_bar_home_description = 2131689473;
  public static final int abc_action_bar_up_description = 2131689474;
  public static final int abc_action_menu_overflow_description = 2131689475;
  public static final int abc_action_mode_done = 2131689476;
  public static final int abc_activity_chooser_view_see_all = 2131689477;
  public static final int abc_activitychooserview_choose_application = 2131689478;
  public static final int abc_capital_off = 2131689479;
  public static final int abc_capital_on = 2131689480;
  public static final int abc_font_family_body_1_material = 2131689481;
  public static final int abc_font_family_body_2_material = 2131689482;
  public static final int abc_font_family_button_material = 2131689483;
  public static final int abc_font_family_caption_material = 2131689484;
  public static final int abc_font_family_display_1_material = 2131689485;
  public static final int abc_font_family_display_2_material = 2131689486;
  public static final int abc_font_family_display_3_material = 2131689487;
  public static final int abc_font_family_display_4_material = 2131689488;
  public static final int abc_font_family_headline_material = 2131689489;
  public static final int abc_font_family_menu_material = 2131689490;
  public static final int abc_font_family_subhead_material = 2131689491;
  public static final int abc_font_family_title_material = 2131689492;
  public static final int abc_search_hint = 2131689493;
  public static final int abc_searchview_description_clear = 2131689494;
  public static final int abc_searchview_description_query = 2131689495;
  public static final int abc_searchview_description_search = 2131689496;
  public static final int abc_searchview_description_submit = 2131689497;
  public static final int abc_searchview_description_voice = 2131689498;
  public static final int abc_shareactionprovider_share_with = 2131689499;
  public static final int abc_shareactionprovider_share_with_application = 2131689500;
  public static final int abc_toolbar_collapse_description = 2131689501;
  /**
   * After the abc_ run the values continue without a gap: add_to_movie is 2131689502, one past the
   * last abc_ entry.
   */
  public static final int add_to_movie = 2131689502;
  public static final int app_name = 2131689503;
  public static final int appbar_scrolling_view_behavior = 2131689504;
  public static final int ar_mode = 2131689505;
  public static final int bottom_sheet_behavior = 2131689506;
  public static final int camera = 2131689507;
  /**
   * camera and camera_error take 2131689507 and 2131689508; a name that is a prefix of another
   * sorts first.
   */
  public static final int camera_error = 2131689508;
  public static final int capture_ar = 2131689509;
  public static final int capture_fastforward = 2131689510;
  public static final int capture_motionstill = 2131689511;
  public static final int character_counter_pattern = 2131689512;
  public static final int clear_movie_tray = 2131689513;
  public static final int close_movie_player = 2131689514;
  public static final int close_share_movie_menu = 2131689515;
  /**
   * The com_facebook_ entries take 2131689516 through 2131689531, 16 values; com_ sorts before
   * common_ because the underscore's code is lower than that of m.
   */
  public static final int com_facebook_image_download_unknown_error = 2131689516;
  public static final int com_facebook_internet_permission_error_message = 2131689517;
  public static final int com_facebook_internet_permission_error_title = 2131689518;
  public static final int com_facebook_like_button_liked = 2131689519;
  public static final int com_facebook_like_button_not_liked = 2131689520;
  public static final int com_facebook_loading = 2131689521;
  public static final int com_facebook_loginview_cancel_action = 2131689522;
  public static final int com_facebook_loginview_log_in_button = 2131689523;
  public static final int com_facebook_loginview_log_in_button_long = 2131689524;
  public static final int com_facebook_loginview_log_out_action = 2131689525;
  public static final int com_facebook_loginview_log_out_button = 2131689526;
  public static final int com_facebook_loginview_logged_in_as = 2131689527;
  public static final int com_facebook_loginview_logged_in_using_facebook = 2131689528;
  public static final int com_facebook_send_button_text = 2131689529;
  public static final int com_facebook_share_button_text = 2131689530;
  public static final int com_facebook_tooltip_default = 2131689531;
  /**
   * The common_google_play_services_ entries fill 2131689532 to 2131689559, 28 values, and the
   * three other common_ names follow directly from 2131689560.
   */
  public static final int common_google_play_services_api_unavailable_text = 2131689532;
  public static final int common_google_play_services_enable_button = 2131689533;
  public static final int common_google_play_services_enable_text = 2131689534;
  public static final int common_google_play_services_enable_title = 2131689535;
  public static final int common_google_play_services_install_button = 2131689536;
  public static final int common_google_play_services_install_text_phone = 2131689537;
  public static final int common_google_play_services_install_text_tablet = 2131689538;
  public static final int common_google_play_services_install_title = 2131689539;
  public static final int common_google_play_services_invalid_account_text = 2131689540;
  public static final int common_google_play_services_invalid_account_title = 2131689541;
  public static final int common_google_play_services_network_error_text = 2131689542;
  public static final int common_google_play_services_network_error_title = 2131689543;
  public static final int common_google_play_services_notification_ticker = 2131689544;
  public static final int common_google_play_services_resolution_required_text = 2131689545;
  public static final int common_google_play_services_resolution_required_title = 2131689546;
  public static final int common_google_play_services_restricted_profile_text = 2131689547;
  public static final int common_google_play_services_restricted_profile_title = 2131689548;
  public static final int common_google_play_services_sign_in_failed_text = 2131689549;
  public static final int common_google_play_services_sign_in_failed_title = 2131689550;
  public static final int common_google_play_services_unknown_issue = 2131689551;
  public static final int common_google_play_services_unsupported_text = 2131689552;
  public static final int common_google_play_services_unsupported_title = 2131689553;
  public static final int common_google_play_services_update_button = 2131689554;
  public static final int common_google_play_services_update_text = 2131689555;
  public static final int common_google_play_services_update_title = 2131689556;
  public static final int common_google_play_services_updating_text = 2131689557;
  public static final int common_google_play_services_updating_title = 2131689558;
  public static final int common_google_play_services_wear_update_text = 2131689559;
  public static final int common_open_on_phone = 2131689560;
  public static final int common_signin_button_text = 2131689561;
  public static final int common_signin_button_text_long = 2131689562;
  /**
   * The delete_ and dialog_ names sit in plain alphabetical order, delete_clip at 2131689563
   * through dialog_yes at 2131689566.
   */
  public static final int delete_clip = 2131689563;
  public static final int delete_dialog_message = 2131689564;
  public static final int dialog_no = 2131689565;
  public static final int dialog_yes = 2131689566;
  public static final int export_all_clips = 2131689567;
  /**
   * facebook_app_id sorts after export_all_clips, so it lands at 2131689568, apart from the
   * com_facebook_ run.
   */
  public static final int facebook_app_id = 2131689568;
  public static final int fast_forward = 2131689569;
  public static final int first_motion_still = 2131689570;
  public static final int gallery = 2131689571;
  /**
   * The six gboard_hint_ entries use 2131689572 to 2131689577.
   */
  public static final int gboard_hint_begin_capture = 2131689572;
  public static final int gboard_hint_begin_stablize = 2131689573;
  public static final int gboard_hint_capturing = 2131689574;
  public static final int gboard_hint_convert_to_gif = 2131689575;
  public static final int gboard_hint_end_capture = 2131689576;
  public static final int gboard_hint_end_stablize = 2131689577;
  public static final int gif = 2131689578;
  public static final int gyro = 2131689579;
  public static final int hide_bottom_view_on_scroll_behavior = 2131689580;
  /**
   * hobbit_ follows hide_bottom_view_on_scroll_behavior because hi sorts before ho; the pair takes
   * 2131689581 and 2131689582.
   */
  public static final int hobbit_off = 2131689581;
  public static final int hobbit_on = 2131689582;
  public static final int hybrid = 2131689583;
  public static final int jump_to_camera = 2131689584;
  public static final int messenger_send_button_text = 2131689585;
  public static final int mode_selected_for_capture = 2131689586;
  public static final int motion_still = 2131689587;
  public static final int movie_cleared = 2131689588;
  public static final int movie_making_tray = 2131689589;
  public static final int mtrl_chip_close_icon_content_description = 2131689590;
  /**
   * The nine one_up_ entries hold 2131689591 to 2131689599.
   */
  public static final int one_up_close_button = 2131689591;
  public static final int one_up_delete_button = 2131689592;
  public static final int one_up_hobbit_button = 2131689593;
  public static final int one_up_share = 2131689594;
  public static final int one_up_share_gif = 2131689595;
  public static final int one_up_share_video = 2131689596;
  public static final int one_up_speed_button = 2131689597;
  public static final int one_up_video = 2131689598;
  public static final int one_up_volume_button = 2131689599;
  public static final int open_gallery = 2131689600;
  public static final int open_one_up_view = 2131689601;
  public static final int open_share_movie_menu = 2131689602;
  public static final int password_toggle_content_description = 2131689603;
  /**
   * The four path_password_ entries take 2131689604 to 2131689607; path_password_eye comes first
   * because a shorter prefix sorts ahead of its own longer forms.
   */
  public static final int path_password_eye = 2131689604;
  public static final int path_password_eye_mask_strike_through = 2131689605;
  public static final int path_password_eye_mask_visible = 2131689606;
  public static final int path_password_strike_through = 2131689607;
  public static final int permission_request = 2131689608;
  public static final int play_movie = 2131689609;
  /**
   * The pref_ entries span 2131689610 to 2131689623, 14 values; preferences_license_summary and
   * preferences_license_title come right after because the underscore sorts below e.
   */
  public static final int pref_feedback_title = 2131689610;
  public static final int pref_gallery_title = 2131689611;
  public static final int pref_gif_quality = 2131689612;
  public static final int pref_legal_title = 2131689613;
  public static final int pref_licenses = 2131689614;
  public static final int pref_play_single_clip = 2131689615;
  public static final int pref_privacy = 2131689616;
  public static final int pref_repeat_shared_clips = 2131689617;
  public static final int pref_save_shared_clips = 2131689618;
  public static final int pref_send_feedback = 2131689619;
  public static final int pref_sharing_title = 2131689620;
  public static final int pref_stabilize_all_clips = 2131689621;
  public static final int pref_tos = 2131689622;
  public static final int pref_unhide_all_clips = 2131689623;
  public static final int preferences_license_summary = 2131689624;
  public static final int preferences_license_title = 2131689625;
  public static final int processing = 2131689626;
  public static final int record = 2131689627;
  public static final int recording_error = 2131689628;
  /**
   * save_to_gallery precedes saved_to_gallery because the underscore's code is lower than that of
   * d, giving 2131689629 and 2131689630.
   */
  public static final int save_to_gallery = 2131689629;
  public static final int saved_to_gallery = 2131689630;
  public static final int saving = 2131689631;
  public static final int search_menu_title = 2131689632;
  public static final int selected_for_AR_environment = 2131689633;
  public static final int send_gif = 2131689634;
  public static final int send_video = 2131689635;
  public static final int settings = 2131689636;
  public static final int share_album = 2131689637;
  /**
   * The stabilize_ names come before the stabilizer_ names and
   * status_bar_notification_info_overflow, filling 2131689638 to 2131689642.
   */
  public static final int stabilize_fast_forward = 2131689638;
  public static final int stabilize_motion_still = 2131689639;
  public static final int stabilizer_off = 2131689640;
  public static final int stabilizer_on = 2131689641;
  public static final int status_bar_notification_info_overflow = 2131689642;
  public static final int stop = 2131689643;
  /**
   * The four switch_to_ entries take 2131689644 to 2131689647.
   */
  public static final int switch_to_back_camera = 2131689644;
  public static final int switch_to_fastforward_mode = 2131689645;
  public static final int switch_to_front_camera = 2131689646;
  public static final int switch_to_motionstill_mode = 2131689647;
  public static final int tap_on_any_surface_to_place_this_object = 2131689648;
  public static final int tap_to_process = 2131689649;
  /**
   * undo is 2131689650 and undo_clear_movie_tray 2131689651, again prefix first.
   */
  public static final int undo = 2131689650;
  public static final int undo_clear_movie_tray = 2131689651;
  public static final int video = 2131689652;
  /**
   * Last entry: 2131689653 minus the first value 2131689472 is 181, so the table holds 182 values
   * with no gaps.
   */
  public static final int watermark = 2131689653;
}
