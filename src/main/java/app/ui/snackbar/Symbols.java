/*
 * Maps symbol names to R.drawable ids for row icons. Each field name is the drawable name without
 * its symbol_ prefix, for example route reads R.drawable.symbol_route, and new icons follow that
 * pattern. The fields are non-final and read at run time.
 */
package app.ui.snackbar;

/**
 * Drawable resource ids of the symbol icons the settings menu rows show.
 */
public final class Symbols {
    public static int calendar_today = com.syleto.squirrel.R.drawable.symbol_calendar_today;
    public static int route = com.syleto.squirrel.R.drawable.symbol_route;
    public static int monitoring = com.syleto.squirrel.R.drawable.symbol_monitoring;
    public static int contacts_product = com.syleto.squirrel.R.drawable.symbol_contacts_product;
    public static int directions_car = com.syleto.squirrel.R.drawable.symbol_directions_car;
    public static int article_person = com.syleto.squirrel.R.drawable.symbol_article_person;
    public static int travel = com.syleto.squirrel.R.drawable.symbol_travel;
    public static int account_balance_wallet = com.syleto.squirrel.R.drawable.symbol_account_balance_wallet;
    public static int featured_seasonal_and_gifts = com.syleto.squirrel.R.drawable.symbol_featured_seasonal_and_gifts;
    public static int folded_hands = com.syleto.squirrel.R.drawable.symbol_folded_hands;
}
