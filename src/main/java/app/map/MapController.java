/*
 * Wraps a MapDelegate: the constructor sets one listener per delegate event, and each callback
 * fans out to a list of listeners registered here. Every camera event, whatever its kind, goes
 * through onCameraUpdate, which refreshes the cached position and tracks zoom before telling
 * camera listeners which CameraMoveState occurred. Markers, circles and polylines added through
 * this class are stored by id, so callbacks can hand back the same instances callers received.
 * Layers in pendingItems plus the cached markers make up getBounds, which fitBounds turns into a
 * camera move or animation.
 */
package app.map;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import app.map.overlay.Circle;
import app.map.overlay.CircleOptions;
import app.map.overlay.GroundOverlay;
import app.map.overlay.MarkerOptions;
import app.map.overlay.Polyline;
import app.map.overlay.PolylineOptions;

import com.syleto.location.model.LatLng;
import com.syleto.location.model.LatLngBounds;

import camera.CameraBoundsUpdate;
import camera.CameraPosition2;
import camera.CameraUpdate;

import mapview.MapDelegate;

import map.layer.MapLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans each single-listener MapDelegate event out to any number of listeners. It keeps id-keyed
 * caches of markers, circles and polylines so callbacks can hand back the instances that were
 * added.
 */
public class MapController {

    /**
     * Holds layers that were already attached when passed to addClusterItem; getBounds reads them
     * and removeItem drops them, and ArraySet ignores a duplicate add.
     */
    private final ArraySet<MapLayer> pendingItems = new ArraySet<>();

    /**
     * Filled by addMarker and by cacheMarker the first time a callback brings an unknown id;
     * getBounds includes the position of each entry.
     */
    private final ArrayMap<String, GroundOverlay> markers = new ArrayMap<>();
    private final ArrayMap<String, Circle> circles = new ArrayMap<>();
    /**
     * Filled by addPolyline and emptied by clearPolylines; dispatchPolylineClick looks clicked
     * polylines up here by id.
     */
    private final ArrayMap<String, Polyline> polylines = new ArrayMap<>();

    /**
     * Listeners run in the order they were added, and the add methods skip a listener that is
     * already in the list.
     */
    private final List<OnCameraChangeListener> cameraChangeListeners = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private final List<OnPolylineClickListener> polylineClickListeners = new ArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();

    private final MapDelegate map;
    /**
     * Starts at 0, so the first camera event with a nonzero zoom counts as a zoom change.
     */
    private float currentZoom;
    private boolean cameraStopped = false;
    /**
     * Null until the first camera event or the first getCameraPosition call.
     */
    private CameraPosition2 cameraPosition;

    public MapController(MapDelegate map) {
        this.map = map;
        map.setOnCameraIdleListener(() -> onCameraIdle(map));
        map.setOnCameraMoveStartedListener(i -> onCameraStarted(map, i));
        map.setOnCameraMoveListener(() -> onCameraMoved(map));
        map.setOnCameraMoveCanceledListener(() -> onCameraCanceled(map));
        map.setOnPolylineClickListener(this::dispatchPolylineClick);
        map.setOnMarkerClickListener(this::dispatchMarkerClick);
        map.setOnMapClickListener(this::dispatchMapClick);
    }

    private void onCameraIdle(MapDelegate map) {
        onCameraUpdate(map.getCameraPosition(), CameraMoveState.IDLE);
    }

    private void onCameraStarted(MapDelegate map, int i) {
        onCameraUpdate(map.getCameraPosition(), CameraMoveState.STARTED);
    }

    private void onCameraMoved(MapDelegate map) {
        onCameraUpdate(map.getCameraPosition(), CameraMoveState.MOVED);
    }

    private void onCameraCanceled(MapDelegate map) {
        onCameraUpdate(map.getCameraPosition(), CameraMoveState.CANCELLED);
    }

    private void onCameraUpdate(CameraPosition2 position2, CameraMoveState state) {
        // position2 was read from the same delegate just before, so the cache is replaced only
        // when it is null or differs from the map's current position; an equal position keeps the
        // cached object.
        if (cameraPosition == null || !cameraPosition.equals(this.map.getCameraPosition())) {
            cameraPosition = position2;
        }
        // Listeners are notified on every event, even when the position did not change.
        dispatchCameraChange(position2, state);
    }

    private void dispatchCameraChange(CameraPosition2 position2, CameraMoveState state) {
        // Exact float comparison, so any zoom difference, however small, runs onZoomChanged before
        // the listeners are called.
        if (this.currentZoom != position2.zoom) {
            this.currentZoom = position2.zoom;
            onZoomChanged(this.currentZoom);
        }
        // Listeners must not add or remove camera listeners from inside this callback, since
        // changing an ArrayList during a for-each makes it throw ConcurrentModificationException.
        for (OnCameraChangeListener onCameraChangeListener : this.cameraChangeListeners) {
            onCameraChangeListener.onCameraChange(position2, state);
        }
    }

    private void dispatchMapClick(LatLng latLng) {
        for (OnMapClickListener onMapClickListener : this.mapClickListeners) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    private boolean dispatchMarkerClick(GroundOverlay marker) {
        // Every listener runs even after one consumes the click, and the result is true if any
        // returned true; for example, returns of false, true, false give true.
        boolean consumed = false;
        for (OnMarkerClickListener onMarkerClickListener : this.markerClickListeners) {
            // cacheMarker replaces the delegate's object with the instance stored for that id, so
            // listeners get the same object addMarker returned.
            if (onMarkerClickListener.onMarkerClick(cacheMarker(marker))) {
                consumed = true;
            }
        }
        return consumed;
    }

    private void dispatchPolylineClick(Polyline polyline) {
        for (OnPolylineClickListener onPolylineClickListener : this.polylineClickListeners) {
            // Uses the delegate's own object when the id was never added through addPolyline or
            // was cleared by clearPolylines.
            Polyline polylineFromCache = this.polylines.get(polyline.getId());
            if (polylineFromCache == null) {
                polylineFromCache = polyline;
            }
            onPolylineClickListener.onPolylineClick(polylineFromCache);
        }
    }

    private void onZoomChanged(float zoom) {
    }

    // Returns the cached marker with the same id, caching the given one if none exists yet.
    private GroundOverlay cacheMarker(GroundOverlay marker) {
        GroundOverlay cachedMarker = this.markers.get(marker.getId());
        if (cachedMarker == null) {
            this.markers.put(marker.getId(), marker);
            return marker;
        }
        return cachedMarker;
    }

    public LatLng getTopLatLng(GroundOverlay marker) {
        Point originalPoint = map.toScreenLocation(marker.getPosition());
        // Moves the screen point up by round(height × bearing) pixels, then converts back; height
        // 40 with bearing 0.5 gives a point 20 pixels above the marker position.
        originalPoint.offset(0, -Math.round(marker.getHeight() * marker.getBearing()));
        return map.fromScreenLocation(originalPoint);
    }

    /**
     * True only after stopAnimation and until the next moveCamera or animateCamera call; camera
     * idle events leave it unchanged.
     */
    public boolean isCameraStopped() {
        return cameraStopped;
    }

    public void moveCamera(CameraUpdate cameraUpdate) {
        map.moveCamera(cameraUpdate);
        cameraStopped = false;
    }

    /**
     * Attached layers detach themselves; every layer is dropped from pendingItems.
     */
    public void removeItem(MapLayer mapLayer) {
        if (mapLayer.isAttached()) {
            mapLayer.detach();
        }
        pendingItems.remove(mapLayer);
    }

    public void removeCameraChangeListener(OnCameraChangeListener onCameraChangeListener) {
        cameraChangeListeners.remove(onCameraChangeListener);
    }

    public void removePolylineClickListener(OnPolylineClickListener onPolylineClickListener) {
        polylineClickListeners.remove(onPolylineClickListener);
    }

    public void setTrafficEnabled(boolean trafficEnabled) {
        map.setTrafficEnabled(trafficEnabled);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
        // Wraps the caller's adapter so that it receives the instance cached under each marker id,
        // the same objects handed to click listeners.
        map.setInfoWindowAdapter(new InfoWindowAdapter() {
            @Override
            public View getInfoContents(@NonNull GroundOverlay marker) {
                return infoWindowAdapter.getInfoContents(cacheMarker(marker));
            }

            @Override
            public View getInfoWindow(@NonNull GroundOverlay marker) {
                return infoWindowAdapter.getInfoWindow(cacheMarker(marker));
            }
        });
    }

    public MapController setMapType(int mapType) {
        map.setMapType(mapType);
        return this;
    }

    public MapController setMinZoomPreference(float minZoomPrefs) {
        map.setMinZoomPreference(minZoomPrefs);
        return this;
    }

    public void setGesturesEnabled(boolean zoom, boolean rotate) {
        map.setGesturesEnabled(zoom, rotate);
    }

    public MapController setPadding(int left, int top, int right, int bottom) {
        map.setPadding(left, top, right, bottom);
        return this;
    }

    public void setBuildingsEnabled(boolean enabled) {
        map.setBuildingsEnabled(enabled);
    }

    public void setIndoorEnabled(boolean enabled) {
        map.setIndoorEnabled(enabled);
    }

    /** Styles the map with the style resource styleResId. */
    public void setTheme(int styleResId) {
        map.setMapStyle(styleResId);
    }

    public double getMaxZoomLevel() {
        return map.getMaxZoomLevel();
    }

    public void fitBounds(int padding) {
        // Jumps the camera without animation.
        fitBoundsWithOptions(padding, false);
    }

    public void fitBoundsWithOptions(int padding, boolean isAnimated) {
        LatLngBounds latLngBounds = getBounds();
        CameraBoundsUpdate cameraBoundsUpdate = new CameraBoundsUpdate(latLngBounds, padding);
        if (isAnimated) {
            animateCamera(cameraBoundsUpdate);
        } else {
            moveCamera(cameraBoundsUpdate);
        }
    }

    public Circle addCircle(CircleOptions circleOptions) {
        Circle circle = map.addCircle(circleOptions);
        circles.put(circle.getId(), circle);
        return circle;
    }

    public void addClusterItem(MapLayer mapLayer) {
        // An attached layer is only recorded for bounds and removal; an unattached one is attached
        // to this controller and is not added to pendingItems.
        if (mapLayer.isAttached()) {
            pendingItems.add(mapLayer);
        } else {
            mapLayer.attach(this);
        }
    }

    public GroundOverlay addMarker(MarkerOptions markerOptions) {
        GroundOverlay marker = map.addMarker(markerOptions);
        // Cached by id so click and info-window callbacks for this marker return this same object.
        markers.put(marker.getId(), marker);
        return marker;
    }

    public void addMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
        // contains uses equals, so adding an equal listener a second time changes nothing.
        if (!markerClickListeners.contains(onMarkerClickListener)) {
            markerClickListeners.add(onMarkerClickListener);
        }
    }

    public void addCameraChangeListener(OnCameraChangeListener onCameraChangeListener) {
        if (!cameraChangeListeners.contains(onCameraChangeListener)) {
            cameraChangeListeners.add(onCameraChangeListener);
        }
    }

    public void addMapClickListener(OnMapClickListener onMapClickListener) {
        if (!mapClickListeners.contains(onMapClickListener)) {
            mapClickListeners.add(onMapClickListener);
        }
    }

    public Polyline addPolyline(PolylineOptions polylineOptions) {
        Polyline polyline = map.addPolyline(polylineOptions);
        polylines.put(polyline.getId(), polyline);
        return polyline;
    }

    public void addPolylineClickListener(OnPolylineClickListener onPolylineClickListener) {
        if (!polylineClickListeners.contains(onPolylineClickListener)) {
            polylineClickListeners.add(onPolylineClickListener);
        }
    }

    public void animateCamera(CameraUpdate cameraUpdate) {
        map.animateCamera(cameraUpdate);
        cameraStopped = false;
    }

    public void stopAnimation() {
        map.stopAnimation();
        cameraStopped = true;
    }

    public void clearPolylines() {
        // Removes each cached polyline from the map before the cache is emptied; only polylines
        // added through addPolyline are affected.
        for (Polyline value : polylines.values()) {
            value.remove();
        }

        polylines.clear();
    }

    public CameraPosition2 getCameraPosition() {
        // Asks the delegate only when no camera event has arrived yet; after that the value kept
        // by onCameraUpdate is returned.
        if (cameraPosition == null) {
            cameraPosition = map.getCameraPosition();
        }

        return cameraPosition;
    }

    public LatLngBounds getBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Only layers reporting content contribute their bounds, while every cached marker
        // position is included.
        for (MapLayer mapLayer : pendingItems) {
            if (mapLayer.hasContent()) {
                builder.include(mapLayer.getBounds());
            }
        }
        for (GroundOverlay marker : markers.values()) {
            builder.include(marker.getPosition());
        }
        return builder.build();
    }

    public LatLng getBottomLatLng(GroundOverlay marker) {
        Point originalPoint = this.map.toScreenLocation(marker.getPosition());
        // Moves down by the rest of the height, round(height × (1 − bearing)); height 40 with
        // bearing 0.25 gives 30 pixels, so top and bottom spans add up to the height.
        originalPoint.offset(0, Math.round(marker.getHeight() * (1.0f - marker.getBearing())));
        return this.map.fromScreenLocation(originalPoint);
    }

    public LatLng getRightLatLng(GroundOverlay marker) {
        Point originalPoint = this.map.toScreenLocation(marker.getPosition());
        // Moves right by round((1 − transparency) × width); width 60 with transparency 0.25 gives
        // 45 pixels.
        originalPoint.offset(Math.round((1.0f - marker.getTransparency()) * marker.getWidth()), 0);
        return this.map.fromScreenLocation(originalPoint);
    }

    public LatLng getLeftLatLng(GroundOverlay marker) {
        Point originalPoint = this.map.toScreenLocation(marker.getPosition());
        // Moves left by round(transparency × width); width 60 with transparency 0.25 gives −15, so
        // left and right spans add up to the width.
        originalPoint.offset(Math.round(marker.getTransparency() * (-marker.getWidth())), 0);
        return this.map.fromScreenLocation(originalPoint);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int i);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    /**
     * Return true to mark the click consumed; dispatchMarkerClick reports true if any listener
     * does.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(GroundOverlay marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    /**
     * Which kind of delegate camera event produced an OnCameraChangeListener call.
     */
    public enum CameraMoveState {
        IDLE,
        STARTED,
        MOVED,
        CANCELLED
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition2 cameraPosition, CameraMoveState cameraMoveState);
    }
}
