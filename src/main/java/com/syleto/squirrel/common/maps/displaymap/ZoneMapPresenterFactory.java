package com.syleto.squirrel.common.maps.displaymap;

import dagger.internal.Preconditions;

import app.map.MapHost;
import app.routemap.LocatedAddress;
import app.routemap.ZoneRouteMapPresenter;
import map.layer.CircleLayer;
import map.layer.PolylineLayer;
import map.layer.RectangleLayer;

import com.syleto.squirrel.common.model.Path;
import com.syleto.squirrel.common.model.Zone;

public final class ZoneMapPresenterFactory {
  public static ZoneRouteMapPresenter provideZoneMapPresenter(DisplayMapHelper module, MapHost mapHost,
      CircleLayer<Zone> zoneLayer, PolylineLayer<Path> pathLayer, RectangleLayer<LocatedAddress> addressLayer) {
    // The module builds the presenter from the map host and its zone, path and address layers; the
    // result goes through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createPathMapLayers(mapHost, zoneLayer, pathLayer, addressLayer));
  }
}
