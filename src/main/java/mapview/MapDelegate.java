/*
 * Groups the map operations into three kinds: adding overlays, which return a handle to the added
 * object; setting listeners and UI flags; and camera moves and coordinate conversions. Callers
 * work through this interface and never hold the library's own map object.
 */
package mapview;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.syleto.location.model.LatLng;

import app.map.InfoWindowAdapter;
import app.map.MapController.OnCameraIdleListener;
import app.map.MapController.OnCameraMoveCanceledListener;
import app.map.MapController.OnCameraMoveListener;
import app.map.MapController.OnCameraMoveStartedListener;
import app.map.MapController.OnMapClickListener;
import app.map.MapController.OnMarkerClickListener;
import app.map.MapController.OnPolylineClickListener;
import app.map.overlay.Circle;
import app.map.overlay.CircleOptions;
import app.map.overlay.GroundOverlay;
import app.map.overlay.MarkerOptions;
import app.map.overlay.Polyline;
import app.map.overlay.PolylineOptions;
import camera.CameraPosition2;
import camera.CameraUpdate;

/**
 * The map as MapController drives it, in app types; an implementation converts to one map
 * library.
 */
public interface MapDelegate {
    CameraPosition2 getCameraPosition();

    /**
     * A marker is added from MarkerOptions but is returned as a GroundOverlay handle.
     */
    GroundOverlay addMarker(MarkerOptions markerOptions);

    Polyline addPolyline(PolylineOptions polylineOptions);

    Circle addCircle(CircleOptions options);

    void setMinZoomPreference(float minZoom);

    void setOnCameraIdleListener(OnCameraIdleListener idleListener);

    void setOnMarkerClickListener(OnMarkerClickListener clickListener);

    void setOnCameraMoveStartedListener(OnCameraMoveStartedListener startedListener);

    void setOnCameraMoveListener(OnCameraMoveListener moveListener);

    void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener cancelledListener);

    void setOnPolylineClickListener(OnPolylineClickListener clickListener);

    void setOnMapClickListener(OnMapClickListener clickListener);

    void moveToLastLocation();

    void setZoomControlsEnabled(boolean value);

    void setPadding(int left, int top, int right, int bottom);

    void setCompassEnabled(boolean value);

    void setMyLocationButtonEnabled(boolean value);

    /**
     * moveCamera and animateCamera take the same CameraUpdate, so one update can be applied with
     * or without animation.
     */
    void moveCamera(CameraUpdate cameraUpdate);

    void animateCamera(CameraUpdate cameraUpdate);

    void stopAnimation();

    void setMapStyle(int styleResId);

    void addTileOverlay(@NonNull TileSource tileSource);

    /**
     * Takes both flags in one call, so isEnabled and isVisible are always set together.
     */
    void setLocationEnabled(boolean isEnabled, boolean isVisible);

    double getVisibleDistance();

    Point toScreenLocation(LatLng location);

    LatLng fromScreenLocation(Point point);

    void setTrafficEnabled(boolean enabled);

    void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter);

    void setMapType(int mapType);

    /**
     * Zoom and rotate gestures are switched in one call; the first argument is zoom and the second
     * is rotate.
     */
    void setGesturesEnabled(boolean zoom, boolean rotate);

    void setBuildingsEnabled(boolean enabled);

    void setIndoorEnabled(boolean enabled);

    float getMaxZoomLevel();
}
