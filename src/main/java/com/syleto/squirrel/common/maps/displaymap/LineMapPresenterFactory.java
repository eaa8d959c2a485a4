package com.syleto.squirrel.common.maps.displaymap;

import dagger.internal.Preconditions;

import app.map.MapHost;
import app.routemap.RouteMapController;
import app.routemap.LocatedAddress;
import map.layer.PolylineLayer;
import map.layer.RectangleLayer;

import com.syleto.squirrel.common.model.Leg;

public final class LineMapPresenterFactory {
  public static RouteMapController provideLineMapPresenter(DisplayMapHelper module, MapHost mapHost,
      RectangleLayer<LocatedAddress> addressLayer, PolylineLayer<Leg> legLayer) {
    // The module builds the presenter from the given map host and layers; the result is passed
    // through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createLegMapLayers(mapHost, addressLayer, legLayer));
  }
}
