/*
 * Holds a fixed table of int identifiers for named color entries, one public static final field
 * each, with no methods or instance state, so callers only read the fields. Reading down the
 * class, the values rise strictly and the names run in character-code order, so where a new name
 * sorts also fixes where its number must fall. Every field except quantum_googblue is a
 * compile-time constant that javac copies into the classes that read it, so changing a number here
 * has no effect on those classes until they are recompiled.
 */
package com.google.android.libraries.material.progress;

public final class ColorResources {
    /**
     * The first three entries take consecutive numbers 2131427425 to 2131427427, but the next
     * field jumps to 2131427432, so no field here holds 2131427428 through 2131427431; nothing in
     * this class requires the numbers to be contiguous.
     */
    public static final int notification_action_color_filter = 2131427425;

    public static final int notification_icon_bg_color = 2131427426;

    public static final int notification_material_background_media_default_color = 2131427427;

    /**
     * A second run of values, 2131427433 to 2131427435, is held by no field before the palette
     * entries begin at 2131427436.
     */
    public static final int primary_text_default_material_dark = 2131427432;

    /**
     * Each palette family is a run of consecutive numbers ordered by name as text, not by shade.
     * amber50 sorts after amber400 because the character '5' follows '4', so it gets 2131427440,
     * and the A-prefixed shades follow 900 because 'A' follows '9'. The amber run spans 2131427436
     * to 2131427449, fourteen fields with no plain quantum_amber entry.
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
     * Five black_ entries fill 2131427450 to 2131427454. The underscore after black keeps them
     * together as a block, and 100 precedes divider because digits sort before lowercase letters.
     */
    public static final int quantum_black_100 = 2131427450;

    public static final int quantum_black_divider = 2131427451;

    public static final int quantum_black_hint_text = 2131427452;

    public static final int quantum_black_secondary_text = 2131427453;

    public static final int quantum_black_text = 2131427454;

    /**
     * The bluegrey run, 2131427455 to 2131427465, has eleven fields: shades 50 through 900 plus
     * 950, and no A-prefixed shades.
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
     * The plain quantum_brown takes the run's first number, 2131427466, because a name that is a
     * prefix of another sorts before it. The brown run ends at 2131427476 with 900 and has no
     * A-prefixed shades.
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
     * cyan is the first family with the full fifteen-member pattern: the plain name, ten numbered
     * shades and four A-prefixed ones, spanning 2131427477 to 2131427491.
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
     * deeporange (2131427492 to 2131427506) precedes deeppurple because 'o' sorts before 'p' at
     * the fifth letter, and both follow the same fifteen-member pattern as cyan.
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

    /**
     * deeppurple ends at 2131427521, the last number before the error pair below.
     */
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
     * error_dark precedes error_light because 'd' sorts before 'l', and the pair occupies
     * 2131427522 and 2131427523.
     */
    public static final int quantum_error_dark = 2131427522;

    public static final int quantum_error_light = 2131427523;

    /**
     * Declared without an initializer and assigned once in the static block at the end of the
     * class. Java requires exactly that one assignment, so removing it or adding a second one
     * fails compilation. This makes the field not a constant variable: other classes read it at
     * run time rather than inlining it, and it cannot serve as a switch case label or annotation
     * value, unlike its neighbors. Its value, 2131427524, still fills the slot between error_light
     * and googblue100.
     */
    public static final int quantum_googblue;

    /**
     * googblue100 through googblueA700 continue from the static value, taking 2131427525 to
     * 2131427538, so together with the plain entry the googblue family has fifteen members like
     * cyan.
     */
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

    /**
     * googgreen spans 2131427539 to 2131427553. The goog families run blue, green, red, yellow in
     * alphabetical order.
     */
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
     * googred spans 2131427554 to 2131427568.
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

    /**
     * googyellow spans 2131427569 to 2131427583. It is followed by grey because, after the shared
     * 'g', 'o' sorts before 'r'.
     */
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
     * The grey run has eleven fields from 2131427584 to 2131427594 with no A-prefixed shades.
     * greyblack1000 and greywhite1000 come right after grey900 because the digit '9' sorts before
     * lowercase letters.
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

    /**
     * indigo through teal each use the full fifteen-member pattern in consecutive blocks, starting
     * with indigo at 2131427597 to 2131427611.
     */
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
     * lightblue spans 2131427612 to 2131427626 and comes ahead of lightgreen since 'b' sorts
     * before 'g'.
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

    /**
     * lightgreen spans 2131427627 to 2131427641. lime follows it because 'm' sorts after 'g' at
     * the third letter.
     */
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

    /**
     * lime spans 2131427642 to 2131427656.
     */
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

    /**
     * orange spans 2131427657 to 2131427671.
     */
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

    /**
     * pink spans 2131427672 to 2131427686, with purple starting at 2131427687.
     */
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
     * teal spans 2131427702 to 2131427716, the last fifteen-member block before the vanilla
     * families.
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
     * The three vanilla families, blue, green and red, have fourteen fields each and no plain
     * entry, so each run starts at its 100 shade. vanillablue takes 2131427717 to 2131427730, and
     * vanillablue50 lands at 2131427721, after the 400 shade.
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

    /**
     * vanillagreen spans 2131427731 to 2131427744.
     */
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

    /**
     * vanillared spans 2131427745 to 2131427758.
     */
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

    /**
     * The white_ entries repeat the five black_ suffixes in the same order and take 2131427759 to
     * 2131427763.
     */
    public static final int quantum_white_100 = 2131427759;

    public static final int quantum_white_divider = 2131427760;

    public static final int quantum_white_hint_text = 2131427761;

    public static final int quantum_white_secondary_text = 2131427762;

    public static final int quantum_white_text = 2131427763;

    /**
     * yellow is a full fifteen-member family ending at 2131427778. It is separate from googyellow
     * and has its own numbers.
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

    /**
     * No field holds 2131427779, so the last three entries start at 2131427780. A new name placed
     * in this gap keeps name order and number order aligned only if it sorts between
     * quantum_yellowA700 and ripple_material_light.
     */
    public static final int ripple_material_light = 2131427780;

    /**
     * The dark variant precedes the light one, following the same d-before-l order as the error
     * pair.
     */
    public static final int secondary_text_default_material_dark = 2131427781;

    public static final int secondary_text_default_material_light = 2131427782;

    static {
        // This is the only statement in the static initializer. It runs once, when the class is
        // first initialized, and a read of quantum_googblue from another class triggers that
        // initialization.
        quantum_googblue = 2131427524;
    }
}
