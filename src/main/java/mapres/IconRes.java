package mapres;

/**
 * Theme of the route maps' markers and lines until a screen applies its own.
 */
public final class IconRes {
    public static int defaultTheme = com.syleto.squirrel.R.style.MapMarkerTheme;
}
