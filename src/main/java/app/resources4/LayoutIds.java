/*
 * Holds one public, non-final static int layout resource id.
 */
package app.resources4;

public final class LayoutIds {

    public static int layoutId = 2130903604;
}
