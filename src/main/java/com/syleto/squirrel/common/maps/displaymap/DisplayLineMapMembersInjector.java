/*
 * Static setter that stores the route presenter in the activity's package-private field before
 * binding uses it.
 */
package com.syleto.squirrel.common.maps.displaymap;

import app.routemap.RouteMapController;

public final class DisplayLineMapMembersInjector {
  public static void injectMapPresenter(DisplayLineMapActivity instance, RouteMapController mapPresenter) {
    instance.mapPresenter = mapPresenter;
  }
}
