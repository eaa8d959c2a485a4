package maps;

import com.syleto.location.model.LatLng;

import ek.n_2;

import app.map.overlay.Polyline;

import java.util.List;

/**
 * Adapts a polyline handle. getPoints builds a new converted list each call, so changing that list
 * does not change the line.
 */
class PolylineWrapper implements Polyline {

    private final n_2 delegate;

    PolylineWrapper(n_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public List<LatLng> getPoints() {
        final List<com.google.android.gms.maps.model.LatLng> points = delegate.b();
        return MapConverters.toLatLngList(points);
    }

    @Override
    public String getId() {
        return delegate.a();
    }

    @Override
    public void remove() {
        delegate.c();
    }

    @Override
    public void setVisible(boolean value) {
        delegate.d(value);
    }

}
