/*
 * Holds one literal resource id, one menu resource reference and one drawable resource reference
 * as static, non-final ints.
 */
package app.res.ids2;

public final class DrawableIds {
    public static int drawableId = 2131623940;
    public static int paymentMethodMenu = com.syleto.squirrel.R.menu.payment_method_menu;
    public static int freeRidesCompletedHeader = com.syleto.squirrel.R.drawable.free_rides_completed_header;
}
