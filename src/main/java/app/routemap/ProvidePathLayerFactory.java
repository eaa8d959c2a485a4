package app.routemap;

import En.c_2;
import En.e_2;

import com.syleto.squirrel.common.model.Path;

import app.geo.GeoMath;
import map.layer.PolylineLayer;

public final class ProvidePathLayerFactory implements c_2<PolylineLayer<Path>> {
  /**
   * Provides the Path polyline layer that MapModule builds from geoMath and renderer, passed
   * through e_2.d.
   */
  public static PolylineLayer<Path> providePathLayer(MapModule mapModule, GeoMath geoMath,
      PathRenderer renderer) {
    return e_2.d(mapModule.providePathPolylineSource(geoMath, renderer));
  }
}
