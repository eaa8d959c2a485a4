/*
 * Gathers string resource identifiers, one integer literal and a set copied from the app's
 * R.string class, so screens can refer to them through one holder.
 */
package app.ids;

/**
 * String resource identifiers.
 */
public final class StringIds {
    /**
     * A bare literal, not tied to R.string, so it won't follow a resource rebuild.
     */
    public static int stringId01 = 2131886111;
    // Asked for by the trip request negotiation.
    public static int negociate_trip_request_title = com.syleto.squirrel.R.string.negociate_trip_request_title;
    public static int negociate_trip_request_subtitle = com.syleto.squirrel.R.string.negociate_trip_request_subtitle;
    // Asked for by the accepted carpools.
    public static int departure_time_updated = com.syleto.squirrel.R.string.accepted_carpools_departure_time_updated;
    public static int cancel_carpools = com.syleto.squirrel.R.string.accepted_carpools_cancel;
    public static int change_departure_time = com.syleto.squirrel.R.string.accepted_carpools_change_departure_time;
    public static int start_now = com.syleto.squirrel.R.string.accepted_carpools_start_now;
    public static int actions_title = com.syleto.squirrel.R.string.accepted_carpools_actions;
    public static int role_driver = com.syleto.squirrel.R.string.accepted_carpools_role_driver;
    public static int role_passenger = com.syleto.squirrel.R.string.accepted_carpools_role_passenger;
    public static int departure_time_selection_title = com.syleto.squirrel.R.string.accepted_carpools_departure_time_title;
    public static int start_now_confirmation_title = com.syleto.squirrel.R.string.accepted_carpools_start_now_title;
    public static int start_now_confirmation_message = com.syleto.squirrel.R.string.accepted_carpools_start_now_message;
    public static int start_now_confirmation_cancel = com.syleto.squirrel.R.string.accepted_carpools_start_now_cancel;
    public static int start_now_confirmation_confirm = com.syleto.squirrel.R.string.accepted_carpools_start_now_confirm;
    /**
     * generic_error is the one entry in this group whose resource name has no accepted_carpools_
     * prefix.
     */
    public static int generic_error = com.syleto.squirrel.R.string.generic_error;
    public static int pickup_description = com.syleto.squirrel.R.string.accepted_carpools_pickup;
}
