package app.itinerary;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class LayoutIds {
    public static int list_item_user_price_multiple_photos = com.syleto.squirrel.R.layout.list_item_user_price_multiple_photos;
    public static int dateHeaderItem = com.syleto.squirrel.R.layout.list_item_date_header;
    public static int emptyItem = com.syleto.squirrel.R.layout.empty_item;
    public static int item_distance = com.syleto.squirrel.R.layout.item_distance;
    public static int LIST_ITEM_GREY_SEPARATOR = com.syleto.squirrel.R.layout.list_item_grey_separator;
    public static int LIST_ITEM_HEADER = com.syleto.squirrel.R.layout.list_item_header;
    public static int LIST_ITEM_LINE_END_TIME = com.syleto.squirrel.R.layout.list_item_line_end_time;
    public static int LIST_ITEM_LINE_END_TIME_NEW_TRIP_REQUEST = com.syleto.squirrel.R.layout.list_item_line_end_time_new_trip_request;
    public static int LIST_ITEM_LINE_START_TIME = com.syleto.squirrel.R.layout.list_item_line_start_time;
    public static int LIST_ITEM_LINE_START_TIME_NEW_TRIP_REQUEST = com.syleto.squirrel.R.layout.list_item_line_start_time_new_trip_request;
    public static int LIST_ITEM_ORDER_HEADER_CHEVRON = com.syleto.squirrel.R.layout.list_item_order_header_chevron;
    public static int LIST_ITEM_ORDER_HEADER_WITH_USERS = com.syleto.squirrel.R.layout.list_item_order_header_with_users;
    public static int LIST_ITEM_ORDER_HEADER_WITH_USERS_WITHOUT_TIME_PLACE = com.syleto.squirrel.R.layout.list_item_order_header_with_users_without_time_place;
    public static int LIST_ITEM_USER_PRICE_MULTIPLE_PHOTOS = com.syleto.squirrel.R.layout.list_item_user_price_multiple_photos;
}
