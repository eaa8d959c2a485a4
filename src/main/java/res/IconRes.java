package res;

/**
 * Theme resource ids of the display map screens.
 */
public final class IconRes {
    public static int displayMapTheme = com.syleto.squirrel.R.style.MapMarkerTheme;
}
