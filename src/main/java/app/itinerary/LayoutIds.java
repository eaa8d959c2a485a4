/*
 * Exposes layout resource ids as public static fields that binding code reads in place of
 * R.layout. Each field copies its R.layout value when the class is first loaded. Because the
 * fields are not final, they cannot serve as switch case labels, and any code that assigns one
 * changes the id that every later reader gets.
 */
package app.itinerary;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class LayoutIds {
    /**
     * Holds the same id as LIST_ITEM_USER_PRICE_MULTIPLE_PHOTOS further down, so either name reads
     * the same layout.
     */
    public static int list_item_user_price_multiple_photos = com.syleto.squirrel.R.layout.list_item_user_price_multiple_photos;
    /**
     * These lower- and camel-case names are separate fields from the upper-case ones.
     * dateHeaderItem and itemUserHistory name the layouts list_item_date_header and
     * item_user_history, which DataBinderMapperImpl maps to its local numbers 1 and 5.
     */
    public static int dateHeaderItem = com.syleto.squirrel.R.layout.list_item_date_header;
    public static int itemUserHistory = com.syleto.squirrel.R.layout.item_user_history;
    public static int emptyItem = com.syleto.squirrel.R.layout.empty_item;
    public static int item_distance = com.syleto.squirrel.R.layout.item_distance;
    /**
     * Each upper-case name spells its layout file name in capitals; for example, LIST_ITEM_HEADER
     * holds R.layout.list_item_header.
     */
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
    // Asked for by the cards module's data-binding mapper (built for the payout screens).
    public static int LIST_ITEM_ADDRESS = com.syleto.squirrel.R.layout.list_item_address;
    public static int LIST_ITEM_BOTTOM_ROUNDED = com.syleto.squirrel.R.layout.list_item_bottom_rounded;
    public static int LIST_ITEM_COLORED_TOP_ROUNDED = com.syleto.squirrel.R.layout.list_item_colored_top_rounded;
    public static int LIST_ITEM_DIVIDER = com.syleto.squirrel.R.layout.list_item_divider;
    public static int LIST_ITEM_TITLE_HEADER = com.syleto.squirrel.R.layout.list_item_title_header;
    public static int LIST_ITEM_TOP_ROUNDED = com.syleto.squirrel.R.layout.list_item_top_rounded;
    public static int LIST_ITEM_USER = com.syleto.squirrel.R.layout.list_item_user;
    public static int LIST_ITEM_USER_PRICE = com.syleto.squirrel.R.layout.list_item_user_price;
    public static int LIST_ITEM_VACATION_MODE_HEADER = com.syleto.squirrel.R.layout.list_item_vacation_mode_header;
    public static int LIST_ITEM_VERTICAL_SPACE = com.syleto.squirrel.R.layout.list_item_vertical_space;
    public static int LIST_ITEM_VERTICAL_SPACE_WITH_LINE_COLOR = com.syleto.squirrel.R.layout.list_item_vertical_space_with_line_color;
    public static int LIST_ITEM_WALK_DISTANCE = com.syleto.squirrel.R.layout.list_item_walk_distance;
}
