/*
 * Map screen that shows a start zone and an end zone from the intent. The location marker gets an
 * empty location stream. If the first zoom-in point equals a zone's center, the camera fits that
 * zone; otherwise the camera is left where it is.
 */
package com.syleto.squirrel.common.maps.displaymap;

import android.os.Bundle;

import camera.CameraBoundsUpdate;
import app.geo.GeoMath;
import app.map.MapController;
import app.routemap.CarpoolerLocationMarker;
import app.routemap.ZoneRouteMapPresenter;

import com.syleto.location.model.LatLngBounds;
import com.syleto.squirrel.common.model.Zone;

public class DisplayZoneMapActivity
    extends ZoneMapInjectableActivity<DisplayMapNavigation> {

  ZoneRouteMapPresenter zonePresenter;

  GeoMath circleHelper;

  private DisplayZoneMapDataHolder zoneData;

  /**
   * The bounds contain only the two points that circleHelper offsets from the center by the radius
   * at headings 0.0 and 180.0.
   */
  private LatLngBounds boundsOf(Zone zone) {
    final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    boundsBuilder.include(circleHelper.offset(zone.getCenter(), zone.getRadius(), 0.0));
    boundsBuilder.include(circleHelper.offset(zone.getCenter(), zone.getRadius(), 180.0));
    return boundsBuilder.build();
  }

  @Override
  public void onBindingCreated(Bundle savedInstanceState, androidx.databinding.ViewDataBinding binding) {
    super.onBindingCreated(savedInstanceState, binding);
    // Read after super.onBindingCreated; this class's configureComponent does not use zoneData.
    zoneData = getIntent().getParcelableExtra("display_zone_map_data_holder");
    zonePresenter.onCreate(savedInstanceState);
    zonePresenter.applyPadding(getThemeRes());
  }

  @Override
  protected void configureComponent(CarpoolerLocationMarker locationMarker) {
    locationMarker.attachToActivity(this, io.reactivex.Observable.empty());
  }

  @Override
  protected void onMapConfigured(MapController map) {
    // Without the data holder, nothing is drawn, and the bounds step below is skipped as well.
    if (zoneData != null) {
      zonePresenter.showZones(null, zoneData.getStartZone(), zoneData.getEndZone());
    }
    LatLngBounds bounds = null;
    if (zoneData != null && zoomInPoints != null && zoomInPoints.length > 0) {
      // The start zone wins when both centers equal the first point. A point that matches neither
      // center leaves bounds null, so the camera stays unmoved.
      if (zoomInPoints[0].equals(zoneData.getStartZone().getCenter())) {
        bounds = boundsOf(zoneData.getStartZone());
      } else if (zoomInPoints[0].equals(zoneData.getEndZone().getCenter())) {
        bounds = boundsOf(zoneData.getEndZone());
      }
    }
    if (bounds != null) {
      CameraBoundsUpdate cameraUpdate = new CameraBoundsUpdate(bounds, topPadding);
      map.moveCamera(cameraUpdate);
    }
  }

  @Override
  protected void onDestroy() {
    // The presenter is torn down before super.onDestroy clears the view-model handle.
    zonePresenter.onDestroy();
    super.onDestroy();
  }
}
