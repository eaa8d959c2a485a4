package resources;

/**
 * Menus inflated by the payout screens, read at run time.
 */
public final class MenuResourceIds {
    public static int resIdBalanceRefreshMenu = com.syleto.squirrel.R.menu.balance_refresh_menu;
}
