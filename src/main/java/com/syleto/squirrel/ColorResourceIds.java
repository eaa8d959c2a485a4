/*
 * Holds a color resource id in a static field that any code can reassign, since it is not final.
 */
package com.syleto.squirrel;

public final class ColorResourceIds {
    public static int primaryColorId = 2130772041;
}
