package menu;

/**
 * Menu item ids, read at run time.
 */
public final class MenuIds {
    public static int delete_payment_method = com.syleto.squirrel.R.id.delete_payment_method;
}
