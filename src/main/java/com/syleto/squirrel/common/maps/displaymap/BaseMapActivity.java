/*
 * Base activity for map screens. During binding it lets the subclass set up the location marker,
 * reads the paddings, and reads the zoom-in points and a theme resource from the intent. After the
 * map container's first layout, it registers for the map-ready callback. onMapReady applies
 * padding and gestures and hands the map to the subclass's onMapConfigured. It then watches the
 * camera once: at the first idle state it re-animates to the same target with the zoom floored and
 * capped at 16. mapRenderer and mapController must be injected before onBindingCreated runs.
 */
package com.syleto.squirrel.common.maps.displaymap;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;

import camera.CameraBoundsUpdate;
import camera.CameraUpdateLatLng;
import camera.CameraPosition2;
import extensions.ViewExtensionsKt;
import app.lifecycle.MvpView;
import app.map.MapController;
import app.map.MapHost;
import res.DimenIds;
import res.IconRes;
import app.routemap.CarpoolerLocationMarker;

import com.syleto.location.model.LatLng;
import com.syleto.location.model.LatLngBounds;
import com.syleto.squirrel.common.BaseActivity;
import com.syleto.squirrel.common.CommonViewIds;
import com.syleto.squirrel.common.LayoutIds;

import java.util.Arrays;

import io.reactivex.Observable;

public abstract class BaseMapActivity<P extends DisplayMapNavigation>
    extends BaseActivity<P> implements MvpView, MapHost.OnMapReadyListener {

  /**
   * Null until onBindingCreated fills it from the intent, and empty, never null, after that.
   */
  protected LatLng[] zoomInPoints;

  protected int topPadding;

  protected int sidePadding;

  private int themeRes;

  CarpoolerLocationMarker mapRenderer;

  MapHost mapController;

  private void registerMap() {
    mapController.setOnMapReadyListener(this);
  }

  @Override
  public void onBindingCreated(Bundle savedInstanceState, androidx.databinding.ViewDataBinding binding) {
    super.onBindingCreated(savedInstanceState, binding);
    // Runs before paddings and zoom points are read, so subclass setup cannot rely on them.
    configureComponent(mapRenderer);
    sidePadding = getResources().getDimensionPixelOffset(DimenIds.mapSidePadding);
    topPadding = getResources().getDimensionPixelOffset(DimenIds.mapTopPadding);

    // A missing extra becomes an empty array, so the loop and zoomToPoints see length 0. Each
    // element must be a LatLng, or the cast throws ClassCastException.
    Parcelable[] rawPoints = getIntent()
        .getParcelableArrayExtra("extra_zoom_in_points");
    if (rawPoints == null) {
      rawPoints = new Parcelable[0];
    }
    zoomInPoints = new LatLng[rawPoints.length];
    for (int i = 0; i < rawPoints.length; i++) {
      zoomInPoints[i] = (LatLng) rawPoints[i];
    }
    themeRes = getIntent().getIntExtra("theme_res", IconRes.displayMapTheme);
    // Registration waits for the map container's layout pass. The lambda returns Unit because
    // runAfterLayout takes a Kotlin function.
    ViewExtensionsKt.runAfterLayout(findViewById(CommonViewIds.mapContainer), () -> {
      registerMap();
      return kotlin.Unit.INSTANCE;
    });
  }

  @Override
  public String getScreenName() {
    return "display_map";
  }

  /**
   * Called when map is ready and set padding.
   *
   * @param map Map
   */
  @Override
  public final void onMapReady(final MapController map) {
    int verticalPadding = topPadding;
    int horizontalPadding = sidePadding;
    // The bottom edge reuses sidePadding; only the top edge gets topPadding.
    map.setPadding(horizontalPadding, verticalPadding, horizontalPadding, horizontalPadding);
    map.setGesturesEnabled(isGesturesEnabled(), false);

    this.onMapConfigured(map);

    map.addCameraChangeListener(new MapController.OnCameraChangeListener() {

      @Override
      public void onCameraChange(CameraPosition2 cameraPosition, MapController.CameraMoveState state) {
        // The listener removes itself at the first idle state, so the clamp runs once. For
        // example, an idle zoom of 17.8 animates to 16, and 12.6 animates to 12, with the target
        // unchanged.
        if (state == MapController.CameraMoveState.IDLE) {
          map.removeCameraChangeListener(this);
          map.animateCamera(new CameraUpdateLatLng(
              cameraPosition.target,
              (int) Math.floor(Math.min(cameraPosition.zoom, 16.0f))));
        }
      }
    });
  }

  /**
   * Called when map is ready and set padding.
   *
   * @param map Map, this map is configured and ready to show stuff.
   */
  protected abstract void onMapConfigured(final MapController map);

  protected final void addMarker(MapController map,
      LatLng position,
      Bitmap icon,
      boolean isLeft) {
    mapRenderer.drawMarker(map, position, icon, isLeft);
  }

  protected final Observable<Bitmap> loadBitmap(String imageUrl, boolean blurry) {
    return mapRenderer.createCarpoolerPhotoMarker(imageUrl, blurry);
  }

  protected final void zoomToPoints(MapController map) {
    // Two or more points fit a bounds update padded by topPadding. Exactly one point is centred at
    // zoom 17. Zero points leave the camera untouched.
    if (zoomInPoints.length >= 2) {
      final LatLngBounds bounds = new LatLngBounds.Builder().include(Arrays.asList(zoomInPoints)).build();
      map.moveCamera(new CameraBoundsUpdate(bounds, topPadding));
    } else if (zoomInPoints.length == 1) {
      map.moveCamera(new CameraUpdateLatLng(zoomInPoints[0], 17.0f));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The intent's theme is layered on before super.onCreate runs, so it is already in place for
    // that call.
    setupTheme();
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar home button closes the screen instead of navigating up.
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Returns 0 until onBindingCreated has read the intent extra.
   */
  protected int getThemeRes() {
    return themeRes;
  }

  /** Lays the intent's map theme over the activity's theme. */
  protected void setupTheme() {
    getTheme().applyStyle(getIntent().getIntExtra("theme_res", IconRes.displayMapTheme), true);
  }

  /** The displayed map follows the user's gestures. */
  protected boolean isGesturesEnabled() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.layoutActivityDisplayMap;
  }

  /**
   * Called from onBindingCreated right after the super call, before paddings and zoom points are
   * set.
   */
  protected abstract void configureComponent(CarpoolerLocationMarker locationMarker);

}
