/*
 * Declares 327 named int constants with no methods or state; every value lies in the range
 * 2131558400 through 2131558726 and each number in that range is used exactly once, so no two
 * names here share a value. Unlike LayoutIds, declaration order does not follow the values: the
 * list is sorted mostly by name, upper-case names first, while the values are grouped differently,
 * so a line's position says nothing about its number. Every field is a compile-time constant, so
 * readers in other classes embed the literal when compiled. All of these values exceed 2130903125,
 * the largest in LayoutIds, so the two classes share no number even where names repeat.
 */
package com.google.android.apps.motionstills;

public final class ViewIds {
    /**
     * The six upper-case names come first because upper-case letters sort before lower-case ones,
     * and their values 2131558500 to 2131558505 are consecutive in the order listed, from ALT to
     * SYM.
     */
    public static final int ALT = 2131558500;
    public static final int CTRL = 2131558501;
    public static final int FUNCTION = 2131558502;
    public static final int META = 2131558503;
    public static final int SHIFT = 2131558504;
    public static final int SYM = 2131558505;
    /**
     * action0 (2131558707) is listed before action_bar (2131558570) although its value is 137
     * higher, an early case of declaration order and value order disagreeing; the digit 0 sorts
     * before the underscore, which puts action0 first by name.
     */
    public static final int action0 = 2131558707;
    public static final int action_bar = 2131558570;
    /**
     * action_bar_activity_content holds 2131558400, the lowest value in the class. From here up to
     * view_offset_helper at 2131558433 the 34 values run in name order, action_bar_spinner
     * 2131558401, action_menu_divider 2131558402 and so on, so value order and alphabetical order
     * agree only inside that block.
     */
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_spinner = 2131558401;
    public static final int action_bar_subtitle = 2131558537;
    public static final int action_bar_title = 2131558536;
    public static final int action_container = 2131558704;
    public static final int action_context_bar = 2131558571;
    public static final int action_divider = 2131558711;
    public static final int action_image = 2131558705;
    public static final int action_menu_divider = 2131558402;
    public static final int action_menu_presenter = 2131558403;
    public static final int action_mode_bar = 2131558567;
    public static final int action_mode_bar_stub = 2131558566;
    public static final int action_mode_close_button = 2131558538;
    public static final int action_text = 2131558706;
    /**
     * action_bar_container and, two lines down, action_bar_root break the alphabetical order of
     * the list, sitting after action_text and actions instead of beside the other action_bar_
     * names; their values 2131558569 and 2131558565 are also far from action_bar_activity_content
     * at 2131558400, so neither position nor name prefix predicts a value.
     */
    public static final int action_bar_container = 2131558569;
    public static final int actions = 2131558720;
    public static final int action_bar_root = 2131558565;
    public static final int activity_chooser_view_content = 2131558539;
    public static final int add = 2131558449;
    public static final int adjust_height = 2131558498;
    public static final int adjust_width = 2131558499;
    public static final int album_container = 2131558686;
    public static final int album_fab_plus_menu_layout = 2131558687;
    public static final int album_full_layout = 2131558680;
    public static final int album_layout = 2131558610;
    public static final int album_overlay = 2131558681;
    public static final int album_texture_view = 2131558611;
    public static final int album_tray_layout = 2131558693;
    public static final int alertTitle = 2131558558;
    public static final int all = 2131558477;
    /**
     * always is 2131558506, one above SYM, so the run that begins at ALT continues through always,
     * collapseActionView, ifRoom and never up to withText at 2131558510, even though those names
     * are spread far apart in the list.
     */
    public static final int always = 2131558506;
    public static final int ar_asset_highlight = 2131558627;
    public static final int ar_assets = 2131558624;
    public static final int ar_assets_bubble = 2131558623;
    public static final int ar_assets_bubble_text = 2131558625;
    public static final int ar_gestures_bubble = 2131558621;
    public static final int ar_gestures_bubble_text = 2131558622;
    public static final int asset_thumbnail = 2131558588;
    public static final int async = 2131558494;
    public static final int auto = 2131558457;
    public static final int automatic = 2131558526;
    public static final int base_layout = 2131558586;
    public static final int baseline = 2131558489;
    public static final int beginning = 2131558491;
    public static final int blocking = 2131558495;
    public static final int bottom = 2131558461;
    public static final int bottom_controls = 2131558629;
    public static final int box_count = 2131558523;
    public static final int bulk_export_card = 2131558689;
    public static final int bulk_export_fab = 2131558691;
    public static final int bulk_export_label = 2131558690;
    public static final int bulk_export_layout = 2131558688;
    public static final int button = 2131558524;
    public static final int buttonPanel = 2131558545;
    public static final int button_layout = 2131558654;
    public static final int camera_button = 2131558679;
    public static final int camera_container = 2131558674;
    public static final int camera_curtain = 2131558616;
    public static final int camera_layout = 2131558612;
    public static final int cancel_action = 2131558708;
    public static final int capture_button_layout = 2131558630;
    public static final int capture_controls = 2131558626;
    public static final int capture_fill = 2131558633;
    public static final int center = 2131558462;
    public static final int center_horizontal = 2131558463;
    public static final int center_vertical = 2131558464;
    public static final int checkbox = 2131558561;
    /**
     * chronometer at 2131558716 sits between time at 2131558715 and info at 2131558717, a value
     * sequence with no alphabetical relation to the names.
     */
    public static final int chronometer = 2131558716;
    public static final int circular = 2131558532;
    public static final int clear_tray_layout = 2131558695;
    public static final int clear_tray_undo_layout = 2131558696;
    public static final int clip_horizontal = 2131558473;
    public static final int clip_layout = 2131558723;
    public static final int clip_vertical = 2131558474;
    public static final int collapseActionView = 2131558507;
    public static final int column = 2131558478;
    public static final int column_reverse = 2131558479;
    public static final int com_facebook_body_frame = 2131558592;
    public static final int com_facebook_button_xout = 2131558594;
    public static final int com_facebook_fragment_container = 2131558590;
    public static final int com_facebook_login_activity_progress_bar = 2131558591;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131558596;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131558595;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131558593;
    public static final int container = 2131558599;
    public static final int contentPanel = 2131558548;
    public static final int coordinator = 2131558600;
    public static final int custom = 2131558555;
    public static final int customPanel = 2131558554;
    public static final int dark = 2131558514;
    public static final int decor_content_parent = 2131558568;
    public static final int default_activity_button = 2131558542;
    public static final int delete_button = 2131558662;
    public static final int design_bottom_sheet = 2131558602;
    /**
     * design_menu_item_action_area also exists in LayoutIds with 2130903079;
     * design_menu_item_action_area_stub, one line below, is 2131558606, one less than this
     * constant.
     */
    public static final int design_menu_item_action_area = 2131558607;
    public static final int design_menu_item_action_area_stub = 2131558606;
    public static final int design_menu_item_text = 2131558605;
    public static final int design_navigation_view = 2131558604;
    public static final int disableHome = 2131558437;
    public static final int display_always = 2131558527;
    /**
     * dummy_placeholder is 2131558609 here and 2130903087 in LayoutIds, so code must qualify it
     * with the class name to get the intended number.
     */
    public static final int dummy_placeholder = 2131558609;
    public static final int edit_query = 2131558572;
    public static final int end = 2131558465;
    public static final int end_padder = 2131558722;
    public static final int enterAlways = 2131558444;
    public static final int enterAlwaysCollapsed = 2131558445;
    public static final int exitUntilCollapsed = 2131558446;
    public static final int expand_activities_button = 2131558540;
    public static final int expanded_menu = 2131558560;
    public static final int fab_plus_menu_layout = 2131558642;
    public static final int fast_forward_button = 2131558661;
    public static final int fill = 2131558475;
    public static final int fill_horizontal = 2131558476;
    public static final int fill_vertical = 2131558466;
    public static final int filled = 2131558518;
    public static final int first_motionstill_bubble = 2131558675;
    public static final int first_motionstill_text = 2131558676;
    public static final int fixed = 2131558516;
    public static final int flex_end = 2131558485;
    public static final int flex_start = 2131558486;
    public static final int forever = 2131558496;
    public static final int frame_layout = 2131558701;
    public static final int gallery = 2131558636;
    public static final int gallery_card = 2131558635;
    public static final int gboard_clip_container = 2131558664;
    public static final int gboard_clip_footer = 2131558665;
    public static final int gboard_clip_footer_hint_text = 2131558666;
    public static final int gboard_clip_footer_send_gif = 2131558667;
    public static final int gboard_main_layout = 2131558663;
    public static final int gesture_layout = 2131558700;
    public static final int ghost_view = 2131558404;
    public static final int home = 2131558405;
    public static final int homeAsUp = 2131558438;
    public static final int hobbit_bubble = 2131558656;
    public static final int hobbit_bubble_text = 2131558657;
    public static final int hobbit_button = 2131558660;
    public static final int icon = 2131558544;
    public static final int icon_group = 2131558721;
    public static final int icon_only = 2131558511;
    public static final int ifRoom = 2131558508;
    public static final int image = 2131558541;
    public static final int info = 2131558717;
    public static final int inline = 2131558525;
    public static final int italic = 2131558497;
    /**
     * main_layout is placed between italic and item_touch_helper_previous_elevation, out of name
     * order, and its value 2131558673 is unrelated to those neighbours, 2131558497 and 2131558406.
     */
    public static final int main_layout = 2131558673;
    public static final int item_touch_helper_previous_elevation = 2131558406;
    public static final int labeled = 2131558458;
    public static final int large = 2131558529;
    public static final int largeLabel = 2131558598;
    public static final int left = 2131558467;
    public static final int license = 2131558668;
    public static final int license_activity_scrollview = 2131558669;
    public static final int license_activity_textview = 2131558670;
    public static final int license_list = 2131558672;
    public static final int license_menu_fragment_container = 2131558671;
    public static final int light = 2131558515;
    /**
     * line1 and line3 take adjacent values, 2131558407 and 2131558408, inside the alphabetical
     * block that starts at 2131558400.
     */
    public static final int line1 = 2131558407;
    public static final int line3 = 2131558408;
    public static final int linear = 2131558533;
    public static final int linearReverse = 2131558534;
    public static final int listMode = 2131558434;
    public static final int list_item = 2131558543;
    public static final int masked = 2131558726;
    public static final int media_actions = 2131558710;
    public static final int medium = 2131558531;
    public static final int menu_layout = 2131558643;
    public static final int message = 2131558585;
    public static final int messenger_send_button = 2131558699;
    public static final int middle = 2131558492;
    public static final int mini = 2131558493;
    public static final int mode_icon = 2131558618;
    public static final int mode_text = 2131558589;
    public static final int modes = 2131558628;
    public static final int modes_curtain = 2131558617;
    public static final int motion_still_layout = 2131558639;
    /**
     * motionstill_progress_fill and motionstill_progress_ring are adjacent at 2131558631 and
     * 2131558632, and capture_fill follows at 2131558633 although it is declared much earlier in
     * the list.
     */
    public static final int motionstill_progress_fill = 2131558631;
    public static final int motionstill_progress_ring = 2131558632;
    /**
     * movie_cleared_text and movie_cleared_undo_text take 2131558697 and 2131558698, directly
     * after clear_tray_layout at 2131558695 and clear_tray_undo_layout at 2131558696, so four
     * values in a row span two unrelated name prefixes.
     */
    public static final int movie_cleared_text = 2131558697;
    public static final int movie_cleared_undo_text = 2131558698;
    public static final int mtrl_child_content_container = 2131558409;
    public static final int mtrl_internal_children_alpha_tag = 2131558410;
    public static final int multiply = 2131558450;
    public static final int navigation_header_container = 2131558603;
    public static final int never = 2131558509;
    public static final int never_display = 2131558528;
    public static final int none = 2131558439;
    public static final int normal = 2131558435;
    public static final int notification_background = 2131558719;
    public static final int notification_main_column = 2131558713;
    public static final int notification_main_column_container = 2131558712;
    public static final int nowrap = 2131558482;
    public static final int off = 2131558535;
    public static final int one_up_fab = 2131558652;
    public static final int one_up_layout = 2131558637;
    public static final int one_up_texture_view = 2131558641;
    public static final int open_graph = 2131558520;
    public static final int outline = 2131558519;
    public static final int page = 2131558521;
    public static final int parallax = 2131558471;
    public static final int parentPanel = 2131558547;
    public static final int parent_matrix = 2131558411;
    public static final int pin = 2131558472;
    public static final int play_album_fab = 2131558692;
    public static final int playback_overlay = 2131558724;
    public static final int preview = 2131558613;
    public static final int progress_circular = 2131558412;
    public static final int progress_horizontal = 2131558413;
    public static final int radio = 2131558563;
    public static final int recycler_view = 2131558677;
    public static final int remove_clip_text = 2131558685;
    public static final int right = 2131558468;
    public static final int right_icon = 2131558718;
    public static final int right_side = 2131558714;
    public static final int row = 2131558480;
    public static final int row_reverse = 2131558481;
    public static final int save_image_matrix = 2131558414;
    public static final int save_non_transition_alpha = 2131558415;
    public static final int save_scale_type = 2131558416;
    public static final int screen = 2131558451;
    public static final int scroll = 2131558447;
    public static final int scrollIndicatorDown = 2131558553;
    public static final int scrollIndicatorUp = 2131558549;
    public static final int scrollView = 2131558550;
    public static final int scrollable = 2131558517;
    /**
     * The search_ names take 2131558573 to 2131558583, but submit_area at 2131558581 sits between
     * search_close_btn at 2131558580 and search_go_btn at 2131558582, so a shared prefix does not
     * guarantee a value run of its own.
     */
    public static final int search_badge = 2131558574;
    public static final int search_bar = 2131558573;
    public static final int search_button = 2131558575;
    public static final int search_close_btn = 2131558580;
    public static final int search_edit_frame = 2131558576;
    public static final int search_go_btn = 2131558582;
    public static final int search_mag_icon = 2131558577;
    public static final int search_plate = 2131558578;
    public static final int search_src_text = 2131558579;
    public static final int search_voice_btn = 2131558583;
    public static final int select_dialog_listview = 2131558584;
    public static final int selected = 2131558459;
    public static final int settings = 2131558615;
    /**
     * The share_gif_ and share_video_ groups each take four consecutive values in the order
     * layout, card, label, fab, 2131558644 to 2131558647 and 2131558648 to 2131558651, as do the
     * bulk_export_ names at 2131558688 to 2131558691; that value order differs from the
     * alphabetical order in which they are declared.
     */
    public static final int share_gif_card = 2131558645;
    public static final int share_gif_fab = 2131558647;
    public static final int share_gif_label = 2131558646;
    public static final int share_gif_layout = 2131558644;
    public static final int share_tint = 2131558638;
    public static final int share_video_card = 2131558649;
    public static final int share_video_fab = 2131558651;
    public static final int share_video_label = 2131558650;
    public static final int share_video_layout = 2131558648;
    public static final int shortcut = 2131558562;
    public static final int showCustom = 2131558440;
    public static final int showHome = 2131558441;
    public static final int showTitle = 2131558442;
    public static final int small = 2131558530;
    public static final int smallLabel = 2131558597;
    public static final int snackbar_action = 2131558417;
    public static final int snackbar_text = 2131558418;
    public static final int snap = 2131558448;
    public static final int space_around = 2131558487;
    public static final int space_between = 2131558488;
    public static final int spacer = 2131558546;
    public static final int split_action_bar = 2131558419;
    public static final int src_atop = 2131558452;
    public static final int src_in = 2131558453;
    public static final int src_over = 2131558454;
    public static final int stabilizer_bubble = 2131558653;
    public static final int stabilizer_bubble_text = 2131558655;
    public static final int stabilizer_button = 2131558658;
    public static final int standard = 2131558512;
    public static final int start = 2131558469;
    public static final int status_bar_latest_event_content = 2131558709;
    public static final int stretch = 2131558490;
    public static final int submenuarrow = 2131558564;
    public static final int submit_area = 2131558581;
    public static final int swipe_up_arrow = 2131558678;
    public static final int switch_camera = 2131558634;
    public static final int tabMode = 2131558436;
    public static final int tag_transition_group = 2131558420;
    public static final int tap_to_process_layout = 2131558702;
    public static final int tap_to_process_text = 2131558703;
    public static final int text = 2131558421;
    public static final int text2 = 2131558422;
    public static final int textSpacerNoButtons = 2131558552;
    public static final int textSpacerNoTitle = 2131558551;
    public static final int text_input_password_toggle = 2131558608;
    public static final int textinput_counter = 2131558423;
    public static final int textinput_error = 2131558424;
    public static final int textinput_helper_text = 2131558425;
    public static final int thumbnail_view = 2131558640;
    public static final int time = 2131558715;
    public static final int timelapse_timer = 2131558619;
    public static final int title = 2131558426;
    public static final int titleDividerNoCustom = 2131558559;
    public static final int title_template = 2131558557;
    public static final int top = 2131558470;
    public static final int topPanel = 2131558556;
    public static final int touch_outside = 2131558601;
    public static final int touch_view = 2131558620;
    /**
     * The five transition_ names hold 2131558427 through 2131558431, consecutive and in the same
     * order as declared, inside the alphabetical block that ends at 2131558433.
     */
    public static final int transition_current_scene = 2131558427;
    public static final int transition_layout_save = 2131558428;
    public static final int transition_position = 2131558429;
    public static final int transition_scene_layoutid_cache = 2131558430;
    public static final int transition_transform = 2131558431;
    public static final int transparent_view = 2131558614;
    public static final int trash_can = 2131558684;
    public static final int trash_layout = 2131558682;
    public static final int trash_lid = 2131558683;
    public static final int tray_recycler_view = 2131558694;
    public static final int uniform = 2131558455;
    public static final int unknown = 2131558522;
    public static final int unlabeled = 2131558460;
    public static final int up = 2131558432;
    public static final int useLogo = 2131558443;
    public static final int view_offset_helper = 2131558433;
    public static final int view_pager = 2131558587;
    /**
     * visible at 2131558725 is one below masked at 2131558726, the highest value in the class; a
     * new constant at 2131558727 keeps the range unbroken, while reusing any number from
     * 2131558400 to 2131558726 would give two names the same value.
     */
    public static final int visible = 2131558725;
    public static final int volume_button = 2131558659;
    public static final int wide = 2131558513;
    public static final int withText = 2131558510;
    public static final int wrap = 2131558483;
    public static final int wrap_content = 2131558456;
    /**
     * wrap_reverse closes the list by name, not by value: with column, column_reverse, row,
     * row_reverse, nowrap and wrap it forms the run 2131558478 to 2131558484, of which it is the
     * last.
     */
    public static final int wrap_reverse = 2131558484;
}
