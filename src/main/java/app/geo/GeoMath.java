package app.geo;

import com.syleto.location.model.LatLng;

/**
 * Geographic calculations on {@link LatLng} points.
 */
public interface GeoMath {
    double distanceBetween(LatLng from, LatLng to);
    /**
     * Returns the heading from one point to the other, in degrees clockwise from north.
     */
    double headingBetween(LatLng from, LatLng to);
    /**
     * Returns the point reached from start; distance is in meters and bearing in degrees, as the
     * parameter names say.
     */
    LatLng offset(LatLng start, double distanceMeters, double bearingDegrees);
}
