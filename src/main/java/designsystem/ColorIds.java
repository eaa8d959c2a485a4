package designsystem;

/**
 * Colour resource ids of the map renderers.
 */
public final class ColorIds {
    public static int lineLeg = com.syleto.squirrel.R.color.map_route;
    public static int tallyBlueMoon = com.syleto.squirrel.R.color.map_route;
}
