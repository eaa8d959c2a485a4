/*
 * Backs a location permission screen. A one-time state is chosen by SDK version, and three hot
 * flows carry the rest: permission events, location-check results and privacy-policy lookups. A
 * permission request is recorded first by onRequestPermission, so that a later Denied result can
 * be matched against it. A Granted result, or a service-enabled report, starts
 * checkLocationAvailability, which replaces any check already running. The shared flows have no
 * replay, so a value emitted while nothing collects is lost.
 */
package com.syleto.squirrel.android.permission.presentation.viewmodel

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appconfig.AppConfiguration
import config.ConfigRepository
import androidx.core.os.toStateFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import location.LocationAvailabilityChecker
import logging.Logger
import model.LocationCheckResult
import model.LocationPermissionEvent
import model.LocationPermissionState
import model.PermissionRequestResult
import model.PrivacyPolicyResult
import permission.Permission
import resources.StringResources
import text.StringResource
import tracker.Tracker

class LocationPermissionRequestViewModel(
    private val defaultDispatcher: CoroutineDispatcher,
    private val appConfiguration: AppConfiguration,
    private val locationAvailabilityChecker: LocationAvailabilityChecker,
    private val configRepository: ConfigRepository,
    private val tracker: Tracker
) : ViewModel() {

    /**
     * Emits exactly one state when collected. If building it throws, catch logs the error and
     * emits nothing, so no state is produced.
     */
    private val state: StateFlow<LocationPermissionState?> = flow {
        // Version S and above (for example SDK 31) get the approximate wording; SDK 30 and below
        // get the precise wording.
        val state = if (appConfiguration.getSdkVersion() >= Build.VERSION_CODES.S) {
            getStateForAndroid12Plus()
        } else {
            getStateForLegacyAndroid()
        }
        emit(state)
    }.catch { Logger.error(it, "\uD83D\uDEAB Failed to initialize location permission request screen state") }
        .toStateFlow(viewModelScope, null)

    /**
     * Emitting to this flow suspends, so callers wrap emit in viewModelScope.launch.
     */
    private val eventsMutableEventFlow = MutableSharedFlow<LocationPermissionEvent>()
    private val events: SharedFlow<LocationPermissionEvent> = eventsMutableEventFlow.asSharedFlow()

    private val resultsMutableEventFlow = MutableSharedFlow<LocationCheckResult>()
    private val results: SharedFlow<LocationCheckResult> = resultsMutableEventFlow.asSharedFlow()

    private val privacyPolicyMutableEventFlow = MutableSharedFlow<PrivacyPolicyResult>()

    /**
     * Set by onRequestPermission and compared by equality in the Denied branch of
     * onPermissionRequestResult. It stays null until a request is made, so a Denied result that
     * arrives before any request never matches.
     */
    private var permissionRequestResult: PermissionRequestResult? = null
    /**
     * Kept so that starting a new check cancels the previous collection instead of running both at
     * once.
     */
    private var locationCheckJob: Job? = null
    fun getState() = state
    fun getEvents() = events
    fun getResults() = results
    fun getPrivacyPolicy(): SharedFlow<PrivacyPolicyResult> = privacyPolicyMutableEventFlow

    /**
     * Tracking and storing happen synchronously, before the event is emitted. A result that
     * arrives right after this call therefore already sees the stored request.
     */
    fun onRequestPermission(permissionRequestResult: PermissionRequestResult) {
        tracker.trackPermissionRequested()
        this.permissionRequestResult = permissionRequestResult
        val event = LocationPermissionEvent.RequestPermission(Permission.Group.LOCATION)
        viewModelScope.launch {
            eventsMutableEventFlow.emit(event)
        }
    }

    /**
     * True starts a fresh availability check; false reports ServiceDisabled at once without
     * querying the checker.
     */
    fun onLocationServiceEnableResult(isLocationServiceEnabled: Boolean) {
        Logger.log("\uD83D\uDEAB Location service enabled status: %s", isLocationServiceEnabled)
        if (isLocationServiceEnabled) {
            checkLocationAvailability()
        } else if (!isLocationServiceEnabled) {
            viewModelScope.launch {
                resultsMutableEventFlow.emit(LocationCheckResult.ServiceDisabled)
            }
        }
    }

    /**
     * The Rx source is turned into a flow and collected in viewModelScope, which cancels it when
     * the ViewModel is cleared. Completed is emitted from onStart, so it reaches collectors before
     * any Available or Unavailable result. flowOn moves the source, onEach, onStart and catch onto
     * defaultDispatcher.
     */
    fun checkLocationAvailability() {
        locationCheckJob?.cancel()
        locationCheckJob =
            locationAvailabilityChecker.checkAvailability().toObservable().asFlow()
                .onEach { result ->
                    Logger.log("\uD83D\uDEAB Checking user's location availability")
                    // Each emitted result is mapped separately, so a source that emits several
                    // times produces a sequence such as Completed, Unavailable, Available.
                    val isLocationEnabled = result.isAvailable()
                    if (isLocationEnabled) {
                        resultsMutableEventFlow.emit(LocationCheckResult.Available)
                    } else {
                        resultsMutableEventFlow.emit(LocationCheckResult.Unavailable(result))
                    }
                }
                .onStart { resultsMutableEventFlow.emit(LocationCheckResult.Completed) }
                .catch { error ->
                    Logger.error(error, "\uD83D\uDEAB Failed to check user's location availability")
                    // After an error the flow ends with this single Error carrying the generic
                    // message, and no further results follow until checkAvailability is called
                    // again.
                    resultsMutableEventFlow.emit(LocationCheckResult.Error(StringResources.genericError))
                }
                .flowOn(defaultDispatcher)
                .launchIn(viewModelScope)
    }

    /**
     * Work runs in a coroutine because every branch may suspend on emit. Results not matched below
     * are ignored.
     */
    fun onPermissionRequestResult(permissionRequestResult: PermissionRequestResult) {
        viewModelScope.launch {
            Logger.log("\uD83D\uDEAB Location permission request result: %s", permissionRequestResult)
            when (permissionRequestResult) {
                is PermissionRequestResult.Granted -> checkLocationAvailability()
                is PermissionRequestResult.Denied -> {
                    // Only react when the result belongs to the request started from this screen
                    if (this@LocationPermissionRequestViewModel.permissionRequestResult == permissionRequestResult) {
                        eventsMutableEventFlow.emit(LocationPermissionEvent.PermissionDenied)
                    }
                }

                is PermissionRequestResult.PermanentlyDenied -> {
                    // Unlike Denied, a permanent denial is reported whatever request is stored.
                    eventsMutableEventFlow.emit(LocationPermissionEvent.PermissionDenied)
                }

                else -> Unit
            }
        }
    }

    /**
     * Each click starts a new collection, and earlier ones are not cancelled. Repeated clicks can
     * therefore emit interleaved Loading, Url and Error values.
     */
    fun onPrivacyPolicyLinkClick() {
        configRepository.fetchPrivacyPolicyUrl()
            .onEach { fetchResult ->
                val result = when (fetchResult) {
                    is ConfigRepository.PrivacyPolicyFetchResult.Loading -> PrivacyPolicyResult.Loading
                    is ConfigRepository.PrivacyPolicyFetchResult.Error -> PrivacyPolicyResult.Error(StringResources.genericError)
                    is ConfigRepository.PrivacyPolicyFetchResult.Success -> PrivacyPolicyResult.Url(
                        fetchResult.url.toString()
                    )
                }
                // Every fetch state is forwarded, so collectors see Loading before the final Url
                // or Error.
                privacyPolicyMutableEventFlow.emit(result)
            }
            .catch { error ->
                Logger.error(error, "\uD83D\uDEAB Error while fetching Privacy Policy URL")
                // Failures thrown by the repository flow are reported with the same generic error
                // as a returned Error result.
                privacyPolicyMutableEventFlow.emit(PrivacyPolicyResult.Error(StringResources.genericError))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Both states share the title, illustration and button. Only the description differs: the
     * approximate one passes an extra format argument.
     */
    companion object {
        fun getStateForLegacyAndroid() = precisePermissionState
        fun getStateForAndroid12Plus() = approximatePermissionState

        private val precisePermissionState = LocationPermissionState(
            title = StringResource(StringResources.locationPermissionTitle),
            illustrationResId = StringResources.locationPermissionIllustration,
            description = StringResource(
                StringResources.locationPermissionPreciseDescription,
                StringResources.locationPermissionDescriptionArg
            ),
            continueButton = StringResources.locationPermissionContinue
        )

        private val approximatePermissionState = LocationPermissionState(
            title = StringResource(StringResources.locationPermissionTitle),
            illustrationResId = StringResources.locationPermissionIllustration,
            description = StringResource(
                StringResources.locationPermissionApproximateDescription,
                StringResources.locationPermissionDescriptionArg,
                StringResources.locationPermissionApproximateArg
            ),
            continueButton = StringResources.locationPermissionContinue
        )
    }
}
