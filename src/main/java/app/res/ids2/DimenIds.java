package app.res.ids2;

/**
 * Holds two literal resource ids and the width and height dimension resource references as static,
 * non-final ints.
 */
public final class DimenIds {
    public static int dimenId1 = 2131101054;
    public static int dimenId2 = 2131101055;
    public static int drawableWidth = com.syleto.squirrel.R.dimen.payment_card_logo_width;
    public static int drawableHeight = com.syleto.squirrel.R.dimen.payment_card_logo_height;
}
