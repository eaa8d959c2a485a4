/*
 * Adapts a Google Maps marker to the app's GroundOverlay interface. Identity, position, removal
 * and visibility are forwarded to the marker. The icon size and anchor given at construction are
 * kept here and returned through the interface getters.
 */
package maps;

import com.syleto.location.model.LatLng;



import app.map.overlay.GroundOverlay;

class MarkerWrapper implements GroundOverlay {

    private final com.google.android.gms.maps.model.Marker delegate;
    /**
     * Anchor fractions of the icon, horizontal and vertical, where 0 is the left or top edge and 1
     * the right or bottom edge.
     */
    private final float anchorU;
    private final float anchorV;
    /**
     * Icon size in pixels as measured by GoogleMapDelegate.addMarker; 0 when there is no icon or
     * the drawable could not be resolved.
     */
    private final int height;
    private final int width;

    MarkerWrapper(com.google.android.gms.maps.model.Marker delegate, int height, int width, float anchorU, float anchorV) {
        this.delegate = delegate;
        this.height = height;
        this.width = width;
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    // No known icon size; anchored at the bottom center.
    MarkerWrapper(com.google.android.gms.maps.model.Marker delegate) {
        this(delegate, 0, 0, 0.5f, 1.0f);
    }

    @Override
    public float getBearing() {
        return anchorV;
    }

    @Override
    public float getTransparency() {
        return anchorU;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getId() {
        return delegate.getId();
    }

    @Override
    public LatLng getPosition() {
        final com.google.android.gms.maps.model.LatLng latLng = delegate.getPosition();
        // The position comes from the live marker, so it reflects any later moves, unlike the
        // stored size and anchor.
        return MapConverters.toLatLng(latLng);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void remove() {
        delegate.remove();
    }

    @Override
    public void setVisible(boolean value) {
        delegate.setVisible(value);
    }

}
