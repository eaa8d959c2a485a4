/*
 * An overlay factory fixed to produce GroundOverlay objects from data of type T.
 */
package app.map.overlay;

public abstract class GroundOverlayFactory<T> extends OverlayFactory<GroundOverlay, T> {

}
