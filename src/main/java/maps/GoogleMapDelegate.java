/*
 * Implements the app's MapDelegate on top of a GoogleMap, so callers only ever handle app types.
 * Options, coordinates and camera updates pass through MapConverters on the way in, and the
 * markers, polylines and circles the map creates come back wrapped in MarkerWrapper,
 * PolylineWrapper and CircleWrapper. Listener setters adapt each app listener into the map's own
 * callback, converting the clicked object or coordinate first. Construction clears zoom limits and
 * applies the default style, and a fused location client supplies the last known position for
 * moveToLastLocation.
 */
package maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;

import androidx.annotation.NonNull;

import com.syleto.location.model.LatLng;
import com.syleto.location.model.LatLngBounds;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import camera.CameraPosition2;
import camera.CameraUpdate;

import app.geo.ThemeIds;

import app.map.InfoWindowAdapter;

import app.map.MapController.OnCameraIdleListener;
import app.map.MapController.OnCameraMoveCanceledListener;
import app.map.MapController.OnCameraMoveListener;
import app.map.MapController.OnCameraMoveStartedListener;
import app.map.MapController.OnMapClickListener;
import app.map.MapController.OnMarkerClickListener;
import app.map.MapController.OnPolylineClickListener;
import mapview.MapDelegate;
import mapview.TileSource;

import app.map.overlay.Circle;
import app.map.overlay.CircleOptions;
import app.map.overlay.GroundOverlay;
import app.map.overlay.MarkerOptions;
import app.map.overlay.Polyline;
import app.map.overlay.PolylineOptions;

class GoogleMapDelegate implements MapDelegate {

    /**
     * Holds the application context rather than the one passed in, so the delegate does not keep a
     * shorter-lived context alive.
     */
    private final Context context;
    private final GoogleMap map;
    private final FusedLocationProviderClient locationClient;

    GoogleMapDelegate(Context context, GoogleMap map) {
        this.context = context.getApplicationContext();
        this.map = map;
        this.locationClient = LocationServices.getFusedLocationProviderClient(this.context);

        // Clears any min/max zoom already set on this map; a minimum can be applied again later
        // through setMinZoomPreference.
        map.resetMinMaxZoomPreference();
        // The default theme style is applied at once; a later setMapStyle call replaces it.
        setMapStyle(ThemeIds.themeDefault);
    }

    /**
     * Animates to the fix at zoom level 17. getLastLocation can deliver null when no fix is
     * cached, and in that case the camera stays where it is.
     */
    private void moveToLocation(Location location) {
        if (location != null) {
            final double latitude = location.getLatitude();
            final double longitude = location.getLongitude();
            final LatLng latLng = new LatLng(latitude, longitude);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(MapConverters.toGmsLatLng(latLng), 17.0f));
        }
    }

    /**
     * Reads the visible region from the current projection, so the result changes whenever the
     * camera moves; getVisibleDistance is derived from it.
     */
    public LatLngBounds getVisibleBounds() {
        return MapConverters.toLatLngBounds(map.getProjection().getVisibleRegion().latLngBounds);
    }

    @Override
    public CameraPosition2 getCameraPosition() {
        return MapConverters.toCameraPosition(map.getCameraPosition());
    }

    @Override
    public GroundOverlay addMarker(MarkerOptions markerOptions) {
        int width;
        int height;
        // Width and height stay 0 when the marker has no icon.
        width = height = 0;
        if (markerOptions.getIcon() != null) {
            // The icon's getHeight value is passed as the theme to getIconSize, whose result is
            // {height, width}; hence index 1 becomes the width and index 0 the height.
            final int theme = markerOptions.getIcon().getHeight();
            final int[] size = MapConverters.getIconSize(context, markerOptions.getIcon(), theme);
            width = size[1];
            height = size[0];
        }
        // The wrapper stores the measured size and the anchor from the options, next to the marker
        // that the map builds from MapConverters.toCircleOptions.
        return new MarkerWrapper(map.addMarker(MapConverters.toCircleOptions(context, markerOptions)),
                height, width, markerOptions.getAnchorU(), markerOptions.getAnchorV());
    }

    @Override
    public void setMinZoomPreference(float minZoom) {
        map.setMinZoomPreference(minZoom);
    }

    @Override
    public Polyline addPolyline(PolylineOptions polylineOptions) {
        return new PolylineWrapper(map.addPolyline(MapConverters.toPolylineOptions(polylineOptions)));
    }

    @Override
    public void setOnCameraIdleListener(OnCameraIdleListener idleListener) {
        // A null listener throws NullPointerException here, because the bound method reference
        // evaluates its receiver at once. Each call replaces the map's previous idle listener.
        map.setOnCameraIdleListener(idleListener::onCameraIdle);
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener clickListener) {
        // Each click wraps the marker in a new MarkerWrapper with zero size and the default
        // anchor, not the object addMarker returned. The listener's boolean result tells the map
        // whether the click was consumed.
        map.setOnMarkerClickListener(marker -> clickListener.onMarkerClick(new MarkerWrapper(marker)));
    }

    @SuppressLint("MissingPermission")
    @Override
    public void moveToLastLocation() {
        // The lint check for location permission is suppressed, so the caller must already hold
        // that permission. The camera moves only after this returns and only on success; failures
        // are ignored, as only a success listener is attached.
        locationClient.getLastLocation().addOnSuccessListener(this::moveToLocation);
    }

    @Override
    public void setZoomControlsEnabled(boolean value) {
        map.getUiSettings().setZoomControlsEnabled(value);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        map.setPadding(left, top, right, bottom);
    }

    @Override
    public void setCompassEnabled(boolean value) {
        map.getUiSettings().setCompassEnabled(value);
    }

    @Override
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener startedListener) {
        map.setOnCameraMoveStartedListener(startedListener::onCameraMoveStarted);
    }

    @Override
    public void setOnCameraMoveListener(OnCameraMoveListener moveListener) {
        map.setOnCameraMoveListener(moveListener::onCameraMove);
    }

    @Override
    public void setMyLocationButtonEnabled(boolean value) {
        map.getUiSettings().setMyLocationButtonEnabled(value);
    }

    @Override
    public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener cancelledListener) {
        map.setOnCameraMoveCanceledListener(cancelledListener::onCameraMoveCanceled);
    }

    @Override
    public void setOnPolylineClickListener(OnPolylineClickListener clickListener) {
        // As with markers, each click hands the listener a fresh PolylineWrapper around the
        // clicked polyline.
        map.setOnPolylineClickListener(polyline -> clickListener.onPolylineClick(new PolylineWrapper(polyline)));
    }

    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        // Jumps without animation; like animateCamera, it throws IllegalStateException for any
        // update type MapConverters does not handle.
        map.moveCamera(MapConverters.toCameraUpdate(cameraUpdate));
    }

    @Override
    public void setMapStyle(int styleResId) {
        // styleResId must name a raw resource holding the map style JSON.
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, styleResId));
    }

    @Override
    public void addTileOverlay(@NonNull TileSource tileSource) {
        // Tile requests from the map reach the app's TileSource through TileSourceWrapper.
        map.addTileOverlay(new TileOverlayOptions().tileProvider(new TileSourceWrapper(tileSource)));
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener clickListener) {
        map.setOnMapClickListener(latLng -> clickListener.onMapClick(MapConverters.toLatLng(latLng)));
    }

    @Override
    public void animateCamera(CameraUpdate cameraUpdate) {
        map.animateCamera(MapConverters.toCameraUpdate(cameraUpdate));
    }

    @SuppressLint("MissingPermission")
    @Override
    public void setLocationEnabled(boolean isEnabled, boolean isVisible) {
        // The layer and the button are set separately, so isVisible can hide the button while the
        // my-location layer stays on.
        map.setMyLocationEnabled(isEnabled);
        map.getUiSettings().setMyLocationButtonEnabled(isVisible);
    }

    @Override
    public Circle addCircle(CircleOptions options) {
        // MapConverters.toMarkerOptions builds the map's circle options from the app's
        // CircleOptions.
        return new CircleWrapper(map.addCircle(MapConverters.toMarkerOptions(options)));
    }

    @Override
    public double getVisibleDistance() {
        return getVisibleBounds().getDistance();
    }

    @Override
    public Point toScreenLocation(LatLng location) {
        // Both conversions use the current projection, so a result becomes stale once the camera
        // moves.
        return map.getProjection().toScreenLocation(MapConverters.toGmsLatLng(location));
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        return MapConverters.toLatLng(map.getProjection().fromScreenLocation(point));
    }

    @Override
    public void stopAnimation() {
        map.stopAnimation();
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        map.setTrafficEnabled(enabled);
    }

    @Override
    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
        map.setInfoWindowAdapter(new InfoWindowAdapterBridge(infoWindowAdapter));
    }

    @Override
    public void setMapType(int mapType) {
        // The value is passed through unchanged, so it must be one of GoogleMap's MAP_TYPE
        // constants.
        map.setMapType(mapType);
    }

    @Override
    public void setGesturesEnabled(boolean zoom, boolean rotate) {
        map.getUiSettings().setZoomGesturesEnabled(zoom);
        map.getUiSettings().setRotateGesturesEnabled(rotate);
    }

    @Override
    public void setBuildingsEnabled(boolean enabled) {
        map.setBuildingsEnabled(enabled);
    }

    @Override
    public void setIndoorEnabled(boolean enabled) {
        map.setIndoorEnabled(enabled);
    }

    @Override
    public float getMaxZoomLevel() {
        return map.getMaxZoomLevel();
    }

}
