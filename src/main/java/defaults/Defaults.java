package defaults;

/**
 * Default values of the map overlays.
 */
public final class Defaults {
    /** Theme the marker icons are sized with when none is given. */
    public static int defaultHeight = com.syleto.squirrel.R.style.MapMarkerTheme;
}
