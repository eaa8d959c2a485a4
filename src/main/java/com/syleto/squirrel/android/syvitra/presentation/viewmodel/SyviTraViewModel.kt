/*
 * Keeps carpool report state and one-off events: creation starts observing the repository through
 * ReportStateFlow, and activation updates run as separate coroutines. The internal flows are
 * written by ReportStateFlow and ActivationErrorHandler, the UI reads the read-only views, and all
 * work runs in viewModelScope on defaultDispatcher.
 */
package com.syleto.squirrel.android.syvitra.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.ReportData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import presentation.CarpoolReportEvent
import presentation.CarpoolReportState
import repository.CarpoolReportStateRepository
import resources.StringResources
import tracking.CarpoolReportTracker

class SyviTraViewModel(
    private val syviTraStateRepository: CarpoolReportStateRepository,
    private val defaultDispatcher: CoroutineDispatcher,
    internal val syviTraTracker: CarpoolReportTracker
) : ViewModel() {

    /**
     * Starts as Loading until the repository stream yields its first result.
     */
    internal val stateFlow = MutableStateFlow<CarpoolReportState>(CarpoolReportState.Loading)

    /**
     * No replay or buffer: emit waits for current subscribers, and an event emitted while nobody
     * collects is lost.
     */
    internal val eventChannel = MutableSharedFlow<CarpoolReportEvent>()

    val events: SharedFlow<CarpoolReportEvent>
        get() = eventChannel

    val state: StateFlow<CarpoolReportState>
        get() = stateFlow

    /**
     * flowOn also moves the catch onto defaultDispatcher; once catch sets the error, observation
     * ends and is not restarted.
     */
    init {
        // Any failure of the state stream ends in the error state.
        ReportStateFlow(syviTraStateRepository.observeReportState(), this)
            .catch { stateFlow.value = CarpoolReportState.Error(StringResources.genericError) }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    internal fun toReportState(reportData: ReportData): CarpoolReportState.Content =
        CarpoolReportState.Content(
            totalAmount = reportData.totalAmount,
            monthlyReport = reportData.monthlyReport,
            period = reportData.period,
            status = reportData.status,
            details = reportData.details
        )

    /**
     * Emits Loading, then one outcome: Activated on Success, the error message plus tracking on
     * Failure or NetworkError, and a state refresh with no event on Data.
     */
    fun updateMonthlyReportActivation(activated: Boolean) {
        // The message is always flagged as an error.
        val event = CarpoolReportEvent.ShowMessage(
            message = StringResources.genericError,
            isError = true
        )
        // A thrown exception reaches this handler and gets the same tracking and message as a
        // failed result.
        val exceptionHandler = ActivationErrorHandler(this, event)

        viewModelScope.launch(defaultDispatcher + exceptionHandler) {
            eventChannel.emit(CarpoolReportEvent.Loading)
            when (val result = syviTraStateRepository.updateMonthlyReportActivation(activated)) {
                is CarpoolReportStateRepository.Result.Success ->
                    eventChannel.emit(CarpoolReportEvent.Activated)
                is CarpoolReportStateRepository.Result.Failure,
                is CarpoolReportStateRepository.Result.NetworkError -> {
                    syviTraTracker.trackActivationFailure()
                    eventChannel.emit(event)
                }
                is CarpoolReportStateRepository.Result.Data ->
                    stateFlow.value = toReportState(result.data)
            }
        }
    }
}
