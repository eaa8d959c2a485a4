package com.syleto.squirrel.android.calnevan.presentation.ui;

import app.routemap.RouteMapControllerFactory;

import dagger.MembersInjector;

/**
 * Writes the factory into the fragment's dataProvider field directly, with no null check.
 */
public final class CalneVanFragmentMembersInjector implements MembersInjector<CalneVanFragment> {
    public static void injectDataProvider(CalneVanFragment instance, RouteMapControllerFactory dataProvider) {
        instance.dataProvider = dataProvider;
    }
}
