/*
 * Carries an absolute zoom level, unlike the one-level step of CameraUpdateZoom.
 */
package camera;

/**
 * Sets the camera's zoom level.
 */
public class CameraUpdateZoomTo implements CameraUpdate {
    private final float zoom;

    public CameraUpdateZoomTo(float zoom) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }
}
