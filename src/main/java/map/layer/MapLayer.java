/*
 * Base for map layers. It holds the geometry helper, the map controller the layer is attached to,
 * and lazily computed bounds. attach registers the layer and makes it visible. detach hides it,
 * clears the map, then unregisters it. getBounds caches the result of computeBounds until
 * resetBounds clears it.
 */
package map.layer;

import com.syleto.location.model.LatLngBounds;

import app.geo.GeoMath;
import app.map.MapController;

public abstract class MapLayer {
    private final GeoMath geometry;
    private MapController map;

    private LatLngBounds cachedBounds;

    public MapLayer(final GeoMath geometry) {
        this.geometry = geometry;
    }

    public void attach(final MapController mapController) {
        // Re-attaching to an equal controller is allowed, and it runs registration and
        // setLayerVisible again.
        if (map != null && !map.equals(mapController)) {
            throw new IllegalStateException(
                    "Layer already attached to another map wrapper. Call removeFromMap() first.");
        }
        map = mapController;
        mapController.addClusterItem(this);
        // Runs after map is set, so subclasses can register their listeners through getMap().
        setLayerVisible(true);
    }

    public void resetBounds() {
        cachedBounds = null;
    }

    protected abstract LatLngBounds computeBounds();

    public LatLngBounds getBounds() {
        // The result is computed once and reused until resetBounds; if computeBounds returns null,
        // it is recomputed on the next call.
        if (cachedBounds == null) {
            cachedBounds = computeBounds();
        }
        return cachedBounds;
    }

    GeoMath getGeometry() {
        return geometry;
    }

    protected MapController getMap() {
        return map;
    }

    public abstract boolean hasContent();

    public boolean isAttached() {
        return map != null;
    }

    public void detach() {
        // Hidden while the map is still set, so subclasses can still unregister their listeners.
        setLayerVisible(false);

        if (isAttached()) {
            // The map is cleared before removeItem, so the layer already reports unattached during
            // that call.
            MapController oldMap = map;
            map = null;
            oldMap.removeItem(this);
        }
    }

    public abstract void setLayerVisible(boolean visible);
}
