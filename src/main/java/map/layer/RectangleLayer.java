/*
 * Shows ground overlays as map markers. computeRectBounds widens the bounds from each overlay's
 * position out to its edges, using edge points that the map controller computes.
 */
package map.layer;

import app.geo.GeoMath;
import app.map.overlay.GroundOverlay;
import app.map.overlay.GroundOverlayFactory;

import com.syleto.location.model.LatLngBounds;

public class RectangleLayer<T> extends BaseMarkerLayer<GroundOverlay, T> {
    public RectangleLayer(final GeoMath geometry, final GroundOverlayFactory<T> factory) {
        super(geometry, factory);
    }

    public LatLngBounds computeRectBounds() {
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (GroundOverlay item : getMarkers()) {
            builder.include(item.getPosition());
            // An edge is added only when that dimension is positive; a zero-height overlay adds no
            // top or bottom point. Because getMap() is used, the layer must be attached when this
            // runs.
            if (item.getHeight() > 0) {
                builder.include(getMap().getTopLatLng(item));
                builder.include(getMap().getBottomLatLng(item));
            }
            if (item.getWidth() > 0) {
                builder.include(getMap().getRightLatLng(item));
                builder.include(getMap().getLeftLatLng(item));
            }
        }
        return builder.build();
    }
}
