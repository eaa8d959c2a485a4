/*
 * Map screen that shows a route carried by the intent. The data holder feeds the location marker's
 * stream and the route presenter. The renderer refreshes its marker on start and releases it on
 * stop. Without a data holder, only the zoom-in points are applied.
 */
package com.syleto.squirrel.common.maps.displaymap;

import android.content.Intent;
import android.os.Bundle;

import app.map.MapController;
import app.routemap.CarpoolerLocationMarker;
import app.routemap.RouteMapController;

public class DisplayLineMapActivity
    extends LineMapInjectableActivity<DisplayMapNavigation> {

  RouteMapController mapPresenter;

  private DisplayLineMapDataHolder mapData;

  @Override
  public void onPreBind(Bundle savedInstanceState) {
    super.onPreBind(savedInstanceState);
    final Intent intent = getIntent();
    // Read in onPreBind because BaseMapActivity.onBindingCreated calls configureComponent, which uses
    // mapData, before this class's onBindingCreated body runs.
    mapData = intent.getParcelableExtra("display_line_map_data_holder");
  }

  @Override
  public void onBindingCreated(Bundle savedInstanceState, androidx.databinding.ViewDataBinding binding) {
    super.onBindingCreated(savedInstanceState, binding);
    // The presenter is created before padding is applied, after the base binding has scheduled map
    // registration.
    mapPresenter.onCreate(savedInstanceState);
    mapPresenter.applyPadding(getThemeRes());
  }

  @Override
  protected void configureComponent(CarpoolerLocationMarker locationMarker) {
    if (mapData != null) {
      locationMarker.attachToActivity(this, mapData.lastLocationObservable());
    }
  }

  @Override
  protected void onMapConfigured(MapController map) {
    if (mapData != null) {
      // The route and live locations both need the data holder, but zoomToPoints runs in every
      // case.
      mapPresenter.showRoute(null, mapData.getRoute());
      mapRenderer.subscribeToLocations(map);
    }
    zoomToPoints(map);
  }

  @Override
  protected void onDestroy() {
    // The presenter is torn down before super.onDestroy clears the view-model handle.
    mapPresenter.onDestroy();
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    super.onStart();
    mapRenderer.refreshMarker();
  }

  @Override
  protected void onStop() {
    mapRenderer.release();
    super.onStop();
  }
}
