package design;

/**
 * Dimension ids of the design system, read at run time.
 */
public final class DimenIds {
    public static int clearIconTouchArea = com.syleto.squirrel.R.dimen.clear_icon_touch_area;
    public static int mapPadding = com.syleto.squirrel.R.dimen.map_padding;
    public static int itemSpacing = com.syleto.squirrel.R.dimen.history_item_spacing;
    public static int listBottomSpacing = com.syleto.squirrel.R.dimen.history_list_bottom_spacing;
}
