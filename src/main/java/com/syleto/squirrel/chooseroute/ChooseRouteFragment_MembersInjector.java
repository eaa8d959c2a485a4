package com.syleto.squirrel.chooseroute;

import planning.analytics2.PlanningAnalytics;

/**
 * Each setter writes one ChooseRouteFragment field directly, so those fields must stay accessible
 * from this package.
 */
public final class ChooseRouteFragment_MembersInjector implements sn.b_2<ChooseRouteFragment> {
    public static void injectDependencyL(ChooseRouteFragment instance, ChooseRouteAdapter dependency) {
        instance.adapter = dependency;
    }

    public static void injectDependencyM(ChooseRouteFragment instance, RouteMapPresenter dependency) {
        instance.mapHandler = dependency;
    }

    public static void injectDependencyN(ChooseRouteFragment instance, PlanningAnalytics dependency) {
        instance.tracker = dependency;
    }
}
