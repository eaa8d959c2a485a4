package com.syleto.squirrel.android.live.presentation.ui

import android.Manifest
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.carpool.ui.LocationPermissionAction
import app.carpool.ui.PickupState
import app.carpool.ui.ResultState
import app.flags.LocationAvailabilityViewModel
import androidx.compose.ui.platform.ComposeView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.carpool.ui.PickupDeclarationUiState
import app.flags.PickupDeclarationViewModel
import app.navigation8.LiveCarpoolNavigationContract
import androidx.core.os.MessageDisplay
import androidx.core.os.getAppSettingsIntent
import androidx.core.os.getLocationSettingsIntent
import app.flags.MapViewModel
import app.flags.ContactViewModel
import app.flags.LiveStatusViewModel
import app.carpool.ui.LocationAccuracy
import app.permission2.Permission
import app.permission2.hasCoarseLocationPermission
import app.permission2.isGranted
import com.syleto.squirrel.R
import app.network3.MaintenanceCallbacks
import app.tripdetails.meetingpoint.TripRequestActionsHandler
import navigation.picker.NavigationAppPicker
import kotlinx.coroutines.launch
import pickup.DeclarePickupTracker
import ui.contracts.PickupDeclarationErrorContract

/**
 * The live carpool screen: follows the trip of the navigation input
 * (LiveCarpoolNavigationContract's "daily.extra.navigation_input.live") on the live map, whose view
 * model loads the carpool's itinerary from the screen's saved state. Opened with the pickup
 * declaration started (the planning's declare action), it declares the pickup at once; a tracking
 * failure opens the pickup-declaration error screen, whose retry declares again. Its bottom sheet
 * shows the carpool's vehicle and, once the live status asks to finish the carpool, its explanation.
 * When the live status asks for the location, the permission is requested; its answer goes through
 * LocationAvailabilityViewModel (ask the live status again, or open the location or app settings).
 */
class LiveCarpoolActivity : LiveCarpoolActivityBase() {

    lateinit var commonNavigator: MaintenanceCallbacks

    lateinit var liveTracker: DeclarePickupTracker

    lateinit var tracker: DeclarePickupTracker

    lateinit var mapNavigator: NavigationAppPicker

    lateinit var tripRequestNavigator: TripRequestActionsHandler

    lateinit var alerterHandler: MessageDisplay

    val mapViewModel: MapViewModel by viewModels()

    internal val pickupDeclarationViewModel: PickupDeclarationViewModel by viewModels()

    val contactViewModel: ContactViewModel by viewModels()

    val liveStatusViewModel: LiveStatusViewModel by viewModels()

    val locationAvailabilityViewModel: LocationAvailabilityViewModel by viewModels()

    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        locationAvailabilityViewModel.onLocationPermissionResult(
            isApproximateLocationGranted = granted[Manifest.permission.ACCESS_COARSE_LOCATION] == true,
            shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION),
        )
    }

    private val pickupDeclarationError = registerForActivityResult(PickupDeclarationErrorContract()) { result ->
        if (result == PickupDeclarationErrorContract.Result.Retry) pickupDeclarationViewModel.declarePickup(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_carpool_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.live_map_container, LiveMapFragment())
                .commit()
        }
        // The bottom sheet (vehicle details, finish explanation) over the map.
        findViewById<ComposeView>(R.id.live_bottom_sheet)!!.setContent { LiveCarpoolActivityBottomSheetContent(this)() }
        lifecycleScope.launch { PickupDeclarationCollectJob.collect(this@LiveCarpoolActivity) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { liveStatusViewModel.liveState.collect { onLiveStateChange(it) } }
                launch { locationAvailabilityViewModel.getEvents().collect { onLocationPermissionAction(it) } }
            }
        }
        val input = intent.getParcelableExtra<LiveCarpoolNavigationContract.NavigationInput>(
            LiveCarpoolNavigationContract.EXTRA_NAVIGATION_INPUT_LIVE,
        )
        if (savedInstanceState == null && input?.isPickupDeclarationAutomaticallyStarted == true) {
            pickupDeclarationViewModel.declarePickup(null)
        }
    }

    override fun onStart() {
        super.onStart()
        updateLocationAccuracy()
    }

    /** The live status is asked for with the location permission the user gave. */
    private fun updateLocationAccuracy() {
        liveStatusViewModel.updateRequestState(
            when {
                isGranted(Permission.Location) -> LocationAccuracy.AvailableWithFullAccuracy
                hasCoarseLocationPermission() -> LocationAccuracy.AvailableWithLimitedAccuracy
                else -> LocationAccuracy.Unavailable
            },
        )
    }

    internal fun onPickupDeclarationStateChange(state: PickupDeclarationUiState) {
        when (state) {
            is PickupDeclarationUiState.Success -> alerterHandler.showSuccess(state.label)
            is PickupDeclarationUiState.Error -> alerterHandler.showError(state.errorLabel)
            is PickupDeclarationUiState.Content ->
                pickupDeclarationError.launch(PickupDeclarationErrorContract.Input(state.autoAnswer))
            is PickupDeclarationUiState.Loading, PickupDeclarationUiState.Hidden -> Unit
        }
    }

    /**
     * A live status asking for the location requests the permission (again whenever the screen starts while it
     * asks); a carpool no longer running closes the screen; a failed status is told.
     */
    private fun onLiveStateChange(state: ResultState) {
        when {
            state is ResultState.Success && state.carpoolAction is PickupState.RequestMandatoryLocationPermission ->
                locationPermission.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            state is ResultState.Quit -> finish()
            state is ResultState.Error -> alerterHandler.showError(state.errorMessageResId)
        }
    }

    private fun onLocationPermissionAction(action: LocationPermissionAction) {
        when (action) {
            LocationPermissionAction.CheckLocationPermission -> updateLocationAccuracy()
            LocationPermissionAction.OpenLocationSettings -> startActivity(getLocationSettingsIntent())
            LocationPermissionAction.OpenAppSettings -> startActivity(getAppSettingsIntent())
        }
    }
}
