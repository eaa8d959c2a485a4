/*
 * Puts a map fragment in this fragment's view, wraps it in a route map controller, and turns state
 * from two view models into map actions: drawing the carpool route, moving or padding the camera,
 * switching gestures and location updates on or off, and placing markers. Most map work goes
 * through withMap, which waits for the controller's map to be ready, so setupMapFragment has to
 * run before any collector starts. The route controller, the carpooler overlay and the
 * camera-listener flag are shared by all handlers.
 */
package com.syleto.squirrel.android.live.presentation.ui

import androidx.core.os.MessageDisplay
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.LiveMapFragmentBinding
import camera.CameraBoundsUpdate
import camera.CameraPosition2
import camera.CameraUpdateLatLng
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TripRequestState
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import app.map.MapController
import mapview.moveCamera
import maps.MapFragment
import maps.relocateWatermark
import app.ui.snackbar.CommonIcons
import app.routemap.CarpoolerLocationMarker
import app.routemap.CarpoolerLocationMarkerFactory
import app.routemap.RouteMapController
import app.routemap.RouteMapControllerFactory
import app.carpool.ui.DisplayTarget
import app.carpool.ui.CameraCommand
import app.carpool.ui.CarpoolItineraryState
import app.carpool.ui.MapPinState
import kotlinx.coroutines.flow.filterNotNull
import app.flags.LocationViewModel
import app.flags.MapViewModel

class LiveMapFragment : LiveMapFragmentBase() {

    /**
     * Assigned only in setupMapFragment. Any handler or withMap call before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var displayLineMapHandler: RouteMapController

    /**
     * Created in setupMapFragment, set back to null by a Hide pin state, and created again by the
     * next Display state.
     */
    private var liveMapOverlay: CarpoolerLocationMarker? = null

    /**
     * DisplayLocation can arrive many times, and each time runs configureMap. Without this flag
     * every run would add another camera listener, and each camera move would reach the view model
     * once per listener. setupMapFragment resets it because a new controller has no listener yet.
     */
    private var cameraListenerAdded = false

    /**
     * Scoped to the activity, so it is shared with other fragments of that activity.
     * locationViewModel below belongs to this fragment only.
     */
    private val liveViewModel: MapViewModel by activityViewModels()
    private val locationViewModel: LocationViewModel by viewModels()

    private var binding: LiveMapFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binder get() = binding!!

    private fun configureMap() {
        withMap { configureMapWrapper(it) }
    }

    private fun configureMapWrapper(mapWrapper: MapController) {
        mapWrapper.setGesturesEnabled(true, false)
        if (!cameraListenerAdded) {
            cameraListenerAdded = true
            mapWrapper.addCameraChangeListener { cameraPosition, moveState ->
                notifyMapMoved(mapWrapper, cameraPosition, moveState)
            }
        }
    }

    /**
     * Reads isCameraStopped and maxZoomLevel at the moment of each change and passes them as
     * isCenteredOnUserLocation and visibleDistance.
     */
    private fun notifyMapMoved(mapWrapper: MapController, cameraPosition: CameraPosition2, moveState: MapController.CameraMoveState) {
        liveViewModel.onCameraChangeEvent(
            cameraMoveReason = moveState,
            isCenteredOnUserLocation = mapWrapper.isCameraStopped,
            visibleDistance = mapWrapper.maxZoomLevel
        )
    }

    /**
     * Sets padding from the LIVE theme resource before drawing the route. passMapToLineHandler is
     * passed as the callback so the overlay subscribes to the same map the route is drawn on.
     */
    private fun showCarpoolItinerary(route: Route) {
        displayLineMapHandler.apply {
            applyPadding(TripRequestState.LIVE.themeRes)
            showRouteWithOptions(this@LiveMapFragment::passMapToLineHandler, route, true, true)
        }
    }

    private fun passMapToLineHandler(mapWrapper: MapController) {
        liveMapOverlay?.subscribeToLocations(mapWrapper)
    }

    private fun stopLiveTracking() {
        disableMapGestures()
        locationViewModel.onRequestLocation()
    }

    private fun stopLiveMapTracking() {
        disableMapGestures()
        locationViewModel.cancelLocationUpdates()
        vehicleLocationMarkerOnTheMap.removeMarker()
    }

    private fun disableMapGestures() {
        withMap { this.disableMapGesturesWrapper(it) }
    }

    private fun disableMapGesturesWrapper(mapWrapper: MapController) {
        mapWrapper.setGesturesEnabled(false, false)
    }

    /**
     * DisplayLocation turns gestures on and adds the camera listener once. DisplayVehicle also
     * requests a location. Hide also cancels updates and removes the vehicle marker.
     * DisplayVehicle and Hide both turn gestures off.
     */
    private fun onAuthenticatedUserLocationStateChange(mapModeUiState: DisplayTarget) {
        when (mapModeUiState) {
            is DisplayTarget.DisplayLocation -> {
                configureMap()
            }
            is DisplayTarget.DisplayVehicle -> {
                stopLiveTracking()
            }
            is DisplayTarget.Hide -> {
                stopLiveMapTracking()
            }
        }
    }

    private fun onCameraStateChange(cameraState: CameraCommand) {
        // Read once for each command, in pixels. Bounds updates and side padding both use it.
        val defaultPadding = resources.getDimensionPixelOffset(CommonIcons.mapPadding)
        when (cameraState) {
            is CameraCommand.CenterCameraOnUserLocation -> {
                withMap { resetMap(it) }
            }
            is CameraCommand.CenterCameraOnLocation -> {
                // The ready map is ignored here; the move goes through displayLineMapHandler.map,
                // and the zoom is fixed at 17.
                withMap { moveCameraToLocation(cameraState) }
            }
            is CameraCommand.UpdateCameraBounds -> {
                withMap { moveCameraWithPadding(cameraState, defaultPadding) }
            }
            is CameraCommand.UpdateCameraBottomPadding -> {
                withMap { setMapPadding(defaultPadding, cameraState, it) }
            }
        }
    }

    private fun resetMap(mapWrapper: MapController) {
        mapWrapper.stopAnimation()
    }

    private fun moveCameraToLocation(cameraState: CameraCommand.CenterCameraOnLocation) {
        displayLineMapHandler.map.moveCamera(CameraUpdateLatLng(cameraState.latLng, 17.0f))
    }

    private fun moveCameraWithPadding(cameraState: CameraCommand.UpdateCameraBounds, padding: Int) {
        displayLineMapHandler.map.moveCamera(CameraBoundsUpdate(cameraState.bounds, padding))
    }

    private fun setMapPadding(padding: Int, cameraState: CameraCommand.UpdateCameraBottomPadding, mapWrapper: MapController) {
        // The default padding goes in the first three arguments and the command's value in the
        // last. With a 16 px default and a command of 200 the call is (16, 16, 16, 200).
        mapWrapper.setPadding(padding, padding, padding, cameraState.padding)
    }

    private fun onCarpoolItineraryStateChange(carpoolItineraryUiState: CarpoolItineraryState) {
        when (carpoolItineraryUiState) {
            is CarpoolItineraryState.Success -> showCarpoolItinerary(carpoolItineraryUiState.route)
            is CarpoolItineraryState.Error -> alerterHandler.showShortMessage(carpoolItineraryUiState.messageResId)
            is CarpoolItineraryState.Loading -> {}
        }
    }

    private fun onCarpoolerLastKnownLocationStateChange(carpoolerLocationState: MapPinState) {
        when (carpoolerLocationState) {
            is MapPinState.Display -> {
                // Tracks whether the overlay was just created, so the map subscription below runs
                // once for each new overlay and not on every location.
                val isOverlayNew = liveMapOverlay == null
                if (isOverlayNew) {
                    liveMapOverlay = locationMapFactory.createLocationMarker(displayLineMapHandler)
                }
                // Each Display wraps its single location in a new one-item Observable.
                // requireActivity throws if the fragment is no longer attached.
                liveMapOverlay?.attachToView(requireActivity(), binder.root, io.reactivex.Observable.just(carpoolerLocationState.location))
                // The overlay subscribes to its locations only once attachToView has given it them.
                if (isOverlayNew) withMap { passMapToLineHandler(it) }
            }
            is MapPinState.Hide -> {
                liveMapOverlay?.release()
                // Once cleared, the overlay stays null until the next Display state creates it
                // again; calls on it in between are skipped.
                liveMapOverlay = null
            }
        }
    }

    private fun onLocationStateChanged(currentLocation: LatLng) {
        // The marker is skipped while the inner map is still null. This path does not use withMap,
        // so a location that arrives before the map is ready is dropped.
        displayLineMapHandler.map.map?.let {
            vehicleLocationMarkerOnTheMap.placeMarker(it, currentLocation)
        }
    }

    private fun setupMapFragment() {
        val mapFragment = MapFragment.newInstance()
        // commit is asynchronous, so the map fragment is not attached yet when the controller is
        // created. That is why the configuration below is deferred through withMap.
        childFragmentManager.beginTransaction().replace(binder.mapContainer.id, mapFragment).commit()
        displayLineMapHandler = lineMapFactory.create(mapFragment)
        cameraListenerAdded = false
        liveMapOverlay = locationMapFactory.createLocationMarker(displayLineMapHandler)
        withMap { configureMapView(mapFragment, it) }
    }

    private fun configureMapView(mapFragment: MapFragment, mapWrapper: MapController) {
        mapWrapper.setBuildingsEnabled(true)
        mapWrapper.setIndoorEnabled(true)
        mapWrapper.setTrafficEnabled(false)
        mapFragment.relocateWatermark()
    }

    // Runs the block once the map of the line handler is available.
    private fun withMap(onMapReady: (map: MapController) -> Unit) {
        // Calling this before setupMapFragment throws, because displayLineMapHandler is still
        // unset.
        displayLineMapHandler.map.setOnMapReadyListener { onMapReady(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = LiveMapFragmentBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        liveMapOverlay?.refreshMarker()
    }

    override fun onStop() {
        super.onStop()
        // Releases the overlay but keeps the reference, so onStart can refresh it. A Hide state
        // both releases the overlay and clears it.
        liveMapOverlay?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the collectors start, because every handler depends on
        // displayLineMapHandler.
        setupMapFragment()
        viewLifecycleOwner.lifecycleScope.launch {
            // These four collectors are cancelled on each stop and launched again on each start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { locationViewModel.location.filterNotNull().collect { onLocationStateChanged(it) } }
                launch { liveViewModel.carpoolItineraryState.collect { onCarpoolItineraryStateChange(it) } }
                launch { liveViewModel.carpoolerMarkerEvents.collect { onAuthenticatedUserLocationStateChange(it) } }
                launch { liveViewModel.cameraCommandFlow.collect { onCameraStateChange(it) } }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the STARTED collectors, this one also keeps running between onStop and
            // onStart. Pin states can therefore reach an overlay that onStop has already released.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                liveViewModel.otherCarpoolerLocationState.filterNotNull().collect { onCarpoolerLastKnownLocationStateChange(it) }
            }
        }
    }

    // Dependency injection

    @Inject
    lateinit var lineMapFactory: RouteMapControllerFactory

    /**
     * Used in setupMapFragment and onCarpoolerLastKnownLocationStateChange, so it must be injected
     * before onViewCreated.
     */
    @Inject
    lateinit var locationMapFactory: CarpoolerLocationMarkerFactory

    @Inject
    lateinit var vehicleLocationMarkerOnTheMap: MapMarkerController

    @Inject
    lateinit var trackingHelper: MaintenanceCallbacks

    /**
     * Shows the error message when the itinerary fails to load.
     */
    @Inject
    lateinit var alerterHandler: MessageDisplay
}
