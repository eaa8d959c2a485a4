/*
 * Keeps a string resource id in a static field that is not final, so it can be reassigned.
 */
package com.syleto.squirrel;

public final class StringResourceIds {
    public static int titleStringId = 2131298610;
}
