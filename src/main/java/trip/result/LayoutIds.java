/*
 * Each field is set from R.layout once, when the class initializes; the upper-case names follow
 * the resource names.
 */
package trip.result;

import com.syleto.squirrel.R;

/**
 * Layout ids of the trip scheduling and search screens, held as plain non-final ints.
 */
public final class LayoutIds {
    public static int ADRESSES_AUTOCOMPLETE_NO_RESULT = R.layout.adresses_autocomplete_no_result;
    public static int DIALOG_VACATION_DATE = R.layout.dialog_vacation_date;
    public static int FRAGMENT_SIMPLIFIED_TRIP_SCHEDULE = R.layout.fragment_simplified_trip_schedule;
    public static int FRAGMENT_TRIP_SET_SCHEDULE = R.layout.fragment_trip_set_schedule;
    public static int FRAGMENT_TRIP_START_END_SEARCH = R.layout.fragment_trip_start_end_search;
    public static int LIST_ITEM_SEARCH_RESULT = R.layout.list_item_search_result;

    /**
     * simplifiedTripSchedule and fragmentTripStartEndSearch repeat the ids of two upper-case
     * fields above; because the fields are not final, reassigning one name leaves its twin
     * unchanged.
     */
    public static int simplifiedTripSchedule = R.layout.fragment_simplified_trip_schedule;
    public static int fragmentTripStartEndSearch = R.layout.fragment_trip_start_end_search;
}
