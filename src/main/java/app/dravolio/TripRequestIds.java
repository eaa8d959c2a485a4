package app.dravolio;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class TripRequestIds {
    public static int bottomSheetTripRequestDetails = com.syleto.squirrel.R.layout.bottom_sheet_trip_request_details;
    public static int tripRequest = com.syleto.squirrel.R.layout.fragment_trip_summary_details;
}
