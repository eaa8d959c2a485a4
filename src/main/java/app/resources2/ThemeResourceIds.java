/*
 * Holds one resource ID in a non-final static field that can be changed at runtime.
 */
package app.resources2;

public final class ThemeResourceIds {
    public static int themeAccentId = 2131299213;
}
