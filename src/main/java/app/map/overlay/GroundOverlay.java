/*
 * A map overlay drawn with a size, a transparency and a bearing.
 */
package app.map.overlay;

public interface GroundOverlay extends MapOverlay {

    int getWidth();

    int getHeight();

    float getTransparency();

    float getBearing();
}
