package app.res.icons;

/**
 * Theme the trip route map draws its markers and line with.
 */
public final class IconRes {
    public static int tripRoute = com.syleto.squirrel.R.style.MapMarkerTheme;
}
