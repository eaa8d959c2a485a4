/*
 * Holds three animation identifiers as static, non-final integer literals.
 */
package app.ids;

public final class AnimIds {

    public static int fadeIn = 2131034185;
    public static int fadeOut = 2131034186;
    public static int slideUp = 2131034187;
}
