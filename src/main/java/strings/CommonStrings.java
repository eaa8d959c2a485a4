package strings;

/**
 * Common error messages of the trip screens.
 */
public final class CommonStrings {
    public static int clc_error_location_name_incomplete = com.syleto.squirrel.R.string.enter_a_more_specific_address;

    public static int clc_error_offer_search_not_working = com.syleto.squirrel.R.string.generic_error;
}
