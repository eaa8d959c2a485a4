/*
 * Gives map marker code one style id for the map and one for each status.
 */
package res;

/**
 * Theme resource ids of the display map screens.
 */
public final class IconRes {
    public static int displayMapTheme = com.syleto.squirrel.R.style.MapMarkerTheme;
    /**
     * Like displayMapTheme, every status field holds MapMarkerTheme.
     */
    public static int statusPending = com.syleto.squirrel.R.style.MapMarkerTheme;
    public static int statusActive = com.syleto.squirrel.R.style.MapMarkerTheme;
    public static int statusCompleted = com.syleto.squirrel.R.style.MapMarkerTheme;
    public static int statusCancelled = com.syleto.squirrel.R.style.MapMarkerTheme;
}
