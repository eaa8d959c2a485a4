/*
 * Holds a literal resource id and one color resource reference as static, non-final ints.
 */
package app.res.ids2;

public final class ColorIds {
    public static int colorId1 = 2131165673;
    public static int WHITE = com.syleto.squirrel.R.color.payment_card_logo_fallback;
}
