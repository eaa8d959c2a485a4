/*
 * Exposes four string resource ids, start and end for commute and custom trips, as non-final
 * static fields.
 */
package labels;

public final class Strings {
  public static int commuteTripStart = com.syleto.squirrel.R.string.commute_trip_start;
  public static int commuteTripEnd = com.syleto.squirrel.R.string.commute_trip_end;
  public static int customTripStart = com.syleto.squirrel.R.string.custom_trip_start;
  public static int customTripEnd = com.syleto.squirrel.R.string.custom_trip_end;
}
