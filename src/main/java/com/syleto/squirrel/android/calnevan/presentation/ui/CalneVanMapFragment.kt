/*
 * Shows a carpool route on a child map fragment and drives its camera from two activity-scoped
 * view models. onViewCreated first builds the map and its route controller. Then, while the view
 * is at least STARTED, it collects non-null itinerary states, which draw the route and are passed
 * on to the map view model. It also collects camera commands, which move, pad or fit the camera.
 * Map actions go through the map's ready listener, and the controller must exist before collection
 * starts.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import camera.CameraBoundsUpdate
import camera.CameraUpdateLatLng
import app.ui.snackbar.CommonIcons
import app.ui.binding7.FragmentContainerBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.map.MapController
import map.dispatchCameraUpdate
import maps.MapFragment
import carpool.details.MapCameraCommand as CarpoolDetailsMapCameraUiState
import carpool.details.CalneVanMapUiState
import app.routemap.RouteMapController
import app.routemap.RouteMapControllerFactory
import calnevan.viewmodel.CalneVanMapViewModel
import calnevan.viewmodel.CalneVanViewModel

class CalneVanMapFragment : BaseFragment() {
  private var binding: FragmentContainerBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, because binding is null outside
   * that span.
   */
  private val requireBinding: FragmentContainerBinding
    get() = binding!!

  private val calneVanViewModel: CalneVanViewModel by activityViewModels()
  private val mapViewModel: CalneVanMapViewModel by activityViewModels()

  @Inject
  lateinit var legacyLineMapFactory: RouteMapControllerFactory
  /**
   * Set in setUpLegacyMap; reading this lateinit property earlier throws, which is why
   * setUpLegacyMap runs before either flow is collected.
   */
  private lateinit var legacyDisplayLineMapHandler: RouteMapController

  private fun onCameraStateChange(command: CarpoolDetailsMapCameraUiState) {
    // Used for the left, top and right padding and for the bounds fit; only the bottom padding
    // comes from the command.
    val defaultCameraPadding = resources.getDimensionPixelOffset(CommonIcons.cameraPadding)
    when (command) {
      is CarpoolDetailsMapCameraUiState.UpdateCameraLatLng -> runWhenMapReady {
        val cameraUpdate = CameraUpdateLatLng(command.cameraLatLng, command.zoomLevel)
        legacyDisplayLineMapHandler.map.dispatchCameraUpdate(cameraUpdate)
      }

      is CarpoolDetailsMapCameraUiState.UpdateCameraBottomPadding -> runWhenMapReady { mapController ->
        mapController.setPadding(
            defaultCameraPadding,
            defaultCameraPadding,
            defaultCameraPadding,
            command.cameraBottomPadding,
        )
      }

      is CarpoolDetailsMapCameraUiState.UpdateCameraBounds -> runWhenMapReady {
        val cameraBoundsUpdate =
            CameraBoundsUpdate(
                command.cameraBounds,
                defaultCameraPadding,
            )
        legacyDisplayLineMapHandler.map.dispatchCameraUpdate(cameraBoundsUpdate)
      }

      is CarpoolDetailsMapCameraUiState.CenterCameraOnUserLocation -> runWhenMapReady { mapController ->
        mapController.setGesturesEnabled(true, false)
        // This branch changes gesture flags and stops any running camera animation; it sets no
        // camera position itself.
        mapController.stopAnimation()
      }
    }
  }

  /**
   * Each map action is handed with the MapController to the map's ready listener instead of
   * running straight away.
   */
  private fun runWhenMapReady(block: (MapController) -> Unit) {
    legacyDisplayLineMapHandler.map.setOnMapReadyListener(block)
  }

  private fun onCarpoolItineraryStateChange(state: CalneVanMapUiState) {
    legacyDisplayLineMapHandler.applyPadding(state.themeResId)
    legacyDisplayLineMapHandler.showRouteWithOptions(
        mapCallback = null,
        route = state.route,
        displayLineMarkers = true,
        zoomToBounds = true,
    )
    // The map view model receives the state only after the route has been drawn from it.
    mapViewModel.setItineraryUiState(state)
  }

  private fun setUpLegacyMap() {
    val mapFragment = MapFragment.newInstance()
    childFragmentManager.commit {
      // A new MapFragment replaces the container content each time the view is created, so a
      // recreated view also gets a new controller below.
      replace(requireBinding.fragmentContainer.id, mapFragment)
    }
    legacyDisplayLineMapHandler = legacyLineMapFactory.create(mapFragment)

    runWhenMapReady { mapController ->
      mapController.setBuildingsEnabled(true)
      mapController.setIndoorEnabled(true)
      mapController.setTrafficEnabled(false)
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = FragmentContainerBinding.inflate(inflater, container, false)
    return requireBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the reference to the destroyed view; requireBinding throws from here on.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpLegacyMap()
    viewLifecycleOwner.lifecycleScope.launch {
      // Both collectors are cancelled when the view falls below STARTED and are launched again
      // when it is started once more.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          calneVanViewModel.mapState
              .filterNotNull()
              .collect(::onCarpoolItineraryStateChange)
        }
        launch { mapViewModel.cameraState.filterNotNull().collect(::onCameraStateChange) }
      }
    }
  }
}
