/*
 * Adapts a Google Maps polyline to the app's Polyline interface, forwarding identity, removal and
 * visibility and converting its point list.
 */
package maps;

import com.syleto.location.model.LatLng;



import app.map.overlay.Polyline;

import java.util.List;

class PolylineWrapper implements Polyline {

    private final com.google.android.gms.maps.model.Polyline delegate;

    PolylineWrapper(com.google.android.gms.maps.model.Polyline delegate) {
        this.delegate = delegate;
    }

    @Override
    public List<LatLng> getPoints() {
        final List<com.google.android.gms.maps.model.LatLng> points = delegate.getPoints();
        // A new converted list is built on every call, so changes to it never reach the drawn
        // line.
        return MapConverters.toLatLngList(points);
    }

    @Override
    public String getId() {
        return delegate.getId();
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
