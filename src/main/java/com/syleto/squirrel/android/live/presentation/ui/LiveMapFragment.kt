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
import camera.CameraPosition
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
import res.Dimens
import app.routemap.CarpoolerLocationMarker
import app.routemap.CarpoolerLocationMarkerFactory
import app.routemap.RouteMapController
import app.routemap.RouteMapControllerFactory
import uistate.AuthenticatedUserLocationUiState
import app.carpool.ui.CameraUiState
import app.carpool.ui.CarpoolItineraryUiState
import uistate.OtherCarpoolerLastKnownLocationUiState
import app.flags.LocationViewModel
import app.flags.MapViewModel

/**
 * Shows the live carpool map and drives its route, camera, gestures and markers from the states of
 * the two view models.
 */
class LiveMapFragment : FragmentIds() {

    private lateinit var displayLineMapHandler: RouteMapController

    private var liveMapOverlay: CarpoolerLocationMarker? = null

    private val liveViewModel: MapViewModel by activityViewModels()
    private val locationViewModel: LocationViewModel by viewModels()

    private var binding: LiveMapFragmentBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because binding is cleared when
     * the view is destroyed.
     */
    private val binder get() = binding!!

    private fun configureMap() {
        withMap { configureMapWrapper(it) }
    }

    private fun configureMapWrapper(mapWrapper: MapController) {
        mapWrapper.setGesturesEnabled(true, false)
        mapWrapper.addCameraChangeListener { cameraPosition, moveState ->
            notifyMapMoved(mapWrapper, cameraPosition, moveState)
        }
    }

    private fun notifyMapMoved(mapWrapper: MapController, cameraPosition: CameraPosition, moveState: MapController.CameraMoveState) {
        // Idle state and max zoom are read from the map at the moment of each camera change.
        liveViewModel.onCameraChangeEvent(
            cameraMoveState = moveState,
            isIdle = mapWrapper.isCameraStopped,
            maxZoomLevel = mapWrapper.maxZoomLevel
        )
    }

    private fun showCarpoolItinerary(route: Route) {
        displayLineMapHandler.apply {
            applyPadding(TripRequestState.LIVE.getThemeRes())
            // The route handler hands its map to passMapToLineHandler, which subscribes the
            // overlay to locations if it still exists.
            showRouteWithOptions(this@LiveMapFragment::passMapToLineHandler, route, true, true)
        }
    }

    private fun passMapToLineHandler(mapWrapper: MapController) {
        liveMapOverlay?.subscribeToLocations(mapWrapper)
    }

    private fun stopLiveTracking() {
        // Gestures are turned off here and a location request is made; the vehicle marker stays on
        // the map.
        disableMapGestures()
        locationViewModel.requestLocation()
    }

    private fun stopLiveMapTracking() {
        // Gestures are turned off, location updates cancelled and the vehicle marker removed.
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

    private fun onAuthenticatedUserLocationStateChange(mapModeUiState: AuthenticatedUserLocationUiState) {
        when (mapModeUiState) {
            is AuthenticatedUserLocationUiState.DisplayLocation -> {
                configureMap()
            }
            is AuthenticatedUserLocationUiState.DisplayVehicle -> {
                stopLiveTracking()
            }
            is AuthenticatedUserLocationUiState.Hide -> {
                stopLiveMapTracking()
            }
        }
    }

    private fun onCameraStateChange(cameraState: CameraUiState) {
        // One padding value serves both the bounds fit and three sides of SetPadding.
        val defaultPadding = resources.getDimensionPixelOffset(Dimens.mapPadding)
        when (cameraState) {
            is CameraUiState.Stop -> {
                withMap { resetMap(it) }
            }
            is CameraUiState.MoveToLocation -> {
                withMap { moveCameraToLocation(cameraState) }
            }
            is CameraUiState.FitBounds -> {
                withMap { moveCameraWithPadding(cameraState, defaultPadding) }
            }
            is CameraUiState.SetPadding -> {
                withMap { setMapPadding(defaultPadding, cameraState, it) }
            }
        }
    }

    private fun resetMap(mapWrapper: MapController) {
        mapWrapper.stopAnimation()
    }

    private fun moveCameraToLocation(cameraState: CameraUiState.MoveToLocation) {
        // The zoom level is fixed at 17 for every location move.
        displayLineMapHandler.mapContainer.moveCamera(CameraUpdateLatLng(cameraState.latLng, 17.0f))
    }

    private fun moveCameraWithPadding(cameraState: CameraUiState.FitBounds, padding: Int) {
        displayLineMapHandler.mapContainer.moveCamera(CameraBoundsUpdate(cameraState.bounds, padding))
    }

    private fun setMapPadding(padding: Int, cameraState: CameraUiState.SetPadding, mapWrapper: MapController) {
        // Only the fourth side comes from the state; the other three use the default map padding.
        mapWrapper.setPadding(padding, padding, padding, cameraState.padding)
    }

    private fun onCarpoolItineraryStateChange(carpoolItineraryUiState: CarpoolItineraryUiState) {
        when (carpoolItineraryUiState) {
            is CarpoolItineraryUiState.ShowRoute -> showCarpoolItinerary(carpoolItineraryUiState.route)
            is CarpoolItineraryUiState.ShowMessage -> alerterHandler.showShortMessage(carpoolItineraryUiState.message)
            is CarpoolItineraryUiState.Idle -> {}
        }
    }

    private fun onCarpoolerLastKnownLocationStateChange(carpoolerLocationState: OtherCarpoolerLastKnownLocationUiState) {
        when (carpoolerLocationState) {
            is OtherCarpoolerLastKnownLocationUiState.LocationDisplay -> {
                liveMapOverlay?.attachToView(requireActivity(), binder.root, io.reactivex.w_2.just(carpoolerLocationState.location))
            }
            is OtherCarpoolerLastKnownLocationUiState.HideLocation -> {
                liveMapOverlay?.release()
                // Once cleared, the overlay stays null until the view is recreated; every later
                // call on it is then skipped.
                liveMapOverlay = null
            }
        }
    }

    private fun onLocationStateChanged(currentLocation: LatLng) {
        // Locations that arrive before the map exists are dropped, not queued.
        displayLineMapHandler.mapContainer.googleMap?.let {
            vehicleLocationMarkerOnTheMap.placeMarker(it, currentLocation)
        }
    }

    private fun setupMapFragment() {
        val mapFragment = MapFragment.newInstance()
        // The commit is asynchronous, so map work below goes through withMap instead of touching
        // the map directly.
        childFragmentManager.beginTransaction().s(binder.mapContainer.id, mapFragment).commit()
        // The handler must exist before the overlay, because the overlay factory takes it.
        displayLineMapHandler = lineMapFactory.create(mapFragment)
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
        displayLineMapHandler.mapContainer.doOnMapReady { onMapReady(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LiveMapFragmentBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the release in onStop, so the marker is refreshed each time the fragment
        // becomes visible.
        liveMapOverlay?.refreshMarker()
    }

    override fun onStop() {
        super.onStop()
        liveMapOverlay?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the collectors start, because every handler below reaches the lateinit
        // displayLineMapHandler.
        setupMapFragment()
        // These four flows are collected only while the view is at least STARTED; collection is
        // cancelled on stop and restarts from the flow on start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { es.g_2.A(locationViewModel.location).collect { onLocationStateChanged(it) } }
                launch { liveViewModel.carpoolItineraryState.collect { onCarpoolItineraryStateChange(it) } }
                launch { liveViewModel.mapModeState.collect { onAuthenticatedUserLocationStateChange(it) } }
                launch { liveViewModel.cameraCommandFlow.collect { onCameraStateChange(it) } }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected from CREATED rather than STARTED, so this state keeps arriving between
            // onStop and onStart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                es.g_2.A(liveViewModel.otherCarpoolerLocationState).collect { onCarpoolerLastKnownLocationStateChange(it) }
            }
        }
    }

    // Dependency injection

    @Inject
    lateinit var lineMapFactory: RouteMapControllerFactory

    @Inject
    lateinit var locationMapFactory: CarpoolerLocationMarkerFactory

    @Inject
    lateinit var vehicleLocationMarkerOnTheMap: MapMarkerController

    @Inject
    lateinit var trackingHelper: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: MessageDisplay
}
