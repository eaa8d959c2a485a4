package app.routemap;

import dagger.internal.Preconditions;

import com.syleto.squirrel.common.model.Path;

import app.geo.GeoMath;
import map.layer.PolylineLayer;

public final class ProvidePathLayerFactory {
  /**
   * Provides the Path polyline layer that MapModule builds from geoMath and renderer, passed
   * through Preconditions.checkNotNullFromProvides.
   */
  public static PolylineLayer<Path> providePathLayer(MapModule mapModule, GeoMath geoMath,
      PathRenderer renderer) {
    return Preconditions.checkNotNullFromProvides(mapModule.providePathPolylineSource(geoMath, renderer));
  }
}
