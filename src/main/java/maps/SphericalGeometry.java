package maps;

import com.syleto.location.model.LatLng;

import app.geo.GeoMath;

/**
 * Converts app coordinates to Gms LatLng and back around each call. It holds no state.
 */
public class SphericalGeometry implements GeoMath {
    @Override
    public double distanceBetween(LatLng from, LatLng to) {
        return im.b_2.a(MapConverters.toGmsLatLng(from), MapConverters.toGmsLatLng(to));
    }

    @Override
    public LatLng offset(LatLng from, double distance, double heading) {
        return MapConverters.toLatLng(im.b_2.b(MapConverters.toGmsLatLng(from), distance, heading));
    }
}
