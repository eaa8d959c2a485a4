/*
 * Drawable resource ids of the commute and custom trip start and end icons and the vehicle summary
 * icon, kept as static ints so other code can read them by name.
 */
package icons;

public final class Drawables {
  public static int commuteTripStart = com.syleto.squirrel.R.drawable.ic_commute_trip_start;
  public static int commuteTripEnd = com.syleto.squirrel.R.drawable.ic_commute_trip_end;
  public static int customTripStart = com.syleto.squirrel.R.drawable.ic_custom_trip_start;
  public static int customTripEnd = com.syleto.squirrel.R.drawable.ic_custom_trip_end;
  public static int vehicleSummaryIcon = com.syleto.squirrel.R.drawable.ic_vehicle_summary;
}
