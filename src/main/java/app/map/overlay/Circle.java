/*
 * A map overlay shape that adds a radius to the common overlay operations.
 */
package app.map.overlay;

public interface Circle extends MapOverlay {

    double getRadius();
}
