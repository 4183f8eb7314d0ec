/*
 * Holds layout resource IDs; customprogressdialog and head are blank finals set in the static
 * block, and the rest are compile-time constants.
 */
package com.example.resources;

/** Layout resource ID's */
public final class LayoutIds {
    public static final int customprogressdialog;
    public static final int foot = 2130903125;
    public static final int head;
    public static final int tablayout = 2130903233;
    public static final int tablayout1 = 2130903234;

    static {
        customprogressdialog = 2130903118;
        head = 2130903144;
    }
}
