package camera;

import com.syleto.location.model.LatLngBounds;

/**
 * Moves the camera so the bounds fit the map, keeping padding pixels on each side.
 */
public class CameraBoundsUpdate implements CameraUpdate {
    private final LatLngBounds bounds;
    private final int padding;

    public CameraBoundsUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }
}
