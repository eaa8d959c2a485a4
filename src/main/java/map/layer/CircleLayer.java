/*
 * Shows circles as map overlays and adds two geometric helpers. computeCircleBounds widens the
 * bounds so each whole circle fits, not just its centre. computeTangents finds, on each of two
 * circles, the rim point that faces the other circle's centre.
 */
package map.layer;

import app.geo.GeoMath;
import app.map.overlay.Circle;
import app.map.overlay.OverlayFactory;
import app.util.ContainerWithDistances;

import com.syleto.location.model.LatLng;
import com.syleto.location.model.LatLngBounds;

public class CircleLayer<T> extends BaseMarkerLayer<Circle, T> {
    public CircleLayer(final GeoMath geometry, final OverlayFactory<Circle, T> factory) {
        super(geometry, factory);
    }

    public LatLngBounds computeCircleBounds() {
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Circle circle : getMarkers()) {
            builder.include(circle.getPosition());
            // Steps one radius out from the centre at four headings 90 degrees apart, so the box
            // reaches each circle's outer edge on all four sides.
            builder.include(getGeometry().offset(circle.getPosition(), circle.getRadius(), 0.0));
            builder.include(getGeometry().offset(circle.getPosition(), circle.getRadius(), 90.0));
            builder.include(getGeometry().offset(circle.getPosition(), circle.getRadius(), 180.0));
            builder.include(getGeometry().offset(circle.getPosition(), circle.getRadius(), 270.0));
        }
        return builder.build();
    }

    public ContainerWithDistances<LatLng, LatLng> computeTangents(LatLng c1, LatLng c2, final double r1,
                                                                  final double r2) {
        // d is the heading from the first centre toward the second.
        final double d =
                getGeometry().headingBetween(c1, c2);
        final LatLng bottomLatLng1 = getGeometry().offset(c1, r1, d);
        // Uses the reverse heading, from c2 back to c1, so the second point lies on the side of
        // its circle that faces the first.
        final LatLng bottomLatLng2 = getGeometry().offset(c2, r2, getGeometry().headingBetween(c2, c1));
        return ContainerWithDistances.of(bottomLatLng1, bottomLatLng2);
    }
}
