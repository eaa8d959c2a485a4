/*
 * Static setters that store a location marker and a map host in a BaseMapActivity's
 * package-private fields. Both must be set before onBindingCreated uses them.
 */
package com.syleto.squirrel.common.maps.displaymap;

import app.map.MapHost;
import app.routemap.CarpoolerLocationMarker;

public final class BaseMapMembersInjector<P extends DisplayMapNavigation> {
  public static <P extends DisplayMapNavigation> void injectMapRenderer(BaseMapActivity<P> instance,
      CarpoolerLocationMarker mapRenderer) {
    instance.mapRenderer = mapRenderer;
  }

  public static <P extends DisplayMapNavigation> void injectMapController(BaseMapActivity<P> instance,
      MapHost mapController) {
    instance.mapController = mapController;
  }
}
