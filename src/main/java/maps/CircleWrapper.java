package maps;

import com.syleto.location.model.LatLng;

import app.map.overlay.Circle;

import ek.e_2;

/**
 * Adapts a map circle handle to the app Circle interface. Calls go straight to the handle, and the
 * center is converted on every read.
 */
public class CircleWrapper implements Circle {

    private final e_2 delegate;

    public CircleWrapper(e_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public double getRadius() {
        return delegate.c();
    }

    @Override
    public String getId() {
        return delegate.b();
    }

    @Override
    public LatLng getPosition() {
        final com.google.android.gms.maps.model.LatLng center = delegate.a();
        return MapConverters.toLatLng(center);
    }

    @Override
    public void remove() {
        delegate.d();
    }

    @Override
    public void setVisible(boolean value) {
        delegate.e(value);
    }
}
