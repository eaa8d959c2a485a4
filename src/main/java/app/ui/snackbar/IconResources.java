package app.ui.snackbar;

/**
 * Colour resource ids of highlighted prices.
 */
public final class IconResources {
    public static int priceHighlight = com.syleto.squirrel.R.color.availabilities_price_highlight;
}
