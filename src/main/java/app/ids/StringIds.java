package app.ids;

/**
 * String resource identifiers.
 */
public final class StringIds {
    /**
     * Not final, so it is not a compile-time constant and cannot be a switch label.
     */
    public static int stringId01 = 2131886111;
    // Asked for by part 15 (trip request negotiation).
    public static int negociate_trip_request_title = com.syleto.squirrel.R.string.negociate_trip_request_title;
    public static int negociate_trip_request_subtitle = com.syleto.squirrel.R.string.negociate_trip_request_subtitle;
}
