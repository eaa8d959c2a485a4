/*
 * Layout numbers held as public static, non-final ints. The six named literals key
 * DataBinderMapperImpl's lookup tables, which read them once when those tables are built, so a
 * reassignment afterwards is not seen there.
 */
package com.syleto.squirrelv2.bralanex;

public final class LayoutResources {
    public static int layoutIdA = 2131492937;

    public static int activityBralaNex = 2131492938;

    public static int layoutIdC = 2131492940;

    public static int layoutIdD = 2131493079;

    public static int dialogReasonsDismissTripRequests = 2131493083;

    public static int layoutIdF = 2131493287;

    public static int layoutIdG = 2131493288;

    public static int layoutIdH = 2131493289;

    public static int layoutIdI = 2131493290;

    public static int itemTripRequestDivider = 2131493320;

    public static int listItemPassengerOrDriver = 2131493350;

    public static int listItemPriceInfo = 2131493351;

    public static int listItemUsersConfirmed2 = 2131493369;

    /**
     * These three copy com.syleto.squirrel.R.layout fields instead of holding literals.
     */
    public static int tripRequestButtons = com.syleto.squirrel.R.layout.trip_request_buttons;
    public static int tripRequestDetails = com.syleto.squirrel.R.layout.trip_request_details;
    public static int tripRequestEnergySaving = com.syleto.squirrel.R.layout.trip_request_energy_saving;
}
