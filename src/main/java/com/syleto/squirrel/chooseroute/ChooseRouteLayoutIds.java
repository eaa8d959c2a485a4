/*
 * Exposes the three layout ids that this package's DataBinderMapperImpl registers, as mutable
 * static fields read at class initialization.
 */
package com.syleto.squirrel.chooseroute;

public final class ChooseRouteLayoutIds {
    public static int layoutActivityChooseRouteForTrip = R.layout.activity_choose_route_for_trip;

    public static int layoutFragmentChooseRoute = R.layout.fragment_choose_route;

    public static int layoutItemRoute = R.layout.item_route;
}
