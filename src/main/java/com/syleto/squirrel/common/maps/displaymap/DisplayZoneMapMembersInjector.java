/*
 * Static setters that store the zone presenter and the geometry helper in the zone map activity's
 * package-private fields. The helper is used when bounding a zone.
 */
package com.syleto.squirrel.common.maps.displaymap;

import app.geo.GeoMath;
import app.routemap.ZoneRouteMapPresenter;

public final class DisplayZoneMapMembersInjector {
  public static void injectZonePresenter(DisplayZoneMapActivity instance, ZoneRouteMapPresenter zonePresenter) {
    instance.zonePresenter = zonePresenter;
  }

  public static void injectCircleHelper(DisplayZoneMapActivity instance, GeoMath circleHelper) {
    instance.circleHelper = circleHelper;
  }
}
