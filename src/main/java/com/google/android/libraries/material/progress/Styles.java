/*
 * Publishes a fixed table of int identifiers, one public static final field per named style, with
 * no state or logic beyond the values. Every field but one is initialized with a literal, which
 * makes it a compile-time constant that javac copies into each class that reads it.
 * Widget_GoogleLib_Progress_Circular_Indeterminate_Large is instead assigned in the static
 * initializer. Readers therefore load that one from this class at run time, and it cannot serve as
 * a switch case label or an annotation value.
 */
package com.google.android.libraries.material.progress;

public final class Styles {
    /**
     * The ten notification text appearances take consecutive values in declaration order, from
     * 2131755269 through 2131755278.
     */
    public static final int TextAppearance_Compat_Notification = 2131755269;
    public static final int TextAppearance_Compat_Notification_Info = 2131755270;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131755271;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131755272;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755273;
    public static final int TextAppearance_Compat_Notification_Media = 2131755274;
    public static final int TextAppearance_Compat_Notification_Time = 2131755275;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131755276;
    public static final int TextAppearance_Compat_Notification_Title = 2131755277;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131755278;
    /**
     * Both notification action widgets sit apart from the text appearances, at 2131755442 and
     * 2131755443.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2131755442;
    public static final int Widget_Compat_NotificationActionText = 2131755443;
    /**
     * The thirteen progress widget entries run consecutively from 2131755454 to 2131755466,
     * including the field assigned later in the static initializer.
     */
    public static final int Widget_GoogleLib_Progress_Circular = 2131755454;
    public static final int Widget_GoogleLib_Progress_Circular_Determinate = 2131755455;
    public static final int Widget_GoogleLib_Progress_Circular_Determinate_Large = 2131755456;
    public static final int Widget_GoogleLib_Progress_Circular_Determinate_Medium = 2131755457;
    public static final int Widget_GoogleLib_Progress_Circular_Determinate_Small = 2131755458;
    public static final int Widget_GoogleLib_Progress_Circular_Indeterminate = 2131755459;
    /**
     * Declared without a value and therefore blank final, so the static initializer must assign it
     * exactly once or the class will not compile.
     */
    public static final int Widget_GoogleLib_Progress_Circular_Indeterminate_Large;
    public static final int Widget_GoogleLib_Progress_Circular_Indeterminate_Medium = 2131755461;
    public static final int Widget_GoogleLib_Progress_Circular_Indeterminate_Small = 2131755462;
    public static final int Widget_GoogleLib_Progress_Linear = 2131755463;
    public static final int Widget_GoogleLib_Progress_Linear_Determinate = 2131755464;
    public static final int Widget_GoogleLib_Progress_Linear_Indeterminate = 2131755465;
    public static final int Widget_GoogleLib_Progress_Linear_QueryIndeterminateDeterminate = 2131755466;
    /**
     * Stands alone at 2131755482, between the progress widgets and the text styles.
     */
    public static final int Widget_Support_CoordinatorLayout = 2131755482;
    /**
     * The twenty-nine text styles from here to the end of the list take consecutive values from
     * 2131755489 through 2131755517.
     */
    public static final int quantum_text_black_dark = 2131755489;
    public static final int quantum_text_black_medium = 2131755490;
    public static final int quantum_text_body_1_black = 2131755491;
    public static final int quantum_text_body_1_white = 2131755492;
    public static final int quantum_text_body_2_black = 2131755493;
    public static final int quantum_text_body_2_white = 2131755494;
    public static final int quantum_text_button_black = 2131755495;
    public static final int quantum_text_button_white = 2131755496;
    public static final int quantum_text_caption_black = 2131755497;
    public static final int quantum_text_caption_white = 2131755498;
    public static final int quantum_text_display_1_black = 2131755499;
    public static final int quantum_text_display_1_white = 2131755500;
    public static final int quantum_text_display_2_black = 2131755501;
    public static final int quantum_text_display_2_white = 2131755502;
    public static final int quantum_text_display_3_black = 2131755503;
    public static final int quantum_text_display_3_white = 2131755504;
    public static final int quantum_text_display_4_black = 2131755505;
    public static final int quantum_text_display_4_white = 2131755506;
    public static final int quantum_text_headline_black = 2131755507;
    public static final int quantum_text_headline_white = 2131755508;
    public static final int quantum_text_menu_black = 2131755509;
    public static final int quantum_text_menu_grey = 2131755510;
    public static final int quantum_text_menu_white = 2131755511;
    public static final int quantum_text_subhead_black = 2131755512;
    public static final int quantum_text_subhead_white = 2131755513;
    public static final int quantum_text_title_black = 2131755514;
    public static final int quantum_text_title_white = 2131755515;
    public static final int quantum_text_white_light = 2131755516;
    public static final int quantum_text_white_medium = 2131755517;

    static {
        // Because the assignment runs during class initialization, code that reads this field
        // triggers initialization of Styles first, unlike the literal constants.
        Widget_GoogleLib_Progress_Circular_Indeterminate_Large = 2131755460;
    }
}
