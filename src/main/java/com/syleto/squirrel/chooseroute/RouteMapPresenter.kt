/*
 * Draws route choices on a map: one layer holds address markers, another the candidate route
 * polylines, and the selected route is traced on top by an animated polyline. showRouteMap does
 * the first setup, attaching both layers fresh and fitting the camera without animation, while
 * showRoutes redraws later route lists and fits with animation. All map work runs in callbacks
 * given to setOnMapReadyListener. routePolyline and animator are shared across calls: a new
 * animation cancels the previous one, and each frame replaces the polyline drawn by the last.
 */
package com.syleto.squirrel.chooseroute

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import com.syleto.location.model.LatLng
import com.syleto.location.model.LatLngBounds
import androidx.core.os.getColorCompat
import designsystem.ColorIds
import design.DimenIds
import interpolator.RouteAnimationInterpolator
import app.chooseroute.map.AvailableRoutesMapUiModel
import map.layer.PolylineLayer
import map.layer.RectangleLayer
import app.map.overlay.Polyline
import app.map.overlay.PolylineOptions
import app.map.MapController
import app.map.MapHost
import app.routemap.BaseMapDelegate
import app.routemap.LocatedAddress
import util.DurationCalculator

class RouteMapPresenter(
  container: MapHost,
  private val markersMapLayer: RectangleLayer<LocatedAddress>,
  private val pathsLayer: PolylineLayer<RouteViewModel>,
) : BaseMapDelegate(container, listOf(markersMapLayer, pathsLayer)) {
  /**
   * The polyline for the animated selected route, replaced on every animation frame.
   */
  private var routePolyline: Polyline? = null
  private var animator: ValueAnimator? = null

  /**
   * Stays black until showRouteMap reads the theme color; if only showRoutes has been called, the
   * animated line is black.
   */
  @ColorInt private var pathColor: Int = Color.BLACK

  override fun computeBounds(mapWrapper: MapController): LatLngBounds? {
    return mapWrapper.bounds
  }

  fun setMarkers(markers: List<LocatedAddress>) {
    getMap().setOnMapReadyListener {
      markersMapLayer.resetBounds()
      markersMapLayer.addItems(markers)
    }
  }

  fun showRouteMap(context: Context, routeMapUiModel: AvailableRoutesMapUiModel) {
    pathColor = context.getColorCompat(ColorIds.tallyBlueMoon)
    setAutoFollow(false)
    if (isMapView()) {
      getMapView().alpha = 0f
    }
    getMap().setOnMapReadyListener { mapWrapper ->
      if (pathsLayer.isAttached()) {
        pathsLayer.detach()
      }
      pathsLayer.attach(mapWrapper)

      if (markersMapLayer.isAttached()) {
        markersMapLayer.detach()
      }
      markersMapLayer.attach(mapWrapper)

      val routesViewModels = routeMapUiModel.routeViewModels
      // With no routes nothing is drawn, not even markers, and the camera is not moved.
      if (routesViewModels.isNotEmpty()) {
        pathsLayer.addPolylines(routesViewModels)
        setMarkers(routeMapUiModel.markers)
        applyCameraPadding(mapWrapper, false)
        animatePaths(mapWrapper, routesViewModels)
      }
    }
  }

  fun showRoutes(routes: List<RouteViewModel>) {
    getMap().setOnMapReadyListener { mapWrapper ->

      // clear all polylines before update new one.
      mapWrapper.clearPolylines()
      pathsLayer.resetBounds()
      pathsLayer.addPolylines(routes)
      applyCameraPadding(mapWrapper, true)
      animatePaths(mapWrapper, routes)
    }
  }

  private fun applyCameraPadding(mapWrapper: MapController, animate: Boolean) {
    mapWrapper.fitBoundsWithOptions(
      getMap().context.resources.getDimensionPixelOffset(DimenIds.mapPadding),
      animate
    )
  }

  private fun animatePaths(mapWrapper: MapController, routes: List<RouteViewModel>) {
    // Only the first selected route is animated; its paths are joined in order into one point
    // list, and null point lists count as empty.
    routes.find { it.selected }?.paths?.let { paths ->
      val path = arrayListOf<LatLng>()
      paths.forEach { path.addAll(it.points.orEmpty()) }
      animator?.cancel()

      // The animated value is how many points to draw, from 0 up to path.size; the duration is
      // based on four times the point count, so 250 points pass 1000.
      animator = ValueAnimator.ofInt(0, path.size).apply {
        duration =
          DurationCalculator.calculateDuration(0f, 1000f, path.size * 4).toLong()
        interpolator = RouteAnimationInterpolator()
        addUpdateListener { updatePolyline(mapWrapper, path, this) }
        start()
      }
    }
  }

  private fun updatePolyline(
    mapWrapper: MapController,
    points: List<LatLng>,
    animator: ValueAnimator
  ) {
    routePolyline?.also { polyline ->
      val options = PolylineOptions().apply {
        // subList(0, n) keeps the first n points, so the line grows from the start of the route.
        addPoints(points.subList(0, animator.animatedValue as Int))
        color = pathColor
        zIndex = 2F
        width = 8F
      }
      // The new polyline is added before the old one is removed, so no frame is left with neither
      // drawn.
      routePolyline = mapWrapper.addPolyline(options)
      polyline.remove()
    } ?: run {
      val options = PolylineOptions().apply {
        addPoints(points.subList(0, animator.animatedValue as Int))
        color = pathColor
        zIndex = 2F
        width = 8F
      }
      routePolyline = mapWrapper.addPolyline(options)
    }
  }
}
