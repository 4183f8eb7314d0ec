/*
 * Holds view resource IDs. action_settings, tab_img and tab_text are compile-time constants; the
 * others are blank finals set in the static block, so they are not constant expressions and cannot
 * serve as switch case labels.
 */
package com.example.resources;

/** View resource ID's */
public final class ViewIds {
    public static final int action_settings = 2131428204;
    public static final int id_tv_loadingmsg;
    public static final int imageView1;
    public static final int loadingImageView;
    public static final int progressBar1;
    public static final int tabLayout;
    public static final int tab_img = 2131427843;
    public static final int tab_text = 2131427844;
    public static final int textView1;

    static {
        id_tv_loadingmsg = 2131428082;
        imageView1 = 2131427991;
        loadingImageView = 2131428081;
        progressBar1 = 2131428083;
        tabLayout = 2131428198;
        textView1 = 2131427854;
    }
}
