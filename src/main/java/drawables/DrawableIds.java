package drawables;

/**
 * Header images of the planning's add-credit-card pop-ups, read at run time.
 */
public final class DrawableIds {
    public static int beforeEndOfFreeRides = com.syleto.squirrel.R.drawable.before_end_of_free_rides;
    public static int afterEndOfFreeRides = com.syleto.squirrel.R.drawable.after_end_of_free_rides;
}
