/*
 * Maps string resource ids into non-final static fields read by trip and carpool screens; each
 * field is set once when the class initializes.
 */
package strings;

/**
 * Common error messages of the trip screens.
 */
public final class CommonStrings {
    /**
     * The field name says location_name_incomplete, but the text is the
     * enter_a_more_specific_address string.
     */
    public static int clc_error_location_name_incomplete = com.syleto.squirrel.R.string.enter_a_more_specific_address;

    /**
     * The offer-search error reuses generic_error, so editing that string changes every text that
     * reads it.
     */
    public static int clc_error_offer_search_not_working = com.syleto.squirrel.R.string.generic_error;

    // Asked for by the carpool details mappers.
    public static int carpool_state_driver_role = com.syleto.squirrel.R.string.carpool_state_driver_role;
    public static int carpool_state_passenger_role = com.syleto.squirrel.R.string.carpool_state_passenger_role;
    /**
     * Cancelled and rejected statuses each have a separate passenger string and driver string.
     */
    public static int carpool_state_passenger_cancelled_status = com.syleto.squirrel.R.string.carpool_state_passenger_cancelled_status;
    public static int carpool_state_driver_cancelled_status = com.syleto.squirrel.R.string.carpool_state_driver_cancelled_status;
    public static int carpool_state_passenger_rejected_status = com.syleto.squirrel.R.string.carpool_state_passenger_rejected_status;
    public static int carpool_state_driver_rejected_status = com.syleto.squirrel.R.string.carpool_state_driver_rejected_status;
    public static int carpool_action_report = com.syleto.squirrel.R.string.carpool_action_report;
    public static int carpool_action_refuse = com.syleto.squirrel.R.string.carpool_action_refuse;
    public static int carpool_secondary_action_cancel = com.syleto.squirrel.R.string.carpool_secondary_action_cancel;
    public static int carpool_details_navigation_search = com.syleto.squirrel.R.string.carpool_details_navigation_search;
    public static int carpool_action_cancel = com.syleto.squirrel.R.string.carpool_action_cancel;
    public static int carpool_action_start_now = com.syleto.squirrel.R.string.carpool_action_start_now;
    /**
     * Holds a date-and-time string id; any format arguments it needs come from whoever resolves
     * it.
     */
    public static int carpool_departure_date_and_time = com.syleto.squirrel.R.string.carpool_departure_date_and_time;
}
