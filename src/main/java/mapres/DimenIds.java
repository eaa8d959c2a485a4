package mapres;

/**
 * Dimension resource ids of the route maps.
 */
public final class DimenIds {
    public static int mapBoundsPadding = com.syleto.squirrel.R.dimen.map_bounds_padding;
    public static int zoneStrokeWidth = com.syleto.squirrel.R.dimen.map_zone_stroke_width;
}
