/*
 * Holds int identifiers for named drawable entries as public static final fields. Only
 * quantum_ic_sync_grey600_24 is set in the static block, so it alone is read at run time rather
 * than inlined.
 */
package com.google.android.libraries.material.progress;

public final class DrawableResources {
    public static final int notification_action_background = 2130837697;

    public static final int notification_bg = 2130837698;

    public static final int notification_bg_low = 2130837699;

    public static final int notification_bg_low_normal = 2130837700;

    public static final int notification_bg_low_pressed = 2130837701;

    public static final int notification_bg_normal = 2130837702;

    public static final int notification_bg_normal_pressed = 2130837703;

    public static final int notification_icon_background = 2130837704;

    public static final int notification_tile_bg = 2130837705;

    public static final int notify_panel_notification_icon_bg = 2130837706;

    /**
     * The two template entries, 2130837749 and 2130837750, sit well above the earlier run of
     * 2130837697 to 2130837706, even though their names would sort within that run.
     */
    public static final int notification_template_icon_bg = 2130837749;

    public static final int notification_template_icon_low_bg = 2130837750;

    public static final int quantum_ic_sync_grey600_24;

    static {
        quantum_ic_sync_grey600_24 = 2130837731;
    }
}
