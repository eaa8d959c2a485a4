/*
 * An immutable camera position compared by value: two positions are equal when all four fields
 * match, and equal positions share a hash code.
 */
package camera;

import com.syleto.location.model.LatLng;

import java.util.Objects;

/**
 * Where the camera looks: target, zoom, tilt and bearing. Two positions with the same values are
 * equal.
 */
public final class CameraPosition2 {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition2(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraPosition2)) return false;
        CameraPosition2 that = (CameraPosition2) o;
        // Float.compare is used rather than ==, so NaN equals NaN and 0.0f differs from -0.0f;
        // Objects.equals lets two null targets match.
        return Float.compare(zoom, that.zoom) == 0 && Float.compare(tilt, that.tilt) == 0
                && Float.compare(bearing, that.bearing) == 0 && Objects.equals(target, that.target);
    }

    @Override
    public int hashCode() {
        // The boxed floats hash by their bits, which agrees with the Float.compare test in equals.
        return Objects.hash(target, zoom, tilt, bearing);
    }
}
