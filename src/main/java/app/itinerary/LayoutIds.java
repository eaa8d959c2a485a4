package app.itinerary;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class LayoutIds {
    public static int list_item_user_price_multiple_photos = com.syleto.squirrel.R.layout.list_item_user_price_multiple_photos;
    public static int dateHeaderItem = com.syleto.squirrel.R.layout.list_item_date_header;
    public static int emptyItem = com.syleto.squirrel.R.layout.empty_item;
    public static int item_distance = com.syleto.squirrel.R.layout.item_distance;
}
