/*
 * Fills ChooseRouteFragment's adapter, mapHandler and tracker fields from three providers held
 * since construction. injectMembers asks each provider for a value, in that order, and assigns it.
 * The static setters let other code set one field directly with a value it already holds.
 */
package com.syleto.squirrel.chooseroute;

import dagger.MembersInjector;

import javax.inject.Provider;

import planning.analytics2.PlanningAnalytics;

public final class ChooseRouteFragment_MembersInjector implements MembersInjector<ChooseRouteFragment> {
    private final Provider<ChooseRouteAdapter> adapterProvider;
    private final Provider<RouteMapPresenter> mapHandlerProvider;
    private final Provider<PlanningAnalytics> trackerProvider;

    public ChooseRouteFragment_MembersInjector(Provider<ChooseRouteAdapter> adapterProvider,
            Provider<RouteMapPresenter> mapHandlerProvider, Provider<PlanningAnalytics> trackerProvider) {
        this.adapterProvider = adapterProvider;
        this.mapHandlerProvider = mapHandlerProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public void injectMembers(ChooseRouteFragment instance) {
        // Each call asks the provider again, so whether the fragment gets a shared or a new
        // instance depends on the provider.
        injectAdapter(instance, adapterProvider.get());
        injectMapHandler(instance, mapHandlerProvider.get());
        injectTracker(instance, trackerProvider.get());
    }

    public static void injectAdapter(ChooseRouteFragment instance, ChooseRouteAdapter dependency) {
        // A direct field write; the target field must be accessible from this class in the same
        // package.
        instance.adapter = dependency;
    }

    public static void injectMapHandler(ChooseRouteFragment instance, RouteMapPresenter dependency) {
        instance.mapHandler = dependency;
    }

    public static void injectTracker(ChooseRouteFragment instance, PlanningAnalytics dependency) {
        instance.tracker = dependency;
    }
}
