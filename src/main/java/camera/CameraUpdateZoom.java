package camera;

/**
 * Zooms the camera in by one level.
 */
public class CameraUpdateZoom implements CameraUpdate {
}
