package designsystem;

/**
 * Colour resource ids of the map renderers.
 */
public final class ColorIds {
    public static int lineLeg = com.syleto.squirrel.R.color.map_route;
}
