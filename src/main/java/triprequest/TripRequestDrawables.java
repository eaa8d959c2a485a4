package triprequest;

/**
 * Drawable ids of the trip request screens: the role icons of a request's details.
 */
public final class TripRequestDrawables {
  public static int drivingIcon = com.syleto.squirrel.R.drawable.ic_home_driving;
  public static int passengerIcon = com.syleto.squirrel.R.drawable.ic_home_passenger;
}
