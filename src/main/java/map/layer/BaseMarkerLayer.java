/*
 * Places one factory-built map overlay per item and remembers which item each overlay came from.
 * addItems needs an attached map; for each item it creates the overlay, records the pair and calls
 * the onItemAdded hook. Bounds come from overlay positions and are cached by MapLayer. resetBounds
 * also removes every overlay from the map and empties the layer, and detach relies on that for
 * cleanup.
 */
package map.layer;

import androidx.collection.ArrayMap;

import app.geo.GeoMath;
import app.map.MapController;
import camera.CameraPosition2;
import app.map.overlay.MapOverlay;
import app.map.overlay.OverlayFactory;

import com.syleto.location.model.LatLngBounds;

import java.util.Collection;
import java.util.List;

public abstract class BaseMarkerLayer<A extends MapOverlay, T> extends CameraAwareLayer implements IndexSelectionListener {
    private final OverlayFactory<A, T> factory;
    /**
     * Keys are the overlays shown on the map and values are the items they were built from.
     */
    private final ArrayMap<A, T> markers = new ArrayMap<>();

    BaseMarkerLayer(final GeoMath geometry, final OverlayFactory<A, T> factory) {
        super(geometry);
        this.factory = factory;
    }

    @Override
    public void selectIndex(final int index) {
        // Only the factory is told. Overlays that already exist are not touched here.
        factory.setZIndex(index);
    }

    @Override
    public void resetBounds() {
        // Drops the cached bounds first. It then takes every overlay off the map and forgets it,
        // so this call empties the layer.
        super.resetBounds();

        for (A item : markers.keySet()) {
            item.remove();
        }

        markers.clear();
    }

    @Override
    public LatLngBounds computeBounds() {
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (A markerData : markers.keySet()) {
            builder.include(markerData.getPosition());
        }
        if (markers.size() == 1) {
            builder.include(getMarkers().iterator().next().getPosition());
        }
        return builder.build();
    }

    @Override
    public boolean hasContent() {
        return markers.size() >= 1;
    }

    @Override
    public void detach() {
        // Checked before super.detach, because that call clears the map reference and makes
        // isAttached false.
        if (isAttached()) {
            resetBounds();
        }

        super.detach();
    }

    @Override
    public void setLayerVisible(boolean visible) {
        // The parent registers or unregisters the camera listener; each existing overlay is then
        // shown or hidden to match.
        super.setLayerVisible(visible);
        for (A q : markers.keySet()) {
            q.setVisible(visible);
        }
    }

    @Override
    protected void onCameraSettled(final MapController map, final CameraPosition2 cameraPosition) {
    }

    public void addItems(final List<T> items) {
        // The factory needs getMap() to build overlays, so an unattached layer rejects the call.
        if (!isAttached()) {
            throw new IllegalStateException("Layer not attached to a map");
        }
        for (int i = 0; i < items.size(); i++) {
            final T item = items.get(i);
            // Each overlay gets its position and the batch size; for three items the factory sees
            // indices 0, 1 and 2, each with count 3.
            final A marker = factory.create(getMap(), item, i, items.size());
            markers.put(marker, item);

            // Runs after the pair is stored, so the hook can already look the item up through
            // getItem.
            onItemAdded(marker, item);
        }
    }

    public Collection<A> getMarkers() {
        // A live view of the map's keys, not a copy, so it changes as overlays are added or
        // removed.
        return markers.keySet();
    }

    public T getItem(A marker) {
        // Gives null for an overlay that this layer does not hold.
        return markers.get(marker);
    }

    protected void onItemAdded(A marker, T item) {
    }

    public void removeItem(final A marker) {
        markers.remove(marker);
        marker.remove();
    }
}
