/*
 * Base for factories that build an overlay of type A from data T at a given size, with a stored
 * z-index.
 */
package app.map.overlay;

import app.map.MapController;

public abstract class OverlayFactory<A, T> {

    private int zIndex;

    public abstract A create(MapController controller, T data, int width, int height);

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
