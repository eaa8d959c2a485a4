/*
 * A polyline factory that adds createPolyline beside the inherited create method.
 */
package app.map.overlay;

import app.map.MapController;

public abstract class PolylineFactory<T> extends OverlayFactory<Polyline, T> {

    public abstract Polyline createPolyline(MapController controller, T data, int width, int height);
}
