package app.routemap;

import En.c_2;
import En.e_2;

import com.syleto.squirrel.common.model.Zone;

import app.geo.GeoMath;
import map.layer.CircleLayer;

public final class ProvideZoneLayerFactory implements c_2<CircleLayer<Zone>> {
  /**
   * Provides the Zone circle layer that MapModule builds from geoMath and renderer, passed through
   * e_2.d.
   */
  public static CircleLayer<Zone> provideZoneLayer(MapModule mapModule, GeoMath geoMath,
      ZoneRenderer renderer) {
    return e_2.d(mapModule.provideZoneCircleSource(geoMath, renderer));
  }
}
