package app.routemap;

import En.c_2;
import En.e_2;

import com.syleto.squirrel.common.model.Leg;

import app.geo.GeoMath;
import map.layer.PolylineLayer;

public final class ProvideLegLayerFactory implements c_2<PolylineLayer<Leg>> {
  /**
   * Provides the Leg polyline layer that MapModule builds from geoMath and renderer, passed
   * through e_2.d.
   */
  public static PolylineLayer<Leg> provideLegLayer(MapModule mapModule, GeoMath geoMath,
      LegPolylineRenderer renderer) {
    return e_2.d(mapModule.provideLegPolylineSource(geoMath, renderer));
  }
}
