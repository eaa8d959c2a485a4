/*
 * Holds the carpool monthly report's screen state and its one-off events, both driven by a toggle
 * repository. On construction it collects the repository's toggle stream and turns each toggle
 * value into a screen state. When the user flips the monthly report switch, a separate coroutine
 * first emits a Loading event. It then asks the repository to load the toggle with the requested
 * value. A successful result replaces the screen state; otherwise an analytics event is tracked
 * and an error event is emitted.
 */
package syvitra.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.SyviTraState
import app.carpool.MonthlyReportState
import app.carpool.report.LegacySyviTraState
import app.monthlyreport.ReportToggle
import app.quickstart.common.ExtraResourceIds
import carpool.attestation.CarpoolAttestationAnalytics
import logging.Logger2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class LegacySyviTraViewModel constructor(
    private val legacySyviTraStateRepository: ReportToggle,
    private val defaultDispatcher: CoroutineDispatcher,
    private val syviTraTracker: CarpoolAttestationAnalytics,
) : ViewModel() {

    /**
     * Starts at Loading until the first toggle value or failure arrives; both the init collection
     * and successful switch updates write to it.
     */
    private val stateFlow = MutableStateFlow<SyviTraState>(SyviTraState.Loading)
    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until the current subscribers take it.
     */
    private val eventFlow = MutableSharedFlow<app.carpool.MonthlyReportState>()

    init {
        // Runs upstream on defaultDispatcher for as long as viewModelScope lives; any thrown error
        // sets the generic error state and ends the collection, so later toggle changes are no
        // longer observed.
        legacySyviTraStateRepository
            .observeToggle()
            .map {
                // The map result is Unit and is used only for this side effect: Unknown becomes
                // InvalidAuthToken, Pending and Disabled both become the generic error, and
                // Enabled becomes Success.
                stateFlow.value = when (it) {
                    is ReportToggle.ToggleState.Unknown -> SyviTraState.InvalidAuthToken
                    is ReportToggle.ToggleState.Pending -> SyviTraState.Error(ExtraResourceIds.errorMessage)
                    is ReportToggle.ToggleState.Disabled -> SyviTraState.Error(ExtraResourceIds.errorMessage)
                    is ReportToggle.ToggleState.Enabled -> it.state.toState()
                }
            }
            .catch { stateFlow.value = SyviTraState.Error(ExtraResourceIds.errorMessage) }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    fun getState(): StateFlow<SyviTraState> = stateFlow

    fun getEvents(): SharedFlow<MonthlyReportState> = eventFlow

    fun onMonthlyReportActivationStateUpdate(isActivated: Boolean) {
        // isMonthlyReportActivated (the switch to put back) is true only when the request was to deactivate.
        val errorState = app.carpool.MonthlyReportState.Error(
            errorMessage = ExtraResourceIds.errorMessage,
            isMonthlyReportActivated = !isActivated
        )
        // emit suspends and this handler cannot, so it starts a new viewModelScope coroutine to
        // track and emit the error after logging.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger2.e(throwable, "Error while updating carpool report's activation")
            viewModelScope.launch {
                syviTraTracker.trackEvent()
                eventFlow.emit(errorState)
            }
        }
        viewModelScope.launch(defaultDispatcher + exceptionHandler) {
            // Lets collectors show progress; on Enabled no event follows, and the new state
            // arrives through stateFlow instead.
            eventFlow.emit(app.carpool.MonthlyReportState.Loading)

            val toggleState = legacySyviTraStateRepository.loadToggle(isMonthlyReportActivated = isActivated)

            when (toggleState) {
                is ReportToggle.ToggleState.Unknown -> eventFlow.emit(
                    app.carpool.MonthlyReportState.InvalidAuthToken
                )
                is ReportToggle.ToggleState.Pending -> {
                    // Pending and Disabled are handled identically: track first, then emit the
                    // error carrying the switch value to restore.
                    syviTraTracker.trackEvent()
                    eventFlow.emit(errorState)
                }
                is ReportToggle.ToggleState.Disabled -> {
                    syviTraTracker.trackEvent()
                    eventFlow.emit(errorState)
                }
                is ReportToggle.ToggleState.Enabled -> {
                    stateFlow.value = toggleState.state.toState()
                }
            }
        }
    }

    /**
     * isMonthlyReportActivated feeds the state of the same name.
     */
    private fun LegacySyviTraState.toState(): SyviTraState {
        return SyviTraState.Success(
            title = title,
            description = description,
            isMonthlyReportActivated = isMonthlyReportActivated,
            monthlyReportActivationLabel = monthlyReportActivationLabel,
            monthlyReportActivationStatusLabel = monthlyReportActivationStatusLabel
        )
    }
}
