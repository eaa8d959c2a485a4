/*
 * Publishes a carpooler's availability status as a StateFlow for the UI. A replaying request flow
 * drives the chain: each request re-reads the carpooler ID stored in the SavedStateHandle under
 * "extra_carpooler_id", and each ID is turned into the interactor's availabilities stream, which
 * is mapped into CarpoolerStatus values. Both steps use flatMapLatest, so a new request or a new
 * ID cancels the inner collection that came before it. The init block sends the first request, and
 * requestAvailabilities can be called again to reload.
 */
package app.availabilities.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.DialogContent
import app.interactor.CarpoolerAvailabilitiesInteractor
import app.interactor.CarpoolerAvailabilitiesInteractor.AvailabilitiesResult
import app.onboarding2.CarpoolerStatus
import app.quickstart.common.ExtraResourceIds
import androidx.core.os.stateInDefault
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger2

class CarpoolerAvailabilitiesViewModel(
    private val carpoolerAvailabilitiesInteractor: CarpoolerAvailabilitiesInteractor,
    private val savedStateHandle: SavedStateHandle,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Returns the handle's live flow for the key, so it emits null until an ID is stored and emits
     * again whenever the stored ID changes.
     */
    private fun carpoolerIdFlow(): StateFlow<String?> =
        savedStateHandle.getStateFlow<String?>("extra_carpooler_id", null)

    // Replays the last request so a late collector still triggers a load
    private val requestsFlow: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1)

    /**
     * The upstream runs on defaultDispatcher, and the state stays null until the first status
     * arrives.
     */
    val state = requestsFlow
        .flatMapLatest { carpoolerIdFlow() }
        .flatMapLatest { carpoolerId ->
            carpoolerId?.let {
                getCarpoolerAvailabilitiesFlow(carpoolerId = it)
            } ?: run {
                Logger2.log("\ud83c\udfce\ufe0f Carpooler ID is null. Cannot proceed to fetch availabilities.")
                // A missing ID becomes a single error status rather than a thrown failure; if the
                // key is set later, the ID flow emits it and the switch replaces this error.
                flowOf(CarpoolerStatus.Error(errorMessageResId = ExtraResourceIds.genericError))
            }

        }.flowOn(defaultDispatcher).stateInDefault(viewModelScope, initialValue = null)

    init {
        // Nothing upstream emits until a request exists, so without this the state would stay
        // null.
        requestAvailabilities()
    }

    fun requestAvailabilities() {
        viewModelScope.launch {
            // Each emission restarts the whole chain, even when the ID has not changed, which is
            // how a reload is forced.
            requestsFlow.emit((Unit))
        }
    }

    /**
     * The catch sits after the map, so failures from both the interactor stream and the mapping
     * become a generic error status.
     */
    private fun getCarpoolerAvailabilitiesFlow(carpoolerId: String): Flow<CarpoolerStatus> =
        carpoolerAvailabilitiesInteractor
            .observeAvailabilities(carpoolerId = carpoolerId)
            .map { mapToAvailabilityState(availabilitiesResult = it, carpoolerId = carpoolerId) }
            .catch { throwable ->
                Logger2.logError(
                    throwable,
                    "\ud83c\udfce\ufe0f Error in getting carpooler availabilities for carpoolerId: " + carpoolerId
                )
                // After this emission the inner flow completes, so the status stays at error until
                // another request or ID change.
                emit(value = CarpoolerStatus.Error(errorMessageResId = ExtraResourceIds.genericError))
            }

    /**
     * Progress maps to Loading, Error maps to a generic error, and InvalidAuthToken keeps its own
     * status. Success is split by the kind of dialog content, and each case attaches the ID that
     * was requested.
     */
    private fun mapToAvailabilityState(
        availabilitiesResult: AvailabilitiesResult,
        carpoolerId: String
    ) =
        when (availabilitiesResult) {
            is AvailabilitiesResult.Error -> CarpoolerStatus.Error(errorMessageResId = ExtraResourceIds.genericError)
            is AvailabilitiesResult.Progress -> CarpoolerStatus.Loading
            is AvailabilitiesResult.Success -> {
                // HolidayMode alone carries no carpoolerId, and its informativeText becomes informativeContent.
                when (val dialogContent = availabilitiesResult.carpoolerAvailabilitiesState) {
                    is DialogContent.Availabilities -> CarpoolerStatus.CarpoolerAvailabilities(
                        carpoolerId = carpoolerId,
                        availabilities = dialogContent
                    )

                    is DialogContent.AddressChanged -> CarpoolerStatus.AddressChanged(
                        carpoolerId = carpoolerId,
                        title = dialogContent.title,
                        informativeContent = dialogContent.informativeText
                    )

                    is DialogContent.BothDrivers -> CarpoolerStatus.BothDrivers(
                        carpoolerId = carpoolerId,
                        title = dialogContent.title,
                        informativeContent = dialogContent.informativeText
                    )

                    is DialogContent.BothPassengers -> CarpoolerStatus.BothPassengers(
                        carpoolerId = carpoolerId,
                        title = dialogContent.title,
                        informativeContent = dialogContent.informativeText
                    )

                    is DialogContent.HolidayMode -> CarpoolerStatus.HolidayMode(
                        title = dialogContent.title,
                        informativeContent = dialogContent.informativeText
                    )
                }
            }

            AvailabilitiesResult.InvalidAuthToken -> CarpoolerStatus.InvalidAuthToken
        }
}
