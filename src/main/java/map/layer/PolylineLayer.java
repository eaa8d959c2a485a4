/*
 * Draws one factory-built polyline per item and remembers which item each polyline came from.
 * addPolylines needs an attached map; it builds the whole batch, then passes it to the
 * onPolylinesAdded hook. While the layer is visible and attached, the layer itself is registered
 * as the map's polyline click listener, and its click handler does nothing. Bounds cover every
 * point of every polyline. resetBounds removes all polylines from the map and empties the layer.
 */
package map.layer;

import androidx.collection.ArrayMap;

import app.geo.GeoMath;
import app.map.MapController;
import app.map.overlay.Polyline;
import app.map.overlay.PolylineFactory;

import com.syleto.location.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PolylineLayer<T> extends MapLayer
        implements MapController.OnPolylineClickListener, IndexSelectionListener {
    private final PolylineFactory<T> factory;
    /**
     * Keys are the polylines drawn on the map and values are the items they were built from.
     */
    private final ArrayMap<Polyline, T> polylines = new ArrayMap<>();
    /**
     * Remembers the last value passed to setLayerVisible; nothing else here reads it.
     */
    private boolean visible;

    public PolylineLayer(final GeoMath geometry, final PolylineFactory<T> factory) {
        super(geometry);
        this.factory = factory;
    }

    @Override public void onPolylineClick(Polyline polyline) {

    }

    @Override
    public void selectIndex(final int index) {
        // Only the factory is told. Polylines that already exist are not touched here.
        factory.setZIndex(index);
    }

    @Override
    public void resetBounds() {
        // Clears the cached bounds, then takes every polyline off the map and forgets it, so this
        // call also empties the layer.
        super.resetBounds();

        for (Map.Entry<Polyline, T> entry : polylines.entrySet()) {
            entry.getKey().remove();
        }

        polylines.clear();
    }

    @Override
    protected LatLngBounds computeBounds() {
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Polyline polyline : polylines.keySet()) {
            // Adds each point of the line, not just one, so the box covers the whole path.
            builder.include(polyline.getPoints());
        }
        return builder.build();
    }

    @Override
    public boolean hasContent() {
        // Counts points across all polylines and stops as soon as there are two. Two one-point
        // lines give 1, then 2, so true; a single one-point line, or no lines at all, gives false.
        int points = 0;
        for (Polyline polyline : polylines.keySet()) {
            points += polyline.getPoints().size();
            if (points > 1) {
                return true;
            }
        }
        return false;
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
        this.visible = visible;
        // Shows or hides every existing polyline first. The click listener is then added or
        // removed, but only when a map is attached.
        for (Polyline polyline : polylines.keySet()) {
            polyline.setVisible(visible);
        }
        if (isAttached()) {
            if (this.visible) {
                getMap().addPolylineClickListener(this);
            } else {
                getMap().removePolylineClickListener(this);
            }
        }
    }

    public void addPolylines(final List<T> items) {
        // The factory needs getMap() to build polylines, so an unattached layer rejects the call.
        if (!isAttached()) {
            throw new IllegalStateException("Layer not attached to a map");
        }
        // Collects only this batch, so the hook sees the new polylines and not the earlier ones.
        final List<Polyline> allPolylines = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            final T item = items.get(i);
            // Each polyline gets its position and the batch size; for two items the factory sees
            // index 0 and index 1, each with count 2.
            final Polyline polyline = factory.createPolyline(getMap(), item, i, items.size());
            polylines.put(polyline, item);
            allPolylines.add(polyline);
        }
        onPolylinesAdded(allPolylines);
    }

    protected void onPolylinesAdded(final List<Polyline> polylines) {
    }
}
