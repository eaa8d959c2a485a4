/*
 * Turns a saved carpooler ID into a stream of availability screen states. Each request pushed
 * through availabilityRequests switches to the saved ID. Each ID value switches to the
 * interactor's result flow, which toUiState maps to an AvailabilitiesState. A null ID or an
 * exception becomes the generic error state. The init block sends the first request, and
 * requestAvailabilities can be called again to reload.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.availabilities

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.toStateFlow
import interactor.GetCarpoolerAvailabilitiesInteractor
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
import logging.Logger
import model.AvailabilityResponse
import resources.StringResources
import state.AvailabilitiesState

class CarpoolerAvailabilitiesViewModel(
    private val getCarpoolerAvailabilitiesInteractor: GetCarpoolerAvailabilitiesInteractor,
    private val savedStateHandle: SavedStateHandle,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    // Each emission triggers a fresh load; the last request is replayed to new collectors.
    private val availabilityRequests = MutableSharedFlow<Unit>(replay = 1)

    /**
     * Both flatMapLatest steps cancel stale work: a new request drops the running ID collection,
     * and a new ID drops the in-flight interactor flow for the old one. flowOn moves all of this
     * upstream work onto defaultDispatcher.
     */
    val availabilitiesState: StateFlow<AvailabilitiesState> = availabilityRequests
        .flatMapLatest { carpoolerIdFlow() }
        .flatMapLatest { carpoolerId ->
            if (carpoolerId == null) {
                // A missing ID yields a single error state and a log line each time null arrives,
                // and no load is attempted.
                flowOf(
                    AvailabilitiesState.Error(
                        StringResources.genericError
                    )
                ).also { Logger.log("\uD83C\uDFCE\uFE0F Carpooler ID is null. Cannot proceed to fetch availabilities.") }
            } else {
                getCarpoolerAvailabilitiesFlow(carpoolerId)
            }
        }
        .flowOn(defaultDispatcher)
        .toStateFlow(viewModelScope, null)

    /**
     * Sends the first request at creation. Because the request flow replays one value, that
     * request is kept for the state pipeline even if it subscribes later.
     */
    init {
        requestAvailabilities()
    }

    private fun carpoolerIdFlow(): StateFlow<String?> =
        savedStateHandle.getStateFlow<String?>("extra_carpooler_id", null)

    /**
     * catch handles exceptions from the interactor flow and the mapping and emits the generic
     * error. This inner flow then ends, so nothing more arrives until the next request or ID
     * change.
     */
    private fun getCarpoolerAvailabilitiesFlow(carpoolerId: String): Flow<AvailabilitiesState> =
        getCarpoolerAvailabilitiesInteractor.getCarpoolerAvailabilities(carpoolerId)
            .map { result: GetCarpoolerAvailabilitiesInteractor.Result ->
                result.toUiState(carpoolerId)
            }
            .catch {
                Logger.logError(
                    it,
                    "\uD83C\uDFCE\uFE0F Error in getting carpooler availabilities for carpoolerId: $carpoolerId"
                )
                emit(
                    AvailabilitiesState.Error(
                        StringResources.genericError
                    )
                )
            }

    /**
     * Emits inside a coroutine because emit suspends. The new value restarts the pipeline from the
     * first flatMapLatest, which works as a retry.
     */
    fun requestAvailabilities() {
        viewModelScope.launch { availabilityRequests.emit(Unit) }
    }

    /**
     * Interactor errors lose their detail and become the generic error. Only Type5 is built
     * without carpoolerId.
     */
    private fun GetCarpoolerAvailabilitiesInteractor.Result.toUiState(carpoolerId: String): AvailabilitiesState =
        when (this) {
            is GetCarpoolerAvailabilitiesInteractor.Result.Error -> AvailabilitiesState.Error(
                StringResources.genericError
            )

            is GetCarpoolerAvailabilitiesInteractor.Result.Loading -> AvailabilitiesState.Loading
            is GetCarpoolerAvailabilitiesInteractor.Result.Empty -> AvailabilitiesState.Empty
            is GetCarpoolerAvailabilitiesInteractor.Result.Success -> when (val response =
                this.response) {
                is AvailabilityResponse.Type1 -> AvailabilitiesState.Type1(
                    carpoolerId,
                    response.first,
                    response.second
                )

                is AvailabilityResponse.Type2 -> AvailabilitiesState.Type2(carpoolerId, response)

                is AvailabilityResponse.Type3 -> AvailabilitiesState.Type3(
                    carpoolerId,
                    response.first,
                    response.second
                )

                is AvailabilityResponse.Type4 -> AvailabilitiesState.Type4(
                    carpoolerId,
                    response.first,
                    response.second
                )

                is AvailabilityResponse.Type5 -> AvailabilitiesState.Type5(
                    response.first,
                    response.second
                )
            }
        }
}
