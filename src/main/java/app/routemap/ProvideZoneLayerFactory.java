package app.routemap;

import dagger.internal.Preconditions;

import com.syleto.squirrel.common.model.Zone;

import app.geo.GeoMath;
import map.layer.CircleLayer;

public final class ProvideZoneLayerFactory {
  /**
   * Provides the Zone circle layer that MapModule builds from geoMath and renderer, passed through
   * Preconditions.checkNotNullFromProvides.
   */
  public static CircleLayer<Zone> provideZoneLayer(MapModule mapModule, GeoMath geoMath,
      ZoneRenderer renderer) {
    return Preconditions.checkNotNullFromProvides(mapModule.provideZoneCircleSource(geoMath, renderer));
  }
}
