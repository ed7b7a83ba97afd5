/*
 * Declares a fixed table of named int constants, one per color-style name, whose values are
 * distinct and rise by exactly one from each declaration to the next. The values run from
 * 2131427328 at the first field to 2131427834 at the last, so there are 507 in all. The class
 * keeps no state and has no methods, and other code reaches each number only through its name.
 * Every field is static, final and set from a literal, so Java treats each as a compile-time
 * constant and copies the number into every class that names it; a changed value reaches those
 * classes only when they are recompiled.
 */
package com.google.android.apps.motionstills;

/**
 * Being final, the class cannot be extended, and its fields are read as ColorResources.name with
 * no instance needed. Because each value is a constant expression, any field can serve as a case
 * label in a switch. The values are all distinct, so two such labels never clash.
 */
public final class ColorResources {
    /**
     * This is place zero. For any field here, its value minus 2131427328 gives its zero-based
     * place in declaration order. For example, accent_material_dark four lines down is 2131427332,
     * which is place 4. The names in this first run are sorted by plain character code, and each
     * field takes the next number.
     */
    public static final int abc_input_method_navigation_guard = 2131427328;
    /**
     * The three suffixed abc_search_url_text_ names take 2131427329 to 2131427331. The bare
     * abc_search_url_text is not placed before them, as one sorted list would require. It sits in
     * the second run at 2131427806, so a new name has to be ordered within the run it joins.
     */
    public static final int abc_search_url_text_normal = 2131427329;
    public static final int abc_search_url_text_pressed = 2131427330;
    public static final int abc_search_url_text_selected = 2131427331;
    /**
     * Each _dark and _light pair gets adjacent values with _dark first, because 'd' sorts before
     * 'l'. Here accent_material_dark is 2131427332 and accent_material_light is 2131427333, and
     * the background_, button_ and foreground_ pairs below follow the same pattern.
     */
    public static final int accent_material_dark = 2131427332;
    public static final int accent_material_light = 2131427333;
    public static final int background_floating_material_dark = 2131427334;
    public static final int background_floating_material_light = 2131427335;
    public static final int background_material_dark = 2131427336;
    public static final int background_material_light = 2131427337;
    public static final int bright_foreground_disabled_material_dark = 2131427338;
    public static final int bright_foreground_disabled_material_light = 2131427339;
    public static final int bright_foreground_inverse_material_dark = 2131427340;
    public static final int bright_foreground_inverse_material_light = 2131427341;
    public static final int bright_foreground_material_dark = 2131427342;
    public static final int bright_foreground_material_light = 2131427343;
    public static final int button_material_dark = 2131427344;
    public static final int button_material_light = 2131427345;
    public static final int cardview_dark_background = 2131427346;
    public static final int cardview_light_background = 2131427347;
    /**
     * Placement is set by the first character that differs. Both cardview_shadow_ names come after
     * cardview_light_background because 's' follows 'l'. Within that pair, end_color (2131427348)
     * precedes start_color (2131427349) because 'e' sorts before 's'.
     */
    public static final int cardview_shadow_end_color = 2131427348;
    public static final int cardview_shadow_start_color = 2131427349;
    /**
     * The com_ block holds thirteen values, 2131427350 through 2131427362. It comes ahead of every
     * common_ name because the underscore (code 95) sorts before 'm' (code 109) in the fourth
     * character.
     */
    public static final int com_facebook_blue = 2131427350;
    public static final int com_facebook_button_background_color = 2131427351;
    public static final int com_facebook_button_background_color_disabled = 2131427352;
    public static final int com_facebook_button_background_color_pressed = 2131427353;
    public static final int com_facebook_button_like_background_color_selected = 2131427354;
    public static final int com_facebook_button_login_silver_background_color = 2131427355;
    public static final int com_facebook_button_login_silver_background_color_pressed = 2131427356;
    public static final int com_facebook_button_send_background_color = 2131427357;
    public static final int com_facebook_button_send_background_color_pressed = 2131427358;
    public static final int com_facebook_likeboxcountview_border_color = 2131427359;
    public static final int com_facebook_likeboxcountview_text_color = 2131427360;
    public static final int com_facebook_likeview_text_color = 2131427361;
    public static final int com_facebook_share_button_text_color = 2131427362;
    /**
     * Each sign-in text color appears in four state variants ordered default, disabled, focused,
     * pressed, which is plain alphabetical order. Dark comes before light, giving 2131427363 to
     * 2131427370 here. The same four-by-two layout repeats for the common_plus_ names at
     * 2131427371 through 2131427378.
     */
    public static final int common_google_signin_btn_text_dark_default = 2131427363;
    public static final int common_google_signin_btn_text_dark_disabled = 2131427364;
    public static final int common_google_signin_btn_text_dark_focused = 2131427365;
    public static final int common_google_signin_btn_text_dark_pressed = 2131427366;
    public static final int common_google_signin_btn_text_light_default = 2131427367;
    public static final int common_google_signin_btn_text_light_disabled = 2131427368;
    public static final int common_google_signin_btn_text_light_focused = 2131427369;
    public static final int common_google_signin_btn_text_light_pressed = 2131427370;
    public static final int common_plus_signin_btn_text_dark_default = 2131427371;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131427372;
    public static final int common_plus_signin_btn_text_dark_focused = 2131427373;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131427374;
    public static final int common_plus_signin_btn_text_light_default = 2131427375;
    public static final int common_plus_signin_btn_text_light_disabled = 2131427376;
    public static final int common_plus_signin_btn_text_light_focused = 2131427377;
    public static final int common_plus_signin_btn_text_light_pressed = 2131427378;
    /**
     * The design_ names run from 2131427379 to 2131427389. A name that is a prefix of another
     * always sorts first. That is why design_default_color_primary (2131427380) comes just before
     * design_default_color_primary_dark (2131427381).
     */
    public static final int design_bottom_navigation_shadow_color = 2131427379;
    public static final int design_default_color_primary = 2131427380;
    public static final int design_default_color_primary_dark = 2131427381;
    public static final int design_fab_shadow_end_color = 2131427382;
    public static final int design_fab_shadow_mid_color = 2131427383;
    public static final int design_fab_shadow_start_color = 2131427384;
    public static final int design_fab_stroke_end_inner_color = 2131427385;
    public static final int design_fab_stroke_end_outer_color = 2131427386;
    public static final int design_fab_stroke_top_inner_color = 2131427387;
    public static final int design_fab_stroke_top_outer_color = 2131427388;
    public static final int design_snackbar_background_color = 2131427389;
    public static final int dim_foreground_disabled_material_dark = 2131427390;
    public static final int dim_foreground_disabled_material_light = 2131427391;
    public static final int dim_foreground_material_dark = 2131427392;
    public static final int dim_foreground_material_light = 2131427393;
    public static final int error_color_material = 2131427394;
    public static final int foreground_material_dark = 2131427395;
    public static final int foreground_material_light = 2131427396;
    public static final int highlighted_text_material_dark = 2131427397;
    public static final int highlighted_text_material_light = 2131427398;
    /**
     * Numeric suffixes sort as text, not as numbers. material_grey_50 is 2131427406, after
     * material_grey_300 and before material_grey_600, because '5' falls between '3' and '6'. The
     * same rule places every 50 shade of the quantum_ families after 400.
     */
    public static final int material_blue_grey_800 = 2131427399;
    public static final int material_blue_grey_900 = 2131427400;
    public static final int material_blue_grey_950 = 2131427401;
    public static final int material_deep_teal_200 = 2131427402;
    public static final int material_deep_teal_500 = 2131427403;
    public static final int material_grey_100 = 2131427404;
    public static final int material_grey_300 = 2131427405;
    public static final int material_grey_50 = 2131427406;
    public static final int material_grey_600 = 2131427407;
    public static final int material_grey_800 = 2131427408;
    public static final int material_grey_850 = 2131427409;
    public static final int material_grey_900 = 2131427410;
    /**
     * The five ms_ names take 2131427411 to 2131427415. As a check of the offset rule, 2131427411
     * − 2131427328 = 83, which is ms_black's place in the list.
     */
    public static final int ms_black = 2131427411;
    public static final int ms_blue = 2131427412;
    public static final int ms_gray = 2131427413;
    public static final int ms_green = 2131427414;
    public static final int ms_red = 2131427415;
    /**
     * mtrl_ follows ms_ because 't' sorts after 's'. These nine names hold 2131427416 to
     * 2131427424. Twelve more mtrl_ names, none repeating these, appear later in the second run
     * starting at 2131427821.
     */
    public static final int mtrl_btn_bg_color_disabled = 2131427416;
    public static final int mtrl_btn_text_color_disabled = 2131427417;
    public static final int mtrl_btn_transparent_bg_color = 2131427418;
    public static final int mtrl_card_bg_color = 2131427419;
    public static final int mtrl_scrim_color = 2131427420;
    public static final int mtrl_textinput_default_box_stroke_color = 2131427421;
    public static final int mtrl_textinput_disabled_color = 2131427422;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131427423;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131427424;
    public static final int notification_action_color_filter = 2131427425;
    public static final int notification_icon_bg_color = 2131427426;
    public static final int notification_material_background_media_default_color = 2131427427;
    public static final int primary_dark_material_dark = 2131427428;
    public static final int primary_dark_material_light = 2131427429;
    public static final int primary_material_dark = 2131427430;
    public static final int primary_material_light = 2131427431;
    public static final int primary_text_default_material_dark = 2131427432;
    public static final int primary_text_default_material_light = 2131427433;
    public static final int primary_text_disabled_material_dark = 2131427434;
    public static final int primary_text_disabled_material_light = 2131427435;
    /**
     * A shade family with no bare name and with A-variants holds fourteen entries in text order:
     * 100, 200, 300, 400, 50, 500 to 900, then A100, A200, A400 and A700. The A-variants come last
     * because digits sort before capital letters. For quantum_amber that span is 2131427436 to
     * 2131427449.
     */
    public static final int quantum_amber100 = 2131427436;
    public static final int quantum_amber200 = 2131427437;
    public static final int quantum_amber300 = 2131427438;
    public static final int quantum_amber400 = 2131427439;
    public static final int quantum_amber50 = 2131427440;
    public static final int quantum_amber500 = 2131427441;
    public static final int quantum_amber600 = 2131427442;
    public static final int quantum_amber700 = 2131427443;
    public static final int quantum_amber800 = 2131427444;
    public static final int quantum_amber900 = 2131427445;
    public static final int quantum_amberA100 = 2131427446;
    public static final int quantum_amberA200 = 2131427447;
    public static final int quantum_amberA400 = 2131427448;
    public static final int quantum_amberA700 = 2131427449;
    /**
     * These five quantum_black_ names, 2131427450 to 2131427454, are ordered by the word after the
     * last underscore, with the digit-led 100 first. The quantum_white_ names with the same
     * endings hold 2131427759 to 2131427763.
     */
    public static final int quantum_black_100 = 2131427450;
    public static final int quantum_black_divider = 2131427451;
    public static final int quantum_black_hint_text = 2131427452;
    public static final int quantum_black_secondary_text = 2131427453;
    public static final int quantum_black_text = 2131427454;
    /**
     * bluegrey has eleven shades and neither a bare name nor A-variants. Its extra 950 sorts after
     * 900 because the two agree up to '9' and '5' beats '0'. The family spans 2131427455 to
     * 2131427465.
     */
    public static final int quantum_bluegrey100 = 2131427455;
    public static final int quantum_bluegrey200 = 2131427456;
    public static final int quantum_bluegrey300 = 2131427457;
    public static final int quantum_bluegrey400 = 2131427458;
    public static final int quantum_bluegrey50 = 2131427459;
    public static final int quantum_bluegrey500 = 2131427460;
    public static final int quantum_bluegrey600 = 2131427461;
    public static final int quantum_bluegrey700 = 2131427462;
    public static final int quantum_bluegrey800 = 2131427463;
    public static final int quantum_bluegrey900 = 2131427464;
    public static final int quantum_bluegrey950 = 2131427465;
    /**
     * A bare family name such as quantum_brown (2131427466) always precedes its shades, since it
     * is a prefix of each. brown stops at 900 with no A-variants, so it holds eleven values ending
     * at 2131427476.
     */
    public static final int quantum_brown = 2131427466;
    public static final int quantum_brown100 = 2131427467;
    public static final int quantum_brown200 = 2131427468;
    public static final int quantum_brown300 = 2131427469;
    public static final int quantum_brown400 = 2131427470;
    public static final int quantum_brown50 = 2131427471;
    public static final int quantum_brown500 = 2131427472;
    public static final int quantum_brown600 = 2131427473;
    public static final int quantum_brown700 = 2131427474;
    public static final int quantum_brown800 = 2131427475;
    public static final int quantum_brown900 = 2131427476;
    /**
     * cyan is the first fifteen-slot family: the bare name, ten numbered shades and four
     * A-variants, 2131427477 to 2131427491. The same shape repeats for deeporange, deeppurple, the
     * four goog-prefixed families, indigo, lightblue, lightgreen, lime, orange, pink, purple, teal
     * and yellow.
     */
    public static final int quantum_cyan = 2131427477;
    public static final int quantum_cyan100 = 2131427478;
    public static final int quantum_cyan200 = 2131427479;
    public static final int quantum_cyan300 = 2131427480;
    public static final int quantum_cyan400 = 2131427481;
    public static final int quantum_cyan50 = 2131427482;
    public static final int quantum_cyan500 = 2131427483;
    public static final int quantum_cyan600 = 2131427484;
    public static final int quantum_cyan700 = 2131427485;
    public static final int quantum_cyan800 = 2131427486;
    public static final int quantum_cyan900 = 2131427487;
    public static final int quantum_cyanA100 = 2131427488;
    public static final int quantum_cyanA200 = 2131427489;
    public static final int quantum_cyanA400 = 2131427490;
    public static final int quantum_cyanA700 = 2131427491;
    /**
     * deeporange (2131427492 to 2131427506) precedes deeppurple (2131427507 to 2131427521). The
     * two names first differ at their fifth character, where 'o' sorts before 'p'.
     */
    public static final int quantum_deeporange = 2131427492;
    public static final int quantum_deeporange100 = 2131427493;
    public static final int quantum_deeporange200 = 2131427494;
    public static final int quantum_deeporange300 = 2131427495;
    public static final int quantum_deeporange400 = 2131427496;
    public static final int quantum_deeporange50 = 2131427497;
    public static final int quantum_deeporange500 = 2131427498;
    public static final int quantum_deeporange600 = 2131427499;
    public static final int quantum_deeporange700 = 2131427500;
    public static final int quantum_deeporange800 = 2131427501;
    public static final int quantum_deeporange900 = 2131427502;
    public static final int quantum_deeporangeA100 = 2131427503;
    public static final int quantum_deeporangeA200 = 2131427504;
    public static final int quantum_deeporangeA400 = 2131427505;
    public static final int quantum_deeporangeA700 = 2131427506;
    public static final int quantum_deeppurple = 2131427507;
    public static final int quantum_deeppurple100 = 2131427508;
    public static final int quantum_deeppurple200 = 2131427509;
    public static final int quantum_deeppurple300 = 2131427510;
    public static final int quantum_deeppurple400 = 2131427511;
    public static final int quantum_deeppurple50 = 2131427512;
    public static final int quantum_deeppurple500 = 2131427513;
    public static final int quantum_deeppurple600 = 2131427514;
    public static final int quantum_deeppurple700 = 2131427515;
    public static final int quantum_deeppurple800 = 2131427516;
    public static final int quantum_deeppurple900 = 2131427517;
    public static final int quantum_deeppurpleA100 = 2131427518;
    public static final int quantum_deeppurpleA200 = 2131427519;
    public static final int quantum_deeppurpleA400 = 2131427520;
    public static final int quantum_deeppurpleA700 = 2131427521;
    /**
     * These two break the run of families because 'e' falls between the 'd' of deeppurple and the
     * 'g' of the goog families. They take 2131427522 and 2131427523.
     */
    public static final int quantum_error_dark = 2131427522;
    public static final int quantum_error_light = 2131427523;
    /**
     * Within a fifteen-slot family, a shade's value is the bare name's value plus its slot. Here
     * googblue is 2131427524, and googblue500 is six slots later at 2131427530, since 100, 200,
     * 300, 400 and 50 come before it.
     */
    public static final int quantum_googblue = 2131427524;
    public static final int quantum_googblue100 = 2131427525;
    public static final int quantum_googblue200 = 2131427526;
    public static final int quantum_googblue300 = 2131427527;
    public static final int quantum_googblue400 = 2131427528;
    public static final int quantum_googblue50 = 2131427529;
    public static final int quantum_googblue500 = 2131427530;
    public static final int quantum_googblue600 = 2131427531;
    public static final int quantum_googblue700 = 2131427532;
    public static final int quantum_googblue800 = 2131427533;
    public static final int quantum_googblue900 = 2131427534;
    public static final int quantum_googblueA100 = 2131427535;
    public static final int quantum_googblueA200 = 2131427536;
    public static final int quantum_googblueA400 = 2131427537;
    public static final int quantum_googblueA700 = 2131427538;
    public static final int quantum_googgreen = 2131427539;
    public static final int quantum_googgreen100 = 2131427540;
    public static final int quantum_googgreen200 = 2131427541;
    public static final int quantum_googgreen300 = 2131427542;
    public static final int quantum_googgreen400 = 2131427543;
    public static final int quantum_googgreen50 = 2131427544;
    public static final int quantum_googgreen500 = 2131427545;
    public static final int quantum_googgreen600 = 2131427546;
    public static final int quantum_googgreen700 = 2131427547;
    public static final int quantum_googgreen800 = 2131427548;
    public static final int quantum_googgreen900 = 2131427549;
    public static final int quantum_googgreenA100 = 2131427550;
    public static final int quantum_googgreenA200 = 2131427551;
    public static final int quantum_googgreenA400 = 2131427552;
    public static final int quantum_googgreenA700 = 2131427553;
    /**
     * The same slot arithmetic works for googred: 2131427554 plus 4 gives googred400 at
     * 2131427558, and plus 14 gives googredA700 at 2131427568. It does not hold for families of
     * other sizes, such as brown or bluegrey.
     */
    public static final int quantum_googred = 2131427554;
    public static final int quantum_googred100 = 2131427555;
    public static final int quantum_googred200 = 2131427556;
    public static final int quantum_googred300 = 2131427557;
    public static final int quantum_googred400 = 2131427558;
    public static final int quantum_googred50 = 2131427559;
    public static final int quantum_googred500 = 2131427560;
    public static final int quantum_googred600 = 2131427561;
    public static final int quantum_googred700 = 2131427562;
    public static final int quantum_googred800 = 2131427563;
    public static final int quantum_googred900 = 2131427564;
    public static final int quantum_googredA100 = 2131427565;
    public static final int quantum_googredA200 = 2131427566;
    public static final int quantum_googredA400 = 2131427567;
    public static final int quantum_googredA700 = 2131427568;
    public static final int quantum_googyellow = 2131427569;
    public static final int quantum_googyellow100 = 2131427570;
    public static final int quantum_googyellow200 = 2131427571;
    public static final int quantum_googyellow300 = 2131427572;
    public static final int quantum_googyellow400 = 2131427573;
    public static final int quantum_googyellow50 = 2131427574;
    public static final int quantum_googyellow500 = 2131427575;
    public static final int quantum_googyellow600 = 2131427576;
    public static final int quantum_googyellow700 = 2131427577;
    public static final int quantum_googyellow800 = 2131427578;
    public static final int quantum_googyellow900 = 2131427579;
    public static final int quantum_googyellowA100 = 2131427580;
    public static final int quantum_googyellowA200 = 2131427581;
    public static final int quantum_googyellowA400 = 2131427582;
    public static final int quantum_googyellowA700 = 2131427583;
    /**
     * grey has the bare name and ten shades, then greyblack1000 and greywhite1000, so it holds
     * thirteen values from 2131427584 to 2131427596. The last two sort after grey900 because 'b'
     * and 'w' follow every digit.
     */
    public static final int quantum_grey = 2131427584;
    public static final int quantum_grey100 = 2131427585;
    public static final int quantum_grey200 = 2131427586;
    public static final int quantum_grey300 = 2131427587;
    public static final int quantum_grey400 = 2131427588;
    public static final int quantum_grey50 = 2131427589;
    public static final int quantum_grey500 = 2131427590;
    public static final int quantum_grey600 = 2131427591;
    public static final int quantum_grey700 = 2131427592;
    public static final int quantum_grey800 = 2131427593;
    public static final int quantum_grey900 = 2131427594;
    public static final int quantum_greyblack1000 = 2131427595;
    public static final int quantum_greywhite1000 = 2131427596;
    public static final int quantum_indigo = 2131427597;
    public static final int quantum_indigo100 = 2131427598;
    public static final int quantum_indigo200 = 2131427599;
    public static final int quantum_indigo300 = 2131427600;
    public static final int quantum_indigo400 = 2131427601;
    public static final int quantum_indigo50 = 2131427602;
    public static final int quantum_indigo500 = 2131427603;
    public static final int quantum_indigo600 = 2131427604;
    public static final int quantum_indigo700 = 2131427605;
    public static final int quantum_indigo800 = 2131427606;
    public static final int quantum_indigo900 = 2131427607;
    public static final int quantum_indigoA100 = 2131427608;
    public static final int quantum_indigoA200 = 2131427609;
    public static final int quantum_indigoA400 = 2131427610;
    public static final int quantum_indigoA700 = 2131427611;
    /**
     * lightblue (from 2131427612) precedes lightgreen (from 2131427627), which precedes lime (from
     * 2131427642). Each is fifteen values long, so each family starts exactly fifteen after the
     * one before.
     */
    public static final int quantum_lightblue = 2131427612;
    public static final int quantum_lightblue100 = 2131427613;
    public static final int quantum_lightblue200 = 2131427614;
    public static final int quantum_lightblue300 = 2131427615;
    public static final int quantum_lightblue400 = 2131427616;
    public static final int quantum_lightblue50 = 2131427617;
    public static final int quantum_lightblue500 = 2131427618;
    public static final int quantum_lightblue600 = 2131427619;
    public static final int quantum_lightblue700 = 2131427620;
    public static final int quantum_lightblue800 = 2131427621;
    public static final int quantum_lightblue900 = 2131427622;
    public static final int quantum_lightblueA100 = 2131427623;
    public static final int quantum_lightblueA200 = 2131427624;
    public static final int quantum_lightblueA400 = 2131427625;
    public static final int quantum_lightblueA700 = 2131427626;
    public static final int quantum_lightgreen = 2131427627;
    public static final int quantum_lightgreen100 = 2131427628;
    public static final int quantum_lightgreen200 = 2131427629;
    public static final int quantum_lightgreen300 = 2131427630;
    public static final int quantum_lightgreen400 = 2131427631;
    public static final int quantum_lightgreen50 = 2131427632;
    public static final int quantum_lightgreen500 = 2131427633;
    public static final int quantum_lightgreen600 = 2131427634;
    public static final int quantum_lightgreen700 = 2131427635;
    public static final int quantum_lightgreen800 = 2131427636;
    public static final int quantum_lightgreen900 = 2131427637;
    public static final int quantum_lightgreenA100 = 2131427638;
    public static final int quantum_lightgreenA200 = 2131427639;
    public static final int quantum_lightgreenA400 = 2131427640;
    public static final int quantum_lightgreenA700 = 2131427641;
    public static final int quantum_lime = 2131427642;
    public static final int quantum_lime100 = 2131427643;
    public static final int quantum_lime200 = 2131427644;
    public static final int quantum_lime300 = 2131427645;
    public static final int quantum_lime400 = 2131427646;
    public static final int quantum_lime50 = 2131427647;
    public static final int quantum_lime500 = 2131427648;
    public static final int quantum_lime600 = 2131427649;
    public static final int quantum_lime700 = 2131427650;
    public static final int quantum_lime800 = 2131427651;
    public static final int quantum_lime900 = 2131427652;
    public static final int quantum_limeA100 = 2131427653;
    public static final int quantum_limeA200 = 2131427654;
    public static final int quantum_limeA400 = 2131427655;
    public static final int quantum_limeA700 = 2131427656;
    public static final int quantum_orange = 2131427657;
    public static final int quantum_orange100 = 2131427658;
    public static final int quantum_orange200 = 2131427659;
    public static final int quantum_orange300 = 2131427660;
    public static final int quantum_orange400 = 2131427661;
    public static final int quantum_orange50 = 2131427662;
    public static final int quantum_orange500 = 2131427663;
    public static final int quantum_orange600 = 2131427664;
    public static final int quantum_orange700 = 2131427665;
    public static final int quantum_orange800 = 2131427666;
    public static final int quantum_orange900 = 2131427667;
    public static final int quantum_orangeA100 = 2131427668;
    public static final int quantum_orangeA200 = 2131427669;
    public static final int quantum_orangeA400 = 2131427670;
    public static final int quantum_orangeA700 = 2131427671;
    public static final int quantum_pink = 2131427672;
    public static final int quantum_pink100 = 2131427673;
    public static final int quantum_pink200 = 2131427674;
    public static final int quantum_pink300 = 2131427675;
    public static final int quantum_pink400 = 2131427676;
    public static final int quantum_pink50 = 2131427677;
    public static final int quantum_pink500 = 2131427678;
    public static final int quantum_pink600 = 2131427679;
    public static final int quantum_pink700 = 2131427680;
    public static final int quantum_pink800 = 2131427681;
    public static final int quantum_pink900 = 2131427682;
    public static final int quantum_pinkA100 = 2131427683;
    public static final int quantum_pinkA200 = 2131427684;
    public static final int quantum_pinkA400 = 2131427685;
    public static final int quantum_pinkA700 = 2131427686;
    /**
     * purple follows pink because 'u' sorts after 'i' in the second letter of the family name.
     * purple spans 2131427687 to 2131427701.
     */
    public static final int quantum_purple = 2131427687;
    public static final int quantum_purple100 = 2131427688;
    public static final int quantum_purple200 = 2131427689;
    public static final int quantum_purple300 = 2131427690;
    public static final int quantum_purple400 = 2131427691;
    public static final int quantum_purple50 = 2131427692;
    public static final int quantum_purple500 = 2131427693;
    public static final int quantum_purple600 = 2131427694;
    public static final int quantum_purple700 = 2131427695;
    public static final int quantum_purple800 = 2131427696;
    public static final int quantum_purple900 = 2131427697;
    public static final int quantum_purpleA100 = 2131427698;
    public static final int quantum_purpleA200 = 2131427699;
    public static final int quantum_purpleA400 = 2131427700;
    public static final int quantum_purpleA700 = 2131427701;
    /**
     * teal ends at tealA700 = 2131427716, which is place 388. Every full-family value above can be
     * rechecked this way against the first field.
     */
    public static final int quantum_teal = 2131427702;
    public static final int quantum_teal100 = 2131427703;
    public static final int quantum_teal200 = 2131427704;
    public static final int quantum_teal300 = 2131427705;
    public static final int quantum_teal400 = 2131427706;
    public static final int quantum_teal50 = 2131427707;
    public static final int quantum_teal500 = 2131427708;
    public static final int quantum_teal600 = 2131427709;
    public static final int quantum_teal700 = 2131427710;
    public static final int quantum_teal800 = 2131427711;
    public static final int quantum_teal900 = 2131427712;
    public static final int quantum_tealA100 = 2131427713;
    public static final int quantum_tealA200 = 2131427714;
    public static final int quantum_tealA400 = 2131427715;
    public static final int quantum_tealA700 = 2131427716;
    /**
     * The vanilla families have no bare name, so each holds fourteen values: vanillablue
     * 2131427717 to 2131427730, vanillagreen 2131427731 to 2131427744 and vanillared 2131427745 to
     * 2131427758.
     */
    public static final int quantum_vanillablue100 = 2131427717;
    public static final int quantum_vanillablue200 = 2131427718;
    public static final int quantum_vanillablue300 = 2131427719;
    public static final int quantum_vanillablue400 = 2131427720;
    public static final int quantum_vanillablue50 = 2131427721;
    public static final int quantum_vanillablue500 = 2131427722;
    public static final int quantum_vanillablue600 = 2131427723;
    public static final int quantum_vanillablue700 = 2131427724;
    public static final int quantum_vanillablue800 = 2131427725;
    public static final int quantum_vanillablue900 = 2131427726;
    public static final int quantum_vanillablueA100 = 2131427727;
    public static final int quantum_vanillablueA200 = 2131427728;
    public static final int quantum_vanillablueA400 = 2131427729;
    public static final int quantum_vanillablueA700 = 2131427730;
    public static final int quantum_vanillagreen100 = 2131427731;
    public static final int quantum_vanillagreen200 = 2131427732;
    public static final int quantum_vanillagreen300 = 2131427733;
    public static final int quantum_vanillagreen400 = 2131427734;
    public static final int quantum_vanillagreen50 = 2131427735;
    public static final int quantum_vanillagreen500 = 2131427736;
    public static final int quantum_vanillagreen600 = 2131427737;
    public static final int quantum_vanillagreen700 = 2131427738;
    public static final int quantum_vanillagreen800 = 2131427739;
    public static final int quantum_vanillagreen900 = 2131427740;
    public static final int quantum_vanillagreenA100 = 2131427741;
    public static final int quantum_vanillagreenA200 = 2131427742;
    public static final int quantum_vanillagreenA400 = 2131427743;
    public static final int quantum_vanillagreenA700 = 2131427744;
    public static final int quantum_vanillared100 = 2131427745;
    public static final int quantum_vanillared200 = 2131427746;
    public static final int quantum_vanillared300 = 2131427747;
    public static final int quantum_vanillared400 = 2131427748;
    public static final int quantum_vanillared50 = 2131427749;
    public static final int quantum_vanillared500 = 2131427750;
    public static final int quantum_vanillared600 = 2131427751;
    public static final int quantum_vanillared700 = 2131427752;
    public static final int quantum_vanillared800 = 2131427753;
    public static final int quantum_vanillared900 = 2131427754;
    public static final int quantum_vanillaredA100 = 2131427755;
    public static final int quantum_vanillaredA200 = 2131427756;
    public static final int quantum_vanillaredA400 = 2131427757;
    public static final int quantum_vanillaredA700 = 2131427758;
    public static final int quantum_white_100 = 2131427759;
    public static final int quantum_white_divider = 2131427760;
    public static final int quantum_white_hint_text = 2131427761;
    public static final int quantum_white_secondary_text = 2131427762;
    public static final int quantum_white_text = 2131427763;
    /**
     * Plain quantum_yellow (2131427764) and quantum_googyellow (2131427569) are different fields
     * with different numbers. Code comparing values therefore treats them as unrelated even though
     * their names look alike.
     */
    public static final int quantum_yellow = 2131427764;
    public static final int quantum_yellow100 = 2131427765;
    public static final int quantum_yellow200 = 2131427766;
    public static final int quantum_yellow300 = 2131427767;
    public static final int quantum_yellow400 = 2131427768;
    public static final int quantum_yellow50 = 2131427769;
    public static final int quantum_yellow500 = 2131427770;
    public static final int quantum_yellow600 = 2131427771;
    public static final int quantum_yellow700 = 2131427772;
    public static final int quantum_yellow800 = 2131427773;
    public static final int quantum_yellow900 = 2131427774;
    public static final int quantum_yellowA100 = 2131427775;
    public static final int quantum_yellowA200 = 2131427776;
    public static final int quantum_yellowA400 = 2131427777;
    public static final int quantum_yellowA700 = 2131427778;
    public static final int ripple_material_dark = 2131427779;
    public static final int ripple_material_light = 2131427780;
    public static final int secondary_text_default_material_dark = 2131427781;
    public static final int secondary_text_default_material_light = 2131427782;
    public static final int secondary_text_disabled_material_dark = 2131427783;
    public static final int secondary_text_disabled_material_light = 2131427784;
    /**
     * shadow_gray falls between the secondary_text_ names and the switch_thumb_ names because 'h'
     * sorts between 'e' and 'w'. Its value is 2131427785.
     */
    public static final int shadow_gray = 2131427785;
    public static final int switch_thumb_disabled_material_dark = 2131427786;
    public static final int switch_thumb_disabled_material_light = 2131427787;
    public static final int switch_thumb_normal_material_dark = 2131427788;
    public static final int switch_thumb_normal_material_light = 2131427789;
    public static final int tooltip_background_dark = 2131427790;
    public static final int tooltip_background_light = 2131427791;
    public static final int translucent_black = 2131427792;
    public static final int transparent_white = 2131427793;
    /**
     * white ends the first run at 2131427794, place 466. Inserting any name into the first run
     * moves this value and every value after it, including all of the second run, by one.
     */
    public static final int white = 2131427794;
    /**
     * The second run starts at 2131427795, one past white, and restarts the alphabet at abc_. It
     * reuses the prefixes abc_, common_, design_, mtrl_ and switch_thumb_ with names not found in
     * the first run. An insertion here shifts only the values that follow it.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131427795;
    public static final int abc_background_cache_hint_selector_material_light = 2131427796;
    public static final int abc_btn_colored_borderless_text_material = 2131427797;
    public static final int abc_btn_colored_text_material = 2131427798;
    public static final int abc_color_highlight_material = 2131427799;
    public static final int abc_hint_foreground_material_dark = 2131427800;
    public static final int abc_hint_foreground_material_light = 2131427801;
    public static final int abc_primary_text_disable_only_material_dark = 2131427802;
    public static final int abc_primary_text_disable_only_material_light = 2131427803;
    public static final int abc_primary_text_material_dark = 2131427804;
    public static final int abc_primary_text_material_light = 2131427805;
    /**
     * The bare abc_search_url_text is 2131427806, while its suffixed forms are 2131427329 to
     * 2131427331. Their numbers relate only through their places in the two runs, not through the
     * shared stem.
     */
    public static final int abc_search_url_text = 2131427806;
    public static final int abc_secondary_text_material_dark = 2131427807;
    public static final int abc_secondary_text_material_light = 2131427808;
    public static final int abc_tint_btn_checkable = 2131427809;
    public static final int abc_tint_default = 2131427810;
    public static final int abc_tint_edittext = 2131427811;
    public static final int abc_tint_seek_thumb = 2131427812;
    public static final int abc_tint_spinner = 2131427813;
    public static final int abc_tint_switch_track = 2131427814;
    /**
     * These four sign-in names carry no state suffix and take 2131427815 to 2131427818. Their
     * state-suffixed forms sit in the first run at 2131427363 through 2131427378.
     */
    public static final int common_google_signin_btn_text_dark = 2131427815;
    public static final int common_google_signin_btn_text_light = 2131427816;
    public static final int common_plus_signin_btn_text_dark = 2131427817;
    public static final int common_plus_signin_btn_text_light = 2131427818;
    public static final int design_error = 2131427819;
    public static final int design_tint_password_toggle = 2131427820;
    /**
     * These twelve mtrl_ names run from 2131427821 to 2131427832.
     * mtrl_bottom_nav_colored_item_tint precedes mtrl_bottom_nav_item_tint because 'c' sorts
     * before 'i'.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131427821;
    public static final int mtrl_bottom_nav_item_tint = 2131427822;
    public static final int mtrl_chip_background_color = 2131427823;
    public static final int mtrl_chip_close_icon_tint = 2131427824;
    public static final int mtrl_chip_ripple_color = 2131427825;
    public static final int mtrl_chip_text_color = 2131427826;
    public static final int mtrl_fab_ripple_color = 2131427827;
    public static final int mtrl_tabs_colored_ripple_color = 2131427828;
    public static final int mtrl_tabs_icon_color_selector = 2131427829;
    /**
     * This name extends mtrl_tabs_icon_color_selector, so it comes directly after it: 2131427830
     * follows 2131427829.
     */
    public static final int mtrl_tabs_icon_color_selector_colored = 2131427830;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131427831;
    public static final int mtrl_tabs_ripple_color = 2131427832;
    /**
     * switch_thumb_material_dark and _light end the table at 2131427833 and 2131427834. Since
     * 2131427834 − 2131427328 = 506, there are 507 constants, and the largest value is still
     * 16055813 below the int maximum of 2147483647.
     */
    public static final int switch_thumb_material_dark = 2131427833;
    public static final int switch_thumb_material_light = 2131427834;
}
