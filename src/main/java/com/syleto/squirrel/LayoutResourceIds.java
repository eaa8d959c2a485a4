/*
 * Keeps a layout resource id in a static field that is not final, so it can be reassigned.
 */
package com.syleto.squirrel;

public final class LayoutResourceIds {
    public static int mainLayoutId = 2131492956;
}
