package app.routemap;

import En.c_2;
import En.e_2;

import app.geo.GeoMath;
import map.layer.RectangleLayer;

public final class ProvideAddressLayerFactory implements c_2<RectangleLayer<LocatedAddress>> {
  /**
   * Provides the LocatedAddress layer that MapModule builds from geoMath and renderer, passed
   * through e_2.d.
   */
  public static RectangleLayer<LocatedAddress> provideAddressLayer(MapModule mapModule,
      GeoMath geoMath, AddressMarkerRenderer renderer) {
    return e_2.d(mapModule.provideAddressMarkerSource(geoMath, renderer));
  }
}
