/*
 * Holds drawable resource IDs as int constants. Most are initialised in their declarations, so
 * they are compile-time constants that callers inline. ic_launcher is assigned in the static block
 * instead, which makes it a final field read at class initialisation and unusable as a switch case
 * label.
 */
package com.example.resources;

/** Drawable resource ID's */
public final class DrawableIds {
    public static final int default_ptr_rotate = 2130837620;
    public static final int era = 2130837628;
    public static final int icon_living_selected = 2130837672;
    public static final int icon_living_unselected = 2130837673;
    public static final int icon_vod_selected = 2130837706;
    public static final int icon_vod_unselected = 2130837707;
    public static final int loading_dark1 = 2130837728;
    public static final int loading_dark10 = 2130837729;
    public static final int loading_dark11 = 2130837730;
    public static final int loading_dark12 = 2130837731;
    public static final int loading_dark2 = 2130837732;
    public static final int loading_dark3 = 2130837733;
    public static final int loading_dark4 = 2130837734;
    public static final int loading_dark5 = 2130837735;
    public static final int loading_dark6 = 2130837736;
    public static final int loading_dark7 = 2130837737;
    public static final int loading_dark8 = 2130837738;
    public static final int loading_dark9 = 2130837739;
    public static final int progressgb = 2130837772;
    public static final int shape_loading_bg = 2130837816;
    public static final int shape_main_tab = 2130837817;
    public static final int shape_video_tab = 2130837832;
    public static final int shape_video_tab1 = 2130837833;
    public static final int tab_bg = 2130837852;
    public static final int tab_home_selected = 2130837853;
    public static final int tab_home_unselected = 2130837854;
    public static final int tab_school_selected = 2130837857;
    public static final int tab_school_unselected = 2130837858;
    public static final int tab_talk_selected = 2130837859;
    public static final int tab_talk_unselected = 2130837860;
    public static final int tab_video_selected = 2130837863;
    public static final int tab_video_unselected = 2130837864;
    static {
        ic_launcher = 2130837631;
    }
    public static final int ic_launcher;
}
