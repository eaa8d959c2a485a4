package camera;

import com.syleto.location.model.LatLng;

/**
 * Centers the camera on a position at a zoom level.
 */
public class CameraUpdateLatLng implements CameraUpdate {
    private final LatLng latLng;
    private final float zoom;

    public CameraUpdateLatLng(LatLng latLng, float zoom) {
        this.latLng = latLng;
        this.zoom = zoom;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public float getZoom() {
        return zoom;
    }
}
