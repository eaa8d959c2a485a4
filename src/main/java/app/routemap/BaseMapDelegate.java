/*
 * Base for map screens that wrap a MapHost, which can be backed by a view or by a fragment. The
 * constructor registers the delegate as the host's map-ready listener. Lifecycle create and
 * destroy calls are forwarded only to view hosts. Subclasses supply computeBounds, and
 * zoomToBounds fits the camera to those bounds with padding trimmed to the map's size.
 * applyPadding pushes an index to each layer that listens for index selection.
 */
package app.routemap;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.syleto.location.model.LatLng;
import com.syleto.location.model.LatLngBounds;

import java.util.List;

import app.map.FragmentMapHost;
import app.map.MapController;
import app.map.MapHost;
import app.map.MapHost.OnMapReadyListener;
import app.map.ViewMapHost;

import camera.CameraBoundsUpdate;

import lifecycle.MapLifecycle;

import logging.Logger2;

import map.layer.IndexSelectionListener;
import map.layer.MapLayer;

import mapres.DimenIds;
import mapres.IconRes;

public abstract class BaseMapDelegate implements MapHost.OnMapReadyListener, MapLifecycle {

  /**
   * While true, every location passed to dispatchInitialLocation reaches onInitialCameraLocation.
   * setAutoFollow(false) stops those calls.
   */
  private boolean autoFollow = true;
  private final MapHost map;
  private final List<MapLayer> overlays;
  /**
   * Holds the last value passed to applyPadding. The zoom methods take their padding elsewhere and
   * do not read it.
   */
  private int padding = IconRes.defaultTheme;

  protected BaseMapDelegate(MapHost map,
                            List<MapLayer> layers) {
    this.map = map;
    overlays = layers;
    // Registering in the constructor means onMapReady reaches this delegate until another listener
    // is set, as ZoneRouteMapPresenter.showZones does.
    map.setOnMapReadyListener(this);
  }

  private void dispatchInitialLocation(LatLng location) {
    if (autoFollow) {
      onInitialCameraLocation(location);
    }
  }

  @Override
  public void onMapReady(MapController controller) {
    if (getMap().isMapReady()) {
      // The click listener is added only when the host already reports the map ready. Each clicked
      // location is then routed through the autoFollow check.
      controller.addMapClickListener(this::dispatchInitialLocation);
    }
  }

  public abstract LatLngBounds computeBounds(MapController controller);

  /**
   * @return the map fragment
   * @throws IllegalStateException if map is not a Fragment
   */
  public Fragment getMapFragment() {
    // Only fragment hosts have a fragment. View hosts and any other host type fall through to the
    // exception.
    if (map instanceof FragmentMapHost) {
      FragmentMapHost mapHost = (FragmentMapHost) map;
      return mapHost.getFragment();
    }
    throw new IllegalStateException(String.format("Not a map fragment: %s", map.getClass().getSimpleName()));
  }

  public MapHost getMap() {
    return map;
  }

  public final int getPadding() {
    return padding;
  }

  /**
   * @return the map view, depending on the {@link #isMapView()} method.
   * @throws IllegalStateException if map is not a View
   */
  public View getMapView() {
    if (isMapView()) {
      ViewMapHost mapHost = (ViewMapHost) map;
      return mapHost.getView();
    }
    throw new IllegalStateException(String.format("Not a map view: %s", map.getClass().getSimpleName()));
  }

  /**
   * @return true if the map is hosted in a {@link ViewMapHost}
   */
  public boolean isMapView() {
    return map instanceof ViewMapHost;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Fragment hosts get no forwarded call here.
    if (map instanceof ViewMapHost) {
      ViewMapHost mapHost = (ViewMapHost) map;
      mapHost.onCreate(savedInstanceState);
    }
  }

  @Override
  public void onDestroy() {
    if (map instanceof ViewMapHost) {
      ViewMapHost mapHost = (ViewMapHost) map;
      mapHost.onDestroy();
    }
  }

  protected void onInitialCameraLocation(LatLng location) {
  }

  protected void setAutoFollow(boolean autoFollow) {
    this.autoFollow = autoFollow;
  }

  /**
   * Stores i and forwards it to each layer that implements IndexSelectionListener, in list order.
   * Other layers are skipped.
   */
  public final void applyPadding(int i) {
    padding = i;
    for (MapLayer overlay : overlays) {
      if (overlay instanceof IndexSelectionListener) {
        ((IndexSelectionListener) overlay).selectIndex(i);
      }
    }
  }

  public void zoomToBounds(MapController map, OnMapReadyListener onMapReady) {
    // The padding comes from a dimension resource, converted to whole pixels.
    zoomToBoundsWithPadding(map, onMapReady, getMap().getContext().getResources().getDimensionPixelOffset(DimenIds.mapBoundsPadding));
  }

  public void zoomToBoundsWithPadding(MapController map, OnMapReadyListener onMapReady, int padding) {
    int width = getMap().getWidth();
    int height = getMap().getHeight();

    // Padding is checked against the smaller side. For example, width 1080, height 600 and padding
    // 48 give 96 < 600, so 48 is used. Padding 320 gives 640 ≥ 600, so it drops to 0.
    int dimension = Math.min(height, width);
    // A zero or negative size, as before layout, only logs an error and leaves the camera where it
    // is.
    if (dimension <= 0) {
      Logger2.e(new IllegalStateException(String.format("Invalid map dimensions. Width: %s, height: %s", getMap().getWidth(), getMap().getHeight())));
    } else {

      int mapPadding;
      if (padding * 2 < dimension) {
        mapPadding = padding;
      } else {
        mapPadding = 0;
      }

      map.fitBounds(mapPadding);
      map.moveCamera(new CameraBoundsUpdate(computeBounds(map), mapPadding));

      // Fades a view-hosted map to full opacity once the camera has moved.
      if (isMapView()) {
        getMapView()
            .animate()
            .alpha(1.0f);
      }
    }

    // The callback runs even when the size check failed and no fit took place.
    if (onMapReady != null) {
      onMapReady.onMapReady(map);
    }
  }
}
