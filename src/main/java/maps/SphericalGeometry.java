/*
 * Implements the app's GeoMath with the maps utility library's spherical functions, converting
 * coordinates on the way in and out.
 */
package maps;

import com.google.maps.android.SphericalUtil;
import com.syleto.location.model.LatLng;

import app.geo.GeoMath;

public class SphericalGeometry implements GeoMath {
    @Override
    public double distanceBetween(LatLng from, LatLng to) {
        // The result is in meters along the sphere.
        return SphericalUtil.computeDistanceBetween(MapConverters.toGmsLatLng(from), MapConverters.toGmsLatLng(to));
    }

    @Override
    public double headingBetween(LatLng from, LatLng to) {
        // The result is in degrees clockwise from north, in the range -180 to 180.
        return SphericalUtil.computeHeading(MapConverters.toGmsLatLng(from), MapConverters.toGmsLatLng(to));
    }

    @Override
    public LatLng offset(LatLng from, double distance, double heading) {
        // The distance is in meters and the heading in degrees clockwise from north.
        return MapConverters.toLatLng(SphericalUtil.computeOffset(MapConverters.toGmsLatLng(from), distance, heading));
    }
}
