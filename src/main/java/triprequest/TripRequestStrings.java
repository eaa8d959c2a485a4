package triprequest;

/**
 * String ids of the trip request screens: the state labels of a request's details.
 */
public final class TripRequestStrings {
  public static int stateAccepted = com.syleto.squirrel.R.string.trip_request_state_accepted;
  public static int stateCancelled = com.syleto.squirrel.R.string.trip_request_state_cancelled;
  public static int stateConfirmed = com.syleto.squirrel.R.string.trip_request_state_confirmed;
  public static int stateExpired = com.syleto.squirrel.R.string.trip_request_state_expired;
  public static int statePending = com.syleto.squirrel.R.string.trip_request_state_pending;
}
