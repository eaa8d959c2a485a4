package mapres;

/**
 * Default start and end marker drawables of a route.
 */
public final class DrawableIds {
    public static int startMarker = com.syleto.squirrel.R.drawable.map_start_marker;
    public static int endMarker = com.syleto.squirrel.R.drawable.map_end_marker;
}
