package designsystem;

/**
 * Theme attribute ids of the map renderers.
 */
public final class AttrIds {
    public static int lineLegColor = com.syleto.squirrel.R.attr.mapRouteColor;
}
