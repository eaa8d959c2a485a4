/*
 * Adapts a Google Maps circle to the app's Circle overlay interface, forwarding identity, radius,
 * removal and visibility straight to the wrapped circle.
 */
package maps;

import com.syleto.location.model.LatLng;

import app.map.overlay.Circle;



public class CircleWrapper implements Circle {

    private final com.google.android.gms.maps.model.Circle delegate;

    public CircleWrapper(com.google.android.gms.maps.model.Circle delegate) {
        this.delegate = delegate;
    }

    @Override
    public double getRadius() {
        return delegate.getRadius();
    }

    @Override
    public String getId() {
        return delegate.getId();
    }

    @Override
    public LatLng getPosition() {
        // The map reports the center in its own LatLng type, so it is converted to the app's
        // LatLng before being returned.
        final com.google.android.gms.maps.model.LatLng center = delegate.getCenter();
        return MapConverters.toLatLng(center);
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
