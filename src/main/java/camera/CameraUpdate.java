package camera;

/**
 * A camera move that the map delegate converts into the map library's own camera update.
 */
public interface CameraUpdate {
}
