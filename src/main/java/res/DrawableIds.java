/*
 * Drawable ids of three payment method icons, copied from R into static fields.
 */
package res;

public final class DrawableIds {
  public static int ICON_PAYPAL = com.syleto.squirrel.R.drawable.ic_payment_paypal;
  public static int ICON_WALLET = com.syleto.squirrel.R.drawable.ic_payment_wallet;
  public static int ICON_FREE = com.syleto.squirrel.R.drawable.ic_payment_free;
}
