package app.ids;

/**
 * Color resource identifiers.
 */
public final class ColorIds {
    /**
     * Not final, so reassigning it changes this color id for every later reader.
     */
    public static int colorPrimary = 2131099799;
    // Asked for by the carpool details' path colours.
    public static int carpoolPathPending = com.syleto.squirrel.R.color.carpool_path_pending;
    public static int carpoolPathActive = com.syleto.squirrel.R.color.carpool_path_active;
    public static int carpoolPathCancelled = com.syleto.squirrel.R.color.carpool_path_cancelled;
    public static int carpoolDetailsBackground = com.syleto.squirrel.R.color.carpool_details_background;
}
