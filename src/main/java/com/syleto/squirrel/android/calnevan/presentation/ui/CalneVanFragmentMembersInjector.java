package com.syleto.squirrel.android.calnevan.presentation.ui;

import app.routemap.RouteMapControllerFactory;


/**
 * Writes the factory into the fragment's legacyLineMapFactory field directly, with no null check.
 */
public final class CalneVanFragmentMembersInjector {
    public static void injectLegacyLineMapFactory(CalneVanMapFragment instance, RouteMapControllerFactory dataProvider) {
        instance.legacyLineMapFactory = dataProvider;
    }
}
