package mapres;

/**
 * Theme attributes a map theme sets to restyle route markers and lines.
 */
public final class DrawableRes {
    public static int startMarker = com.syleto.squirrel.R.attr.mapStartMarker;
    public static int endMarker = com.syleto.squirrel.R.attr.mapEndMarker;
    public static int routeColor = com.syleto.squirrel.R.attr.mapRouteColor;
}
