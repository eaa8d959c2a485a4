/*
 * Holds two theme identifiers as static, non-final integer literals.
 */
package app.geo;

public final class ThemeIds {
    public static int themeDefault = 2131820551;
    public static int themeDark = 2131820552;
}
