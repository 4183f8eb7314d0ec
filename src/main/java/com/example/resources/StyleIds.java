/*
 * Holds style resource IDs; CustomProgressDialog1 is assigned in the static block.
 */
package com.example.resources;

/** Style resource ID's */
public final class StyleIds {
    public static final int CustomDialog1 = 2131165351;
    public static final int CustomProgressDialog1;

    static {
        CustomProgressDialog1 = 2131165352;
    }
}
