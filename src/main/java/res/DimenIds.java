package res;

/**
 * Dimension resource ids of the display map screens.
 */
public final class DimenIds {
    public static int mapSidePadding = com.syleto.squirrel.R.dimen.map_side_padding;
    public static int mapTopPadding = com.syleto.squirrel.R.dimen.map_top_padding;
}
