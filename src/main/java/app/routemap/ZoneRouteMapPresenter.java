/*
 * Shows an origin zone, a destination zone and a straight path between them on a map. showZones
 * defers the work to the map-ready listener, which calls drawRoute. drawRoute clears and
 * reattaches the three layers, adds two circles, one two-point path and two address markers, and
 * then fits the camera once the map view is laid out. computeBounds merges the visible area, the
 * circle bounds and the marker bounds for that fit.
 */
package app.routemap;

import android.view.View;

import com.syleto.location.model.LatLng;
import com.syleto.location.model.LatLngBounds;
import com.syleto.squirrel.common.model.Path;
import com.syleto.squirrel.common.model.Zone;

import java.util.Arrays;
import java.util.Collections;

import app.map.MapController;
import app.map.MapHost;
import app.map.MapHost.OnMapReadyListener;

import app.util.ContainerWithDistances;
import extensions.ViewExtensionsKt;

import map.layer.CircleLayer;
import map.layer.PolylineLayer;
import map.layer.RectangleLayer;

import app.format.EmailSender;

public class ZoneRouteMapPresenter extends BaseMapDelegate {

  private final RectangleLayer<LocatedAddress> addressLayer;
  private final PolylineLayer<Path> pathLayer;
  private final CircleLayer<Zone> zoneLayer;
  private boolean useRadiusCircles = true;
  private Zone destination;
  private Zone origin;

  public ZoneRouteMapPresenter(MapHost map,
                               CircleLayer<Zone> zoneLayer,
                               PolylineLayer<Path> pathLayer,
                               RectangleLayer<LocatedAddress> addressLayer) {
    // The list order sets the order in which applyPadding notifies the layers.
    super(map, Arrays.asList(zoneLayer, pathLayer, addressLayer));
    this.zoneLayer = zoneLayer;
    this.pathLayer = pathLayer;
    this.addressLayer = addressLayer;
  }

  private void drawRoute(Zone origin, Zone destination, OnMapReadyListener onMapReady, MapController map) {
    // cleanup before drawing zones
    if (zoneLayer.isAttached()) {
      zoneLayer.detach();
    }

    // cleanup before drawing paths
    if (pathLayer.isAttached()) {
      pathLayer.detach();
    }

    // cleanup before drawing addresses
    if (addressLayer.isAttached()) {
      addressLayer.detach();
    }

    zoneLayer.attach(map);
    addressLayer.attach(map);
    pathLayer.attach(map);

    // The circles are added even when hidden, so the zone layer always holds both zones.
    zoneLayer.addItems(Arrays.asList(origin, destination));
    zoneLayer.setLayerVisible(useRadiusCircles);

    ContainerWithDistances<LatLng, LatLng> result;
    // With circles, the path runs between tangent points on the two radii. Without them, it runs
    // centre to centre.
    if (useRadiusCircles) {
      result = zoneLayer.computeTangents(origin.getCenter(), destination.getCenter(), origin.getRadius(), destination.getRadius());
    } else {
      result = ContainerWithDistances.of(origin.getCenter(), destination.getCenter());
    }
    pathLayer.addPolylines(Collections.singletonList(Path.create(Arrays.asList(result.first, result.second))));
    addressLayer.addItems(Arrays.asList(origin.getAddress(), destination.getAddress()));

    // Fragment hosts supply the fragment's view. A host of neither kind makes getMapFragment
    // throw.
    View mapView = isMapView() ? getMapView() : getMapFragment().getView();
    // The fit waits for layout because zoomToBoundsWithPadding skips the camera move while the
    // width or height is zero or less.
    ViewExtensionsKt.runAfterLayout(mapView, () -> {
      refitMap(map, onMapReady);
      return kotlin.Unit.INSTANCE;
    });
  }

  private void refitMap(MapController map, OnMapReadyListener onMapReady) {
    zoomToBounds(map, onMapReady);
  }

  @Override
  public LatLngBounds computeBounds(MapController map) {
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    // Including the current visible bounds makes the fit cover what is on screen as well as the
    // overlays.
    builder.include(map.getBounds());
    builder.include(zoneLayer.computeCircleBounds());
    builder.include(addressLayer.computeRectBounds());
    return builder.build();
  }

  public void showZones(OnMapReadyListener onMapReady, Zone origin, Zone destination) {
    this.origin = origin;
    this.destination = destination;

    // Nothing is drawn until the host calls this listener with a controller.
    getMap().setOnMapReadyListener(map -> drawRoute(origin, destination, onMapReady, map));
  }
}
