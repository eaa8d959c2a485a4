package app.routemap;

import dagger.internal.Preconditions;

import com.syleto.squirrel.common.model.Leg;

import app.geo.GeoMath;
import map.layer.PolylineLayer;

public final class ProvideLegLayerFactory {
  /**
   * Provides the Leg polyline layer that MapModule builds from geoMath and renderer, passed
   * through Preconditions.checkNotNullFromProvides.
   */
  public static PolylineLayer<Leg> provideLegLayer(MapModule mapModule, GeoMath geoMath,
      LegPolylineRenderer renderer) {
    return Preconditions.checkNotNullFromProvides(mapModule.provideLegPolylineSource(geoMath, renderer));
  }
}
