/*
 * Exposes layout resource ids of the app's shared R class as non-final statics, so each value is
 * read when this class initializes rather than inlined into callers.
 */
package app.dravolio;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class TripRequestIds {
    public static int bottomSheetTripRequestDetails = com.syleto.squirrel.R.layout.bottom_sheet_trip_request_details;
    public static int tripRequest = com.syleto.squirrel.R.layout.fragment_trip_summary_details;
    /**
     * Holds the same id as bottomSheetTripRequestDetails, as FRAGMENT_TRIP_SUMMARY_DETAILS does
     * for tripRequest.
     */
    public static int BOTTOM_SHEET_TRIP_REQUEST_DETAILS = com.syleto.squirrel.R.layout.bottom_sheet_trip_request_details;
    public static int DIALOG_TRIP_CHANGE_DEPARTURE_TIME = com.syleto.squirrel.R.layout.dialog_trip_change_departure_time;
    public static int FRAGMENT_TRIP_SUMMARY_DETAILS = com.syleto.squirrel.R.layout.fragment_trip_summary_details;
    public static int LIST_ITEM_TRIP_TIME = com.syleto.squirrel.R.layout.list_item_trip_time;
}
