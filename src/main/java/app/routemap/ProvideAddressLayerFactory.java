package app.routemap;

import dagger.internal.Preconditions;

import app.geo.GeoMath;
import map.layer.RectangleLayer;

public final class ProvideAddressLayerFactory {
  /**
   * Provides the LocatedAddress layer that MapModule builds from geoMath and renderer, passed
   * through Preconditions.checkNotNullFromProvides.
   */
  public static RectangleLayer<LocatedAddress> provideAddressLayer(MapModule mapModule,
      GeoMath geoMath, AddressMarkerRenderer renderer) {
    return Preconditions.checkNotNullFromProvides(mapModule.provideAddressMarkerSource(geoMath, renderer));
  }
}
